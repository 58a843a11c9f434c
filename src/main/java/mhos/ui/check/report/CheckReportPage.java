/*
 * Lists either lab-test reports (patientType "1-1" or "1-2") or examination reports (patientType
 * "2") for one patient, and opens a detail screen for a tapped row. onViewCreated builds the list
 * and creates only the adapter and request that match patientType, then doRequest calls
 * loadReports to send that request. Replies arrive in OnBack by result code: 1706 fills the test
 * adapter, 300 fills the examination adapter, and 706 updates the patient's card number and
 * reloads. Any other patientType creates neither pair, so nothing loads.
 */
package mhos.ui.check.report;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import mhos.R;
import mhos.net.api.check.CheckReportRequest;
import mhos.net.api.check.TestReportRequest;
import mhos.net.res.check.CheckReportResult;
import mhos.net.res.check.TestReportResult;
import mhos.ui.activity.check.CheckExamineDetailActivity;
import mhos.ui.activity.check.CheckVerifyDetailActivity;
import mhos.ui.adapter.check.CheckReportAdapter;
import mhos.ui.adapter.check.TestReportAdapter;

import modulebase.nav.ActivityNavigator;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.pages.MBaseViewPage;

import lorrizo.net.card.CardFind;
import lorrizo.net.res.hos.YyghHzxx;

public class CheckReportPage extends MBaseViewPage implements AdapterView.OnItemClickListener {

    /**
     * Only stores the arguments; views, adapters and requests are built later in onViewCreated.
     * month is used only to stamp a tapped test result, while year is also sent with the test
     * query.
     */
    public CheckReportPage(Context context, String type, int reportType, IllPatRes patient, String compatId, String reportNo, String year, String month) {
        super(context, true);
        this.patientType = type;
        this.patient = patient;
        this.reportType = reportType;
        this.compatId = compatId;
        this.reportNo = reportNo;
        this.year = year;
        this.month = month;
    }

    /**
     * Package-visible flag set after a test or examination reply; it is true when the list is null
     * or empty, and the same value drives the empty-state message.
     */
    boolean isLoadError;
    private int reportType;
    private String patientType;
    private String compatId;
    private String reportNo;
    private String year;
    private String month;
    private IllPatRes patient;
    private CardFind cardRequest;
    private TestReportRequest testRequest;
    private TestReportAdapter testAdapter;
    private CheckReportRequest examineRequest;
    private CheckReportAdapter examineAdapter;
    private ListView listView;

    private void initListView(){
        listView = (ListView)findViewById(R.id.lv);
        listView.setBackgroundColor(0xfff1f1f1);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void OnBack(int what, Object obj, String error, String page) {
        switch (what) {
            case 706://获取卡信息
                List<YyghHzxx> cards = (List<YyghHzxx>) obj;
                // A non-empty card list copies the first card's medcardno onto the patient held by
                // this page; a null or empty list triggers the reload without changing it.
                if (cards != null && cards.size() != 0) {
                    patient.medcardno = cards.get(0).medcardno;
                }
                doRequest();
                break;
            case 1706://化验查询
                List<TestReportResult> ts = (List<TestReportResult>) obj;
                // The adapter gets the list together with reportNo before the emptiness check, so
                // it receives null or empty replies too.
                testAdapter.setData(ts, reportNo);
                isLoadError = ts == null || ts.size() == 0;
                loadingSucceed(isLoadError, "没有查询到您的报告单", true);
                break;
            case 300://检查查询
                List<CheckReportResult> es = (List<CheckReportResult>) obj;
                examineAdapter.setData(es, reportNo);
                isLoadError = es == null || es.size() == 0;
                loadingSucceed(isLoadError, "没有查询到您的报告单", true);
                break;
            default:
                loadingFailed();
                break;
        }
        // The base class is notified after every reply, including the failure path.
        super.OnBack(what, obj, error, page);
    }

    public void loadReports() {
        // Each branch needs the request object built for the same patientType in onViewCreated.
        // The test query carries year and the examination query carries no date;
        // getCompatRecordShow(compatId) is sent in two argument positions in both.
        if ("1-1".equals(patientType) || "1-2".equals(patientType)) {
            testRequest.fillRequest(
                    patient.getCompatRecordShow(compatId),
                    patient.commpatIdcard,
                    compatId,
                    reportType,
                    year,
                    patient.getCompatRecordShow(compatId));
            testRequest.request();
        }
        if ("2".equals(patientType)) {
            examineRequest.fillRequest(
                    patient.getCompatRecordShow(compatId),
                    patient.commpatIdcard, compatId, reportType,
                    patient.getCompatRecordShow(compatId));
            examineRequest.request();
        }
    }

    @Override
    public void doRequest() {
        loadReports();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("1-1".equals(patientType) || "1-2".equals(patientType)) {//查化验
            TestReportResult test = (TestReportResult) testAdapter.getItem(position);
            // The page's month and year are written onto the tapped result before it is handed to
            // the detail screen.
            test.setDate(month, year);
            ActivityNavigator.openWithData(CheckExamineDetailActivity.class, test);
        }
        if ("2".equals(patientType)) {//查检查
            CheckReportResult check = (CheckReportResult) examineAdapter.getItem(position);
            // The examination detail screen also receives compatId alongside the tapped result.
            ActivityNavigator.openWithData(CheckVerifyDetailActivity.class, check, compatId);
        }
    }


    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_list);
        initListView();
        cardRequest=new CardFind(this);
        if ("1-1".equals(patientType) || "1-2".equals(patientType)) {//查化验
            testAdapter = new TestReportAdapter();
            listView.setAdapter(testAdapter);
            testRequest = new TestReportRequest(this,patientType);
        }
        if ("2".equals(patientType)) {//查检查
            examineAdapter = new CheckReportAdapter();
            listView.setAdapter(examineAdapter);
            examineRequest = new CheckReportRequest(this);
        }
        // Loading starts once the view exists, after the matching adapter is attached, so the
        // reply has a list to fill.
        doRequest();

    }
}
