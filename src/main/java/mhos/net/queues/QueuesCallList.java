/*
 * Builds and sends a paged queue-calling request whose service name picks one of three queries:
 * upcoming expert calls, expert calls for one department, or calls for one patient identified by
 * id card and patient id. One of the three set methods must run before sending, because each
 * writes the service and ids into the shared request that doRequest posts through
 * QueuesApi.queuesCallList. The reply's list is handed on as the result, with fixed success and
 * failure codes.
 */
package mhos.net.queues;

import com.net.request.listener.RequestListener;

import mhos.net.req.queues.QueuesListReq;
import mhos.net.res.queues.CallInfo;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * des    队列 叫号 api
 */

public class QueuesCallList extends BasePageApiRequest {

    /**
     * Created in initRequest and registered with setRequest; every setter writes into this same
     * object and doRequest sends it.
     */
    private QueuesListReq request;

    public QueuesCallList(RequestListener iBaseView) {
        super(iBaseView);
    }

    @Override
    protected void initRequest() {
        request = new QueuesListReq();
        setRequest(request);
    }

    public void setUpExpertCall(){
        // Only the service and the fixed hosId "051802" are written, so a deptid left by an
        // earlier setExpertCall on this object is still sent.
        request.service="smarthos.yygh.ApiWfCallService.upexpertCall";
        request.hosId="051802";
    }

    public void setExpertCall(String deptid){
        request.service="smarthos.yygh.ApiWfCallService.expertCall";
        request.hosId="051802";
        request.deptid=deptid;
    }

    /**
     * Unlike the two expert setters, the hospital id here comes from the caller rather than being
     * fixed.
     */
    public void setMyCall(String hosid,String idcard,String patientId){
        request.service="smarthos.yygh.ApiWfCallService.myCall";
        request.hosId=hosid;
        request.idcard=idcard;
        request.patientId=patientId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String apiUrl) {
        Call<MBaseResultObject<CallInfo>> call = retrofit.create(QueuesApi.class)
                .queuesCallList(getHeaders(), request);
        call.enqueue(new ApiCallback<MBaseResultObject<CallInfo>>(this,request) {
            @Override
            public int getSuccessCode(int code) {
                // The received code is ignored: 2012 always goes to the base class on success, and
                // 2013 on failure below.
                return super.getSuccessCode(2012);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(2013,msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<CallInfo>> response) {
                MBaseResultObject<CallInfo> obj = response.body();
                return obj.list;
            }
        });
    }
}
