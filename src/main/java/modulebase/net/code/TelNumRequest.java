package modulebase.net.code;

import com.network.core.base.RequestListener;

import modulebase.net.base.ApiCallback;
import modulebase.net.base.BaseApiRequest;
import modulebase.net.req.code.SysCommentReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fetches the system text for key HOS_TEL_NUM through the same service as CommentRequest, with the
 * same codes 6200 and 6301.
 */
public class TelNumRequest extends BaseApiRequest {


    private SysCommentReq request;

    public TelNumRequest(RequestListener listener) {
        super(listener);
    }

    public void setTelNumKey() {
        // request is null until buildRequest runs, and each run replaces it, which drops a key set
        // earlier.
        request.key= "HOS_TEL_NUM";
    }

    @Override
    protected void execute(Retrofit retrofit, String key) {
        retrofit.create(CodeService.class).fetchComment(getHeaders(),request).enqueue(new ApiCallback<MBaseResultObject<String>>(this,request) {

            @Override
            public int handleCode(int code) {
                return super.handleCode(6200);
            }

            @Override
            public int handleError(int code, String msg) {
                return super.handleError(6301, msg);
            }

            @Override
            public Object parseBody(Response<MBaseResultObject<String>> response) {
                return response.body().obj;
            }
        });
    }

    @Override
    protected void buildRequest() {
        request = new SysCommentReq();
        send(request);
    }

}
