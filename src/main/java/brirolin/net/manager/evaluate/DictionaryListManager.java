/*
 * Fetches the evaluation tags: initRequest sets the dictionary service, setDictionaryReq picks the
 * EVALUATE_TAG type, and doRequest posts through ConsultApi.dictionary. The response's list of
 * SysDictionary items goes to the listener as 89843, or the failure as 97247, and is meant to be
 * shown by SysDictionaryTagAdapter.
 */
package brirolin.net.manager.evaluate;

import com.net.request.listener.RequestListener;

import brirolin.net.manager.ConsultApi;
import brirolin.net.req.evaluate.EvaluateReq;
import brirolin.net.res.details.SysDictionary;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 评价标签（字典）：89843 成功，97247 失败
 */
public class DictionaryListManager extends BaseApiRequest {

    private EvaluateReq req;

    public DictionaryListManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new EvaluateReq();
        req.service = "smarthos.system.dictionary.list";
        setRequest(req);
    }

    /**
     * Takes no arguments and only ever sets one type; it must be called before the request, or
     * dicType is sent as null.
     */
    public void setDictionaryReq() {
        req.dicType = "EVALUATE_TAG";
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        // Reads list rather than obj, because the dictionary call returns a list of entries.
        retrofit.create(ConsultApi.class).dictionary(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<SysDictionary>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                return 89843;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 97247;
            }

            @Override
            public Object getData(Response<MBaseResultObject<SysDictionary>> response) {
                return response.body().list;
            }
        });
    }
}
