/*
 * Shows one doctor's profile above a tabbed set of schedule pages, then takes the user from a
 * chosen schedule to its number slots and on to the confirm screen. onCreate reads the ids and
 * configures DocWork, then doRequest asks HosDocToNetwork for the doctor's entries (reply 1). That
 * reply builds one tab and page per entry and loads the schedule for the selected page (reply
 * 300). The schedule reply fills that page and, through setDoc, creates orderData. optionTimeReq
 * needs that orderData, adds the scheme to it and requests numbers (reply 900). The numbers appear
 * in a popup, and picking one opens HosRegisterConfirmActivity with orderData.
 */
package mhos.ui.activity.registered;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.util.text.SpanHelper;

import java.util.ArrayList;
import java.util.List;

import mhos.R;
import mhos.net.registered.DocWork;
import mhos.net.registered.HosDocToNetwork;
import mhos.net.registered.Number;
import mhos.net.res.registered.GhHisSchemeVo;
import mhos.net.res.registered.WsResNum;
import mhos.net.res.registered.WsScheme;
import mhos.net.res.registered.YyghYyysVo;
import mhos.ui.model.RegisterSelection;
import mhos.ui.pages.registered.DocSchedulePage;
import mroom.ui.view.popup.NumbersPopupView;

import modulebase.util.image.ImageLoader;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.GenderUtil;
import modulebase.nav.ToastUtil;
import modulebase.net.res.doc.DocRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.pages.MBaseViewPage;

/**
 * 医生信息与排班，选择号源后去预约
 */

public class HosRegisterDocActivity  extends MBaseNormalBar {

    /**
     * titles and pages grow together in OnBack, so index i of each, and of docs, describes the
     * same doctor entry, and selectPager indexes all three.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<MBaseViewPage> pages = new ArrayList<>();
    private DocWork docWorkManager;
    private HosDocToNetwork manager;
    private Number numbrsManager;
    private MBasePageStringAdapter pagesAdapter;
    private TabLayout tab;
    private ImageView docIv;
    private TextView docNameTv, onlineConsultationTextTv, docHosTv, docDeptTv, docGoodsTv;
    /**
     * Null until reply 1 arrives; null or empty means a single untitled page with the tab strip
     * hidden.
     */
    private List<DocRes> docs;
    private List<GhHisSchemeVo> deptSchemeList;
    private NumbersPopupView numbersPopupView;
    /**
     * Replaced on every schedule reply by setDoc, so a scheme or number picked earlier is dropped
     * when another page loads.
     */
    private RegisterSelection orderData;
    private int selectPager;//当前选中的页面

    /**
     * hosId and docId start from the extras but are overwritten by setDoc with the ids from each
     * schedule reply, which changes what a later doRequest sends.
     */
    private String docId, deptId, hosId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_register_doc, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "医生");
        initCurrView();
        // The extras arg0 to arg2 carry the hospital, doctor and department ids in that order.
        hosId = getStringExtra("arg0");
        docId = getStringExtra("arg1");
        deptId = getStringExtra("arg2");

        String ddlx = getStringExtra("arg3");
        docWorkManager = new DocWork(this);
        // An arg3 of "1" sends the schedule request through setDocYsType with a fixed code. Any
        // other value, including null, uses docId and hosId. Once the doctor list has come, each
        // page asks with its own entry's ids (docSchedulingData).
        if("1".equals(ddlx)){
            docWorkManager.setDocYsType(docId, "051802");
        }else {
            docWorkManager.setDocWork(docId, hosId);
        }
        numbrsManager = new Number(this);


        doRequest();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.hos_doc_consult_tv) {
            // With no doctor entries there is no docId to open, so the tap only shows a toast.
            if (docs == null || docs.size() == 0) {
                ToastUtil.showToast("该医生未开通在线咨询");
                return;
            }
            // Opens the card for the doctor entry on the currently selected page.
            ActivityNavigator.startActivity(application.findClass("MDocCardActivity"), new String[]{docs.get(selectPager).docId});
        }
    }

    @Override
    protected void doRequest() {
        if (manager == null) {
            manager = new HosDocToNetwork(this);
        }
        // On a retry after a schedule has loaded, these ids are the ones setDoc copied from that
        // reply, not the original extras.
        manager.setBookIds(hosId, docId);
        manager.request();
    }
    @Override
    public void OnBack(int what, Object result, String error, String notice) {
        switch (what) {
            case 1:
                docs = (List<DocRes>) result;
                // Example: two entries give two tabs titled by bookHosName, each with its own
                // DocSchedulePage for the same deptId.
                if (docs != null && docs.size() > 0) {
                    for (DocRes doc : docs) {
                        titles.add(doc.bookHosName);
                        pages.add(new DocSchedulePage(this, deptId));
                    }
                } else {
                    // The empty case still adds one page, so pages.get(selectPager) in reply 300
                    // has a target at index 0.
                    titles.add("");
                    onlineConsultationTextTv.setTextColor(getResources().getColor(R.color.color99));
                    pages.add(new DocSchedulePage(this, deptId));
                    tab.setVisibility(View.GONE);
                }
                pagesAdapter.setPages(pages, titles);
                // The first schedule load happens only here, after the pages exist, with
                // selectPager still 0.
                docSchedulingData();
                break;
            //排班
            case 300:


                YyghYyysVo orderDoc = (YyghYyysVo) result;
                if (orderDoc != null) {
                    //排班
                    deptSchemeList = orderDoc.getDeptSchemeList();
                    // The reply goes to whichever page is selected now; a fast tab switch can put
                    // an earlier reply on a later page.
                    DocSchedulePage docSchedulePage = (DocSchedulePage) pages.get(selectPager);
                    //显示数据
                    docSchedulePage.setSchemeList(deptSchemeList);
                    //上方的医生展示页面
                    setDoc(orderDoc);
                }
                loadingSucceed();
                break;
            //号源
            case 900:
                dialogDismiss();
                // The notice string from this reply becomes the popup title in optionTime.
                List<WsResNum> netSchemeDta = (List<WsResNum>) result;
                optionTime(netSchemeDta, notice);
                break;
            // Failures of the number, doctor-list and schedule requests only surface as a toast.
            case 901:
            case 2:
            case 301:
                ToastUtil.showToast( error);

                break;
        }
        dialogDismiss();
        // The notice is blanked before it reaches the base handler.
        super.OnBack(what, result, error, "");
    }
    /**
     * 点击排班后请求号源
     * @param scheme
     */
    public void optionTimeReq(WsScheme scheme) {
        // orderData is null until a schedule reply has run setDoc, so this method depends on that
        // reply having arrived.
        orderData.scheme = scheme;
        orderData.docCode=scheme.deptid;
        orderData.docSex=scheme.deptname;
        String amOrPm = scheme.getTime();
        String schemeId = scheme.schid + "";
        // The scheme's ampm goes into the request parameters, while the text from getTime is
        // passed separately to request().
        numbrsManager.setNumberParams(scheme.orgid, schemeId, scheme.ampm);
        dialogShow();
        numbrsManager.request(amOrPm);
    }

    /**
     * Reloads the schedule of the doctor entry on the selected page. Its reply fills whichever page
     * selectPager points to when the reply lands, not when the request was sent.
     */
    private void docSchedulingData() {
        if (docs != null && docs.size() > 0) {
            // When no doctor entries exist, DocWork keeps the parameters set in onCreate.
            docWorkManager.setDocWork(docs.get(selectPager).bookDocId, docs.get(selectPager).bookHosId);
        }
        docWorkManager.request();
        dialogShow();
    }

    /**
     * 弹出号源供选择具体的时间
     */
    private void optionTime(List<WsResNum> schemeList, String timeString) {
        // The popup and its listener are created once and reused; later calls only replace its
        // title and numbers.
        if (numbersPopupView == null) {
            numbersPopupView = new NumbersPopupView(this);
            numbersPopupView.setNumberSelectListener(new HosRegisterDocActivity.NumberChosenListener());
        }
        numbersPopupView.setTitle(timeString);
        numbersPopupView.setNumbers(schemeList);
        // Anchored under the tab strip.
        numbersPopupView.showAt(tab, Gravity.BOTTOM);
    }
    class NumberChosenListener implements NumbersPopupView.NumberSelectListener {
        @Override
        public void onNumberSelected(WsResNum num) {
            // Without a login the chosen number is not stored; the user has to pick again after
            // logging in.
            if (!isLogin) {
                ActivityNavigator.startActivity(application.findClass("MAccountLoginActivity"));
                ToastUtil.showToast("请登录");
                return;
            }
            orderData.resNum = num;
            ActivityNavigator.openWithData(HosRegisterConfirmActivity.class, orderData);
        }
    }

    /**
     * ViewPager翻页后的监听事件处理
     */
    class PageSelectListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {
            // Every page change triggers a fresh schedule request for that page's doctor entry.
            selectPager = position;
            docSchedulingData();
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 填充头顶的医生信息数据
     * @param doc
     */
    public void setDoc(YyghYyysVo doc) {
        String docName = doc.ysxm;
        String docZhicheng = doc.yszc;
        Spanned spanned = null;
        // A span with a full-width space between name and title is used only when both are
        // non-empty; otherwise only the name is shown.
        if (!TextUtils.isEmpty(docName) && !TextUtils.isEmpty(docZhicheng)) {
            spanned = SpanHelper.createSpanned(new String[]{docName,},new String[]{"　"+docZhicheng});
            docNameTv.setText(spanned);
        }else {
            docNameTv.setText(docName);
        }
        docHosTv.setText(doc.yymc);
        docDeptTv.setText(doc.ksmc);
        // The placeholder avatar depends on the gender field ysxb.
        ImageLoader.loadImage(this,doc.yszpwjm, GenderUtil.getDefaultAvatar(doc.ysxb) ,docIv);
        String docGoodsStr = doc.ysjs;
        // Only null gets the placeholder text; an empty string is shown as empty.
        docGoodsStr = docGoodsStr == null ? "暂未填写" : docGoodsStr;
        docGoodsTv.setText(docGoodsStr);

        // Fields are filled from the reply exactly as mapped below, and the same ids then replace
        // hosId and docId.
        orderData = new RegisterSelection();
        orderData.docName = doc.ysid;
        orderData.deptName = doc.yyid;
        orderData.timeText = doc.yszpwjm;
        orderData.docNameText = docName;
        orderData.deptCode = doc.yymc;
        hosId = orderData.deptName;
        docId = orderData.docName;
    }

    private void initCurrView() {
        docIv = (ImageView) findViewById(R.id.doc_iv);
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        onlineConsultationTextTv = (TextView) findViewById(R.id.online_consultation_text_tv);
        docHosTv = (TextView) findViewById(R.id.doc_hos_tv);
        docDeptTv = (TextView) findViewById(R.id.doc_dept_tv);
        docGoodsTv = (TextView) findViewById(R.id.doc_goods_tv);
        findViewById(R.id.hos_doc_consult_tv).setOnClickListener(this);
        tab = (TabLayout) findViewById(R.id.view_pager_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        // Page changes drive selectPager and the schedule reload.
        pager.addOnPageChangeListener(new HosRegisterDocActivity.PageSelectListener());
        pagesAdapter = new MBasePageStringAdapter();
        pager.setAdapter(pagesAdapter);
        // The tabs take their titles from the adapter, which is filled from titles in OnBack.
        tab.setupWithViewPager(pager);
    }

}
