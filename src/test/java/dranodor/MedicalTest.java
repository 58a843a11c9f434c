package dranodor;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;

import dranodor.ui.activity.hos.HosMedicalActivity;
import dranodor.ui.activity.pay.HosMedicalPayActivity;
import hospital.patient.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MedicalTest extends DranodorTest {

    @Test
    public void examOrderFromThePageGoesToPayAndStaysUnpaid() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(hospital.patient.R.id.home_medical_tv).performClick();
        HosMedicalActivity page = (HosMedicalActivity) next(main);
        WebView web = (WebView) page.findViewById(modulebase.R.id.web_view);
        String order = "{\"orderId\":\"m1\",\"orderName\":\"入职体检套餐\",\"payFee\":\"120.00\"}";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "tyapp://medical/orderPay?" + order.replace("\"", "%22").replace("{", "%7B").replace("}", "%7D")));
        Activity pay = next(page);
        assertTrue(pay instanceof HosMedicalPayActivity);
        assertTrue(shows(pay.getWindow().getDecorView(), "入职体检套餐"));
        pay.findViewById(modulebase.R.id.pay_tv).performClick();
        waitFor(() -> "未安装支付宝，无法支付".equals(toast()));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tyapp://medical/index"));
        assertTrue(page.isFinishing());
    }
}
