/*
 * Looks up unpaid invoices. initRequest creates a fresh PrescriptionsReq, and setUnpaidQuery sets
 * the getUnpaid service with the hospital id, ID card and hospital patient id. doRequest posts the
 * request through PrescriptionApi.unpaidInvoices. The body's list of InvoiceUnpaidInfo entries is
 * returned, and success and failure codes come from the ApiCallback defaults.
 */
package mroom.net.prescription;

import com.net.request.listener.RequestListener;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;

import mroom.net.req.prescription.PrescriptionsReq;
import mroom.net.res.prescription.InvoiceUnpaidInfo;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UnpaidInvoiceTask  extends BaseApiRequest {

    private PrescriptionsReq req;

    public UnpaidInvoiceTask(RequestListener httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String filePath) {
        Call<MBaseResultObject<InvoiceUnpaidInfo>> call = retrofit.create(PrescriptionApi.class).unpaidInvoices(getHeaders(),req);
        call.enqueue(new ApiCallback<MBaseResultObject<InvoiceUnpaidInfo>>(this,req) {

            @Override
            public Object getData(Response<MBaseResultObject<InvoiceUnpaidInfo>> response) {
                MBaseResultObject mBaseResultObject = response.body();
                return mBaseResultObject.list;
            }

        });
    }

    @Override
    protected void initRequest() {
        req = new PrescriptionsReq();
        setRequest(req);
    }

    /**
     * Uses the same PrescriptionsReq type as the invoice list task but fills idcard instead of
     * patid and patvisitid; hosId is stored in the lower-case hosid field.
     */
    public void setUnpaidQuery(String hosId,String idcard,String hosPatid) {
        req.service="smarthos.yygh.ApiInvoiceService.getUnpaid";
        req.hosid=hosId;
        req.idcard=idcard;
        req.hosPatid=hosPatid;

    }


}
