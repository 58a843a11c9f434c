/*
 * Fetches one knowledge entry by knowId through the details service and passes the single
 * DocKnowRes from obj to the listener under codes 908 and 909.
 */
package dranodor.net.manager.know;

import com.net.request.listener.RequestListener;
import dranodor.net.res.know.DocKnowRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 名医知道详情
 */
public class KnowledgeDetailsManager extends BaseApiRequest {
    private DocReq req;

    public KnowledgeDetailsManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DocReq();
        req.service = "smarthos.sns.knowledge.details";
        setRequest(req);
    }

    /**
     * Needs req from initRequest; the id is sent as given.
     */
    public void setKnowId(String knowId) {
        req.knowId = knowId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).know(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<DocKnowRes>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                // Success gives 908 and failure 909, the same pair NurseMainManager uses.
                return 908;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 909;
            }

            @Override
            public Object getData(Response<MBaseResultObject<DocKnowRes>> response) {
                // Reads obj, while KnowListManager reads list from the same DocApi.know call.
                return response.body().obj;
            }
        });
    }
}
