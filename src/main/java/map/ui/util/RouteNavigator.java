/*
 * Hands a route to an installed map app through an ACTION_VIEW intent on a baidumap direction URI,
 * and shows a toast when nothing handles it. The LatLng overload only formats both points with
 * fixed labels and delegates to the string overload.
 */
package map.ui.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

import modulebase.nav.ToastUtil;

/**
 * 导航: 把路线交给手机上的地图应用
 */
public class RouteNavigator {

    //出行方式: 1 小车 2 大车 3 骑行 4 步行
    private static final String[] MODES = {"driving", "driving", "driving", "riding", "walking"};
    private static RouteNavigator instance;

    public static RouteNavigator getInstance() {
        if (instance == null) {
            instance = new RouteNavigator();
        }
        return instance;
    }

    public void navigate(Activity activity, int type, LatLng start, LatLng end) {
        navigate(activity, type, "latlng:" + start.latitude + "," + start.longitude + "|name:我的位置",
                "latlng:" + end.latitude + "," + end.longitude + "|name:目的地");
    }

    /**
     * @param origin      出发点
     * @param destination 目的地(坐标或地址)
     */
    public void navigate(Activity activity, int type, String origin, String destination) {
        // type indexes MODES directly, so 3 gives mode=riding and 0 to 2 give driving, and a value
        // outside 0..4 throws ArrayIndexOutOfBoundsException before any intent exists. Uri.encode
        // escapes the '|', ':' and ',' inside each value so it stays one query parameter.
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + Uri.encode(origin)
                + "&destination=" + Uri.encode(destination) + "&mode=" + MODES[type]);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("请先安装地图应用");
        }
    }
}
