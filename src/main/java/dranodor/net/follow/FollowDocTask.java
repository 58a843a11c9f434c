/*
 * Adds or removes a followed doctor through one call. addFollow or removeFollow sets the doctor
 * id, the service name and the followed flag, then doRequest posts the request through
 * FollowDocApi and passes the flag to the callback as the text true or false.
 */
package dranodor.net.follow;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.docs.DocAttentionReq;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 添加或取消关注医生
 */
public class FollowDocTask extends BaseApiRequest {
    private DocAttentionReq attentionReq;
    /**
     * True after addFollow, false after removeFollow, and false before either is called.
     */
    private boolean followed;

    public FollowDocTask(RequestListener context) {
        super(context);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        // The third callback argument is the followed flag turned into a string, for example
        // "true" after addFollow.
        retrofit.create(FollowDocApi.class).followDoc(getHeaders(), attentionReq).enqueue(new ApiCallback<MBaseResultObject<String>>(this, attentionReq, followed + "") {
            // Success and failure codes are fixed values; the incoming codes and message are
            // ignored.
            @Override
            public int getSuccessCode(int cedes) {
                return 800;
            }

            @Override
            public int getFailureCode(int cedes, String msg) {
                return 801;
            }

            // Delegates to the inherited extraction, so the result is whatever ApiCallback returns
            // by default.
            @Override
            public Object getData(Response<MBaseResultObject<String>> response) {
                return super.getData(response);
            }
        });
    }

    @Override
    protected void initRequest() {
        attentionReq = new DocAttentionReq();
        setRequest(attentionReq);
    }

    public void addFollow(String docId) {
        // Creates the request body when initRequest has not yet run, so the setters never write to
        // a null field.
        if (attentionReq == null) {
            attentionReq = new DocAttentionReq();
        }
        attentionReq.docId = docId;
        attentionReq.service = "smarthos.follow.docpat.add";
        followed = true;
    }

    public void removeFollow(String docId) {
        if (attentionReq == null) {
            attentionReq = new DocAttentionReq();
        }
        attentionReq.docId = docId;
        attentionReq.service = "smarthos.follow.docpat.delete";
        followed = false;
    }
}
