/*
 * Shows indoor navigation in a web view. Without an "arg0" extra it loads the floor URL from
 * NetConfig; otherwise it loads hosIdUrl with the id appended. A custom WebViewClient closes the
 * screen when a load fails on either of the two tyapp navigation URLs.
 */
package dranodor.ui.activity.hos;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import modulebase.net.config.NetConfig;
import modulebase.nav.LogUtil;
import modulebase.ui.activity.MBaseWebActivity;
import modulebase.ui.view.web.WebViewFly;

import dranodor.R;

public class HospitaBlocksWebActivity extends MBaseWebActivity {
    private WebViewFly mWebFly;
    private String floorUrl = NetConfig.getFloorUrl();
    private String floorUrlError = "tyapp://navigation/index";       // 楼层导航
    private String hosIdUrl = NetConfig.getHosIdUrl();
    private String hosUrlError = "tyapp://navigation/hos";          // 医院导航
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_hospita_blocks_web);
        barViewGone();
        initViews();
        // 楼层导航跳转
        String setFloorUrl = TextUtils.isEmpty(getStringExtra("arg0")) ? floorUrl : (hosIdUrl + getStringExtra("arg0"));
        setLoadingUrl(setFloorUrl);
    }

    private void initViews() {
        mWebFly = (WebViewFly) findViewById(R.id.webFly);
        setWebView(mWebFly);
        mWebFly.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.log("onReceivedError",failingUrl);
                // Only an exact match with one of these two strings hides the view and finishes
                // the activity. Errors on any other URL are only logged.
                if (floorUrlError.equals(failingUrl) || hosUrlError.equals(failingUrl)) {
                    mWebFly.setVisibility(View.GONE);
                    HospitaBlocksWebActivity.this.finish();
                }
            }
        });
    }
}
