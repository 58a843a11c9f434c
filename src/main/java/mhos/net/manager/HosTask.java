/*
 * Base for requests on HosApi. Subclasses pass their two result codes to the constructor, create
 * the API with api, and hand each Call to enqueue.
 */
package mhos.net.manager;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A task of HosApi: the answer's object (else its list, else the answer itself) reaches OnBack
 * with the task's own success and failure codes.
 */
public abstract class HosTask extends BaseApiRequest {

    private final int successCode, failureCode;

    protected HosTask(RequestListener listener, int successCode, int failureCode) {
        super(listener);
        this.successCode = successCode;
        this.failureCode = failureCode;
    }

    protected HosApi api(Retrofit retrofit) {
        return retrofit.create(HosApi.class);
    }

    protected <T> void enqueue(Call<T> call, Object req, String tag) {
        call.enqueue(new ApiCallback<T>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                // The incoming code is ignored and the task's own code replaces it, so listeners
                // tell tasks apart by these numbers, for example 900 for HosRecordManager.
                return super.getSuccessCode(successCode);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(failureCode, msg);
            }

            @Override
            public Object getData(Response<T> response) {
                // A null body fails the instanceof test and is returned as null.
                T body = response.body();
                if (body instanceof MBaseResultObject) {
                    MBaseResultObject<?> res = (MBaseResultObject<?>) body;
                    // A non-null obj wins even when list is also set, and an empty list is still
                    // returned, since only null is tested.
                    return res.obj != null ? res.obj : res.list;
                }
                return body;
            }
        });
    }
}
