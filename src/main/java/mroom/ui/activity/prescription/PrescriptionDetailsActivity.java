/*
 * Shows one invoice. A header holds a barcode of the patient's record number and the invoice
 * fields, and below it the detail lines are grouped under subtotals. Action buttons are chosen by
 * the invoice type. PrescriptionDetailsTask loads the lines, and OnBack tag 300 feeds them to
 * setData, which builds the adapter rows and the parallel projects list that onItemClick reads by
 * row index. The home delivery button queries ExpressDetails, and a null answer opens the address
 * picker. Its ExpressAddEvent of type 3 arrives in onBack and triggers ExpressAddInvoice, which
 * reports back as tag 900. The activity stays registered with EventBus from onCreate until
 * onDestroy.
 */
package mroom.ui.activity.prescription;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.utile.QRCodeUtil;

import java.util.ArrayList;
import java.util.List;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.activity.MBaseCodeActivity;

import lorrizo.net.express.ExpressAddInvoice;
import lorrizo.net.express.ExpressDetails;
import lorrizo.net.req.express.InvoiceInfo;
import lorrizo.ui.event.ExpressAddEvent;
import lorrizo.ui.activity.express.ExpressAddrOptionActivity;

import mroom.R;
import mroom.net.prescription.PrescriptionDetailsTask;
import mroom.net.res.prescription.InvoiceDetailInfo;
import mroom.ui.activity.pay.RecipePayActivity;
import mroom.ui.adapter.prescription.InvoiceDetailAdapter;
import mroom.ui.bean.PrescriptionProjectDetailsData;
import mroom.ui.bean.PrescriptionProjects;
import mroom.ui.dialog.GoHospitalDialog;
import mroom.ui.prescription.PrescriptionDistributionPage;

import com.library.baseui.util.text.SpanHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrescriptionDetailsActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {
    ListView lv;
    TextView prescriptionExamineTv, prescriptionHosTv, prescriptionHomeTv, prescriptionPayTv;
    private InvoiceDetailAdapter adapter;
    private PrescriptionDetailsTask prescriptionDetailsManager;
    private ExpressDetails expressDetailsManager;
    private ExpressAddInvoice expressAddManager;
    private String code;
    private InvoiceInfo invoiceInfo;

    private GoHospitalDialog dialogGoHos;
    /**
     * Holds one list of line items per subtotal group. The outer index equals the index stored on
     * that group's adapter row.
     */
    private List<List<PrescriptionProjects>> projects;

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

        findViewById(R.id.prescription_examine_tv).setOnClickListener(this);
        findViewById(R.id.prescription_hos_tv).setOnClickListener(this);
        findViewById(R.id.prescription_home_tv).setOnClickListener(this);
        findViewById(R.id.prescription_pay_tv).setOnClickListener(this);

        // The bean extra must be a non-null InvoiceInfo, because its pat field is read at once.
        // code is the record number for the invoice's hospital.
        invoiceInfo = (InvoiceInfo) getObjectExtra("bean");
        code = invoiceInfo.pat.getCompatRecordNumber(invoiceInfo.hosId);

        // addHead runs before lv.setAdapter because older Android versions accept header views
        // only before an adapter is set.
        addHead();
        setState();

        adapter = new InvoiceDetailAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        prescriptionDetailsManager = new PrescriptionDetailsTask(this);
        expressDetailsManager = new ExpressDetails(this);
        prescriptionDetailsManager.setInvoiceId(invoiceInfo.invID);

        expressAddManager = new ExpressAddInvoice(this);
        doRequest();
        // The subscriber stays registered until onDestroy, so an event posted while this screen
        // sits behind the address picker still reaches it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void doRequest() {
        prescriptionDetailsManager.request();
    }

    private void addHead() {
        View v = LayoutInflater.from(this).inflate(R.layout.item_prescription_details_head, null);
        ImageView orderCodeIv = (ImageView) v.findViewById(R.id.order_code_iv);
        TextView orderCodeTv = (TextView) v.findViewById(R.id.order_code_tv);

        // Without a record number no barcode is drawn and the image gets no click listener, so the
        // code screen never opens with an empty value. The text shows 暂无 instead.
        if (!TextUtils.isEmpty(code)) {
            orderCodeIv.setImageBitmap(QRCodeUtil.creatBarcode(this, code, 600, 210, false));
            orderCodeIv.setOnClickListener(this);
        }
        orderCodeTv.setText("病案号：" + (TextUtils.isEmpty(code) ? "暂无" : code));

        TextView stateTv = (TextView) v.findViewById(R.id.order_state_tv);
        TextView orderProjectNameTv = (TextView) v.findViewById(R.id.order_project_name_tv);
        TextView orderProjectPriceTv = (TextView) v.findViewById(R.id.order_project_price_tv);
        TextView orderPriceManTv = (TextView) v.findViewById(R.id.order_price_man_tv);
        TextView orderBillTv = (TextView) v.findViewById(R.id.order_bill_tv);
        TextView orderTimeTv = (TextView) v.findViewById(R.id.order_time_tv);
        TextView orderRemarkTv = (TextView) v.findViewById(R.id.order_remark_tv);

        orderProjectNameTv.setText(invoiceInfo.getInvoiceCateDesc());
        orderProjectPriceTv.setText(SpanHelper.formatPrice((Object) invoiceInfo.totalAmount));
        orderTimeTv.setText(invoiceInfo.invDate);
        orderBillTv.setText(invoiceInfo.invNo);
        orderPriceManTv.setText("");
        orderRemarkTv.setText("");
        stateTv.setVisibility(View.GONE);
        v.findViewById(R.id.order_remark_ll).setVisibility(View.GONE);
        v.findViewById(R.id.order_price_man_ll).setVisibility(View.GONE);

        lv.addHeaderView(v);
    }

    /**
     * Builds the GoHospitalDialog once and reuses it, changing only its hint type: 1 for the
     * examine button, 2 for the hospital button.
     */
    private void dialogShow(int status) {
        if (dialogGoHos == null) {
            dialogGoHos = new GoHospitalDialog(this);
        }
        dialogGoHos.setHintType(status);
    }

    private void setData(List<InvoiceDetailInfo> list) {
        // A null or empty list leaves the adapter without new rows, which OnBack then reports as
        // an empty page.
        if (list == null) return;
        if (list.size() == 0) return;

        projects = new ArrayList<>();
        List<PrescriptionProjects> projectsDetails = new ArrayList<>();

        List<InvoiceDetailInfo> datas = new ArrayList<>();
        // The first row is a title built from the invoice date and department. Its index is -1, so
        // clicks on it are ignored.
        InvoiceDetailInfo head = new InvoiceDetailInfo();
        head.type = 1;
        head.title = invoiceInfo.invDate + "    " + invoiceInfo.admLoc;
        head.index = -1;
        datas.add(head);

        // n counts closed groups and becomes both the row index and the position in projects.
        // Example: the rows (西药, x), (empty, y), (小计 with no item name, fee 10) and (合计) produce a
        // title row, a group row 西药 with fee 10 and index 0 whose projects entry is [x, y], and a
        // 合计 row with index -1.
        int length = list.size(), n = 0;
        InvoiceDetailInfo info2 = new InvoiceDetailInfo();
        for (int i = 0; i < length; i++) {
            InvoiceDetailInfo info = list.get(i);
            String title = info.itemCateDesc;
            String projectName = info.itemDesc;

            //合计只显示标题
            if ("合计".equals(title)) {
                info.type = 3;
                info.itemDesc = title;
                info.index = -1;
                datas.add(info);
            } else {
                //有分类名的项目行记录分类名
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(projectName)) {
                    // The category name is taken only from a row that also has an item name. A
                    // later such row in the same group overwrites it.
                    info2.itemDesc = title;
                }
                //有项目名的行加入细项
                if (!TextUtils.isEmpty(projectName)) {
                    PrescriptionProjects p = new PrescriptionProjects();
                    p.projectName = info.itemDesc;
                    p.projectCount = info.qty;
                    p.projectUnit = info.uom;
                    p.projectPrice = info.price;
                    p.projectTotal = info.fee;

                    projectsDetails.add(p);
                }
                //小计行添加细项
                if ("小计".equals(title)) {
                    // A group row is added only when a 小计 row closes it. info2 and projectsDetails
                    // are then replaced so that the next group starts empty.
                    info2.fee = info.fee;
                    info2.index = n;
                    n++;

                    datas.add(info2);
                    projects.add(projectsDetails);
                    info2 = new InvoiceDetailInfo();
                    projectsDetails = new ArrayList<>();
                }

            }
        }
        adapter.setData(datas);
    }

    //按处方类型显示操作按钮
    private void setState() {
        // Every button is hidden first, so only the ones listed for the current type show. A type
        // outside these cases shows none.
        prescriptionExamineTv.setVisibility(View.GONE);
        prescriptionHosTv.setVisibility(View.GONE);
        prescriptionHomeTv.setVisibility(View.GONE);
        prescriptionPayTv.setVisibility(View.GONE);

        switch (invoiceInfo.getType()) {
            // -10 and 3 show the same three buttons, and 0 shows only the pay button.
            case -10:
                prescriptionExamineTv.setVisibility(View.VISIBLE);
                prescriptionHomeTv.setVisibility(View.VISIBLE);
                prescriptionHosTv.setVisibility(View.VISIBLE);
                break;
            case 0:
                prescriptionPayTv.setVisibility(View.VISIBLE);
                break;
            case 1:
                prescriptionExamineTv.setVisibility(View.VISIBLE);
                break;
            case 2:
                prescriptionHomeTv.setVisibility(View.VISIBLE);
                prescriptionHosTv.setVisibility(View.VISIBLE);
                break;
            case 3:
                prescriptionExamineTv.setVisibility(View.VISIBLE);
                prescriptionHomeTv.setVisibility(View.VISIBLE);
                prescriptionHosTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.order_code_iv) {
            ActivityNavigator.startActivity(MBaseCodeActivity.class, new String[]{code});
        } else if (id == R.id.prescription_examine_tv) {
            dialogShow(1);
        } else if (id == R.id.prescription_hos_tv) {
            dialogShow(2);
        } else if (id == R.id.prescription_home_tv) {
            // The invoice number is set on ExpressDetails before the request. The answer comes
            // back as tag 1000.
            expressDetailsManager.setInvoiceNo(invoiceInfo.invNo);
            expressDetailsManager.request();
            dialogShow();
        } else if (id == R.id.prescription_pay_tv) {
            ActivityNavigator.startActivity(RecipePayActivity.class);
        }
    }

    @Override
    public void OnBack(int tag, Object object, String error, String code) {
        switch (tag) {
            case 300:
                // The header view is not counted by adapter.getCount(), so a list with no usable
                // lines shows the empty state even though the header is present.
                setData((List<InvoiceDetailInfo>) object);
                loadingSucceed();
                loadingSucceed(adapter.getCount() == 0, true);
                break;
            case 900:
                // The success text replaces error so that the base OnBack receives it together
                // with this tag.
                error = "添加配送成功";
                ExpressAddEvent e = new ExpressAddEvent();
                e.type = 4;
                e.setTargets(PrescriptionDistributionPage.class);
                EventBus.getDefault().post(e);
                break;
            case 1000:
                // A non-null express record shows the 正在配送 toast, while null sends the user to
                // pick an address.
                if (object != null)
                    ToastUtil.showToast("正在配送");
                else
                    ActivityNavigator.startActivity(ExpressAddrOptionActivity.class);
                break;
            // Any other tag marks the page as failed to load.
            default:
                loadingFailed();
        }
        dialogDismiss();
        super.OnBack(tag, object, error, code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view, so adapter rows are offset by one.
        if (position == 0) return;

        InvoiceDetailInfo info = adapter.getItem(position - 1);
        int index = info.index;
        // Title and 合计 rows carry index -1 and open nothing. Group rows map straight into
        // projects.
        if (index < 0)
            return;

        PrescriptionProjectDetailsData list = new PrescriptionProjectDetailsData();
        list.deptName = invoiceInfo.admLoc;
        list.docName = "";
        list.projectName = info.itemDesc;
        list.projects = projects.get(index);
        ActivityNavigator.openWithData(PrescriptionProjectActivity.class, list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ExpressAddEvent event) {
        // Events aimed at other classes are ignored. Only type 3 starts the shipping request,
        // which sends event.data along with the invoice and its patient.
        if (!event.isTarget(getClass().getName())) return;

        switch (event.type) {
            case 3: //配送
                dialogShow();
                expressAddManager.setShipping(invoiceInfo.pat, invoiceInfo, event.data);
                expressAddManager.request();
                break;
        }
    }
}
