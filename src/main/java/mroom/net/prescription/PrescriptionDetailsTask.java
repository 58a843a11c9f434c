/*
 * Fetches the detail lines of one invoice. initRequest creates a fresh PrescriptionsDetailsReq,
 * setInvoiceId fills the invoice id, and doRequest posts the request through
 * PrescriptionApi.invoiceDetails. The body's list of InvoiceDetailInfo entries is returned, and
 * success and failure codes come from the ApiCallback defaults.
 */
package mroom.net.prescription;

import com.net.request.listener.RequestListener;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;

import mroom.net.req.prescription.PrescriptionsDetailsReq;
import mroom.net.res.prescription.InvoiceDetailInfo;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PrescriptionDetailsTask  extends BaseApiRequest {

    private PrescriptionsDetailsReq req;

    public PrescriptionDetailsTask(RequestListener httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String filePath) {
        Call<MBaseResultObject<InvoiceDetailInfo>> call = retrofit.create(PrescriptionApi.class).invoiceDetails(getHeaders(),req);
        call.enqueue(new ApiCallback<MBaseResultObject<InvoiceDetailInfo>>(this,req) {

            @Override
            public Object getData(Response<MBaseResultObject<InvoiceDetailInfo>> response) {
                MBaseResultObject mBaseResultObject = response.body();

                return mBaseResultObject.list;
            }
        });
    }

    @Override
    protected void initRequest() {
        req = new PrescriptionsDetailsReq();
        setRequest(req);
    }

    public void setInvoiceId(String invID) {
        // orgid is fixed here rather than taken from the caller, so every detail request carries
        // the same organisation id.
        req.orgid="051802";
        req.invID=invID;
    }
}
