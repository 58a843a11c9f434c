/*
 * Fetches a page of articles through the article list service, narrowed by doctor or by department
 * and article type, and passes the list to the listener through ApiCallback. The body is a DocReq,
 * which extends MBasePageReq, and the class extends BasePageApiRequest.
 */
package dranodor.net.manager.article;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;
import dranodor.net.res.article.DocArticleRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 文章列表: 某医生的, 或某科室的(最新、最热)
 */
public class ArticleListManager extends BasePageApiRequest {
    private DocReq req;

    public ArticleListManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DocReq();
        req.service = "smarthos.user.doc.article.list";
        setRequest(req);
    }

    /**
     * setDocId and setDept only write into req, so they work only after initRequest has created
     * it. Neither clears the other's fields, so setting both sends docId, deptId and artType
     * together.
     */
    public void setDocId(String docId) {
        req.docId = docId;
    }

    public void setDept(String deptId, String artType) {
        req.deptId = deptId;
        req.artType = artType;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).articles(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<DocArticleRes>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<DocArticleRes>> response) {
                // Hands over body().list, not obj. No success or failure code is overridden, so
                // ApiCallback's own defaults apply.
                return response.body().list;
            }
        });
    }
}
