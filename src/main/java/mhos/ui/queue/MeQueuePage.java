/*
 * Lists the current patient's own queue calls at one hospital and lets the user set or cancel a
 * reminder on each call. Setup arrives through a sticky ReportQuery event, which supplies the
 * patient and builds the adapter and both requesters. ItemIndex events and pull-to-refresh reset
 * paging and reload the list. To set a reminder, a row click leads through the time picker to
 * QueuesRemind.setOpen; to cancel one, it leads through the hint dialog to setClosed. OnBack then
 * applies the reply to the row at selectedIndex.
 */
package mhos.ui.queue;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.library.baseui.utils.number.NumberParser;
import com.list.library.adapter.BaseRecyclerViewAdapter;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import mhos.R;
import mhos.net.queues.QueuesCallList;
import mhos.net.queues.QueuesRemind;
import mhos.net.res.queues.CallInfo;
import mhos.ui.adapter.MeQueueAdapter;
import mhos.ui.dialog.picker.TimePicker;
import mhos.ui.event.ItemIndex;
import mhos.ui.event.ReportQuery;

import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe: 医院-我的叫号
 */

public class MeQueuePage extends MBaseViewPage {


    private QueuesCallList requester;
    private MeQueueAdapter queueAdapter;

    private Activity activity;
    RefreshList refreshList;

    private String hosCode;

    private IllPatRes patient;

    private QueuesRemind bookRequester;
    private TimePicker timePicker;
    private String selectedTime;
    private CallInfo selectedCall;
    /**
     * selectedCall, selectedIndex and selectedTime hold the row being edited from the click,
     * through the picker or dialog, until the reply in OnBack. A second click before a reply
     * arrives overwrites them.
     */
    private int selectedIndex;


    public MeQueuePage(Context context, String hosCode) {
        super(context, true);
        this.activity = (Activity) context;
        this.hosCode = hosCode;
    }

    /**
     * 关闭提醒时的弹出框
     */
    private HintDialog remindDialog;
    private String visitNo;

    /**
     * Built once and reused; the results of its buttons come back through onDialogBack.
     */
    private void showRemindDialog() {
        if (remindDialog == null) {
            remindDialog = new HintDialog(activity);
            remindDialog.setCallback(this);
            remindDialog.setContent("提示", "是否取消提醒？", "取消", "确认");
            remindDialog.setGravity(Gravity.CENTER);
            remindDialog.setTitleColor(0xff666666);
            remindDialog.setButtonColors(0xff999999, 0xffff4859);
        }
        remindDialog.show();
    }

    /**
     * 选择时间
     */
    private void showTimePicker(int length) {
        if (timePicker == null) {
            timePicker = new TimePicker(activity);
            timePicker.setOnTimeSelectListener(new TimeSelectListener());
        }
        timePicker.setCurrent(length);
        timePicker.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void OnBack(int type, Object object, String msgId, String showMsg) {
        dialogDismiss();
        switch (type) {
            case 2012:
                List<CallInfo> data = (List<CallInfo>) object;
                queueAdapter.setData(data);
                // A null or empty list shows the empty state and its text instead of the list.
                loadingSucceed(data == null || data.size() == 0, "暂无叫号", true);
                break;

            case 2013:
                loadingFailed();
                break;

            case 5612:
                // showMsg tells which remind action finished: "open" marks the row with
                // selectedTime, and "close" clears the row's reminder.
                if (showMsg.equals("open")) {
                    queueAdapter.setRemind(true, selectedTime, selectedIndex);
                }
                if (showMsg.equals("close")) {
                    queueAdapter.setRemind(false, null, selectedIndex);
                }
                dialogDismiss();
                break;
            case 5613:
                // For type 5613 only the busy flag is cleared; the row keeps its previous remind
                // state.
                queueAdapter.setRemindBusy(false);
                dialogDismiss();
                break;
        }
        // Ends the refresh animation after every reply, including remind replies.
        refreshList.onRenovationComplete();
        super.OnBack(type, object, msgId, "");
    }

    @Override
    public void doRequest() {
        if (requester == null) {
            requester = new QueuesCallList(this);
        }
        // patient must already have been set by a ReportQuery event, because commpatIdcard and the
        // record number for hosCode are read from it here.
        requester.setMyCall(hosCode, patient.commpatIdcard, patient.getCompatRecordNumber(hosCode));
        requester.request();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBack(ReportQuery query) {
        if (!query.isTarget(getClass().getName())) {
            return;
        }
        patient = query.patient;
        // hosCode and visitNo are taken from the query's startDate and endDate fields.
        hosCode = query.startDate;
        visitNo = query.endDate;
        // Each matching query replaces any earlier adapter and requesters with new ones, then
        // reloads the page from its loading state.
        queueAdapter = new MeQueueAdapter(activity);
        refreshList.setAdapter(queueAdapter);
        queueAdapter.setRemindClickListener(new RemindClickListener());

        bookRequester = new QueuesRemind(this);
        requester = new QueuesCallList(this);

        loadingRest();
        doRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ItemIndex query) {
        if (!query.isTarget(getClass().getName())) {
            return;
        }
        requester.resetPage();
        doRequest();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDialogBack(int requestCode, int key, String... values) {
        super.onDialogBack(requestCode, key, values);
        // Key 1 only clears the busy flag. Key 2 sends the close request for selectedCall and
        // shows the progress dialog until OnBack.
        switch (key) {
            case 1:
                queueAdapter.setRemindBusy(false);
                break;
            case 2:
                bookRequester.setClosed(hosCode, selectedCall.deptid, selectedCall.docid, patient.commpatIdcard, selectedCall.visitdate);
                bookRequester.request();
                dialogShow();
                break;
        }
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.hos_pager_me_queus);

        refreshList = (RefreshList) findViewById(R.id.lv);
        refreshList.setOpenRefresh();
        refreshList.setOnLoadingListener(new RefreshListener());
        setLayoutRefresh(refreshList.getSwipeLayout());

        // Registering before doRequest lets a pending sticky ReportQuery arrive first on the main
        // thread. That event sets the patient, the adapter and the requesters that doRequest
        // needs.
        EventBus.getDefault().register(this);
        doRequest();
    }

    class RefreshListener implements BaseRecyclerViewAdapter.OnLoadingListener {

        @Override
        public void onLoading(boolean isLoading) {
            requester.resetPage();
            doRequest();
        }
    }

    class RemindClickListener implements MeQueueAdapter.OnRemindClickListener {

        @Override
        public void onRemindClick(boolean status, int position) {
            CallInfo call;
            selectedIndex = position;
            call = (CallInfo) queueAdapter.getList().get(position);
            selectedCall = call;
            // Switching off a row that already has a reminder asks for confirmation; any other
            // click opens the time picker.
            if (selectedCall.isHaveRemind() && !status) {
                showRemindDialog();
            } else {
                // For example, a beforenum of "5" gives a picker length of 4. A value of "1", "0"
                // or an unparsable value gives 0 or less, and no picker opens.
                int length = NumberParser.parseInt(call.beforenum, 0) - 1;
                if (length < 1) {
                    return;
                }
                showTimePicker(length);
            }
        }
    }

    class TimeSelectListener implements TimePicker.OnSelectListener {

        @Override
        public void onSelect(boolean isCommit, int value) {
            if (selectedCall == null) {
                return;
            }
            // Cancelling the picker clears the busy flag. A committed value below 1 is ignored and
            // sends no request.
            if (!isCommit) {
                queueAdapter.setRemindBusy(false);
                return;
            }
            if (value < 1) {
                return;
            }
            // Stored so the "open" reply can show the chosen value on the row.
            selectedTime = value + "";
            bookRequester.setOpen(hosCode, selectedCall.deptid, selectedCall.docid,
                    patient.commpatIdcard, patient.patId, selectedCall.visitdate, selectedCall.ghnumber, value + "");
            bookRequester.request();
            dialogShow();
        }
    }


}
