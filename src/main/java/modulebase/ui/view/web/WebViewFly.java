/*
 * Installs its own WebViewClient and WebChromeClient, which forward to the single listener and
 * fall back to the WebView's defaults while no listener is set. The file chooser's callback is
 * kept in fileCallback until setWebData answers it. A header view placed inside the page gets room
 * through a top margin set after each page finishes.
 */
package modulebase.ui.view.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

/**
 * A web view that hands its page events to one listener: loading done, links (true: the app
 * handles it), requests, the page's file chooser and a long press on an image. A header view set
 * with setWebViewHead scrolls with the page, above it.
 */
public class WebViewFly extends WebView implements View.OnLongClickListener {

    public interface WebViewListener {
        void onPageFinished(String url);

        boolean shouldOverrideUrl(String url);

        WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request, String url);

        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams params);

        void onImageSaved(String imageUrl);
    }

    private WebViewListener listener;
    private ValueCallback<Uri[]> fileCallback;
    private View head;

    public WebViewFly(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(this);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Without a listener, false lets the WebView load the link itself.
                return listener != null && listener.shouldOverrideUrl(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Returning null lets the request go to the network as usual.
                return listener == null ? null : listener.shouldInterceptRequest(view, request, request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished page, because a new page has no margin.
                makeRoomForHead();
                if (listener != null) {
                    listener.onPageFinished(url);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Kept so setWebData can answer it later; the listener's return value tells the
                // WebView whether the chooser was taken over.
                fileCallback = callback;
                return listener != null && listener.onShowFileChooser(view, callback, params);
            }
        });
    }

    public void setOnWebClient(WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * The file the page's chooser asked for (none when data is null).
     */
    public void setWebData(Intent data) {
        if (fileCallback == null) {
            return;
        }
        // null cancels the page's request; the callback is then cleared so it is answered only
        // once.
        fileCallback.onReceiveValue(data == null || data.getData() == null ? null : new Uri[]{data.getData()});
        fileCallback = null;
    }

    public void setWebViewHead(View head) {
        this.head = head;
        ((ViewGroup) head.getParent()).removeView(head);
        addView(head, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
    }

    /**
     * The page starts below the header.
     */
    private void makeRoomForHead() {
        if (head == null || head.getVisibility() != View.VISIBLE) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // The header's height in pixels divided by density gives CSS pixels: 150 px at density 3
        // sets a 50px margin.
        loadUrl("javascript:document.body.style.marginTop='" + (int) (head.getHeight() / density) + "px'");
    }

    @Override
    public boolean onLongClick(View v) {
        HitTestResult result = getHitTestResult();
        if (listener == null || result == null) {
            return false;
        }
        // Only images and linked images are reported, with their url from getExtra. true consumes
        // the press; false leaves it to the default handling.
        if (result.getType() == HitTestResult.IMAGE_TYPE || result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            listener.onImageSaved(result.getExtra());
            return true;
        }
        return false;
    }
}
