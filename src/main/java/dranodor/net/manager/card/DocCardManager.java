/*
 * Requests one doctor's card by docId through the card service and passes the single DocCardRes in
 * obj to the listener.
 */
package dranodor.net.manager.card;

import com.net.request.listener.RequestListener;
import dranodor.net.res.card.DocCardRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 医生卡片: 医生、关注、相册、公告
 */
public class DocCardManager extends BaseApiRequest {
    private DocReq req;

    public DocCardManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DocReq();
        req.service = "smarthos.user.doc.card";
        setRequest(req);
    }

    /**
     * Writes into the req built by initRequest, so it must be called after that method has run, or
     * req is still null.
     */
    public void setDocId(String docId) {
        req.docId = docId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).card(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<DocCardRes>>(this, req, tag) {
            // Success always maps to 1 and failure to 301, whatever code the server sent.
            @Override
            public int getSuccessCode(int code) {
                return 1;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 301;
            }

            @Override
            public Object getData(Response<MBaseResultObject<DocCardRes>> response) {
                // Reads obj, the one card, not list.
                return response.body().obj;
            }
        });
    }
}
