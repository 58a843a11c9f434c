/*
 * Shows one unpaid invoice as a list, with a header for its insurance name, total and admission
 * date, and lets the user pay it or open one item's details. onCreate reads the InvoiceUnpaidInfo
 * passed as "bean", adds the header, attaches the adapter and then turns unpaidDetailInfos into
 * adapter rows in setData. Each row keeps the index of its source item, so onItemClick can map a
 * tapped row back to the invoice and open PrescriptionProjectActivity with that item. The pay
 * button sends patient, order and invoice values to RecipePayActivity, and an ItemIndex event with
 * position 1 hides the button bar.
 */
package mroom.ui.activity.prescription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.util.text.SpanHelper;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.pat.IllPatRes;
import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;

import mroom.R;
import mroom.net.res.prescription.InvoiceDetailInfo;
import mroom.net.res.prescription.InvoiceUnpaidInfo;
import mroom.net.res.prescription.UnpaidDetailInfo;
import mroom.ui.activity.pay.RecipePayActivity;
import mroom.ui.adapter.prescription.InvoiceDetailAdapter;
import mroom.ui.bean.PrescriptionProjectDetailsData;
import mroom.ui.bean.PrescriptionProjects;
import mroom.ui.items.ItemIndex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrescriptionDetailsAwaitActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {

    /**
     * Invoice from the "bean" extra, read by the header, the rows, item clicks and the pay action,
     * so it must be set before addHead and setData run.
     */
    private InvoiceUnpaidInfo data;
    TextView prescriptionExamineTv;
    ListView lv;
    TextView prescriptionHosTv;
    TextView prescriptionHomeTv;
    TextView prescriptionPayTv;
    private InvoiceDetailAdapter adapter;

    /**
     * Patient taken from the invoice; its record number, id and patId go to the payment screen.
     */
    public IllPatRes patRes;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ItemIndex event) {
        // Only ItemIndex events aimed at this class by name are handled; position 1 hides the
        // btns_ll container and no case shows it again.
        if (!event.isTarget(getClass().getName())) return;

        switch (event.position) {
            case 1:
                findViewById(R.id.btns_ll).setVisibility(View.GONE);
                break;
        }
    }

    private void addHead() {
        // Header values come straight from data: insuName as the name, a formatted amtSum as the
        // price and admDate as the time, with the code, bill, state, remark and payer views
        // hidden.
        View view = LayoutInflater.from(this).inflate(R.layout.item_prescription_details_head, null);
        view.findViewById(R.id.order_code_iv).setVisibility(View.GONE);
        view.findViewById(R.id.order_code_tv).setVisibility(View.GONE);
        view.findViewById(R.id.order_bill_ll).setVisibility(View.GONE);

        TextView orderStateTv = (TextView) view.findViewById(R.id.order_state_tv);
        TextView orderProjectNameTv = (TextView) view.findViewById(R.id.order_project_name_tv);
        TextView orderProjectPriceTv = (TextView) view.findViewById(R.id.order_project_price_tv);
        TextView orderPriceManTv = (TextView) view.findViewById(R.id.order_price_man_tv);
        TextView orderTimeTv = (TextView) view.findViewById(R.id.order_time_tv);
        TextView orderRemarkTv = (TextView) view.findViewById(R.id.order_remark_tv);

        orderProjectNameTv.setText(data.insuName);
        // The Object cast picks the formatPrice overload that takes an Object.
        orderProjectPriceTv.setText(SpanHelper.formatPrice((Object) data.amtSum));
        orderTimeTv.setText(data.admDate);
        orderPriceManTv.setText("");
        orderRemarkTv.setText("");
        orderStateTv.setVisibility(View.GONE);
        view.findViewById(R.id.order_remark_ll).setVisibility(View.GONE);
        view.findViewById(R.id.order_price_man_ll).setVisibility(View.GONE);

        // The header takes list position 0, so onItemClick skips position 0 and subtracts one
        // before asking the adapter; onCreate adds it before setAdapter, which older ListView
        // versions require.
        lv.addHeaderView(view);
    }

    private void setData() {
        List<UnpaidDetailInfo> lists = data.unpaidDetailInfos;
        // With no items the screen still leaves the loading state, and the adapter keeps no rows.
        if (lists == null || lists.size() == 0) {
            loadingSucceed();
            return;
        }

        List<InvoiceDetailInfo> bills = new ArrayList<>();

        InvoiceDetailInfo bill;

        // title row; index -1 keeps it from opening the details
        bill = new InvoiceDetailInfo();
        bill.type = 1;
        // The title row joins admission date and location with four spaces.
        bill.title = data.admDate + "    " + data.admLoc;
        bill.index = -1;
        bills.add(bill);

        int length = lists.size();
        for (int i = 0; i < length; i++) {
            UnpaidDetailInfo res = lists.get(i);
            bill = new InvoiceDetailInfo();
            // type 3 marks the last row
            if (i + 1 == length) bill.type = 3;
            bill.itemDesc = res.itemType;
            bill.fee = res.itemAmount;
            // The index is the item's place in unpaidDetailInfos, which onItemClick uses to find
            // it again.
            bill.index = i;
            bills.add(bill);
        }

        adapter.setData(bills);
        loadingSucceed();
    }

    /**
     * Hides the examine, hospital and home buttons; the pay button is left as the layout sets it.
     */
    private void setState() {
        prescriptionExamineTv.setVisibility(View.GONE);
        prescriptionHosTv.setVisibility(View.GONE);
        prescriptionHomeTv.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_details, true);

        setBarTvText(1, "处方检查");
        setBarBack();
        setBarColor();

        prescriptionExamineTv = (TextView) findViewById(R.id.prescription_examine_tv);
        prescriptionHosTv = (TextView) findViewById(R.id.prescription_hos_tv);
        prescriptionHomeTv = (TextView) findViewById(R.id.prescription_home_tv);
        prescriptionPayTv = (TextView) findViewById(R.id.prescription_pay_tv);
        lv = (ListView) findViewById(R.id.lv);
        findViewById(R.id.prescription_pay_tv).setOnClickListener(this);

        // The extra must be present, as patRes is read from it on the next line with no null
        // check.
        data = (InvoiceUnpaidInfo) getObjectExtra("bean");
        patRes = data.patRes;
        addHead();
        setState();

        adapter = new InvoiceDetailAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        setData();

        // Registered last in onCreate and unregistered in onDestroy, so onBack only runs while the
        // views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onClick(int id) {
        if(id==R.id.prescription_pay_tv){
            // The "arg0" order number is both passed on and used to look up the patient's record
            // number; the array holds record number, patient id, patId, order number, admRowid and
            // amtSum in that order.
            String orderNumber = getStringExtra("arg0");
            ActivityNavigator.startActivity(RecipePayActivity.class, new String[]{patRes.getCompatRecordNumber(orderNumber), patRes.id, patRes.patId, orderNumber, data.admRowid,data.amtSum});
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) return;
        // Position 1 maps to adapter item 0, the title row, whose index -1 ends the method next.
        InvoiceDetailInfo res = (InvoiceDetailInfo) adapter.getItem(position - 1);
        int index = res.index;
        if (index < 0) return;

        // This local data shadows the field; this.data is still the invoice.
        UnpaidDetailInfo data = this.data.unpaidDetailInfos.get(index);

        // The details screen gets department and doctor from the invoice, the item type as its
        // project name and a single project row built from the item's name, count, unit, unit
        // price and amount.
        PrescriptionProjectDetailsData detailsData = new PrescriptionProjectDetailsData();
        detailsData.deptName = this.data.admLoc;
        detailsData.docName = this.data.admDoctor;
        detailsData.projectName = data.itemType;
        PrescriptionProjects p = new PrescriptionProjects();
        p.projectName = data.itemName;
        p.projectCount = data.itemNumber;
        p.projectUnit = data.itemUnit;
        p.projectPrice = data.itemUnitPrice;
        p.projectTotal = data.itemAmount;
        List<PrescriptionProjects> list = new ArrayList<>();
        list.add(p);
        detailsData.projects = list;

        ActivityNavigator.openWithData(PrescriptionProjectActivity.class, detailsData);
    }
}
