/*
 * Popup that shows one pickup hospital's drug list, address, phone and total price for a
 * prescription. setData stores the details and the prescription type and then calls bindData,
 * which fills the views. The views must already exist from onInitView before setData is called. A
 * tap on the select button reports to PharmacySelectListener, and a tap on the phone text dials
 * the number shown.
 */
package evnelia.ui.view.popup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import evnelia.R;
import evnelia.net.res.pharmacy.PharmacyDetailsVo;
import evnelia.ui.adapter.prescriptions.my.PreDetailsChineseAdapter;
import evnelia.ui.adapter.prescriptions.my.PreDetailsWesternAdapter;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.MoneyFormatter;
import modulebase.ui.view.popup.BasePopup;

/**
 * 取药医院详情
 */
public class PharmacyDetailsDialog extends BasePopup {

    private TextView pharmacyNameTv;
    private TextView distanceTv;
    private TextView phoneTv;
    private RecyclerView drugList;
    private TextView totalAmountTv;
    private TextView selectTv;
    private TextView unselectTv;

    /**
     * bindData builds only one of the two adapters, chosen by prescriptionType.
     */
    private PreDetailsWesternAdapter westernAdapter;
    private PreDetailsChineseAdapter chineseAdapter;
    public PharmacySelectListener listener;

    private PharmacyDetailsVo details;
    /**
     * Only the exact value WESTERN_RECIPE counts as western; any other value, including null, is
     * rendered as a Chinese prescription.
     */
    private String prescriptionType;
    private Activity activity;

    public PharmacyDetailsDialog(Activity context) {
        super(context);

        activity = context;
    }

    private void initViews() {
        pharmacyNameTv = (TextView) findView(R.id.pharmacy_name_tv);
        distanceTv = (TextView) findView(R.id.distance_tv);
        phoneTv = (TextView) findView(R.id.pharmacy_phone_tv);
        drugList = (RecyclerView) findView(R.id.drugRv);
        drugList.setLayoutManager(new LinearLayoutManager(activity));
        totalAmountTv = (TextView) findView(R.id.total_amount_tv);
        selectTv = (TextView) findView(R.id.select_tv);
        unselectTv = (TextView) findView(R.id.unselect_tv);

        selectTv.setOnClickListener(this);
        phoneTv.setOnClickListener(this);

    }

    private void bindData() {
        // Chinese-only rows are hidden for western prescriptions. pre_type_ll uses INVISIBLE, so
        // it keeps its space, while the other two use GONE. None of these is made visible again if
        // a later call passes a Chinese type.
        if ("WESTERN_RECIPE".equals(prescriptionType)) { //西药
            findView(R.id.pre_type_ll).setVisibility(View.INVISIBLE);
            findView(R.id.chinese_number_ll).setVisibility(View.GONE);
            findView(R.id.chinese_usage_tv).setVisibility(View.GONE);
        }
        // When a drug is out of stock, unselectTv is shown in place of selectTv. unselectTv has no
        // click listener, so the hospital cannot be chosen.
        if (details.shortageDrugFlag) { //药品缺货
            unselectTv.setVisibility(View.VISIBLE);
            selectTv.setVisibility(View.GONE);
        } else {
            selectTv.setVisibility(View.VISIBLE);
            unselectTv.setVisibility(View.GONE);
        }

        // A new adapter is created on every bindData call and replaces whatever the RecyclerView
        // held before.
        if ("WESTERN_RECIPE".equals(prescriptionType)) { //西药处方
            westernAdapter = new PreDetailsWesternAdapter();
            westernAdapter.setData(details.drugList);
            drugList.setAdapter(westernAdapter);
        } else { //中药处方
            chineseAdapter = new PreDetailsChineseAdapter();
            chineseAdapter.setData(details.drugList);
            drugList.setAdapter(chineseAdapter);
        }

        // takeHosInfo must be non-null; its address is shown in the view named for distance.
        pharmacyNameTv.setText(details.takeHosInfo.hosName);
        distanceTv.setText(details.takeHosInfo.hosAddress);
        phoneTv.setText(details.takeHosInfo.hosPhone);

        // For example, a total shows as "总计：" followed by MoneyFormatter's text for totalPrice and
        // then "元".
        totalAmountTv.setText("总计：" + MoneyFormatter.format(details.totalPrice) + "元");
    }

    @Override
    protected void onInitView() {
        setContentLayout(R.layout.evnelia_popup_pharmacy_details);
        initViews();
    }

    /**
     * @param prescriptionType 处方类型, WESTERN_RECIPE 为西药
     */
    public void setData(PharmacyDetailsVo details, String prescriptionType) {
        this.details = details;
        this.prescriptionType = prescriptionType;
        bindData();
    }

    public void setListener(PharmacySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // selectTv is matched by reference; the listener must be set before it can be tapped.
        if (v == selectTv) {
            listener.onSelect();
            return;
        }

        int id = v.getId();
        if (id == R.id.pharmacy_phone_tv) { //联系药房
            // The number dialed is the hosPhone text shown on screen, and nothing is dialed when
            // it is empty.
            String phone = phoneTv.getText().toString();
            if (!TextUtils.isEmpty(phone))
                ActivityNavigator.callPhone(phone);
        }

    }

    public interface PharmacySelectListener {
        void onSelect();
    }

}
