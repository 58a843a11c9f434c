/*
 * Requests the knowledge module list and reports it under codes 3 and 4. The service name is set
 * both in initRequest and in loadPlates.
 */
package dranodor.net.manager.know;

import com.net.request.listener.RequestListener;
import dranodor.net.res.know.DocKnowPlateRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 名医知道的板块
 */
public class KnowPlateRequest extends BaseApiRequest {
    private DocReq req;

    public KnowPlateRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DocReq();
        req.service = "smarthos.sns.knowledge.module.list";
        setRequest(req);
    }

    /**
     * 板块列表
     */
    public void loadPlates() {
        // Writes the same service name that initRequest set, so the next request again asks for
        // the module list.
        req.service = "smarthos.sns.knowledge.module.list";
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).knowPlates(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<DocKnowPlateRes>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                // Success maps to 3 and failure to 4, ignoring the given code.
                return 3;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 4;
            }

            @Override
            public Object getData(Response<MBaseResultObject<DocKnowPlateRes>> response) {
                // Hands over list, the modules as DocKnowPlateRes.
                return response.body().list;
            }
        });
    }
}
