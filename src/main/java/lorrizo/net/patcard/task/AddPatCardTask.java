/*
 * Sends a card-add request through PatCardApi. The reply's single object reaches the listener
 * under code 100 on success or code 101 on failure.
 */
package lorrizo.net.patcard.task;

import com.net.request.listener.RequestListener;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.IllPatRes;

import lorrizo.net.req.cards.CardAddReq;

import retrofit2.Response;
import retrofit2.Retrofit;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;

public class AddPatCardTask extends BaseApiRequest {

    CardAddReq request;

    public AddPatCardTask(RequestListener cb) {
        super(cb);
    }

    /**
     * Stores req and registers it with the base request; doRequest sends whatever request holds
     * when it runs.
     */
    public void sendAddRequest(CardAddReq req) {
        request = req;
        setRequest(request);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        PatCardApi service = retrofit.create(PatCardApi.class);
        service.send(getHeaders(), request).enqueue(new ApiCallback<MBaseResultObject<IllPatRes>>(this, request) {
            // The incoming code is ignored; 100 is always handed to the base, just as 101 is for
            // failures.
            @Override
            public int getSuccessCode(int code) {
                return super.getSuccessCode(100);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(101, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<IllPatRes>> response) {
                // Only the body's obj is delivered, so the listener gets one IllPatRes rather than
                // a list.
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new CardAddReq();
    }
}
