/*
 * Pays a medical exam order handed in as a PayOrderBean. It shows the order's fee and name and
 * passes payFee to payAlipay for either option.
 */
package dranodor.ui.activity.pay;

import android.os.Bundle;

import modulebase.ui.activity.MBasePayActivity;

import dranodor.ui.model.PayOrderBean;

/**
 * 体检订单支付(bean: PayOrderBean)
 */
public class HosMedicalPayActivity extends MBasePayActivity {
    private PayOrderBean order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "体检支付");
        order = (PayOrderBean) getObjectExtra("bean");
        // The same yuan string is shown here and paid in optionPay.
        setPrice(order.payFee);
        setHint(order.orderName);
    }

    @Override
    protected void optionPay(boolean alipay) {
        payAlipay(order.payFee);
    }
}
