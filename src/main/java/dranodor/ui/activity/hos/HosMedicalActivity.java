package dranodor.ui.activity.hos;

import android.text.TextUtils;

import com.data.json.util.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.LogUtil;
import modulebase.ui.activity.MBaseWebFlyActivity;

import dranodor.ui.model.PayOrderBean;
import dranodor.ui.activity.pay.HosMedicalPayActivity;

public class HosMedicalActivity extends MBaseWebFlyActivity {

    /**
     * Rewrites each "%" that is not followed by two hex digits as "%25" so URLDecoder does not
     * reject it. For example, "50%off%20x" becomes "50%25off%20x" and decodes to "50%off x". If
     * UTF-8 is unsupported, the input is returned unchanged.
     */
    private String getJson(String str) {
        try {
            String json = str.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            json = URLDecoder.decode(json, "UTF-8");
            LogUtil.log("体检中心支付", json);
            return json;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Decodes JavaScript escape() output. "%uXXXX" becomes one char from four hex digits, "%XX"
     * becomes one char from two, and other runs are copied as they are. For example, "a%u0041%21"
     * becomes "aA!". A truncated sequence throws IndexOutOfBoundsException and bad hex throws
     * NumberFormatException; the caller catches both.
     */
    private String unescape(String in) {
        if (TextUtils.isEmpty(in)) return in;
        StringBuffer buffer = new StringBuffer();
        buffer.ensureCapacity(in.length());
        for (int i = 0; i < in.length(); ) {
            int j = in.indexOf("%", i);
            if (j == i && in.charAt(j + 1) == 'u') {
                buffer.append((char) Integer.parseInt(in.substring(j + 2, j + 6), 16));
                i = j + 6;
            } else if (j == i) {
                buffer.append((char) Integer.parseInt(in.substring(j + 1, j + 3), 16));
                i = j + 3;
            } else if (j != -1) {
                buffer.append(in.substring(i, j));
                i = j;
            } else if (j == -1) {
                buffer.append(in.substring(i));
                i = in.length();
            }
        }
        return buffer.toString();
    }

    @Override
    protected boolean shouldOverrideUrlLoading(String url) {
        LogUtil.log(url);
        if (TextUtils.isEmpty(url)) return false;
        String telUrl = "";
        // A URL starting with "tel:" has that text stripped and the rest passed to openUrl.
        if (url.startsWith("tel:")) {
            telUrl = url.replace("tel:", "");
        }
        if (!TextUtils.isEmpty(telUrl)) {
            ActivityNavigator.openUrl(telUrl);
            return true;
        }
        if ("tyapp://medical/index".equals(url)) {//体检中心首页
            finish();
            return true;
        }
        PayOrderBean payOrderBean = null;
        if (url.contains("tyapp://medical/orderPay?")) {
            url = url.replace("tyapp://medical/orderPay?", "");
            try {
                url = unescape(url);
                payOrderBean = (PayOrderBean) JsonUtil.fromJson(url, PayOrderBean.class);
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        if (payOrderBean != null) {
            ActivityNavigator.openWithData(HosMedicalPayActivity.class, payOrderBean);
            return true;
        }
        return false;
    }
}
