/*
 * Lists nearby pharmacies on a Baidu map and in a list so that the user can choose one for
 * self-pickup of order "arg0". onCreate binds the views, requests location permission and starts
 * locating. Once located, it requests pharmacies near the current coordinates. Tapping a row
 * fetches pickup details, which appear in a bottom dialog. Confirming there sends a self-take
 * request for the same pharmacy, and success opens the order details. Every reply arrives in
 * OnBack, keyed by its what code.
 */
package evnelia.ui.activity.pharmacy;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;

import java.util.List;

import map.ui.activity.BaseMapActivity;

import evnelia.R;
import evnelia.net.request.pharmacy.PharmacyDetailsTask;
import evnelia.net.request.pharmacy.PharmacySelftakeTask;
import evnelia.net.request.pharmacy.PharmacysTask;
import evnelia.net.res.pharmacy.PharmacyDetailsVo;
import evnelia.net.res.prescriptions.RecipeOrderRes;
import evnelia.net.res.prescriptions.SysHos;
import evnelia.ui.activity.prescription.me.MePreDetailsActivity;
import evnelia.ui.adapter.pharmacy.PharmacyAdapter;
import evnelia.ui.view.popup.PharmacyDetailsDialog;

import modulebase.nav.ActivityNavigator;
import modulebase.util.other.PermissionHelper;
import modulebase.nav.ToastUtil;

/**
 * 附近药店列表界面
 */
public class PharmacysMapActivity extends BaseMapActivity implements AdapterView.OnItemClickListener {

    private PharmacyAdapter adapter; //适配器
    private ImageView mapLocationIv; //地图定位按钮
    private PharmacyDetailsDialog detailsPopup; //配送信息弹出框
    /**
     * Id of the pharmacy whose details were last requested. SelftakeListener reads it, so the
     * self-take order always targets the most recently tapped row.
     */
    private String takeHosId;

    private PharmacysTask pharmacyManager; //获取附近药店列表
    private PharmacyDetailsTask pharmacyDetailsManager; //获取配送信息
    private PharmacySelftakeTask selftakeManager; //选择自取,生成门店订单

    private void checkLocationPermission() {
        // Request code 9001 identifies this permission request in the result callback.
        PermissionHelper.getInstance().requestPermissions(this, null, 9001, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void detailsRequest(SysHos hos) {

        if (pharmacyDetailsManager == null)
            pharmacyDetailsManager = new PharmacyDetailsTask(this);
        takeHosId = hos.id;
        pharmacyDetailsManager.setOrderInfo(getStringExtra("arg0"), takeHosId);
        pharmacyDetailsManager.request();
        dialogShow();

    }

    private void openGPS(Context context){
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        intent.addCategory("android.intent.category.ALTERNATIVE");
        intent.setData(Uri.parse("custom:3"));
        try {
            // The settings intent is wrapped in a broadcast PendingIntent and sent at once; a
            // cancelled intent is only logged.
            PendingIntent.getBroadcast(context, 0, intent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnBack(int what, Object object, String msg, String code) {
        // The loading dialog is closed first for every reply, whether it succeeded or failed.
        dialogDismiss();

        switch (what) {
            case 100: //获取附近药店列表
                List<SysHos> sysHos = (List<SysHos>) object;
                loadingSucceed();
                adapter.setItems(sysHos);
                break;
            // A failed pharmacy list shows the server message and switches the page to its failed
            // state.
            case 101:
                ToastUtil.showToast(msg);
                loadingFailed();
                break;
            case 103: //获取配送信息
                PharmacyDetailsVo detailsVo = (PharmacyDetailsVo) object;
                // The dialog and its listener are created on first use and reused for later taps,
                // with only the data refreshed.
                if (detailsPopup == null) {
                    detailsPopup = new PharmacyDetailsDialog(this);
                    detailsPopup.setListener(new SelftakeListener());
                }
                detailsPopup.setData(detailsVo, getStringExtra("arg1"));
                detailsPopup.showLocation(Gravity.BOTTOM);
                break;
            case 104: //获取配送信息失败
            case 107: //选择自取失败
                ToastUtil.showToast(msg);
                break;
            case 106: //选择自取,生成门店订单
                // detailsPopup exists here because a self-take request can only start from that
                // dialog's listener.
                detailsPopup.dismiss();
                RecipeOrderRes orderRes = (RecipeOrderRes) object;
                ActivityNavigator.startActivity(MePreDetailsActivity.class, orderRes.id);
                break;

        }

        super.OnBack(what, object, msg, code);
    }

    @Override
    protected void doRequest() {
        // Only locating starts here; the pharmacy request follows in onLocationSucceed once
        // coordinates exist.
        onLocationStart();
    }

    @Override
    protected void onClick(int id) {
        if (id == map.R.id.map_me_location_iv) {
            onMeLocationCentre();
            // After recentring, the base handler receives message 100 one second later.
            getHandler().sendEmptyMessageDelayed(100, 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evnelia_activity_pharmacys_map, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "附近药店");
        mapView = (MapView) findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        mapLocationIv = (ImageView) findViewById(R.id.map_me_location_iv);
        // The locate button stays hidden until the first successful location fix.
        mapLocationIv.setVisibility(View.GONE);
        mapLocationIv.setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.pharmacy_lv);
        listView.setOnItemClickListener(this);
        adapter = new PharmacyAdapter(this);
        listView.setAdapter(adapter);

        checkLocationPermission();
        // doRequest runs straight after the permission request and does not wait for its result.
        doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's SysHos supplies the pharmacy id for the details request.
        detailsRequest(adapter.getItem(position));
    }

    @Override
    protected void onLocationSucceed() {
        mapLocationIv.setVisibility(View.VISIBLE);
        loadingSucceed();
        onMapLocation();
        if (pharmacyManager == null)
            pharmacyManager = new PharmacysTask(this);
        // The request uses the latitude and longitude of the fix the base class has just stored in
        // meLoction.
        pharmacyManager.setLocation(meLoction.latLng.latitude, meLoction.latLng.longitude);
        pharmacyManager.request();
    }

    /**
     * Confirmation from the details dialog turns the chosen pharmacy into a self-take store order.
     */
    class SelftakeListener implements PharmacyDetailsDialog.PharmacySelectListener{

        @Override
        public void onSelect() {
            if(selftakeManager == null) {
                selftakeManager = new PharmacySelftakeTask(PharmacysMapActivity.this);
            }
            // Uses the same order id and takeHosId as the details request, so the dialog and the
            // order always match.
            selftakeManager.setOrderInfo(getStringExtra("arg0"), takeHosId);
            selftakeManager.request();
            dialogShow();
        }
    }
}
