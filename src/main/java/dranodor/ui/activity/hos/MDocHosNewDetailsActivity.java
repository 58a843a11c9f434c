/*
 * Shows one article in a web view below a header with title, tag, date and read count, plus an
 * optional share button. Everything comes from the DocFilterItem passed as extra "bean". Its type
 * picks whether the page loads from bean.url (1) or from bean.htmlData (2). Tapping share runs
 * option, which opens a SharePopupWindow whose choice comes back to onPopupBack. That callback
 * builds the link with getUrl and the summary with getResume, then sends both through
 * WxShareManager.
 */
package dranodor.ui.activity.hos;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import modulebase.net.config.NetConfig;
import modulebase.ui.activity.MBaseWebActivity;
import modulebase.ui.bean.WebBean;
import modulebase.ui.view.web.WebViewFly;
import modulebase.ui.win.popup.SharePopupWindow;
import modulebase.nav.LogUtil;
import modulebase.nav.WxShareManager;

import dranodor.R;
import dranodor.ui.model.DocFilterItem;

public class MDocHosNewDetailsActivity extends MBaseWebActivity {

    TextView webTitleTv, webTagTv, webTimeTv, webMsgTv;
    private LinearLayout webTitleLl;


    private DocFilterItem bean;
    private int type;
    private boolean isShrae;
    private SharePopupWindow popupWindows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_hos_new_details);
        setBarColor();
        setBarBack();
        WebViewFly web = (WebViewFly) findViewById(R.id.web_view);

        webTitleLl = (LinearLayout) findViewById(R.id.web_title_ll);
        webTitleTv = (TextView) findViewById(R.id.web_title_tv);
        webTagTv = (TextView) findViewById(R.id.web_tag_tv);
        webTimeTv = (TextView) findViewById(R.id.web_time_tv);
        webMsgTv = (TextView) findViewById(R.id.web_msg_tv);

        // The "bean" extra is required, because its fields are read right away with no null check.
        bean = (DocFilterItem) getObjectExtra("bean");
        type = bean.type;
        isShrae = bean.isShare;

        LogUtil.log("WebBean:", com.data.json.util.JsonUtil.toJson(bean));

        String title = bean.title;
        if (!TextUtils.isEmpty(title)) {
            setBarTvText(1, title);
        }

        if (isShrae) {
            setBarTvText(2, "分享");
        }

        if(bean.hideBar) barViewGone();

        // The web view is registered with the base class before any content is set. The header
        // layout is then handed to the web view so it is shown with the page.
        setWebView(web);
        web.setWebViewHead(webTitleLl);
        setContent(bean);
    }

    private String getUrl() {
        String url;
        // A non-empty bean.url wins. Otherwise the link is built from the article id through
        // NetConfig.
        if (!TextUtils.isEmpty(bean.url)) {
            url = bean.url;
        } else {
            url = NetConfig.getWebUrl(bean.id, "头条详情");
        }
        return url;
    }

    /**
     * URL articles get a fixed label as their summary. Otherwise the HTML is rendered into a
     * throwaway TextView to strip the tags, and the visible text is cut to its first 30
     * characters. For example, a 45-character paragraph keeps characters 0 to 29.
     */
    private String getResume() {
        String resume;
        if (!TextUtils.isEmpty(bean.url)) {
            resume = "[该文章来自于网页]";
        } else {
            TextView tv = new TextView(this);
            String string = bean.htmlData;
            // Null HTML becomes an empty string, which gives an empty summary.
            if (string == null) string = "";
            Spanned spanned = Html.fromHtml(string);
            tv.setText(spanned);
            string = tv.getText().toString();
            if (string.length() > 30) {
                string = string.substring(0, 30);
            }
            resume = string;
        }
        return resume;
    }


    /**
     * The header reuses the generic filter fields: filterKey is the title, filterValue the tag
     * (hidden when empty), filterName the formatted date and filterCode the read count. This
     * matches how MDocHosNewsActivity fills them.
     */
    private void setMsg() {
        webTitleTv.setText(bean.filterKey);
        webTagTv.setText(bean.filterValue);
        webTagTv.setVisibility(TextUtils.isEmpty(bean.filterValue) ? View.GONE : View.VISIBLE);
        webTimeTv.setText(bean.filterName);
        webMsgTv.setText(bean.filterCode + " 阅读");
    }


    @Override
    public void onPopupBack(int firsttag, int tag, Object obj) {
        String url = getUrl();
        String resume = getResume();
        switch (tag) {
            case 1:
                WxShareManager.getInstance().shareToTimeline(this, bean.filterKey, resume, url, bean.shareIcon, R.mipmap.ic_launcher);
                break;
            case 2:
                WxShareManager.getInstance().shareToSession(this, bean.filterKey, resume, url, bean.shareIcon, R.mipmap.ic_launcher);
                break;
        }
    }

    @Override
    protected void option() {
        // The popup is built on the first tap and reused on later ones.
        if (popupWindows == null) {
            popupWindows = new SharePopupWindow(this);
            popupWindows.setCallback(this);
        }
        popupWindows.showLocation(Gravity.BOTTOM);
    }

    /**
     * The bean is passed as a WebBean, so DocFilterItem must be one. The switch uses the type
     * copied in onCreate. Any other type loads nothing, but the header is still filled.
     */
    private void setContent(WebBean bean) {
        setMsg();
        switch (type) {
            case 1:
                setLoadingUrl(bean.url);
                break;
            case 2:
                setLoadingHtmlData(bean.htmlData);
                break;
        }
    }
}
