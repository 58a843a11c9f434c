/*
 * Lists physical exam reports for a hospital patient over a date window ending today, via
 * HosApi.medicals with codes 300 and 301. The two query methods differ only in window length.
 */
package mhos.net.manager.medical;

import com.net.request.listener.RequestListener;

import com.library.baseui.util.date.DateFormatter;

import java.util.Calendar;

import mhos.net.manager.HosTask;
import mhos.net.req.medical.MedicalsReq;
import retrofit2.Retrofit;

/**
 * 体检报告列表: 300, 301 失败
 */
public class MedicalRecordRequest extends HosTask {

    private MedicalsReq req;

    public MedicalRecordRequest(RequestListener listener) {
        super(listener, 300, 301);
    }

    @Override
    protected void initRequest() {
        req = new MedicalsReq();
        // dateType is set once here, and the query methods never change it.
        req.dateType = "1";
        setRequest(req);
    }

    //一年内
    public void queryNormal(String hosId, String hosPatId) {
        query(hosId, hosPatId, 1);
    }

    //三年内
    public void queryCompat(String hosId, String hosPatId) {
        query(hosId, hosPatId, 3);
    }

    private void query(String hosId, String hosPatId, int years) {
        req.hosId = hosId;
        req.hosPatId = hosPatId;
        Calendar calendar = Calendar.getInstance();
        req.edate = DateFormatter.format(calendar.getTime(), "yyyyMMdd");
        // edate is taken before the calendar moves back, so the window runs from the same day one
        // or three years earlier up to today, both as yyyyMMdd. Starting from a leap day,
        // Calendar.add lands on the 28th.
        calendar.add(Calendar.YEAR, -years);
        req.bdate = DateFormatter.format(calendar.getTime(), "yyyyMMdd");
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        enqueue(api(retrofit).medicals(getHeaders(), req), req, tag);
    }
}
