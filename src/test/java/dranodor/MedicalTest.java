/*
 * Loads the medical exam page in a WebView, pulls the first orderPay link out of its HTML and
 * hands it to the page's WebViewClient as if it had been tapped. The test expects the pay screen
 * to show the package and its price, and the pay button to end on the toast saying the payment app
 * is missing. A second app-scheme URL, back to the index, must also be intercepted and must finish
 * the page.
 */
package dranodor;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dranodor.ui.activity.hos.HosMedicalActivity;
import dranodor.ui.activity.pay.HosMedicalPayActivity;
import hospital.patient.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MedicalTest extends DranodorTest {

    @Test
    public void examOrderFromThePageGoesToPayAndStaysUnpaid() throws Exception {
        MainActivity main = open(MainActivity.class);
        main.findViewById(hospital.patient.R.id.home_medical_tv).performClick();
        HosMedicalActivity page = (HosMedicalActivity) next(main);
        WebView web = (WebView) page.findViewById(modulebase.R.id.web_view);
        // Group 1 captures the URL inside the quotes, query string included, but not href itself.
        Matcher link = Pattern.compile("href=\"(tyapp://medical/orderPay\\?[^\"]*)\"").matcher(page(web));
        assertTrue(link.find());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        Activity pay = next(page);
        assertTrue(pay instanceof HosMedicalPayActivity);
        assertTrue(shows(pay.getWindow().getDecorView(), "入职体检套餐"));
        assertTrue(shows(pay.getWindow().getDecorView(), "120"));
        pay.findViewById(modulebase.R.id.pay_tv).performClick();
        waitFor(() -> "未安装支付宝，无法支付".equals(toast()));

        // A true result means the client handled the URL itself rather than letting the WebView
        // load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tyapp://medical/index"));
        assertTrue(page.isFinishing());
    }
}
