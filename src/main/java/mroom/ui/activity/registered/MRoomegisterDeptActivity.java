/*
 * Runs the same booking flow for one department instead of one doctor. onCreate builds orderData
 * from the arg0 hospital id and arg1 department id and requests the department through DeptWork;
 * action 300 fills the header and the SchemeAdapter list. Tapping a row checks the slot and login,
 * then requests numbers through Number. Action 900 shows the numbers in a popup anchored to the
 * list, and choosing one dismisses it and opens MRoomRegisterConfirmActivity with orderData.
 */
package mroom.ui.activity.registered;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import modulebase.nav.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

import mroom.R;
import mhos.net.registered.DeptWork;
import mhos.net.registered.Number;
import mhos.net.res.registered.WsResNum;
import mhos.net.res.registered.WsScheme;
import mhos.net.res.registered.YyghYyysVo;
import mroom.ui.adapter.registered.SchemeAdapter;
import mroom.ui.bean.RegisteredOrderData;
import mroom.ui.view.popup.NumbersPopupView;

import modulebase.util.image.ImageLoader;
import modulebase.nav.ActivityNavigator;

public class MRoomegisterDeptActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener{

    private TextView deptTypeTv;
    private TextView deptHosNameTv;
    private TextView deptNameTv;
    private TextView deptGoodsTv;
    private ImageView deptIv;

    private Number numbrsManager;
    private SchemeAdapter adapter;
    private RegisteredOrderData orderData;
    private ListView lv;
    private NumbersPopupView numbersPopupView;

    private DeptWork deptWorkManager;

    /**
     * The popup is created once, reused and anchored to the bottom of the list; the time text
     * becomes its title.
     */
    private void optionTime(List<WsResNum> numbrs, String time){
        if(numbersPopupView==null){
            numbersPopupView = new NumbersPopupView(this);
            numbersPopupView.setCallback(this);
        }
        numbersPopupView.setTitle(time);
        numbersPopupView.setNumbers(numbrs);
        numbersPopupView.showAt(lv,Gravity.BOTTOM);
    }



    @Override
    public void OnBack(int action, Object object, String error, String headers) {
        switch (action){
            case 300:
                // The department result both fills the header and supplies the schedule rows for
                // the list.
                YyghYyysVo dept = (YyghYyysVo) object;
                setDoc(dept);
                List<WsScheme> schemeList = dept.getWsSchemes();
                adapter.setSchemes(schemeList);
                loadingSucceed();
                break;


            case 900:
                dialogDismiss();
                // headers carries the title text shown on the number popup.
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
        super.OnBack(action, object, error,"");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_dept,true);

       setBarColor();

        setBarBack();

        setBarTvText(1, "网络名医馆");

        deptIv = (ImageView) findViewById(R.id.dept_iv);
        deptTypeTv = (TextView) findViewById(R.id.dept_type_tv);
        deptHosNameTv = (TextView) findViewById(R.id.dept_hos_name_tv);
        deptNameTv = (TextView) findViewById(R.id.dept_name_tv);
        lv = (ListView) findViewById(R.id.lv);
        deptGoodsTv = (TextView) findViewById(R.id.dept_goods_tv);

        adapter = new SchemeAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // 从intent中取出hosId 和 deptId
        String hosId = getStringExtra("arg0");
        String deptId = getStringExtra("arg1");

        orderData = new RegisteredOrderData();
        orderData.hosId = hosId;
        orderData.deptId = deptId;

        deptWorkManager = new DeptWork(this);
        deptWorkManager.setHosDeptIds(hosId, deptId);

        numbrsManager = new Number(this);

        //开始请求
        doRequest();
    }

    @Override
    protected void doRequest() {
        deptWorkManager.request();
    }


    public void setDoc(YyghYyysVo dept){

        // The header always shows the ordinary registration label, whatever the data holds.
        deptTypeTv.setText("普通号");
        String hosName = dept.yymc;
        // Empty hospital or department names become the "暂无" placeholder, and the placeholders are
        // also stored in orderData for the confirm screen.
        if(TextUtils.isEmpty(hosName))hosName="暂无";
        String deptName = dept.ksmc;
        if(TextUtils.isEmpty(deptName))deptName="暂无";
        deptHosNameTv.setText(hosName);
        deptNameTv.setText(deptName);
        orderData.hosName = hosName;
        orderData.deptName = deptName;

        // An empty url is passed, so the department image comes from the bundled drawable.
        ImageLoader.loadImage(this, "", R.drawable.dept_service,deptIv);

        String goods = "";
        if(goods==null)goods = "暂未填写";
        deptGoodsTv.setText(goods);

    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Applies the same checks as the doctor screen: only state "0", a positive remaining count
        // and a logged-in user get past this point.
        WsScheme s = adapter.getItem(position);
        if(!"0".equals(s.getSchstate())){
            ToastUtil.showToast("该号源不能预约");
            return;
        }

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

        // Only the slot is set here; the department id and name stay as set by onCreate and
        // setDoc.
        orderData.bookScheme=s;
        String time = s.getTime();
        numbrsManager.setNumberParams(s.orgid, "" + s.schid, s.ampm);
        dialogShow();
        numbrsManager.request(time);
    }

    @Override
    public void onPopupBack(int t, int s, Object data) {
        // Closes the popup before leaving, then passes the chosen WsResNum on with the order.
        numbersPopupView.dismiss();
        orderData.bookNum = (WsResNum) data;
        ActivityNavigator.openWithData(MRoomRegisterConfirmActivity.class,orderData);
    }
}
