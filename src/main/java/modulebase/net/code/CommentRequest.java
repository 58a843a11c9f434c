package modulebase.net.code;

import com.network.core.base.RequestListener;

import modulebase.net.base.ApiCallback;
import modulebase.net.base.BaseApiRequest;
import modulebase.net.req.code.SysCommentReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fetches a system text by key; obj is the text. 6200 marks success and 6301 failure.
 */
public class CommentRequest extends BaseApiRequest {


    private SysCommentReq request;

    public CommentRequest(RequestListener listener) {
        super(listener);
    }

    /**
     * 获取用户协议文案
     */
    public void setAgreementKey() {

        // request is null until buildRequest runs, and each run replaces it, which drops any key
        // set earlier.
        request.key = "CONSULT_SERVICE_AGREEMENT";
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

    public void setTelNumKey() {
        request.key = "HOS_TEL_NUM";
    }

    public void setDecoctingPriceKey() {
        request.key="DECOCTING_PRICE";
    }
}
