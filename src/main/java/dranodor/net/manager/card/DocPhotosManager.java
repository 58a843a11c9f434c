/*
 * Fetches a doctor's album by docId through the album list service and passes the list of
 * MDocPhotosRes to the listener.
 */
package dranodor.net.manager.card;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;
import dranodor.net.res.photos.MDocPhotosRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 医生相册
 */
public class DocPhotosManager extends BaseApiRequest {
    private DocReq req;

    public DocPhotosManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DocReq();
        req.service = "smarthos.user.doc.album.list";
        setRequest(req);
    }

    /**
     * Requires req from initRequest; an unset docId stays null in the body.
     */
    public void setDocId(String docId) {
        req.docId = docId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).photos(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<MDocPhotosRes>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<MDocPhotosRes>> response) {
                // Hands over list. No codes are overridden, so ApiCallback's defaults decide what
                // the listener receives.
                return response.body().list;
            }
        });
    }
}
