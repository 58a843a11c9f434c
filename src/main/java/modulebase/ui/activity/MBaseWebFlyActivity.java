/*
 * Shows a generic web screen set up from the WebBean extra "bean". Its type picks the content: 1
 * loads a URL, 2 and 3 show an optional title and message header above HTML data, and any other
 * value goes to setContentOther for subclasses. The bean also sets the bar title and can hide the
 * bar.
 */
package modulebase.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.json.util.JsonUtil;

import modulebase.R;
import modulebase.ui.bean.WebBean;
import modulebase.ui.view.web.WebViewFly;
import modulebase.nav.LogUtil;

public class MBaseWebFlyActivity extends MBaseWebActivity {

    private int type;
    private LinearLayout webTitleLl;
    TextView webTitleTv;
    TextView webMsgTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_webview);
        setBarColor();
        setBarBack();

        WebViewFly webFly = findViewById(R.id.web_view);
        webTitleLl = findViewById(R.id.web_title_ll);
        webTitleTv = findViewById(R.id.web_title_tv);
        webMsgTv = findViewById(R.id.web_msg_tv);

        // The bean is used without a null check; its type, title and hideBar fields drive the
        // setup below.
        WebBean webBean=(WebBean) getObjectExtra("bean");
        type=webBean.type;
        LogUtil.log("WebBean:",JsonUtil.toJson(webBean));
        String barTitle=webBean.title;
        if(!TextUtils.isEmpty(barTitle)){
            setBarTvText(1, barTitle);
        }
        if(webBean.hideBar){
            barViewGone();
        }
        // setWebView must come before setContent, because both loading methods use the stored web
        // view.
        setWebView(webFly);
        // The header layout is handed to the web view and hidden here; only types 2 and 3 can show
        // it again through setMsg.
        webFly.setWebViewHead(webTitleLl);
        webTitleLl.setVisibility(View.GONE);
        setContent(webBean);
    }

    private void setContent(WebBean webBean){
        switch (type){
            case 1:
                webTitleLl.setVisibility(View.GONE);
                setLoadingUrl(webBean.url);
                break;
            case 2:
            case 3:
                setMsg(webBean.titleText,webBean.msgText);
                setLoadingHtmlData(webBean.htmlData);
                break;
            default:
                setContentOther(webBean);
        }
    }
    /**
     * Subclasses override this to handle bean types other than 1, 2 and 3; here it does nothing.
     */
    protected void setContentOther(WebBean webBean){}

    private void setMsg(String title,String msg){
        // The header is shown if at least one text is non-empty; for title "A" and an empty msg,
        // the title and header are visible and the message is hidden.
        int titleVis=TextUtils.isEmpty(title)?View.GONE:View.VISIBLE;
        int msgVis=TextUtils.isEmpty(msg)?View.GONE:View.VISIBLE;
        webTitleTv.setText(title);
        webMsgTv.setText(msg);
        webTitleTv.setVisibility(titleVis);
        webMsgTv.setVisibility(msgVis);
        if(titleVis==View.GONE&&msgVis==View.GONE){
            webTitleLl.setVisibility(View.GONE);
        }else{
            webTitleLl.setVisibility(View.VISIBLE);
        }
    }

}
