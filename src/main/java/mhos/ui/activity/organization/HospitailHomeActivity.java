/*
 * Shows one hospital's home page for the id and picture passed in as arg0 and arg1. onCreate binds
 * the views, creates both managers and calls doRequest, which asks for the hospital info. When the
 * info result arrives, its content is loaded into the web view and the ad request is sent. The ad
 * result then builds the banner URLs and fills the text views. The call button fetches the help
 * number once, caches it in phoneNumber and shows CallPhoneDialog; later clicks reuse the cached
 * number.
 */
package mhos.ui.activity.organization;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mhos.R;
import mhos.net.manager.organization.HospitalsInfoManager;
import mhos.net.manager.organization.InformationHomeManager;
import mhos.net.res.organiztion.HosInfoRes;
import evnelia.net.res.homebanner.SysAdSetting;
import brirolin.ui.dialog.CallPhoneDialog;

import modulebase.nav.WebViewHelper;
import modulebase.net.code.TelNumRequest;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.banner.BannerRl;
import modulebase.ui.view.web.WebViewFly;

/**
 * 医院主页
 */
public class HospitailHomeActivity extends MBaseNormalBar {
    HospitalsInfoManager hospitalsInfoManager;
    InformationHomeManager informationHomeManager;
    private TelNumRequest phoneManager;

    private BannerRl bannerRl;
    private TextView hosAreaTv, hosTransoprtTv, hosTellTv, hosDeptTv, hosResumTv;
    private TextView callHelperTv;//打电话
    private WebViewFly hosWebview;

    private String hosId;
    private String hosPic;


    /**
     * Stays null until the hospital info result is received.
     */
    HosInfoRes hosInfoRes;
    /**
     * The same list is reused for every ad result, so it is cleared before it is refilled.
     */
    List<String> urls = new ArrayList<>();
    /**
     * Created on first use and reused, with its number refreshed before each show.
     */
    private CallPhoneDialog dialogCallPhone;
    /**
     * An empty value means no number has been fetched yet. onClick tests it with
     * TextUtils.isEmpty, so null also triggers a fetch.
     */
    private String phoneNumber = "";

    private void loadWeb() {
        if (hosInfoRes == null)
            return;
        // The same hosContent HTML also goes to hosResumTv through Html.fromHtml in setData.
        WebViewHelper.loadContent(hosWebview, hosInfoRes.hosContent);
    }

    private void setData() {
        hosAreaTv.setText(hosInfoRes.hosAddress);
        hosTransoprtTv.setText(hosInfoRes.hosTraffic);
        hosTellTv.setText(hosInfoRes.hosPhone);
        hosDeptTv.setText(hosInfoRes.characteristicDept);
        // Html.fromHtml turns the HTML into styled text for a plain TextView.
        hosResumTv.setText(Html.fromHtml(hosInfoRes.hosContent));
        bannerRl.setUrls(urls);
    }


    @Override
    public void OnBack(int action, Object obj1, String msgId, String msgCon) {
        switch (action) {
            // Hospital info result. Loading ends as succeeded even if the result is null; only the
            // web content and the ad request are skipped.
            case 5867:
                hosInfoRes = (HosInfoRes) obj1;
                loadWeb();
                if (hosInfoRes != null)
                    informationHomeManager.request();
                loadingSucceed();
                break;
            // Ad list result. The list must be non-null for the loop. The banner holds the ads and
            // then hosPic. setData reads hosInfoRes, so action 5867 must already have set it.
            case 11444:
                List<SysAdSetting> ads = (List<SysAdSetting>) obj1;
                // Example: a result with two ads gives urls = [ad1, ad2, hosPic], so the banner
                // has three entries.
                urls.clear();
                for (SysAdSetting sysAdSetting : ads) {
                    urls.add(sysAdSetting.adUrl);
                }
                urls.add(hosPic);
                setData();
                loadingSucceed();
                break;
            // Both of these actions count as a failed load.
            case 5324:
            case 35451:
                loadingFailed();
                break;
            // Result of the phone request. It closes the progress dialog opened in onClick, caches
            // the number and shows the call dialog.
            case 6200:
                dialogDismiss();
                phoneNumber = (String) obj1;
                showDialog();
                break;
        }
        // Unlike the list screen, the base OnBack runs after the switch, for every action.
        super.OnBack(action, obj1, msgId, msgCon);
    }

    /**
     * 请求网络
     */
    @Override
    protected void doRequest() {
        super.doRequest();
        // The id is set again before each request, so every reload asks for the same hospital.
        hospitalsInfoManager.setHospitalId(hosId);
        hospitalsInfoManager.request();
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (R.id.call_helper_tv == id) {
            // The first click asks for the number and shows progress; the dialog only opens when
            // the result comes back in OnBack.
            if (TextUtils.isEmpty(phoneNumber)) {
                // The request object is created once and reused on later clicks.
                if (phoneManager == null) {
                    phoneManager = new TelNumRequest(this);
                }
                phoneManager.setTelNumKey();
                phoneManager.request();
                dialogShow();
            } else {
                showDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_hospitail_home, true);
        setBarBack();
        setBarTvText(1, "医院主页");
        setBarColor();
        hosId = getStringExtra("arg0");
        hosPic = getStringExtra("arg1");
        callHelperTv = (TextView) findViewById(R.id.call_helper_tv);
        bannerRl = (BannerRl) findViewById(R.id.banner_rl);
        hosAreaTv = (TextView) findViewById(R.id.hos_area_tv);
        hosTransoprtTv = (TextView) findViewById(R.id.hos_transoprt_tv);
        hosTellTv = (TextView) findViewById(R.id.hos_tell_tv);
        hosDeptTv = (TextView) findViewById(R.id.hos_dept_tv);
        hosResumTv = (TextView) findViewById(R.id.hos_resum_tv);
        // This is the only view here that gets a click listener; onClick checks its id.
        callHelperTv.setOnClickListener(this);
        hosWebview = (WebViewFly) findViewById(R.id.hos_webview);
        hospitalsInfoManager = new HospitalsInfoManager(this);
        informationHomeManager = new InformationHomeManager(this);
        doRequest();
    }

    /**
     * 显示拨打电话框
     */
    public void showDialog() {
        if (dialogCallPhone == null)
            dialogCallPhone = new CallPhoneDialog(this);
        dialogCallPhone.setPhoneNumber(phoneNumber);
        dialogCallPhone.show();
    }
}
