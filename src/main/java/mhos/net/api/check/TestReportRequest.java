/*
 * Sends a test-report query through CheckApi.getTestReports. The visit type fixed at construction
 * decides the medcardsource sent, and fillRequest copies patient, card, hospital and
 * inspection-type values into the req built by initRequest. doRequest enqueues the call
 * asynchronously, passes the body's list on as data and remaps the success and failure codes.
 */
package mhos.net.api.check;

import mhos.net.req.check.TestReportReq;
import mhos.net.res.check.TestReportResult;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 *
 * 检验单据网络请求
 */

public class TestReportRequest extends BaseApiRequest {
    public TestReportReq req;
    private String visitType;

    public TestReportRequest( com.net.request.listener.RequestListener host,String visitType) {
        super(host);
        this.visitType=visitType;
    }

    /**
     * visitType must not be null, since equals is called on it. Only "1-1" (src_mz) and "1-2"
     * (src_zy) set medcardsource; any other type leaves it as it was.
     */
    public void fillRequest(String patientId, String idcard, String hosId, int position, String inspcettype, String medcardno) {
        //1 门诊
        //2 住院
        if(visitType.equals("1-1")){//mz
            req.medcardsource= "src_mz";
        }
        if(visitType.equals("1-2")){//zy
            req.medcardsource="src_zy";
        }
        req.idcard=idcard;
        req.hosid = hosId;
        // orgid repeats the hospital id.
        req.orgid=hosId;
        req.patientid = patientId;
        req.inspcettype=inspcettype;
        req.medcardno=medcardno;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String classNam) {
        CheckApi api = retrofit.create(CheckApi.class);
        Call<MBaseResultObject<TestReportResult>> call = api.getTestReports(getHeaders(), req);
        call.enqueue(new ApiCallback<MBaseResultObject<TestReportResult>>(this, req) {
            @Override
            public Object getData(Response<MBaseResultObject<TestReportResult>> rs) {
                return rs.body().list;
            }

            // Success is reported as 1706 and failure as 1708, whatever code arrives.
            @Override
            public int getSuccessCode(int errorType) {
                return super.getSuccessCode(1706);
            }

            @Override
            public int getFailureCode(int errType, String errMessage) {
                return super.getFailureCode(1708, errMessage);
            }
        });
    }

    @Override
    protected void initRequest() {
        req = new TestReportReq();
        setRequest(req);
    }
}
