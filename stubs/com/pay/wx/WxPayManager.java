package com.pay.wx;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Stand-in for the maker's WeChat pay helper (not served): there is no WeChat here, so nothing is
 * ever paid; pay() tells the user so and the order stays unpaid.
 */
public class WxPayManager {
    private static final WxPayManager instance = new WxPayManager();
    private Activity activity;

    public static WxPayManager getInstance() {
        return instance;
    }

    public void init(Activity activity, String appId) {
        this.activity = activity;
    }

    /** Readies the manager for a payment; the stand-in has nothing to ready. */
    public void setPaying(boolean paying) {
    }

    public void pay(PayReq req) {
        if (activity != null) {
            Toast.makeText(activity, "未安装微信，无法支付", Toast.LENGTH_SHORT).show();
        }
    }
}
