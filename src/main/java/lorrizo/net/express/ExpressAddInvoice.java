/*
 * Records an invoice shipment. setShipping copies patient, invoice and delivery-address details
 * into the shared ExpressAddReq. doRequest posts it through ExpressApi.addExpress, reports 900 on
 * success and returns the whole response body.
 */
package lorrizo.net.express;

import com.net.request.listener.RequestListener;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.pat.IllPatRes;

import lorrizo.net.req.express.ExpressAddReq;
import lorrizo.net.req.express.InvoiceInfo;
import lorrizo.net.res.express.ExpressAddrRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ExpressAddInvoice extends BaseApiRequest {

    private ExpressAddReq request;

    public ExpressAddInvoice(RequestListener work) {
        super(work);
    }

    /**
     * Fills the request without sending it; the caller starts the request afterwards.
     */
    public void setShipping(IllPatRes illPatRes, InvoiceInfo invoiceInfo, ExpressAddrRes shipping) {
        request.compatName = illPatRes.commpatName;
        request.patId = illPatRes.patId;
        // The medical record number is looked up for the hospital that issued the invoice.
        request.medicalRecordNo = illPatRes.getCompatRecordNumber(invoiceInfo.hosId);
        request.invoiceNo = invoiceInfo.invNo;
        request.invoiceType = invoiceInfo.invoiceTypeI;
        // A new shipment always starts in the SHIPPING state.
        request.shippingStatus = "SHIPPING";
        request.shippingName = shipping.name;
        request.shippingMobile = shipping.mobile;
        // The address is sent as its id with the name and mobile; the address text itself is not
        // copied.
        request.addressId = shipping.id;

    }

    @Override
    protected void doRequest(Retrofit retrofit, String path) {
        // No failure code is overridden, so failures use the base callback's default.
        retrofit.create(ExpressApi.class).addExpress(getHeaders(), request).enqueue(new ApiCallback<MBaseResult>(this, request) {
            @Override
            public int getSuccessCode(int connectCode) {
                return super.getSuccessCode(900);
            }

            @Override
            public Object getData(Response<MBaseResult> response) {
                return response.body();
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new ExpressAddReq();
        setRequest(this.request);
    }
}
