/*
 * Lists the medical check records for one patient card and opens the details screen for the tapped
 * record. onViewCreated sets up the list and a MedicalRecordRequest, configures the request as a
 * normal or compat query based on queryType, and sends it. OnBack then either fills the adapter or
 * marks the page as failed. onItemClick passes the chosen record on to the details screen.
 */
package mhos.ui.medical;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import mhos.R;
import mhos.net.manager.medical.MedicalRecordRequest;
import mhos.net.res.medical.MedicalRes;
import mhos.ui.activity.medical.MedicalDetailsActivity;
import mhos.ui.adapter.medical.MedicalRecordListAdapter;

import modulebase.nav.ActivityNavigator;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.pages.MBaseViewPage;

/**
 * describe: 选择体检页
 */
public class MedicalRecordListPage extends MBaseViewPage implements AdapterView.OnItemClickListener {


    private MedicalRecordRequest requester;

    private MedicalRecordListAdapter adapter;

    private IllPatRes patient;

    private String cardNo, hosName;
    ListView listView;

    /**
     * 0 selects queryNormal and 1 selects queryCompat. Any other value sends the request without
     * configuring either query.
     */
    private int queryType = 0;

    public MedicalRecordListPage(Context context, IllPatRes patient, String cardNo, String hosName, int queryType) {
        super(context, true);
        this.patient = patient;
        this.cardNo = cardNo;
        this.hosName = hosName;
        this.queryType = queryType;
    }

    @Override
    public void OnBack(int type, Object object, String msgId, String showMsg) {
        switch (type) {
            // Type 300 carries the record list. Every other type, including ones the page does not
            // expect, shows the failure state.
            case 300:
                List<MedicalRes> data = (List<MedicalRes>) object;
                adapter.setData(data);
                loadingSucceed();
                break;
            default:
                loadingFailed();
                break;
        }
        super.OnBack(type, object, msgId, showMsg);
    }


    @Override
    public void doRequest() {
        requester.request();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MedicalRes res = adapter.getItem(position);
        // hosName is written onto the record itself so that MedicalDetailsActivity receives it
        // along with the record; cardNo travels as separate data.
        res.hosName = hosName;
        ActivityNavigator.openWithData(MedicalDetailsActivity.class, res, cardNo);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_list);
        listView = (ListView) findViewById(R.id.lv);
        listView.setBackgroundColor(0xfff5f5f5);
        adapter = new MedicalRecordListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        requester = new MedicalRecordRequest(this);
        if (queryType == 0) {
            // Both queries pass the card number and the patient's record number for that card.
            requester.queryNormal(cardNo, patient.getCompatRecordNumber(cardNo));
        }
        if (queryType == 1) {
            requester.queryCompat(cardNo, patient.getCompatRecordNumber(cardNo));
        }
        doRequest();
    }
}
