/*
 * Fetches the express details of one invoice. setInvoiceNo stores the invoice number in the shared
 * ExpressDetailsReq. doRequest posts it through ExpressApi.expressDetails, reports 1000 on success
 * and returns the single ExpressRes from the body's obj field.
 */
package lorrizo.net.express;

import com.net.request.listener.RequestListener;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.MBaseResultObject;

import lorrizo.net.req.express.ExpressDetailsReq;
import lorrizo.net.res.express.ExpressRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ExpressDetails extends BaseApiRequest {

    private ExpressDetailsReq request;

    public ExpressDetails(RequestListener work) {
        super(work);
    }

    /**
     * Stores the number only; sending is started separately.
     */
    public void setInvoiceNo(String invoiceNo) {
        request.invoiceNo = invoiceNo;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String path) {
        // No path is passed to the callback and no failure code is overridden, so the base
        // defaults apply.
        retrofit.create(ExpressApi.class).expressDetails(getHeaders(), request)
                .enqueue(new ApiCallback<MBaseResultObject<ExpressRes>>(this, request) {
                    @Override
                    public int getSuccessCode(int connectCode) {
                        return super.getSuccessCode(1000);
                    }

                    @Override
                    public Object getData(Response<MBaseResultObject<ExpressRes>> response) {
                        return response.body().obj;
                    }
                });
    }

    @Override
    protected void initRequest() {
        request = new ExpressDetailsReq();
        setRequest(this.request);
    }
}
