/*
 * Fetches a server-side text value by key through CodeService.fetchComment. The setter called
 * before sending picks the key: the service agreement, the hospital phone number or the decocting
 * price. Success and failure pass 6200 and 6301 to the base callback, and the data is the String
 * in obj.
 */
package modulebase.net.code;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.req.code.SysCommentReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CommentRequest extends BaseApiRequest {


    private SysCommentReq request;

    public CommentRequest(RequestListener listener) {
        super(listener);
    }

    /**
     * 获取用户协议文案
     */
    public void setAgreementKey() {

        request.key = "CONSULT_SERVICE_AGREEMENT";
    }

    @Override
    protected void doRequest(Retrofit retrofit, String key) {
        retrofit.create(CodeService.class).fetchComment(getHeaders(),request).enqueue(new ApiCallback<MBaseResultObject<String>>(this,request) {

            @Override
            public int getSuccessCode(int code) {
                return super.getSuccessCode(6200);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(6301, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<String>> response) {
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        // Each initRequest starts a fresh SysCommentReq with no key, so a key setter has to run
        // after it, and the last setter called wins.
        request = new SysCommentReq();
        setRequest(request);
    }

    public void setTelNumKey() {
        request.key = "HOS_TEL_NUM";
    }

    public void setDecoctingPriceKey() {
        request.key="DECOCTING_PRICE";
    }
}
