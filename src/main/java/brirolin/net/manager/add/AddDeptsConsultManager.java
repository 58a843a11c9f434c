/*
 * Starts a new consult: the caller builds a ConsultIssueReq, whose constructor already sets the
 * service, and hands it over with setIssueReq. doRequest then posts it through
 * ConsultApi.addConsult and reports the DeptsConsultRes from the response's obj field with code
 * 126, or code 127 on failure.
 */
package brirolin.net.manager.add;

import com.net.request.listener.RequestListener;

import brirolin.net.manager.ConsultApi;
import brirolin.net.req.add.ConsultIssueReq;
import brirolin.net.res.details.DeptsConsultRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 发起咨询：126 成功（DeptsConsultRes），127 失败
 */
public class AddDeptsConsultManager extends BaseApiRequest {

    /**
     * Stays null until setIssueReq runs, and doRequest sends whatever object is held here, so
     * setIssueReq must come before the request is started.
     */
    private ConsultIssueReq req;

    public AddDeptsConsultManager(RequestListener listener) {
        super(listener);
    }

    /**
     * Keeps its own reference for doRequest and also passes the same object to the base class
     * through setRequest.
     */
    public void setIssueReq(ConsultIssueReq req) {
        this.req = req;
        setRequest(req);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        // The fixed codes replace whatever code the server returned: success is always reported as
        // 126, failure always as 127.
        retrofit.create(ConsultApi.class).addConsult(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<DeptsConsultRes>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                return 126;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 127;
            }

            @Override
            public Object getData(Response<MBaseResultObject<DeptsConsultRes>> response) {
                return response.body().obj;
            }
        });
    }
}
