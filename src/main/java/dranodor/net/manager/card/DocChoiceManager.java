/*
 * Requests a doctor's selected content by docId through the choice service. It reuses the card
 * endpoint, so the answer is parsed as a DocCardRes and handed over from obj.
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
 * 医生卡片的精选: 文章、服务案例、知识和各自的数量
 */
public class DocChoiceManager extends BaseApiRequest {
    private DocReq req;

    public DocChoiceManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DocReq();
        req.service = "smarthos.user.doc.choice";
        setRequest(req);
    }

    /**
     * Like the other setters here, this must follow initRequest, which creates req.
     */
    public void setDocId(String docId) {
        req.docId = docId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        // Calls DocApi.card, not a dedicated method, so the choice service's obj is read with the
        // same DocCardRes type the card request uses.
        retrofit.create(DocApi.class).card(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<DocCardRes>>(this, req, tag) {
            // Success gives 10 while DocCardManager gives 1. Both use 301 for failure, so only the
            // success code tells the two card requests apart.
            @Override
            public int getSuccessCode(int code) {
                return 10;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 301;
            }

            @Override
            public Object getData(Response<MBaseResultObject<DocCardRes>> response) {
                return response.body().obj;
            }
        });
    }
}
