/*
 * Lists a patient's unpaid invoices for one visit in a refreshable list. onViewCreated builds the
 * query from the visit number, the patient's ID card and the record number for that visit. It then
 * attaches the adapter and sends the request. The result returns through OnBack, which fills the
 * adapter when the code is 300. Any other code marks loading as failed, and each code is then
 * passed on to the superclass.
 */
package mroom.ui.prescription;

import android.content.Context;

import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.pages.MBaseViewPage;

import mroom.R;
import mroom.net.prescription.UnpaidInvoiceTask;
import mroom.ui.adapter.prescription.IllPatListAdapter;

public class IllPatListPage extends MBaseViewPage {
    RefreshList listView;
    private IllPatListAdapter adapter;
    private UnpaidInvoiceTask presenter;
    private IllPatRes patient;
    private String visitNo;

    public IllPatListPage(Context context, IllPatRes patient,String visitNo) {
        super(context,true);
        this.patient=patient;
        this.visitNo=visitNo;
    }

    @Override
    public void OnBack(int what, Object object, String id, String msg) {
        switch (what) {
            default:
                loadingFailed();
                break;
            case 300:
                List list=(List)object;
                adapter.setData(list);
                // The empty flag is true when the adapter has no rows, so a successful but empty
                // result shows the page's empty state.
                loadingSucceed(adapter.getCount()==0,true);
                break;
        }
        super.OnBack(what,object,id,msg);
    }

    //执行URL请求
    @Override
    public void doRequest() {
        presenter.request();
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_list_more);

        listView=(RefreshList)findViewById(R.id.lv);

        // The presenter must exist and hold its query before doRequest runs, since doRequest only
        // calls presenter.request().
        presenter=new UnpaidInvoiceTask(this);
        presenter.setUnpaidQuery(visitNo,patient.commpatIdcard,
                patient.getCompatRecordNumber(visitNo));

        adapter=new IllPatListAdapter(patient,visitNo);
        listView.setAdapter(adapter);

        doRequest();
    }
}
