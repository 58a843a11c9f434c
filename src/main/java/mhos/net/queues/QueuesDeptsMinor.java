/*
 * Fetches department records for the queue module by sending a QueuesDeptsReq through
 * QueuesApi.queuesDepts and returning the reply's list. No setter here fills the request, so it is
 * sent as QueuesDeptsReq constructs it, with fixed success and failure codes.
 */
package mhos.net.queues;

import com.net.request.listener.RequestListener;

import mhos.net.req.queues.QueuesDeptsReq;
import mhos.net.res.registered.DeptsMinorRes;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * des    队列 医院 科室api
 */

public class QueuesDeptsMinor extends BaseApiRequest {

    private QueuesDeptsReq request;

    public QueuesDeptsMinor(RequestListener iBaseView) {
        super(iBaseView);
    }

    @Override
    protected void initRequest() {
        request = new QueuesDeptsReq();
        setRequest(request);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String apiUrl) {
        Call<MBaseResultObject<DeptsMinorRes>> call = retrofit.create(QueuesApi.class)
                .queuesDepts(getHeaders(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<DeptsMinorRes>>(this, request) {
            @Override
            public int getSuccessCode(int code) {
                // Fixed codes 2015 for success and 2016 for failure replace whatever code was
                // received.
                return super.getSuccessCode(2015);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(2016, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<DeptsMinorRes>> response) {
                // The result is the list part of the body, not its obj.
                MBaseResultObject<DeptsMinorRes> obj = response.body();
                return obj.list;
            }
        });
    }
}
