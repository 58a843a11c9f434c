/*
 * Screen that lists hospitals and routes a tap according to the mode passed as arg0. onCreate
 * wires the adapter and a Hospital request manager, then starts a request whose answer arrives in
 * OnBack, which fills the list or shows the failure. A tap either posts a ChooseHospitalEvent and
 * closes (mode 1), opens the department screen with a fixed number type (modes 3 and 4), or lets
 * the user pick the type from a popup first.
 */
package mhos.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import mhos.R;
import mhos.net.registered.Hospital;
import dranodor.net.res.hos.YyghYyxx;
import mhos.ui.activity.order.RegisteredOrderActivity;
import mhos.ui.activity.registered.HospitalDeptsActivity;
import mhos.ui.adapter.hospital.HospitalListAdapter;
import mhos.ui.view.popup.NumbersTypePopupView;
import mhos.ui.event.ChooseHospitalEvent;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

import org.greenrobot.eventbus.EventBus;

public class HospitaOptionlActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {
    @Override
    protected void option() {
        // The bar action needs a logged-in user; otherwise it shows a prompt and opens the login
        // screen, looked up by class name.
        if(!application.isLogin()){
            ToastUtil.showToast("请登录");
            ActivityNavigator.startActivity(application.findClass("MAccountLoginActivity"));
            return;
        }
        ActivityNavigator.startActivity(RegisteredOrderActivity.class, new String[]{type});
    }
    @Override
    public void OnBack(int requestCode, Object result, String info, String remark) {
        switch (requestCode) {
            // 2223 carries the hospital list and marks loading done; 2224 only marks the failure;
            // the base class is called for every code.
            case 2223:
                info = "";
                List<YyghYyxx> list = (List<YyghYyxx>) result;
                adapter.setData(list);
                loadingSucceed();
                break;
            case 2224:
                loadingFailed();
                break;
        }
        super.OnBack(requestCode, result, info, remark);
    }

    @Override
    protected void doRequest() {
        hospitalsManager.request();
    }

    public void setLoction(String code) {
        // Clears the city filter on the manager and requests again.
        hospitalsManager.setCityId(null);
        doRequest();
    }

    private HospitalListAdapter adapter;
    private Hospital hospitalsManager;
    private String type;
    private YyghYyxx hospital;
    private NumbersTypePopupView numbersTypePopupView;
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_option,true);
        setBarColor();
        setBarBack();
        lv= (ListView) findViewById(R.id.lv);
        type=getStringExtra("arg0");
        if("1".equals(type)){
            setBarTvText(1,"选择医院");
        }else if("4".equals(type)){
            setBarTvText(1,"当日挂号");
        }else if("3".equals(type)){
            setBarTvText(1,"预约挂号");
        }

        // type.equals is called directly on the extra, so arg0 must be present; mode 1 leaves the
        // right-hand bar text empty.
        setBarTvText(2,type.equals("1")?"":"我的挂号");
        adapter=new HospitalListAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        hospitalsManager=new Hospital(this);

        // arg1 "WLMZ" switches the manager to show all hospitals before the first request.
        if("WLMZ".equals(getStringExtra("arg1"))){
            hospitalsManager.enableShowAll();
        }

        String loction = "330000";
        setLoction(loction);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped hospital is kept in a field because the popup path reads it later in
        // onPopupItemType.
        hospital= (YyghYyxx) parent.getItemAtPosition(position);
        if("1".equals(type)) {
            ChooseHospitalEvent event = new ChooseHospitalEvent();
            event.setTargets(HospitaliPatQueryActivity.class);
            event.hospital = hospital;
            EventBus.getDefault().post(event);
            finish();
        }else if("3".equals(type)) {
            onPopupItemType(1);
        }else if("4".equals(type)) {
            onPopupItemType(2);
        }else{
            // The popup is created once and reused; its callback is this activity, so a choice
            // arrives in onPopupBack.
            if(numbersTypePopupView==null){
                numbersTypePopupView=new NumbersTypePopupView(this);
                numbersTypePopupView.setCallback(this);
            }
            numbersTypePopupView.showAt(lv, Gravity.BOTTOM);
        }
    }

    @Override
    public void onPopupBack(int tag, int position, Object result) {
        // The chosen popup position becomes the number type passed to the department screen.
        onPopupItemType(position);
    }

    public void onPopupItemType(int type){
        // Opens the department screen with the stored hospital and the type as a string.
        ActivityNavigator.openWithData(HospitalDeptsActivity.class,hospital,String.valueOf(type));
    }


}
