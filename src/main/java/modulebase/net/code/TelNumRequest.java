/*
 * Fetches the hospital phone number text. setTelNumKey sets key "HOS_TEL_NUM" on the request built
 * by initRequest, and doRequest sends it through CodeService.fetchComment. It uses the same
 * endpoint and codes as CommentRequest, 6200 on success and 6301 on failure, returning the String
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

public class TelNumRequest extends BaseApiRequest {


    private SysCommentReq request;

    public TelNumRequest(RequestListener listener) {
        super(listener);
    }

    public void setTelNumKey() {
        request.key= "HOS_TEL_NUM";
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
        // A fresh SysCommentReq has no key, so setTelNumKey has to be called after initRequest for
        // the lookup to carry one.
        request = new SysCommentReq();
        setRequest(request);
    }

}
