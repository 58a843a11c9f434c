/*
 * Pages through knowledge entries via the knowledge list service, filtered by doctor, module or
 * keyword, and passes each page's list to the listener with ApiCallback's default codes.
 */
package dranodor.net.manager.know;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;
import dranodor.net.res.know.DocKnowRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 名医知道列表: 某医生的、某板块的(空为推荐), 或按关键字搜索
 */
public class KnowListManager extends BasePageApiRequest {
    private DocReq req;

    public KnowListManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DocReq();
        req.service = "smarthos.sns.knowledge.list";
        setRequest(req);
    }

    /**
     * setDocId and setModuleId only store their value and leave paging alone; both need req from
     * initRequest.
     */
    public void setDocId(String docId) {
        req.docId = docId;
    }

    public void setModuleId(String moduleId) {
        req.moduleId = moduleId;
    }

    public void setKeyWord(String keyWord) {
        req.keyWord = keyWord;
        // Unlike the other two setters, this calls resetPage, so a keyword change is the one
        // filter change here that resets the inherited paging.
        resetPage();
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).know(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<DocKnowRes>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<DocKnowRes>> response) {
                // Returns list, where KnowledgeDetailsManager reads obj from the same DocApi.know
                // call.
                return response.body().list;
            }
        });
    }
}
