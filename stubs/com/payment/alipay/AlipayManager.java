package com.payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the maker's Alipay helper (not served): there is no Alipay here, so every payment
 * fails (onPayFailed, after the call returns, as the SDK answers) and the order stays unpaid.
 */
public class AlipayManager {
    private OnAlipayListener listener;

    public interface OnAlipayListener {
        void onPaySuccess(double price);

        void onPayFailed(double price, String status, String msg);

        void onPayCancel(double price);
    }

    public AlipayManager(Activity activity) {
    }

    public void setOnAlipayListener(OnAlipayListener listener) {
        this.listener = listener;
    }

    /** orderInfo: the signed order; the stand-in knows no amount and reports 0. */
    public void pay(String orderInfo) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPayFailed(0, "4000", "未安装支付宝，无法支付"));
    }
}
