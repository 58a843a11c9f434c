/*
 * Supplies TwoLineAdapter with two lines for each payment record: the item title with its fee
 * after a yuan sign, then pay time and status.
 */
package mmine.ui.adapter;

import mhos.ui.adapter.TwoLineAdapter;
import mmine.net.res.pay.PayRecordRes;

/**
 * 支付记录：项目、金额，时间、状态
 */
public class PayRecordAdapter extends TwoLineAdapter<PayRecordRes> {

    @Override
    protected CharSequence getTitle(PayRecordRes item) {
        return item.orderTitle + "  ¥" + item.payFee;
    }

    @Override
    protected CharSequence getDetail(PayRecordRes item) {
        return item.payTime + "  " + item.payStatus;
    }
}
