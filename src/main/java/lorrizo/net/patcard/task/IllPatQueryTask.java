/*
 * Fetches the patient list through PatCardApi. On success the listener gets code 702 with the
 * body's list; on failure it gets code 703 with the message. With PatCardManager as listener, 702
 * starts its card query and 703 is passed on as code 2.
 */
package lorrizo.net.patcard.task;

import com.net.request.listener.RequestListener;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.IllPatRes;

import lorrizo.net.req.cards.IllPatReq;

import retrofit2.Response;
import retrofit2.Retrofit;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;

public class IllPatQueryTask extends BaseApiRequest {

    IllPatReq request;

    public IllPatQueryTask(RequestListener cb) {
        super(cb);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        PatCardApi service = retrofit.create(PatCardApi.class);
        ApiCallback<MBaseResultObject<IllPatRes>> callback = new ApiCallback<MBaseResultObject<IllPatRes>>(this, request) {
            @Override
            public int getSuccessCode(int code) {
                return super.getSuccessCode(702);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(703, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<IllPatRes>> response) {
                // Returns the body's list, not obj; PatCardManager casts it to a List of
                // IllPatRes.
                return response.body().list;
            }
        };
        service.send(getHeaders(), request).enqueue(callback);
    }

    @Override
    protected void initRequest() {
        // A new empty IllPatReq is built and registered each time this runs.
        request = new IllPatReq();
        setRequest(request);
    }
}
