package maccount;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;
import com.library.baseui.activity.BaseCompatBarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import maccount.ui.activity.help.HelpActivity;
import maccount.ui.activity.help.HelpUseInformActivity;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.bean.WebBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpTest extends AppTest {

    @Test
    public void aboutItemOpensItsText() {
        login();
        MainActivity main = open(MainActivity.class, "3");
        main.findViewById(R.id.app_about_rl).performClick();
        HelpActivity help = (HelpActivity) next(main);
        ListView lv = (ListView) help.findViewById(R.id.lv);
        assertEquals(2, lv.getAdapter().getCount());
        shadowOf(lv).performItemClick(0);
        waitFor(() -> shadowOf(help).peekNextStartedActivity() != null);
        Activity web = next(help);
        assertTrue(web instanceof MBaseWebFlyActivity);
        assertEquals("关于我们", ((TextView) web.findViewById(BaseCompatBarActivity.BAR_TITLE_ID)).getText().toString());
        String html = shadowOf((WebView) web.findViewById(modulebase.R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("掌上医院为患者提供"));
    }

    @Test
    public void guideListComesFromTheServer() {
        HelpActivity help = open(HelpActivity.class, "2");
        ListView lv = (ListView) help.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals("就诊流程", ((TextView) lv.getAdapter().getView(0, null, lv)).getText().toString());
    }

    @Test
    public void agreementLoadsByType() {
        WebBean bean = new WebBean();
        bean.type = 4;
        Intent intent = new Intent(BaseApplication.appContext, HelpUseInformActivity.class);
        BaseCompatActivity.putObjectExtra(intent, "bean", bean);
        HelpUseInformActivity inform = Robolectric.buildActivity(HelpUseInformActivity.class, intent).setup().get();
        WebView webView = (WebView) inform.findViewById(modulebase.R.id.web_view);
        waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("注册即表示同意本协议"));
    }
}
