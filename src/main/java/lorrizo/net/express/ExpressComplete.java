package lorrizo.net.express;

import com.library.net.manager.RequestBack;

import modulebase.net.manager.BaseApiRequest;
import modulebase.net.manager.BaseRequestCallback;
import modulebase.net.res.MBaseResult;

import lorrizo.net.req.express.ExpressCompleteReq;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 补充可能快递信息
 */
public class ExpressComplete extends BaseApiRequest {

    /**
     * Assigned in createRequest, so setId must not be called before that.
     */
    private ExpressCompleteReq request;

    public ExpressComplete(RequestBack work) {
        super(work);
    }

    @Override
    protected void execute(Retrofit retrofit, String path) {
        // The path is forwarded to the callback here, unlike ExpressDetails.
        retrofit.create(ExpressApi.class).completeExpress(getHeaders(), request).enqueue(new BaseRequestCallback<MBaseResult>(this, request, path) {
            @Override
            public int onSuccessCode(int connectCode) {
                // The incoming connectCode is ignored, and 800 is always reported on success.
                return super.onSuccessCode(800);
            }

            @Override
            public Object getResult(Response<MBaseResult> response) {
                // Returns the whole body.
                return response.body();
            }
        });
    }

    @Override
    protected void createRequest() {
        request = new ExpressCompleteReq();
        setReq(this.request);
    }

    public void setId(String id) {
        request.id = id;
    }
}
