/*
 * Retrofit declarations for prescription and invoice calls, all posted to the relative path ./
 * with a caller-supplied header map. invoiceList and unpaidInvoices share PrescriptionsReq as
 * their body, so their service values tell them apart. shippingCount sends a plain MBaseReq and
 * parses its payload as an Integer inside MBaseResultObject.
 */
package mroom.net.prescription;

import java.util.Map;

import lorrizo.net.req.express.InvoiceInfo;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;
import mroom.net.req.prescription.PrescriptionsDetailsReq;
import mroom.net.req.prescription.PrescriptionsReq;
import mroom.net.res.prescription.InvoiceDetailInfo;
import mroom.net.res.prescription.InvoiceUnpaidInfo;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface PrescriptionApi {

    @POST("./")
    Call<MBaseResultObject<InvoiceInfo>> invoiceList(@HeaderMap Map<String, String> header, @Body PrescriptionsReq req);

    @POST("./")
    Call<MBaseResultObject<InvoiceDetailInfo>> invoiceDetails(@HeaderMap Map<String, String> header, @Body PrescriptionsDetailsReq req);

    @POST("./")
    Call<MBaseResultObject<Integer>> shippingCount(@HeaderMap Map<String, String> header, @Body MBaseReq req);

    @POST("./")
    Call<MBaseResultObject<InvoiceUnpaidInfo>> unpaidInvoices(@HeaderMap Map<String, String> header, @Body PrescriptionsReq req);
}
