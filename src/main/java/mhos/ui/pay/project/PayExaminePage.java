/*
 * Lists unpaid examination charges for one patient record, lets the user select items, and opens
 * HosPayExamineActivity with a RegisterInfo that describes the selection. onViewCreated builds the
 * views, hides the pay button, creates the adapter and request from the record id and patient, and
 * loads. OnBack fills the adapter and shows the pay button once items exist. updatePrice stores
 * the selection total and sets the select-all icon; onClick uses that total to allow or refuse
 * payment.
 */
package mhos.ui.pay.project;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.data.json.util.JsonUtil;
import com.library.baseui.util.text.SpanHelper;
import com.library.baseui.view.text.TextViewDrawableUtil;

import java.util.List;

import mhos.R;
import mhos.net.api.pay.PayExamineRequest;
import mhos.ui.activity.pay.HosPayExamineActivity;
import mhos.ui.adapter.pay.PayExamineAdapter;
import mhos.ui.model.RegisterInfo;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.LogUtil;
import modulebase.nav.ToastUtil;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.pages.MBaseViewPage;

public class PayExaminePage extends MBaseViewPage implements View.OnClickListener {
    ListView listView;
    private IllPatRes patient;
    private PayExamineRequest request;
    private PayExamineAdapter adapter;
    private String recordId;
    private String hosName;
    TextView payAllView;
    TextView totalPriceView;
    private View payView;
    /**
     * Total set by updatePrice; it starts at 0, so payment is refused until updatePrice reports a
     * non-zero amount.
     */
    private double totalPrice;

    public PayExaminePage(Context context, IllPatRes patient, String recordId, String hosName) {
        super(context, true);
        this.patient = patient;
        this.recordId = recordId;
        this.hosName = hosName;
    }

    @Override
    public void OnBack(int what, Object obj, String error, String page) {
        switch (what) {
            case 300:
                List prices = (List) obj;
                // A null reply shows the empty message; a non-null empty list goes through as a
                // normal success but leaves the pay button hidden.
                if (prices == null) {
                    loadingSucceed(true, "你没有需要支付的费用", true);
                } else {
                    adapter.setData(prices);
                    if (adapter.getCount() > 0) {
                        payView.setVisibility(View.VISIBLE);
                    }
                    loadingSucceed();
                }
                // The error text is cleared before the base class sees this reply.
                error = "";
                break;
            default:
                loadingFailed();
                break;
        }
        super.OnBack(what, obj, error, page);
    }

    public void updatePrice(double price, boolean isAllCheck, boolean isEmpty) {
        // Truncates toward zero to three decimals: 12.34567 becomes 12345.67, then 12345, then
        // 12.345. The int cast clamps, so any total above 2147483.647 is capped at that value.
        totalPrice = (int) (price * 1000) / 1000.0;
        totalPriceView.setText(SpanHelper.formatPrice(totalPrice));
        int resId = R.drawable.pay_option_false;
        // The empty icon takes priority over the all-selected one; if neither applies, the
        // unchecked icon stays.
        if (isEmpty) {
            resId = R.drawable.pay_option_fixation;
        } else {
            if (isAllCheck) {
                resId = R.drawable.pay_option_true;
            }
        }
        TextViewDrawableUtil.setTextDrawable(context, payAllView, resId, "", 0);
    }

    @Override
    public void doRequest() {
        request.request();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_price_all_tv) {//全选
            // Select-all does nothing while the list is empty.
            if (adapter.getCount() == 0) {
                return;
            }
            adapter.selectAll();
        } else if (id == R.id.pay_tv) {//支付
            // Exact zero check on the truncated total; a price below 0.001 truncates to 0 and is
            // refused as well.
            if (totalPrice == 0) {
                ToastUtil.showToast("请选择要支付的费用");
                return;
            }
            // The selected ids, record id, patient identity and truncated total are packed into a
            // RegisterInfo and logged as JSON before the payment screen opens.
            String show = adapter.getSelectedIds();
            RegisterInfo registerInfo=new RegisterInfo();
            registerInfo.recordId=recordId;
            registerInfo.itemIds=show;
            registerInfo.type="1";
            registerInfo.patName=patient.commpatName;
            registerInfo.patId=patient.patId;
            registerInfo.id=patient.id;
            registerInfo.price=totalPrice;
            registerInfo.recordShow=patient.getCompatRecordShow(recordId);
            LogUtil.log("",JsonUtil.toJson(registerInfo));
            ActivityNavigator.openWithData(HosPayExamineActivity.class, registerInfo);
        }
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.hos_pager_examine_project_pay);
        payAllView = (TextView) findViewById(R.id.pay_price_all_tv);
        totalPriceView = (TextView) findViewById(R.id.pay_price_tv);
        listView = (ListView) findViewById(R.id.lv);

        payView = findViewById(R.id.pay_tv);
        payView.setOnClickListener(this);
        // Hidden until OnBack receives at least one item.
        payView.setVisibility(View.GONE);
        findViewById(R.id.pay_price_all_tv).setOnClickListener(this);
        // The adapter receives this page along with the patient and record id.
        adapter = new PayExamineAdapter(this, patient, recordId);
        listView.setAdapter(adapter);
        // Shows a zero total before any selection, which matches totalPrice starting at 0.
        totalPriceView.setText(SpanHelper.formatPrice(0.0));
        request = new PayExamineRequest(this);
        request.setParams(recordId, patient.patId, patient.id, patient.getCompatRecordNumber(recordId));
        doRequest();

    }
}
