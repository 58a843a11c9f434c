/*
 * Shows the charges already paid for one patient record. onViewCreated builds the list and
 * adapter, sets the request parameters and loads. OnBack fills the list for result 300 and shows
 * loadingFailed for any other code.
 */
package mhos.ui.pay.project;

import android.content.Context;
import android.widget.ListView;

import java.util.List;

import mhos.R;
import mhos.net.api.pay.PayProjectRequest;
import mhos.ui.adapter.pay.PayProjectAdapter;

import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.pages.MBaseViewPage;

public class PayProjectListPage extends MBaseViewPage {

    public PayProjectListPage(Context context, IllPatRes patient, String recordId, String hosId) {
        super(context, true);
        this.patient = patient;
        this.recordId = recordId;
        this.hosId = hosId;
    }

    private IllPatRes patient;
    private PayProjectRequest request;
    private PayProjectAdapter adapter;
    ListView listView;
    private String recordId;
    private String hosId;

    @Override
    public void OnBack(int what, Object obj, String error, String page) {
        switch (what) {
            case 300://已缴费项目查询
                List prices = (List) obj;
                // Null and empty replies both show the empty message instead of an empty list.
                if (prices == null || prices.size() == 0) {
                    loadingSucceed(true, "你没有已支付的费用", true);
                } else {
                    adapter.setData(prices);
                    loadingSucceed();
                }
                break;
            default:
                loadingFailed();
                break;
        }
        super.OnBack(what, obj, error, page);
    }

    @Override
    public void doRequest() {
        request.request();
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_list);
        listView = (ListView) findViewById(R.id.lv);
        listView.setBackgroundColor(0xffe5e5e5);
        // The adapter receives the patient, record id and hospital id; hosId is used only here.
        adapter = new PayProjectAdapter(patient, recordId, hosId);
        listView.setAdapter(adapter);
        request = new PayProjectRequest(this);
        //PayProjectRequest请求方法需要的参数
        request.setParams(recordId, patient.commpatIdcard, patient.getCompatRecordNumber(recordId));
        doRequest();
    }
}
