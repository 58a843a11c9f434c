/*
 * Pays for examination items described by the RegisterInfo passed in as "bean". onCreate sets up
 * ProjectPayAccountManager with the record, patient and item ids, and doRequest sends that
 * request. Its result (900) gives the amount and ddid, then optionPay(true) sends the payment
 * through ProjectPayManager right away, with no user choice; 901 marks loading as failed. A later
 * 903 result hands the PayEaxmineRes keyword to setLoadingUrl, and 904 only closes the dialog.
 * paySucceed posts ExaminePaySucceedEvent to ExamineProjectActivity and finishes.
 */
package mhos.ui.activity.pay;

import android.os.Bundle;
import android.text.TextUtils;

import mhos.net.manager.project.ProjectPayAccountManager;
import mhos.net.manager.project.ProjectPayManager;
import mhos.net.res.pay.PayEaxmineRes;
import mhos.net.res.paydata.ClinicPayPreSettlement;
import mhos.ui.activity.examine.ExamineProjectActivity;
import mhos.ui.event.ExaminePaySucceedEvent;
import mhos.ui.model.RegisterInfo;

import modulebase.nav.WxShareManager;
import modulebase.ui.activity.MBasePayActivity;

import org.greenrobot.eventbus.EventBus;

import com.library.baseui.utils.number.NumberParser;
import com.pay.wx.WxPayManager;

/**
 * 检查检验支付
 */
public class HosPayExamineActivity extends MBasePayActivity {
    private String zfid;
    private String wxZfid;
    /**
     * Set from the pre-settlement result. It must be filled before optionPay runs, because
     * setPayParams sends it.
     */
    private String ddid;
    private RegisterInfo payExamineData;
    private ProjectPayAccountManager projectPayAccountManager;
    private ProjectPayManager projectPayManager;

    @Override
    public void OnBack(int action, Object obj1, String msgId, String msgCon) {
        switch (action) {
            case 900:
                ClinicPayPreSettlement clinicPayPreSettlement = (ClinicPayPreSettlement) obj1;
                // The amount arrives as text and is parsed into fee, with 0d given to the parser
                // as the fallback value.
                payExamineData.fee = NumberParser.parseDouble(clinicPayPreSettlement.amount, 0d);
                ddid = clinicPayPreSettlement.ddid;
                // This runs after ddid is stored on the line above, so the payment request carries
                // the new order id.
                optionPay(true);
                loadingSucceed();
                break;
            case 901:
                loadingFailed();
                break;
            case 903:
                dialogDismiss();
                PayEaxmineRes bean = (PayEaxmineRes) obj1;
                if (bean == null) {
                    bean = new PayEaxmineRes();
                }
                String url = bean.keyword;

                // bean is never null here because of the default above, but keyword itself can be
                // null or empty.
                setLoadingUrl(bean.keyword);//跳URL
                if (!TextUtils.isEmpty(url)) {
                }


                break;
            case 904:
                dialogDismiss();
                break;
        }
        // Every action closes the dialog, and the base OnBack always gets an empty message.
        dialogDismiss();
        super.OnBack(action, obj1, msgId, "");
    }

    @Override
    protected void doRequest() {
        // Only the account pre-settlement request is sent; the payment request follows from its
        // result.
        projectPayAccountManager.request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true while the base class sets itself
        // up.
        isLoading = true;
        super.onCreate(savedInstanceState);
        setBarTvText(1, "付款");
        payExamineData = (RegisterInfo) getObjectExtra("bean");

        projectPayAccountManager = new ProjectPayAccountManager(this);
        projectPayAccountManager.setAccountParams(payExamineData.recordId, payExamineData.patId, payExamineData.itemIds);
        doRequest();
        dialogShow();
    }

    @Override
    protected void optionPay(boolean isAliPay) {
        // Created on the first optionPay call, which normally comes from the 900 result.
        if (projectPayManager == null)
            projectPayManager = new ProjectPayManager(this);

        // The choice made in isAliPay is passed straight to the manager together with ddid and the
        // ids used for pre-settlement.
        projectPayManager.setPayParams(ddid, "1", payExamineData.recordId, payExamineData.patId, payExamineData.itemIds, isAliPay);
        projectPayManager.request();
    }

    private void onPayWx() {
        if (!TextUtils.isEmpty(wxZfid)) {
            payWx(wxZfid);
        } else {
            WxPayManager.getInstance().init(activity, WxShareManager.appIdForShare);
            WxPayManager.getInstance().setPaying(true);
            dialogShow();
            projectPayManager.requestPay("2");
        }
    }

    @Override
    protected void paySucceed() {
        ExaminePaySucceedEvent paySucceedEvent = new ExaminePaySucceedEvent();
        paySucceedEvent.setTargets(ExamineProjectActivity.class);
        paySucceedEvent.type = 1;
        // Only the targeted ExamineProjectActivity is told of the payment; this screen then closes
        // without opening another one.
        EventBus.getDefault().post(paySucceedEvent);
        finish();
    }
}
