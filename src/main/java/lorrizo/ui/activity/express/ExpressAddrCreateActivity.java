/*
 * Form screen for creating or editing an express address. It starts in edit mode when a "bean"
 * extra is present and fills the fields from it; otherwise it starts empty. The area code comes
 * from the edited record, from a local area lookup on a map pick (AddressEvent), or from a
 * coordinate request whose CodeResult arrives in OnBack. Commit either inserts a new address or
 * updates the edited record. Replies posted back as ExpressAddEvent are aimed at
 * ExpressAddrOptionActivity, and then this screen closes.
 */
package lorrizo.ui.activity.express;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utils.number.NumberParser;
import com.library.baseui.util.text.SpanHelper;

import map.track.request.ReverseGeocodeRequest;
import map.ui.activity.AddrOptionMapActivity;

import modulebase.db.dao.AreaDb;
import modulebase.db.area.entity.AreaRecord;
import modulebase.nav.ActivityNavigator;
import modulebase.util.other.PermissionHelper;
import modulebase.nav.ToastUtil;
import modulebase.net.res.area.CodeResult;
import modulebase.ui.bean.MapBean;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.AddressEvent;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.view.popup.AddressPopup;

import lorrizo.net.express.ExpressAddress;
import lorrizo.net.res.express.ExpressAddrRes;
import lorrizo.ui.event.ExpressAddEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lorrizo.R;

public class ExpressAddrCreateActivity extends MBaseNormalBar {

    EditText userNameEt;
    EditText userPhoneEt;
    EditText userAddrDetailsEt;
    TextView userAddrTv;

    /**
     * Null in create mode; set from the "bean" extra in edit mode and changed in place on commit.
     */
    private ExpressAddrRes res;
    private ExpressAddress manager;
    /**
     * Toggled by the default icon and sent with insert or modify; in edit mode it starts from
     * res.isDefault.
     */
    private boolean isDefaultAddress;
    private AddressPopup popupAddress;
    /**
     * Coordinates from the last map pick; in edit mode they stay null until a pick, so modify
     * writes null into res.
     */
    public String latitude;
    public String longitude;
    /**
     * Area code sent on commit; it stays null in create mode until a pick or a lookup sets it.
     */
    private String code;
    private ImageView defaultAddressIv;

    /**
     * Sends a broadcast through a PendingIntent to the system settings widget provider; a
     * cancelled intent only prints a stack trace.
     */
    private void openGPS(Context context) {
        Intent GPSIntent = new Intent();
        GPSIntent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
        GPSIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs res non-null and all views bound, so onCreate calls it only after the findViewById
     * calls.
     */
    private void setAddr(){
        code = res.areaCode;
        userNameEt.setText(res.name);
        userAddrTv.setText(res.areaName);
        userPhoneEt.setText(res.mobile);
        userAddrDetailsEt.setText(res.address);
        isDefaultAddress=res.isDefault;
        defaultAddressIv.setSelected(isDefaultAddress);
    }


    @Override
    public void OnBack(int whar, Object object, String error, String urlNet) {
            switch(whar){
                // Reply to mAreaCodeManager; code is kept as it was unless both result and
                // addressComponent exist.
                case 779: {
                    CodeResult res = (CodeResult) object;
                    if (res.result != null&&res.result.addressComponent!=null) {
                        code = res.result.addressComponent.adcode;
                    }
                }
                break;
                case 300:
                {
                    ExpressAddrRes res = (ExpressAddrRes)object;
                    // urlNet begins with a result code: code 1 gives event type 1, code 3 gives
                    // type 2, and code 2 gives type 0.
                    String[] strs = urlNet.split("-");
                    int code= NumberParser.parseInt(strs[0]);
                    ExpressAddEvent event=new ExpressAddEvent();

                    event.setTargets(ExpressAddrOptionActivity.class);
                    event.data=res;
                    if(code==1) event.type=1;
                    if(code==3) event.type=2;
                    // Deletion sends a record with only an id, read from the part after the dash:
                    // "2-37" gives id "37".
                    if(code==2){
                        event.type=0;
                        ExpressAddrRes deleted=new ExpressAddrRes();
                        deleted.id=String.valueOf(NumberParser.parseInt(strs[1]));
                        event.data=deleted;
                    }

                    // The event is posted before finish, so the list screen, which is still
                    // registered, gets it and reloads.
                    EventBus.getDefault().post(event);
                    finish();
                }
                break;
            }
        // Closes the loading dialog opened by commit, delete or the area-code request, whichever
        // reply arrives.
        dialogDismiss();
        super.OnBack(whar, object, error, "");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(AddressEvent event) {
        // Only events that name this class are used.
        if (!event.isTarget(getClass().getName())) return;
        latitude=event.latitude;
        longitude=event.longitude;
        // A local record for the city and district gives the code at once; if none is found, code
        // is asked for from the coordinates and set later in OnBack.
        AreaRecord record=AreaDb.queryByNames(event.city,event.district);
        if(record!=null){
            code=record.code;
        }else{
            mAreaCodeManager.setLocation(latitude,longitude);
            mAreaCodeManager.request();
            dialogShow();
        }
        // Two spaces separate city and district in the displayed area text.
        userAddrTv.setText(event.city+"  " + event.district);
        userAddrDetailsEt.setText(event.address);
    }



    @Override
    protected void onClick(int v) {
        if (v == R.id.user_addr_tv) {
            // Without fine-location permission no map is opened; a tip is shown instead.
            String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
            if(PermissionHelper.getInstance().checkPermissions(this,perms)){
                openGPS(this);
                MapBean mapBean = new MapBean();
                mapBean.type = 1;
                ActivityNavigator.openWithData(AddrOptionMapActivity.class, mapBean);
            }else{
                PermissionHelper.getInstance().showPermissionTip(1,activity,"\u60a8\u9700\u8981\u624b\u52a8\u53bb\u6388\u6743\uff0c\u65e0\u6b64\u6743\u9650\uff0c\u65e0\u6cd5\u8fdb\u884c\u5b9e\u65f6\u5b9a\u4f4d");
            }

        }
        else if (v == R.id.user_commit_tv) {
            String name = userNameEt.getText().toString().trim();
            String phone = userPhoneEt.getText().toString().trim();
            String addrStr = userAddrDetailsEt.getText().toString().trim();
            // Checks run in this order: name, mobile format, area text, then details; the first
            // failure shows a toast and stops the commit.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast("\u8bf7\u8f93\u5165\u59d3\u540d");
                return;
            } else if (!SpanHelper.isMobile(phone)) {
                ToastUtil.showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
                return;
            } else if (TextUtils.isEmpty(userAddrTv.getText().toString().trim())) {
                ToastUtil.showToast("\u8bf7\u9009\u62e9\u7701\u5e02\u533a");
                return;
            }else if(TextUtils.isEmpty(addrStr)){
                ToastUtil.showToast("\u8bf7\u8f93\u5165\u5730\u5740");
                return;
            }

            dialogShow();
            // Create mode inserts a new address; edit mode changes the fields of res in place and
            // sends the whole record to modify.
            if (res == null) {
                manager.insertAddress(name, phone, code, addrStr,latitude,longitude,isDefaultAddress);
            } else {
                res.name = name;
                res.mobile = phone;
                res.areaCode = code;
                res.address = addrStr;
                res.latitude=latitude;
                res.longitude=longitude;
                manager.modifyAddress(res,isDefaultAddress);
            }
        }else if(v==R.id.set_default_address_iv){
            String addrStr = userAddrTv.getText().toString().trim();
            // The default flag can only be toggled once the area and the details are filled in.
            if (TextUtils.isEmpty(addrStr)) {
                ToastUtil.showToast("\u8bf7\u9009\u62e9\u7701\u5e02\u533a");
                return;
            }
            String detailsStr = userAddrDetailsEt.getText().toString().trim();
            if (TextUtils.isEmpty(detailsStr)) {
                ToastUtil.showToast("\u8bf7\u8f93\u5165\u8be6\u7ec6\u5730\u5740");
                return;
            }
            isDefaultAddress=!isDefaultAddress;
            defaultAddressIv.setSelected(isDefaultAddress);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_addr_create);
        setBarColor();
        setBarBack();
        // The icon is bound before the other views because setAddr, called below, sets its
        // selected state.
        defaultAddressIv=(ImageView)findViewById(R.id.set_default_address_iv);
        defaultAddressIv.setOnClickListener(this);
        userNameEt = (EditText) findViewById(R.id.user_name_et);
        userPhoneEt = (EditText) findViewById(R.id.user_phone_et);
        userAddrTv = (TextView) findViewById(R.id.user_addr_tv);
        userAddrDetailsEt = (EditText) findViewById(R.id.user_addr_details_et);
        findViewById(R.id.user_addr_tv).setOnClickListener(this);
        findViewById(R.id.user_commit_tv).setOnClickListener(this);

        // A non-null extra switches the bar titles to edit mode and adds the second bar text,
        // which option handles.
        res=(ExpressAddrRes) getObjectExtra("bean");
        if (res!=null) {
            setBarTvText(1, "\u4fee\u6539\u5730\u5740");
            setBarTvText(2, 0xff3b9dff, "\u5220\u9664\u5730\u5740");
            setAddr();
        } else {
            setBarTvText(1, "\u65b0\u5efa\u5730\u5740");
        }

        manager = new ExpressAddress(this);
        // Passing this as the callback sends the CodeResult to OnBack under whar 779.
        mAreaCodeManager=new ReverseGeocodeRequest(this,this);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private HintDialog dialogHint;

    @Override
    public void onDialogBack(int tag, int position, String... values) {
        super.onDialogBack(tag, position, values);
        dialogHint.dismiss();
        switch (position){
            case 2:{
                dialogShow();
                manager.deleteAddress(res.id );
            }
            break;
        }

    }

    @Override
    protected void option() {
        super.option();
        // The dialog is built once and reused each time option is called.
        if(dialogHint==null) {
            dialogHint=new HintDialog(this);
            dialogHint.setCallback(this);
            dialogHint.setGravity(Gravity.CENTER);
            dialogHint.setContent("\u63d0\u793a", "\u786e\u5b9a\u5220\u9664\u8be5\u5730\u5740\uff1f", "\u53d6\u6d88", "\u786e\u5b9a");
        }
        dialogHint.show();
    }

    private ReverseGeocodeRequest mAreaCodeManager;


}
