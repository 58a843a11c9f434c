/*
 * Resolves a scanned QR code value to a string result. setQrCodeVal fills the DocIDReq built by
 * initRequest, and doRequest posts it through FollowDocApi and returns the response's obj field.
 */
package dranodor.net.follow;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.docs.DocIDReq;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocQrCodeTask extends BaseApiRequest {
    /**
     * Package-private request body, replaced by a new one on every initRequest call.
     */
    DocIDReq docIdReq;

    public DocQrCodeTask(RequestListener context) {
        super(context);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        retrofit.create(FollowDocApi.class).loadDocByQrCode(getHeaders(), docIdReq)
                .enqueue(new ApiCallback<MBaseResultObject<String>>(this, docIdReq) {

                    @Override
                    public Object getData(Response<MBaseResultObject<String>> response) {
                        return response.body().obj;
                    }
                });
    }

    @Override
    protected void initRequest() {
        docIdReq = new DocIDReq();
        setRequest(docIdReq);
    }

    /**
     * Must be called after initRequest, since docIdReq is null until then.
     */
    public void setQrCodeVal(String qrcodeval) {
        docIdReq.qrcodeval = qrcodeval;
    }
}
