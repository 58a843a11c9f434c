package lorrizo.net.express;

import com.library.net.manager.RequestBack;

import modulebase.net.manager.BaseApiRequest;
import modulebase.net.manager.BaseRequestCallback;
import modulebase.net.res.MBaseResultObject;

import lorrizo.net.req.express.ExpressDetailsReq;
import lorrizo.net.res.express.ExpressRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ExpressDetails extends BaseApiRequest {

    private ExpressDetailsReq request;

    public ExpressDetails(RequestBack work) {
        super(work);
    }

    /**
     * Valid only after createRequest has assigned the request.
     */
    public void setInvoiceNo(String invoiceNo) {
        request.invoiceNo = invoiceNo;
    }

    @Override
    protected void execute(Retrofit retrofit, String path) {
        retrofit.create(ExpressApi.class).expressDetails(getHeaders(), request)
                .enqueue(new BaseRequestCallback<MBaseResultObject<ExpressRes>>(this, request) {
                    @Override
                    public int onSuccessCode(int connectCode) {
                        // The incoming connectCode is ignored, and 1000 is always reported on
                        // success.
                        return super.onSuccessCode(1000);
                    }

                    @Override
                    public Object getResult(Response<MBaseResultObject<ExpressRes>> response) {
                        // Only obj is returned; any list in the same wrapper is dropped.
                        return response.body().obj;
                    }
                });
    }

    @Override
    protected void createRequest() {
        request = new ExpressDetailsReq();
        setReq(this.request);
    }
}
