package evnelia.net.request.logistics;

import com.net.http.config.HttpConfig;

import evnelia.net.res.logistics.LogisticsInfoRes;

import modulebase.net.request.BaseApiRequest;
import modulebase.net.request.RequestCallback;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * There is no task-specific request class. init() only sets the service name on a plain MBaseReq,
 * and there are no setters.
 */
public class LogisticsTask extends BaseApiRequest {
    private MBaseReq request;

    public LogisticsTask(HttpConfig mHttpConfig) {
        super(mHttpConfig);
    }

    @Override
    protected void request(Retrofit retrofit, String url) {
        retrofit.create(LogisticsApi.class).fetchLogistics(getHeaders(), request).enqueue(new RequestCallback<MBaseResultObject<LogisticsInfoRes>>(this, request) {
            @Override
            public Object parse(Response<MBaseResultObject<LogisticsInfoRes>> response) {
                return response.body().list;
            }

            @Override
            public int errorCode(int errorCode) {
                // The incoming code is discarded, so every failure reports 1000. Messages keep
                // their text but are tagged 1001.
                return super.errorCode(1000);
            }

            @Override
            public int errorMessage(int withcode, String msg) {
                return super.errorMessage(1001, msg);
            }
        });
    }

    @Override
    protected void init() {
        request = new MBaseReq();
        // This is the only field this task puts in the body.
        request.service = "smarthos.system.logistics.list";
        setRequest(request);
    }
}
