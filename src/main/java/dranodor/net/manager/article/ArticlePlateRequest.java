/*
 * Loads the article plates through the article plate service and reports them to the listener as
 * one object, under fixed success and failure codes.
 */
package dranodor.net.manager.article;

import com.net.request.listener.RequestListener;
import dranodor.net.res.article.DocArticlePlate;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 文章板块: 文章的科室分类
 */
public class ArticlePlateRequest extends BaseApiRequest {
    private DocReq req;

    public ArticlePlateRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        // Builds a fresh DocReq each time it runs and registers it with setRequest. Only service
        // is filled, so no ids or filters go out.
        req = new DocReq();
        req.service = "smarthos.user.doc.article.plate";
        setRequest(req);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).articlePlate(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<DocArticlePlate>>(this, req, tag) {
            // Returns 702 on success and 703 on failure whatever code arrives; the code and msg
            // arguments are ignored.
            @Override
            public int getSuccessCode(int code) {
                return 702;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 703;
            }

            @Override
            public Object getData(Response<MBaseResultObject<DocArticlePlate>> response) {
                // Reads obj because the result type is a single DocArticlePlate rather than a
                // list.
                return response.body().obj;
            }
        });
    }
}
