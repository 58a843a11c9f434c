/*
 * Lets a patient choose and confirm a hospital deposit amount, then hands the payment details to
 * the payment screen. onCreate binds the views, reads the admission record ("bean") and hospital
 * id ("arg0"), and fills the patient header. The fields price and isPriceCustom are shared by the
 * radio-group callback, the text-change hooks and the click handler. Preset buttons fix price
 * directly, while the custom option lets typed text drive it. On the pay click, a non-zero price
 * is packed into HosPayData together with fields from the record and its pat.
 */
package mhos.ui.activity.hospitalized;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;
import com.library.baseui.utils.number.NumberParser;
import com.library.baseui.util.text.SpanHelper;

import mhos.R;
import mhos.net.res.hospitalized.Hzzyxx;
import mhos.ui.activity.pay.HosPayActivity;
import mhos.ui.model.HosPayData;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.util.KeyboardUtil;

/**
 * 住院预缴金
 */
public class HospitalizedPayActivity extends MBaseNormalBar implements RadioGroup.OnCheckedChangeListener {

    /**
     * Admission record passed in as the "bean" extra; setHospitalizedPat and onClick dereference
     * it without a null check, so the extra must be present.
     */
    private Hzzyxx data;//住院记录
    TextView payPriceTv;
    RadioGroup payRg;
    RelativeLayout priceCustomRl;
    EditText priceEt;
    ScrollView scrollView;
    /**
     * Amount shown and paid, always kept in step with payPriceTv; it starts at 1000 and onCreate
     * formats that value before any radio change fires.
     */
    private double price = 1000;//预缴金额
    /**
     * True only while the custom radio button is checked; onTextChanged ignores typing when it is
     * false.
     */
    private boolean isPriceCustom;//是否自定预缴金额
    private String hosId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_pay);
        setBarColor();
        setBarBack();
        setBarTvText(1, "缴纳预缴金");
        payPriceTv = (TextView) findViewById(R.id.pay_price_tv);
        payRg = (RadioGroup) findViewById(R.id.pay_rg);
        priceCustomRl = (RelativeLayout) findViewById(R.id.price_custom_rl);
        priceEt = (EditText) findViewById(R.id.price_et);
        findViewById(R.id.pay_tv).setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scrollview);

        // Both extras are read before setHospitalizedPat runs, because that method reads data.
        data = (Hzzyxx) getObjectExtra("bean");
        hosId = getStringExtra("arg0");
        setHospitalizedPat();
        payRg.setOnCheckedChangeListener(this);
        priceEt.addTextChangedListener(new BaseCompatActivity.TextChangedListener());
        // When the soft keyboard opens, the listener scrolls the form to the bottom, which keeps
        // the custom amount field in view.
        KeyboardUtil keyboardUtil = new KeyboardUtil();
        keyboardUtil.init(this);
        keyboardUtil.setOnKeyboardStateListener(new KeyboardScrollListener());
        payPriceTv.setText(SpanHelper.formatPrice(price));
    }

    /**
     * 设置住院患者信息
     */
    private void setHospitalizedPat() {
        TextView nameTv = (TextView) findViewById(R.id.pat_name_tv);
        TextView compatIdTv = (TextView) findViewById(R.id.pat_compatId_tv);
        TextView typeTv = (TextView) findViewById(R.id.inhos_tpye_tv);
        LinearLayout contentLl = (LinearLayout) findViewById(R.id.pat_content_ll);
        TextView deptTv = (TextView) findViewById(R.id.pat_dept_tv);
        TextView bedNoTv = (TextView) findViewById(R.id.pat_bed_no_tv);
        TextView inTimeTv = (TextView) findViewById(R.id.pat_intime_tv);
        TextView outTimeTv = (TextView) findViewById(R.id.pat_outtime_tv);

        nameTv.setText(data.patientname);
        compatIdTv.setText("病案号：" + data.getMedcardno());
        // State 1 shows the in-hospital badge and 2 the discharged badge. Any other value shows
        // the "no admission info" badge, hides the detail block and returns early, so the
        // department, bed and time rows stay unfilled.
        switch (data.getState()) {
            case 1: {
                typeTv.setText("在院");
                typeTv.setTextColor(Color.parseColor("#F6AD3C"));
                typeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.hos_bg_yellow));
            }
            break;
            case 2:
                typeTv.setText("已出院");
                typeTv.setTextColor(Color.parseColor("#1DBEBE"));
                typeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.hos_bg_green));
                break;
            default: {
                typeTv.setText("暂无入院信息");
                typeTv.setTextColor(Color.parseColor("#FB3559"));
                typeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.hos_bg_red));
                contentLl.setVisibility(View.GONE);
                return;
            }
        }
        // Empty department or bed values show the placeholder "暂无" instead of a blank.
        deptTv.setText("科室：" + (TextUtils.isEmpty(data.deptname) ? "暂无" : data.deptname));
        bedNoTv.setText("床号：" + (TextUtils.isEmpty(data.bedid) ? "暂无" : data.bedid));
        inTimeTv.setText("入院时间：" + data.begintime);
        outTimeTv.setText("出院时间：" + data.getEndTime());
    }

    @Override
    protected void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        // Keeps at most two decimal places. For "12.345" the dot index is 2 and 6-2-1 = 3 > 2, so
        // delete(5, 6) drops the trailing 5 and leaves "12.34". Text without a dot returns
        // unchanged.
        String str = editable.toString().trim();
        int index = str.indexOf(".");//获取小数点索引
        if (index < 0) {
            return;
        }
        if (str.length() - index - 1 > 2) {
            // Only one character is removed per call, at the third decimal place.
            editable.delete(index + 3, index + 4);//删除小数点后第三位数
        }
    }


    @Override
    protected void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // While a preset amount is selected, typed text must not overwrite price.
        if (!isPriceCustom) {
            return;
        }
        // Unparsable or empty text gives 0. For example, clearing the field makes price 0, and
        // onClick then rejects the payment.
        price = NumberParser.parseDouble(charSequence.toString(), 0);
        payPriceTv.setText(SpanHelper.formatPrice(price));
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each preset button sets a fixed price, clears custom mode and hides the custom input
        // row.
        if (i == R.id.pay_1000_rb) {
            price = 1000;
            isPriceCustom = false;
            priceCustomRl.setVisibility(View.GONE);
        }
        if (i == R.id.pay_3000_rb) {
            price = 3000;
            isPriceCustom = false;
            priceCustomRl.setVisibility(View.GONE);
        }
        if (i == R.id.pay_5000_rb) {
            price = 5000;
            isPriceCustom = false;
            priceCustomRl.setVisibility(View.GONE);
        }
        if (i == R.id.pay_custom_rb) {
            isPriceCustom = true;
            priceCustomRl.setVisibility(View.VISIBLE);
            // On switching to custom, the amount comes from whatever is already in the field, or 0
            // if it is empty. The form then scrolls down to reveal the newly shown row.
            price = NumberParser.parseDouble(priceEt.getText().toString(), 0);
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
        // Runs for every checked id, so the displayed amount always matches price after a
        // selection.
        payPriceTv.setText(SpanHelper.formatPrice(price));
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.pay_tv) {
            // A zero price covers the case of a custom amount with empty or unparsable input.
            if (price == 0) {
                ToastUtil.showToast("请输入预缴金");
                return;
            }
            // The patient sub-object supplies the name, ids and ID card; it must be non-null, like
            // data.
            IllPatRes pat = data.pat;

            HosPayData payData = new HosPayData();
            payData.inhospitalNumber = data.inhospitalrecordnumber;
            payData.bedId = data.getBedid();
            payData.patientCode = data.patientcode;

            payData.deptName = data.deptname;
            payData.beginTime = data.begintime;
            payData.price = price;
            payData.hosId = hosId;

            payData.patName = pat.commpatName;
            payData.patId = pat.patId;
            payData.patRecordId = pat.id;
            payData.idCard = pat.commpatIdcard;
            ActivityNavigator.openWithData(HosPayActivity.class,payData);

        }
    }

    /**
     * 键盘状态
     */
    class KeyboardScrollListener implements KeyboardUtil.OnKeyboardStateListener {

        @Override
        public void onKeyboardStateChanged(boolean show, int height) {
            // Keyboard-hide events are ignored; only showing it triggers the scroll.
            if (!show) {
                return;
            }
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

}
