/*
 * Turns queue reminders on or off for one visit by posting a QueuesRemindReq through
 * QueuesApi.queuesRemind. setOpen or setClosed must be called before sending: each fills the
 * shared request, sets type to "1" or "2", and records "open" or "close" in remindState. doRequest
 * hands that state to ApiCallback along with the request, and the default getData supplies the
 * result.
 */
package mhos.net.queues;

import com.net.request.listener.RequestListener;

import mhos.net.req.queues.QueuesRemindReq;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * des    开启/关闭 队列提醒 api
 */

public class QueuesRemind extends BaseApiRequest {

    private QueuesRemindReq request;
    /**
     * Starts as an empty string, so a send made before setOpen or setClosed passes an empty state
     * to the callback.
     */
    private String remindState = "";

    public QueuesRemind(RequestListener iBaseView) {
        super(iBaseView);
    }

    @Override
    protected void initRequest() {
        request = new QueuesRemindReq();
        setRequest(request);
    }

    public void setClosed(String hosid,
                          String deptid,
                          String docid,
                          String idcard,
                          String visitdate) {
        request.hosid = hosid;
        request.deptid = deptid;
        request.idcard = idcard;
        request.docid = docid;
        // Type "2" marks closing; userid, ghnumber and remind are nulled so values left by an
        // earlier setOpen on the same object are not sent.
        request.type = "2";
        request.userid = null;
        request.visitdate = visitdate;
        request.ghnumber = null;
        request.remind = null;
        remindState = "close";
    }

    public void setOpen(String hosid,
                        String deptid,
                        String docid,
                        String idcard,
                        String userid,
                        String visitdate,
                        String ghnumber,
                        String remind) {
        request.hosid = hosid;
        request.deptid = deptid;
        request.idcard = idcard;
        request.userid = userid;
        request.docid = docid;
        request.visitdate = visitdate;
        request.ghnumber = ghnumber;
        request.remind = remind;
        // Type "1" marks opening; all eight fields are overwritten, so nothing from an earlier
        // close remains.
        request.type = "1";
        remindState = "open";

    }

    @Override
    protected void doRequest(Retrofit retrofit, String apiUrl) {
        Call<MBaseResultObject<String>> call = retrofit.create(QueuesApi.class)
                .queuesRemind(getHeaders(), request);
        // remindState is read when doRequest runs, so whichever setter was called last before
        // sending decides the state passed here.
        call.enqueue(new ApiCallback<MBaseResultObject<String>>(this, request, remindState) {
            @Override
            public int getSuccessCode(int code) {
                return super.getSuccessCode(5612);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(5613, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<String>> response) {
                // Unlike the other requests, no list or obj is picked out; the base class decides
                // what the result is.
                return super.getData(response);
            }
        });
    }
}
