/*
 * Shows one doctor's profile and schedules grouped by department in tabs, then starts booking for
 * a chosen slot. start101 builds orderData from the hospital and doctor id extras and requests the
 * doctor through DocWork; action 300 fills the header and the tab pages. optionBookScheme checks a
 * WsScheme, then asks Number for its bookable numbers. Action 900 shows those numbers in a
 * NumbersPopupView, and onPopupBack stores the chosen one and opens MRoomRegisterConfirmActivity.
 * orderData is the shared state that is filled step by step across these calls.
 */
package mroom.ui.activity.registered;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.util.text.SpanHelper;

import java.util.ArrayList;
import java.util.List;

import modulebase.util.image.ImageLoader;
import modulebase.nav.GenderUtil;
import modulebase.nav.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.pages.MBaseViewPage;

import mroom.R;
import mhos.net.registered.DocWork;
import mhos.net.registered.Number;
import mhos.net.res.registered.GhHisSchemeVo;
import mhos.net.res.registered.WsResNum;
import mhos.net.res.registered.WsScheme;
import mhos.net.res.registered.YyghYyysVo;
import mroom.ui.bean.RegisteredOrderData;
import mroom.ui.view.popup.NumbersPopupView;
import mroom.ui.registered.scheme.SchemeListPage;

import modulebase.nav.ActivityNavigator;

public class MRoomRegisterDocActivity extends MBaseNormalBar {

    ImageView docIv;
    TextView docNameTv;
    TextView docDeptTv;
    TextView docHosTv;
    TextView docGoodsTv;

    private Number numbrsManager;
    private RegisteredOrderData orderData;
    private DocWork docWorkManager;
    private NumbersPopupView numbersPopupView;

    /**
     * The popup is created once and reused, with this activity as callback so a selection reaches
     * onPopupBack; its title is the time text passed in.
     */
    private void optionTime(List<WsResNum> numbrs, String time){
        if(numbersPopupView==null){
            numbersPopupView = new NumbersPopupView(this);
            numbersPopupView.setCallback(this);
        }
        numbersPopupView.setTitle(time);
        numbersPopupView.setNumbers(numbrs);
        numbersPopupView.showLocation(Gravity.BOTTOM);
    }

    /**
     * Builds one tab per department, titled with its ksmc and paged with that department's
     * schedule list; an empty list leaves the pager without pages.
     */
    private void setData(List<GhHisSchemeVo> voList){
        ViewPager pager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.view_pager_indicator);
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<MBaseViewPage> pages = new ArrayList<>();

        GhHisSchemeVo vo;
        for (int i=0;i<voList.size();i++){
            vo = voList.get(i);
            titles.add(vo.ksmc);
            pages.add(new SchemeListPage(this,vo.schemeList));
        }
        pager.setAdapter(new MBasePageStringAdapter(pages,titles));
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_doc,true);

       setBarColor();
        setBarBack();
        setBarTvText(1,"网络名医馆");

        docIv = findViewById(R.id.doc_iv);
        docNameTv = findViewById(R.id.doc_name_tv);
        docDeptTv = findViewById(R.id.doc_dept_tv);
        docHosTv = findViewById(R.id.doc_hos_tv);
        docGoodsTv = findViewById(R.id.doc_goods_tv);
        findViewById(R.id.doc_rl).setOnClickListener(this);

        start101();
    }

    @Override
    protected void onClick(int id) {

    }


    @Override
    protected void doRequest() {
        docWorkManager.request();
    }

    @Override
    public void onPopupBack(int t, int s, Object data) {
        orderData.bookNum = (WsResNum) data;
        ActivityNavigator.openWithData(MRoomRegisterConfirmActivity.class,orderData);
    }

    @Override
    public void OnBack(int action, Object object, String error, String headers) {
        switch (action){
            case 300:
                YyghYyysVo docDetails = (YyghYyysVo) object;
                // A null result falls back to the doctor passed as the "bean" extra, and no
                // schedule tabs are built; the early return also skips super.OnBack.
                if(docDetails==null){
                    setDoc((YyghYyysVo)getObjectExtra("bean"));
                    loadingSucceed();
                    return;
                }
                List<GhHisSchemeVo> vo = docDetails.getDeptSchemeList();
                // A missing schedule list is treated as empty, so setData can still run.
                if(vo==null)vo = new ArrayList<>();
                setDoc(docDetails);
                setData(vo);
                loadingSucceed();
                break;


            case 900:
                dialogDismiss();
                // The headers argument is used as the popup title, and the number list is shown
                // for selection.
                optionTime((List<WsResNum>) object,headers);
                break;

            case 901:
                dialogDismiss();
                break;

            default:
                // Any action other than 300, 900 and 901 marks the page load as failed.
                loadingFailed();
                break;
        }
        // Headers are passed on as empty, so the title text is not forwarded to the base handler.
        super.OnBack(action, object, error,"");
    }

    /**
     * 设置医生信息
     */
    public void setDoc(YyghYyysVo doc){
        // A null doctor leaves the header unchanged.
        if(doc==null)return;
        String docName = doc.ysxm;
        String yszc = doc.yszc;

        if(yszc==null)yszc = "";

        // The name and the title are joined with two non-breaking spaces, and an empty string
        // stands in for a missing title.
        Spanned spanned = SpanHelper.createSpanned(new String[]{docName + "&nbsp;&nbsp;"}, new String[]{yszc});
        docNameTv.setText(spanned);
        docHosTv.setText(doc.yymc);
        // The department shown is the first schedule group's name when groups exist, otherwise the
        // doctor's own ksmc.
        if(doc.getDeptSchemeList()==null||doc.getDeptSchemeList().size()==0)
            docDeptTv.setText(doc.ksmc);
        else
            docDeptTv.setText(doc.getDeptSchemeList().get(0).ksmc);

        // When the photo cannot be used, the default avatar is chosen by the doctor's gender
        // field.
        ImageLoader.loadImage(this, doc.yszpwjm, GenderUtil.getDefaultAvatar(doc.ysxb),docIv);

        String goods = doc.ysjs;
        if(goods==null)goods = "暂未填写";
        docGoodsTv.setText(goods);

        // Writes into orderData, so start101 must have run first.
        orderData.docName = docName;
        orderData.hosName = doc.yymc;
    }

    /**
     * 初始化数据
     */
    public void start101(){
        String hosId = getStringExtra("arg0");
        String docId = getStringExtra("arg1");

        orderData = new RegisteredOrderData();
        orderData.docId = docId;
        orderData.hosId = hosId;

        docWorkManager = new DocWork(this);
        docWorkManager.setDocWork(docId, hosId);

        numbrsManager = new Number(this);
        doRequest();
    }



    public void optionBookScheme(WsScheme s){
        //不是预约中
        if(!"0".equals(s.getSchstate())){
            ToastUtil.showToast("该号源不能预约");
            return;
        }

        // A null or non-positive numremain is treated as full; for example "0" gives the full
        // message.
        if(s.numremain == null ||Integer.parseInt(s.numremain) <= 0){
            ToastUtil.showToast("该时段的号源已满");
            return;
        }

        if(!isLogin){
            // 先跳转登陆
            ActivityNavigator.startActivity(application.findClass("MAccountLoginActivity"));
            ToastUtil.showToast("请先登录");
            return;
        }

        orderData.bookScheme=s;
        // The department comes from the chosen slot rather than the header, so the confirm screen
        // sees the slot's own department.
        orderData.deptId = s.deptid;
        orderData.deptName = s.deptname;
        String time = s.getTime();
        numbrsManager.setNumberParams(s.orgid, "" + s.schid, s.ampm);
        dialogShow();
        // The time string goes with the request, and the 900 callback shows it as the popup title
        // through headers.
        numbrsManager.request(time);
    }
}
