/*
 * Shows one hospital's details for the "arg0" id. HospitalDetailsTask is requested in onCreate;
 * response 2223 renders HTML text and an image banner, and 2224 shows failure. The floor row opens
 * HospitaBlocksWebActivity with the same id. The map row and option() open map screens found by
 * name through application.findClass, passing the hospital address in a type-1 MapBean. hos is set
 * only in OnBack and is read by both handlers.
 */
package dranodor.ui.activity.hos;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.data.json.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.ui.bean.MapBean;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.banner.BannerRl;

import dranodor.R;
import dranodor.net.hospital.HospitalDetailsTask;
import dranodor.net.res.hos.HosDetailsRes;

public class HospitaDetailsActivity extends MBaseNormalBar {
    private HospitalDetailsTask manager;
    private HosDetailsRes hos;

    @Override
    protected void doRequest() {
        manager.request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_hos_details, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "医院导航");
        setBarTvText(2, 0xFF3B9DFF, "周边服务");
        findViewById(R.id.hos_floor_rl).setOnClickListener(this);
        findViewById(R.id.hos_map_rl).setOnClickListener(this);
        hosBannerRl = (BannerRl) findViewById(R.id.hos_banner_rl);
        hosMsgTv = (TextView) findViewById(R.id.hos_msg_tv);
        manager = new HospitalDetailsTask(this);
        manager.setBookHosId(getStringExtra("arg0"));
        doRequest();
    }

    private BannerRl hosBannerRl;
    private TextView hosMsgTv;

    @Override
    public void OnBack(int requsetId, Object resultObj, String resultNote, String error) {
        switch (requsetId) {
            case 2223:
                hos = (HosDetailsRes) resultObj;
                // A null body still counts as a finished load, through the two-flag
                // loadingSucceed. hos stays null, which option() checks.
                if (hos == null) {
                    loadingSucceed(true, true);
                    break;
                }
                String content = hos.content;
                // A null content becomes "" so Html.fromHtml always gets a string.
                if (content == null) content = "";
                String img = hos.image;
                List<String> urls = null;
                // image holds a JSON array of URL strings. When it is missing, empty or parses to
                // no URLs, the banner is hidden instead of filled.
                if (!TextUtils.isEmpty(img)) {
                    urls = (List<String>) JsonUtil.fromJsonCollection(img, ArrayList.class, String.class);
                }
                Spanned spanned = Html.fromHtml(content);
                hosMsgTv.setText(spanned);
                if (urls != null && urls.size() > 0) {
                    hosBannerRl.setUrls(urls);
                } else {
                    hosBannerRl.setVisibility(View.GONE);
                }
                loadingSucceed();
                break;
            case 2224:
                loadingFailed();
                break;
        }
        super.OnBack(requsetId, resultObj, resultNote, error);
    }

    @Override
    protected void onClick(int vId) {
        if (vId == R.id.hos_floor_rl) {//楼层导航
            ActivityNavigator.startActivity(HospitaBlocksWebActivity.class, new String[]{getStringExtra("arg0")});
        } else if (vId == R.id.hos_map_rl) {//地图
            MapBean obj = new MapBean();
            obj.type = 1;
            // Reads hos, which exists only after a non-null 2223 response. Unlike option(), this
            // branch has no null guard.
            obj.address=hos.hosAddress;
            Class cls = application.findClass("MMapActivity");
            ActivityNavigator.openWithData(cls, obj);
        }
    }

    @Override
    protected void option() {
        // Before a non-null response arrives, this shows a toast instead of opening the
        // nearby-services map.
        if (hos == null) {
            ToastUtil.showToast("暂无服务");
            return;
        }
        MapBean obj = new MapBean();
        obj.type = 1;
        obj.address=hos.hosAddress;
        Class cls = application.findClass("MMapPoiActivity");
        ActivityNavigator.openWithData(cls, obj);
    }

}
