package modulebase.nav;

import android.webkit.WebView;

/**
 * Shows HTML text in a web view, images scaled to its width.
 */
public class WebViewHelper {

    public static void loadContent(WebView webView, String html) {
        String data = "<style>img{border:0;width:100%;}</style>" + (html == null ? "" : html);
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }
}
