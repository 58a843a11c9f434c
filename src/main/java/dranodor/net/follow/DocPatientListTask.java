/*
 * Loads the list of followed doctors. It posts a bare base request that carries only the
 * follow-list service name and returns the response's list of SysDocVo entries.
 */
package dranodor.net.follow;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.res.docs.SysDocVo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 获取关注的医生列表
 */
public class DocPatientListTask extends BaseApiRequest {
    public DocPatientListTask(RequestListener context) {
        super(context);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        retrofit.create(FollowDocApi.class).loadSysDoc(getHeaders(), request).enqueue(new ApiCallback<MBaseResultObject<SysDocVo>>(this, request) {
            // Returns a fixed success code and ignores the code passed in.
            @Override
            public int getSuccessCode(int cedes) {
                return 97414;
            }

            @Override
            public Object getData(Response<MBaseResultObject<SysDocVo>> response) {
                return response.body().list;
            }
        });
    }

    @Override
    protected void initRequest() {
        // Each call builds a new request that sets only the service; unlike the other tasks here,
        // it does not call setRequest.
        request = new MBaseReq();
        request.service = "smarthos.follow.docpat.list";
    }
}
