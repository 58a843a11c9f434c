/*
 * Pays one part of a nursing order. arg0 "0" selects the service fee, and anything else, including
 * a missing extra, selects the consumables fee. The chosen amount is both shown and paid.
 */
package dranodor.ui.activity.pay;

import android.os.Bundle;

import modulebase.ui.activity.MBasePayActivity;

import dranodor.net.res.nurse.NetOrdersDetailsRes;

/**
 * 护理订单支付(bean: NetOrdersDetailsRes; arg0 "0" 服务费, "1" 耗材费)
 */
public class NurseServicePayActivity extends MBasePayActivity {
    private String fee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "服务支付");
        NetOrdersDetailsRes order = (NetOrdersDetailsRes) getObjectExtra("bean");
        // Calling equals on the literal keeps a null arg0 from throwing and sends it to the
        // consumables branch.
        boolean serve = "0".equals(getStringExtra("arg0"));
        fee = serve ? order.getServeFee() : order.getConsumableFee();
        setPrice(fee);
        setHint(order.serveTitle + (serve ? " 服务费" : " 耗材费"));
    }

    @Override
    protected void optionPay(boolean alipay) {
        // Pays the same fee chosen and shown in onCreate.
        payAlipay(fee);
    }
}
