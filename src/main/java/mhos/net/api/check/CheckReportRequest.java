/*
 * Sends a report-list query through CheckApi.getCheckReports for one patient over a chosen period.
 * fillRequest fills the patient, card and hospital fields and turns a list position into a date
 * range through setDateRange, which asks getStartDate for the start. Both dates are yyyyMMdd
 * strings measured from the current clock. The req fields are written directly, so initRequest
 * must already have created req; doRequest then enqueues the call and passes the body's list on.
 */
package mhos.net.api.check;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.library.baseui.util.date.DateFormatter;

import mhos.net.req.check.CheckReportReq;
import mhos.net.res.check.CheckReportResult;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * ClassName: CheckReportRequest
 * Function:
 * <p>
 * 校验报告单
 */

public class CheckReportRequest extends BaseApiRequest {
    public CheckReportReq req;

    public CheckReportRequest(com.net.request.listener.RequestListener host) {
        super(host);
    }

    public void setDateRange(int dateRange) {
        String EndDate = "";
        String StartDate = "";
        // The end date is today; only positions 0 to 3 keep it, and any other value clears it in
        // the default branch, so bdate and edate both go out empty.
        EndDate = DateFormatter.format(new Date(System.currentTimeMillis()), "yyyyMMdd");
        switch (dateRange) {
            case 0:
                StartDate = getStartDate(0);
                break;
            case 1:
                StartDate = getStartDate(1);
                break;
            case 2:
                StartDate = getStartDate(2);
                break;
            case 3:
                StartDate = getStartDate(3);
                break;
            default:
                EndDate = "";
                break;
        }
        req.bdate = StartDate;
        req.edate = EndDate;
    }

    /**
     * @param dateRange 0=7天前
     *                  1=3个月前
     *                  2=6个月前
     *                  3=一年前
     * @return 开始日期（yyyyMMdd），未知范围返回空串
     */

    public String getStartDate(int dateRange) {
        // A fresh formatter and calendar are made on each call. Month and year steps use
        // Calendar.add, which pulls the day back to the target month's last day when that month is
        // shorter, so three months back from a 31st lands on the 30th or earlier.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        switch (dateRange) {
            case 0:
                calendar.setTime(new Date());
                calendar.add(Calendar.DATE, -7);
                break;
            case 1:
                calendar.setTime(new Date());
                calendar.add(Calendar.MONTH, -3);
                break;
            case 2:
                calendar.setTime(new Date());
                calendar.add(Calendar.MONTH, -6);
                break;
            case 3:
                calendar.setTime(new Date());
                calendar.add(Calendar.YEAR, -1);
                break;
            default:
                return "";
        }
        return formatter.format(calendar.getTime());
    }

    public void fillRequest(String patientId, String idcard, String hosId, int position, String medcardno) {
        req.idcard = idcard;
        req.hosid = hosId;
        req.orgid=hosId;
        req.patientid = patientId;
        req.medcardno = medcardno;
        setDateRange(position);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String classNam) {
        CheckApi api = retrofit.create(CheckApi.class);
        Call<MBaseResultObject<CheckReportResult>> call = api.getCheckReports(getHeaders(), req);
        call.enqueue(new ApiCallback<MBaseResultObject<CheckReportResult>>(this, req) {
            @Override
            public Object getData(Response<MBaseResultObject<CheckReportResult>> rs) {
                return rs.body().list;
            }
        });
    }

    @Override
    protected void initRequest() {
        req = new CheckReportReq();
        setRequest(req);
    }
}
