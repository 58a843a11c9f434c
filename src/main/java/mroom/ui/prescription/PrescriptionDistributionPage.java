/*
 * Lists a patient's prescription invoices for one hospital and handles row actions:
 * going-to-hospital hints, a delivery check and opening details. Results come back through OnBack,
 * keyed by code. Delivery takes two steps. Action 4 stores the invoice and queries its delivery
 * status. When no delivery exists, the address chooser opens. A later ExpressAddEvent of type 3
 * then sends the shipping request for the stored invoice. Event types 4 to 6 update the counts on
 * the hosting PrescriptionsActivity. The page registers with EventBus in onViewCreated and
 * unregisters in onDestory.
 */
package mroom.ui.prescription;

import android.content.Context;

import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.pages.MBaseViewPage;

import lorrizo.net.express.ExpressAddInvoice;
import lorrizo.net.express.ExpressDetails;
import lorrizo.net.req.express.InvoiceInfo;
import lorrizo.ui.event.ExpressAddEvent;
import lorrizo.ui.activity.express.ExpressAddrOptionActivity;

import mroom.R;
import mroom.net.prescription.InvoiceListTask;
import mroom.ui.activity.prescription.PrescriptionDetailsActivity;
import mroom.ui.activity.prescription.PrescriptionsActivity;
import mroom.ui.adapter.prescription.PrescriptionAdapter;
import mroom.ui.dialog.GoHospitalDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrescriptionDistributionPage extends MBaseViewPage   {
    private IllPatRes patient;
    private RefreshList listView;
    private PrescriptionAdapter adapter;
    private InvoiceListTask presenter;
    private ExpressAddInvoice distPresenter;
    private ExpressDetails payPresenter;
    /**
     * The invoice waiting for a delivery address. Action 4 sets it, action 5 clears it, and event
     * type 3 reads it.
     */
    private InvoiceInfo invoice;
    /**
     * Created on first use and reused for later hints.
     */
    private GoHospitalDialog goHosDialog;
    private String hosId;

    public PrescriptionDistributionPage(Context context, IllPatRes patient,String hosId) {
        super(context,true);
        this.patient=patient;
        this.hosId=hosId;
    }

    private void showHint(int type){
        if(goHosDialog==null){
            goHosDialog=new GoHospitalDialog(context);
        }
        goHosDialog.setHintType(type);
    }

    /**
     * Code 300 carries the invoice list. Code 1000 is the delivery status: a non-null result means
     * delivery is already under way, while null opens the address chooser. Code 900 means shipping
     * was added. Every other code marks loading as failed.
     */
    @Override
    public void OnBack(int what, Object object, String msg, String detail) {

        switch (what) {
            default:
                loadingFailed();
                break;
            case 300:
                List list=(List)object;
                adapter.setData(list);
                loadingSucceed(adapter.getCount()==0,true);
                break;
            case 1000:
                if(object!=null){
                    ToastUtil.showToast("正在配送");
                }else{
                    ActivityNavigator.startActivity(ExpressAddrOptionActivity.class);
                }
                break;
            case 900:

                // Replaces the message that is passed on to the superclass with the success text.
                msg="添加配送成功";
                ExpressAddEvent event=new ExpressAddEvent();
                event.type=4;
                event.setTargets(PrescriptionDistributionPage.class);
                // Calls the event handler directly, not through the bus. Its type 4 branch runs at
                // once and adds 1 to the host's distribution count.
                onBack(event);
                break;
        }

        // Runs for every code, so the progress dialog shown for actions 4 and 3 always closes.
        dialogDismiss();

        super.OnBack(what,object,msg,detail);
    }

    /**
     * Actions 2 and 3 show hint type 1 (examination) and type 2 (medicine). Action 4 starts the
     * delivery check, and action 5 opens the details. Other actions do nothing. Actions 4 and 5
     * write to invoiceInfo, so it must not be null for them.
     */
    public void handleAction( int action,InvoiceInfo invoiceInfo) {
        int type=0;
        switch (action) {
            case 2:
                type=1;
                showHint(type);
                break;
            case 4:
                this.invoice=invoiceInfo;
                invoiceInfo.hosId=hosId;
                //查询配送状态
                payPresenter.setInvoiceNo(invoiceInfo.invNo);
                payPresenter.request();
                dialogShow();
                break;
            case 3:
                type=2;
                showHint(type);
                break;
            case 5:
                //处方详情
                this.invoice = null;
                invoiceInfo.pat=patient;
                invoiceInfo.hosId=hosId;
                invoiceInfo.hosName=patient.getHosName(hosId);
                ActivityNavigator.openWithData(PrescriptionDetailsActivity.class,invoiceInfo);
                break;
        }

    }

    //执行URL请求
    @Override
    public void doRequest() {
        presenter.request();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ExpressAddEvent eventAction) {

        // Events aimed at other classes are dropped, so only events targeted at this page run
        // below.
        if (!eventAction.isTarget(this.getClass().getName())) {
            return;
        }

        switch (eventAction.type) {
            case 3:
                // An address event without a pending invoice from action 4 is ignored.
                if (this.invoice == null) {
                    break;
                }
                dialogShow();
                distPresenter.setShipping(patient, this.invoice, eventAction.data);
                distPresenter.request();
                break;
            case 4:
                // Assumes the page lives inside PrescriptionsActivity; any other host would throw
                // a ClassCastException here.
                PrescriptionsActivity act = (PrescriptionsActivity) context;
                act.setDistributionCount(1);
                break;
            case 5:
                act = (PrescriptionsActivity) context;
                act.setDistributionCount(-1);
                break;
            case 6:
                act = (PrescriptionsActivity) context;
                act.setDistributionRest(0);
                break;
        }

    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_list_more);
        listView=(RefreshList)findViewById(R.id.lv);
        presenter=new InvoiceListTask(this);
        payPresenter=new ExpressDetails(this);
        // The record number is looked up for this page's hosId, the same ID later copied onto
        // invoices.
        presenter.setInvoiceListQuery(patient.patId,
                patient.id,patient.getCompatRecordNumber(hosId),hosId);

        distPresenter=new ExpressAddInvoice(this);

        adapter=new PrescriptionAdapter(this);
        listView.setAdapter(adapter);
        doRequest();

        // Registered only after the presenters exist, because an event of type 3 uses
        // distPresenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }

}
