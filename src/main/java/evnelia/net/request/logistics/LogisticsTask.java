/*
 * Requests the logistics list using a plain MBaseReq rather than a dedicated request class. The
 * task has no task-specific setters, and doRequest returns the body's list through a callback with
 * codes 1000 and 1001.
 */
package evnelia.net.request.logistics;

import com.net.request.listener.RequestListener;

import evnelia.net.res.logistics.LogisticsInfoRes;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class LogisticsTask extends BaseApiRequest {
    private MBaseReq request;

    public LogisticsTask(RequestListener mHttpConfig) {
        super(mHttpConfig);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        retrofit.create(LogisticsApi.class).fetchLogistics(getHeaders(), request).enqueue(new ApiCallback<MBaseResultObject<LogisticsInfoRes>>(this, request) {
            @Override
            public Object getData(Response<MBaseResultObject<LogisticsInfoRes>> response) {
                // Returns only the list from the wrapped result, not the wrapper itself.
                return response.body().list;
            }

            @Override
            public int getSuccessCode(int errorCode) {
                return super.getSuccessCode(1000);
            }

            @Override
            public int getFailureCode(int withcode, String msg) {
                return super.getFailureCode(1001, msg);
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new MBaseReq();
        // Fixed service name; with no public setter, every LogisticsTask sends this same value.
        request.service = "smarthos.system.logistics.list";
        setRequest(request);
    }
}
