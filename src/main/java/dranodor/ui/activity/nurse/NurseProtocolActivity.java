/*
 * Shows an agreement page in a web view and reports the user's choice. The WebBean extra's type
 * picks the content: type 1 loads a URL, types 2 and 3 load HTML data with a title and message
 * header, and other types go to setContentOther. Tapping agree or disagree posts an AgreementEvent
 * aimed at ServiceIntroductionActivity and closes the screen.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import modulebase.nav.LogUtil;
import modulebase.ui.bean.WebBean;
import modulebase.ui.activity.MBaseWebActivity;
import modulebase.ui.view.web.WebViewFly;

import dranodor.R;
import dranodor.ui.event.AgreementEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 护士协议
 */

public class NurseProtocolActivity extends MBaseWebActivity {
    private int type;
    private LinearLayout webTitleLl;
    TextView webTitleTv, webMsgTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_nurse_protocol);
        setBarColor();//状态栏颜色
        setBarBack();//返回

        WebViewFly wvFly = (WebViewFly) findViewById(R.id.web_view);
        webTitleLl = (LinearLayout) findViewById(R.id.web_title_ll);
        webTitleTv = (TextView) findViewById(R.id.web_title_tv);
        webMsgTv = (TextView) findViewById(R.id.web_msg_tv);
        WebBean bean = (WebBean) getObjectExtra("bean");
        // The type is stored before setContent, which switches on it.
        type = bean.type;
        LogUtil.log("WebBean:", com.data.json.util.JsonUtil.toJson(bean));

        String barTitle = bean.title;
        if (!TextUtils.isEmpty(barTitle)) {
            setBarTvText(1, barTitle);
        }

        // When the bean asks for it, the whole bar is hidden, even if a title was set above.
        if (bean.hideBar) {
            barViewGone();
        }
        setWebView(wvFly);
        // Attaches the header block to the web view container.
        wvFly.setWebViewHead(webTitleLl);

        setContent(bean);
        // Runs after setContent, so the header is hidden at this point whatever setMsg set.
        webTitleLl.setVisibility(View.GONE);
        initViews();
    }

    /**
     * Has an empty body here; it handles any type other than 1, 2 or 3.
     */
    protected void setContentOther(WebBean bean) {
    }

    private void setContent(WebBean bean) {
        switch (type) {
            case 1://拉取线上加载
                webTitleLl.setVisibility(View.GONE);
                setLoadingUrl(bean.url);
                break;
            case 2:
            case 3://拉取数据加载
                setMsg(bean.titleText, bean.msgText);
                setLoadingHtmlData(bean.htmlData);
                break;
            default:
                setContentOther(bean);
                break;
        }
    }

    private void setMsg(String str1, String str2) {
        int visibility1 = TextUtils.isEmpty(str1) ? View.GONE : View.VISIBLE;
        int visibility2 = TextUtils.isEmpty(str2) ? View.GONE : View.VISIBLE;
        webTitleTv.setText(str1);
        webMsgTv.setText(str2);
        webTitleTv.setVisibility(visibility1);
        webMsgTv.setVisibility(visibility2);
        // The header block is shown when at least one of the two texts is not empty.
        if (visibility1 == View.GONE && visibility2 == View.GONE) {
            webTitleLl.setVisibility(View.GONE);
        } else {
            webTitleLl.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        findViewById(R.id.disagree_tv).setOnClickListener(this);
        findViewById(R.id.agree_tv).setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        // A new event is built and posted on each click; the subscriber is picked by targetClass.
        AgreementEvent event = new AgreementEvent();
        if (id == R.id.disagree_tv) {
            event.agree = false;
        }
        if (id == R.id.agree_tv) {
            event.agree = true;
        }
        event.targetClass = ServiceIntroductionActivity.class;
        EventBus.getDefault().post(event);
        // The screen closes right after posting, so each visit sends one choice.
        finish();
    }
}
