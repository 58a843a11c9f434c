/*
 * Starts a quick consult: the user picks a patient, describes the illness and submits, and
 * AddDeptsConsultManager creates the consult. The request's target depends on arg0. A
 * voluntary-fee department consult first asks for a price in a popup. In OnBack, a payFee of "0"
 * opens the consult details and any other fee opens payment; either way the screen then closes.
 */
package dranodor.ui.activity.doc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.library.baseui.utils.number.NumberParser;

import brirolin.net.manager.add.AddDeptsConsultManager;
import brirolin.net.req.add.ConsultIssueReq;
import brirolin.net.res.details.DeptsConsultRes;
import brirolin.ui.dialog.popup.PricePopup;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.net.res.pat.IllPatRes;

import dranodor.R;
import dranodor.ui.action.MDocConsultQuickBar;

/**
 * 快速咨询: arg0 1 医生(arg1 医生 id, arg2 姓名), 2 科室(arg1 价格 "类型&分", arg2 科室名, arg3 科室 id),
 * 3 复诊续方(arg1, arg2 医生); 选就诊人, 填写病情(自愿付费 "3&-1" 再选价格), 提交后进入咨询详情(免费)或支付
 */
public class MDocConsultQuickActivity extends MDocConsultQuickBar {
    private TextView patTv;
    private EditText msgEt;
    private IllPatRes pat;
    private AddDeptsConsultManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_consult_quick);
        setBarColor();
        setBarBack();
        setBarTvText(1, "3".equals(getStringExtra("arg0")) ? "复诊续方" : "快速咨询");
        ((TextView) findViewById(R.id.consult_target_tv)).setText("咨询: " + getStringExtra("arg2"));
        patTv = (TextView) findViewById(R.id.consult_pat_tv);
        msgEt = (EditText) findViewById(R.id.consult_msg_et);
        patTv.setOnClickListener(this);
        findViewById(R.id.consult_submit_tv).setOnClickListener(this);
        manager = new AddDeptsConsultManager(this);
    }

    /**
     * Keeps the chosen patient, whose name, mobile and id card number are read on submit.
     */
    @Override
    protected void optionCard(IllPatRes pat) {
        this.pat = pat;
        patTv.setText(pat.commpatName);
    }

    @Override
    protected void onClick(int id) {
        // Shows the loading dialog before asking for the patient list.
        if (id == R.id.consult_pat_tv) {
            dialogShow();
            onPatReq();
            return;
        }
        if (id != R.id.consult_submit_tv) {
            return;
        }
        String msg = msgEt.getText().toString().trim();
        // The patient is checked before the message, so with both missing only the patient prompt
        // shows.
        if (pat == null) {
            ToastUtil.showToast("请选择就诊人");
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showToast("请描述您的病情");
            return;
        }
        ConsultIssueReq req = new ConsultIssueReq();
        String arg1 = getStringExtra("arg1");
        req.consulterName = pat.commpatName;
        req.consulterMobile = pat.commpatMobile;
        req.consulterIdcard = pat.commpatIdcard;
        req.consultContent = msg;
        // Any arg0 other than "2" targets the doctor in arg1 and sends at once.
        if (!"2".equals(getStringExtra("arg0"))) {
            req.docId = arg1;
            send(req);
            return;
        }
        req.deptId = getStringExtra("arg3");
        // Takes the text after '&' as the fee in cents: "1&500" gives "500". With no '&', indexOf
        // returns -1 and the whole string is kept.
        req.consultFee = arg1.substring(arg1.indexOf('&') + 1);
        if (!arg1.startsWith("3&")) {
            send(req);
            return;
        }
        // 自愿付费: 选的价格(元)即咨询费
        PricePopup popup = new PricePopup(this);
        popup.setOnPriceSelectListener(price -> {
            // Converts yuan to cents with rounding: "12.5" gives 1250, and an unparseable price
            // gives 0. The request goes out only from this listener.
            req.consultFee = String.valueOf(Math.round(NumberParser.parseDouble(price, 0d) * 100));
            send(req);
        });
        popup.showLocation(Gravity.BOTTOM);
    }

    private void send(ConsultIssueReq req) {
        manager.setIssueReq(req);
        dialogShow();
        manager.request();
    }

    @Override
    public void OnBack(int what, Object data, String error, String stata) {
        // On code 126, free consults open the details screen. Paid ones open payment with the fee
        // and the wait seconds as a string. super.OnBack runs in every case.
        if (what == 126) {
            DeptsConsultRes res = (DeptsConsultRes) data;
            if ("0".equals(res.consultInfo.payFee)) {
                ActivityNavigator.startActivity(application.findClass("BriroLinDetailsActivity"), res.consultInfo.id, "5");
            } else {
                ActivityNavigator.startActivity(application.findClass("PayConsultActivity"), "1", res.consultInfo.id,
                        res.consultInfo.payFee, "" + res.payWaitSeconds);
            }
            finish();
        }
        super.OnBack(what, data, error, stata);
    }
}
