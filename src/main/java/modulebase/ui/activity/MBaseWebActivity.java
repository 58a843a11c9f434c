/*
 * Fits a WebViewFly into a screen with a title bar. setWebView stores the view, applies its
 * settings and installs a listener that forwards each URL decision to shouldOverrideUrlLoading,
 * which subclasses override. Content comes from setLoadingUrl, which also records loadUrl, or from
 * setLoadingHtmlData. A file-chooser request opens the image picker, and the result goes back to
 * the web view in onActivityResult. Base64 images saved from the page are decoded and passed to
 * onBitmap. Back presses walk the web history first, and loading, back handling and the JavaScript
 * helpers all need setWebView to have run.
 */
package modulebase.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.web.WebViewFly;
import modulebase.utils.image.BitmapUtil;
import modulebase.nav.LogUtil;

public class MBaseWebActivity extends MBaseNormalBar {
    private WebViewFly webView;
    /**
     * Refers to this instance, so the listener reaches subclass overrides of
     * shouldOverrideUrlLoading.
     */
    protected MBaseWebActivity webActivity = this;

    /**
     * Only setLoadingUrl updates this value; loading HTML data leaves it unchanged.
     */
    protected String loadUrl;

    /**
     * The same code is used to start the picker and to recognise its result in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_PHOTO = 12;

    @Override
    protected void onBackBar() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PICK_PHOTO:
                // The picker's result Intent is handed to the web view as received.
                webView.setWebData(data);
                break;
        }
    }

    protected void setLoadingUrl(String url) {
        loadUrl = url;
        webView.loadUrl(loadUrl);
        LogUtil.log(" url", loadUrl);
    }

    protected void setLoadingHtmlData(String data) {
        // The prepended style stretches every image to the full width; the base URL and history
        // URL are null.
        data = "<style>img{border:0;width:100%;}</style>" + data;
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }


    @Override
    protected void onDestroy() {
        // webView stays null if setWebView was never called or was given null.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView.clearCache(true);
            webView.clearHistory();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    protected void onBitmap(Bitmap bitmap){}

    protected void setWebView(WebViewFly webFly) {
        // A null argument returns early, leaving the previous web view, settings and bar
        // unchanged.
        if(webFly==null){
            return;
        }
        this.webView = webFly;
        setSetting();
        setBarBackClose();
    }


    /**
     * 网页设置
     */
    protected void setSetting() {
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("UTF-8");
        // JavaScript is needed by onCallJs, onCallJs19 and objects added through onJsCallAanroid.
        settings.setJavaScriptEnabled(true);        //支持js
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //解决网页视频播放问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        //开启 database storage API 功能
        settings.setDatabaseEnabled(true);

        //开启 Application Caches 功能
        settings.setAppCacheEnabled(true);
        settings.setAppCacheMaxSize(8 * 1024 * 1024); // 8MB
        settings.setAllowFileAccess(true);
        settings.setAppCachePath(
                getApplication().getCacheDir().getAbsolutePath());

        settings.setDomStorageEnabled(true);
        // 禁止保存密码
        settings.setSavePassword(false);
        // This later call leaves file access disabled in the end, whatever the earlier call set.
        settings.setAllowFileAccess(false);

        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");


        // The listener sends URL decisions, file chooser requests and saved images back to this
        // activity.
        webView.setOnWebClient(new WebClientListener());

    }


    protected boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    class WebClientListener implements WebViewFly.WebViewListener {

        @Override
        public void onPageFinished(String url) {
        }

        @Override
        public boolean shouldOverrideUrl(String url) {
            return webActivity.shouldOverrideUrlLoading(url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest, String url) {
            return null;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams)
        {
            // The valueCallback is not used; the chosen image comes back through onActivityResult
            // and setWebData, and returning true marks the request as handled.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
            return true;
        }

        @Override
        public void onImageSaved(String imageUrl)
        {
            LogUtil.log("保存的图片", imageUrl);
            // Removes the JPEG and PNG data-URL prefixes before decoding;
            // "data:image/png;base64,iVBO…" becomes "iVBO…", while other image types keep their
            // prefix.
            imageUrl = imageUrl.replace("data:image/jpeg;base64,", "");
            imageUrl = imageUrl.replace("data:image/png;base64,", "");
            LogUtil.log("保存的图片", imageUrl);
            Bitmap bitmap = BitmapUtil.base64ToBitmap(imageUrl);
            onBitmap(bitmap);
        }

    }

    protected void onCallJs() {
        // Runs the page function callJS through a javascript: URL, which gives no return value
        // back.
        webView.loadUrl("javascript:callJS()");
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCallJs19() {
        // evaluateJavascript needs API 19; the result passed to the callback is ignored.
        webView.evaluateJavascript("javascript:callJS()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    @SuppressLint("AddJavascriptInterface")
    protected void onJsCallAanroid(Object object) {
        // Exposes the object to page scripts under the name "android".
        webView.addJavascriptInterface(object, "android");
    }
}
