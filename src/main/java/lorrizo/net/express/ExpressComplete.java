/*
 * Sends the call that completes one express record. setId stores the record id in the shared
 * ExpressCompleteReq. doRequest posts it through ExpressApi.completeExpress, reports 800 on
 * success and returns the whole response body.
 */
package lorrizo.net.express;

import com.net.request.listener.RequestListener;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.MBaseResult;

import lorrizo.net.req.express.ExpressCompleteReq;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 补充可能快递信息
 */
public class ExpressComplete extends BaseApiRequest {

    private ExpressCompleteReq request;

    public ExpressComplete(RequestListener work) {
        super(work);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String path) {
        // No failure code is overridden, so failures keep the base default.
        retrofit.create(ExpressApi.class).completeExpress(getHeaders(), request).enqueue(new ApiCallback<MBaseResult>(this, request, path) {
            @Override
            public int getSuccessCode(int connectCode) {
                return super.getSuccessCode(800);
            }

            @Override
            public Object getData(Response<MBaseResult> response) {
                return response.body();
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new ExpressCompleteReq();
        setRequest(this.request);
    }

    /**
     * Only stores the id. initRequest must have created the request first, and the caller must
     * start the request.
     */
    public void setId(String id) {
        request.id = id;
    }
}
