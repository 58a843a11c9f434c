/*
 * Shows one department's schedule and leads the user through picking a slot and a number before
 * booking. The hospital and department ids from extras "arg0" and "arg1" drive a DeptWork request.
 * Its case 300 reply fills the header and the schedule list. Tapping a bookable row stores the
 * scheme and requests its numbers; case 900 shows them in a popup. Picking a number needs a login,
 * then opens the confirm screen with the RegisterSelection built up along the way.
 */
package mhos.ui.activity.registered;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import mhos.R;
import mhos.net.registered.DeptWork;
import mhos.net.registered.Number;
import mhos.net.res.registered.WsResNum;
import mhos.net.res.registered.WsScheme;
import mhos.net.res.registered.YyghYyysVo;
import mhos.ui.adapter.schedule.DeptScheduleAdapter;
import mroom.ui.view.popup.NumbersPopupView;
import mhos.ui.model.RegisterSelection;

import modulebase.util.image.ImageLoader;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

/**
 * @detail 科室
 */

public class HosRegisterDeptActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {

    ImageView deptIv;
    TextView deptTypeTv;
    TextView deptHosNameTv;
    TextView deptNameTv;
    ListView lv;
    TextView deptGoodsTv;

    private DeptScheduleAdapter adapter;

    private DeptWork deptWorkManager;
    private Number numbrsManager;
    /**
     * Filled in stages: deptName and docCode from extras, deptCode and docSex from the header,
     * scheme on row tap, resNum on number pick; the confirm screen reads all of them.
     */
    private RegisterSelection orderData;
    private NumbersPopupView numbersPopupView;

    /**
     * The popup is created once and reused, with the title and numbers replaced each time and
     * anchored to the bottom of the list.
     */
    private void optionTime(List<WsResNum> objects, String time) {
        if (numbersPopupView == null) {
            numbersPopupView = new NumbersPopupView(this);
            numbersPopupView.setNumberSelectListener(new NumberSelectHandler());
        }
        numbersPopupView.setTitle(time);
        numbersPopupView.setNumbers(objects);
        numbersPopupView.showAt(lv, Gravity.BOTTOM);
    }

    @Override
    public void OnBack(int what, Object object, String error, String method) {
        // Case 300 loads the schedule; case 900 delivers the number list, with method used as the
        // popup title; case 901 only closes progress; any other code marks the page load as
        // failed.
        switch (what) {
            case 300:
                YyghYyysVo bean = (YyghYyysVo) object;
                setDoc(bean);

                List<WsScheme> objects = bean.getWsSchemes();
                adapter.setData(objects);

                loadingSucceed();
                break;
            case 900:
                dialogDismiss();
                optionTime((List<WsResNum>) object, method);
                break;
            case 901:
                dialogDismiss();
                break;
            default:
                loadingFailed();
                break;
        }
        // The base handler sees every code, with an empty method name.
        super.OnBack(what, object, error, "");
    }

    @Override
    protected void doRequest() {
        deptWorkManager.request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_register_dept, true);

        setBarColor();
        setBarBack();

        setBarTvText(1, "科室");

        deptIv = (ImageView) findViewById(R.id.dept_iv);
        deptTypeTv = (TextView) findViewById(R.id.dept_type_tv);
        deptHosNameTv = (TextView) findViewById(R.id.dept_hos_name_tv);
        deptNameTv = (TextView) findViewById(R.id.dept_name_tv);
        lv = (ListView) findViewById(R.id.lv);
        deptGoodsTv = (TextView) findViewById(R.id.dept_goods_tv);

        adapter = new DeptScheduleAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        // arg0 is stored as deptName and passed first to setHosDeptIds; arg1 is stored as docCode
        // and passed second.
        String orderId = getStringExtra("arg0");
        String deptId = getStringExtra("arg1");

        orderData = new RegisterSelection();
        orderData.deptName = orderId;
        orderData.docCode = deptId;

        deptWorkManager = new DeptWork(this);
        deptWorkManager.setHosDeptIds(orderId, deptId);

        numbrsManager = new Number(this);

        doRequest();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WsScheme wsScheme = adapter.getItem(position);
        // Only state "0" is bookable; any other value, including null, shows the toast and stops.
        if (!"0".equals(wsScheme.getSchstate())) {
            ToastUtil.showToast("该时段的号源不可预约");
            return;
        }

        // Stored before the number request, so it stays with the selection when a number is picked
        // later.
        orderData.scheme = wsScheme;

        String time = wsScheme.getTime();
        // Concatenating with an empty string turns the numeric schid into text, for example 12
        // into "12".
        numbrsManager.setNumberParams(wsScheme.orgid,""+wsScheme.schid,wsScheme.ampm);

        dialogShow();

        numbrsManager.request(time);
    }

    public void setDoc(YyghYyysVo bean) {

        deptTypeTv.setText("普通号");

        // A null or empty value falls back to "暂无". Both texts are copied into orderData, which
        // the confirm screen displays as the hospital and department.
        String atr = bean.yymc;
        if (TextUtils.isEmpty(atr))
            atr = "暂无";

        String type = bean.ksmc;
        if (TextUtils.isEmpty(type))
            type = "暂无";

        deptHosNameTv.setText(atr);
        deptNameTv.setText(type);

        orderData.deptCode = atr;
        orderData.docSex = type;

        ImageLoader.loadImage(this, "", R.mipmap.hos_dept, deptIv);

        String desc = "";

        if (desc == null) {
            desc = "暂未填写";
        }

        deptGoodsTv.setText(desc);
    }

    /**
     * If logged out, it opens login and discards the pick, so the user must choose a number again
     * afterwards.
     */
    class NumberSelectHandler implements NumbersPopupView.NumberSelectListener {
        @Override
        public void onNumberSelected(WsResNum object) {

            if (!isLogin) {

                ActivityNavigator.startActivity(application.findClass("MAccountLoginActivity"));

                ToastUtil.showToast("请登录");

                return;
            }

            orderData.resNum = object;

            ActivityNavigator.openWithData(HosRegisterConfirmActivity.class, orderData);

        }
    }

}
