/*
 * Lists deposit payments, each with its amount formatted by SpanHelper.formatPrice on the first
 * line and its paytime and paymode below.
 */
package mhos.ui.adapter.hospitalized;

import com.library.baseui.util.text.SpanHelper;

import mhos.net.res.hospitalized.HospitalizedPayRecordRes;
import mhos.ui.adapter.TwoLineAdapter;

/**
 * 预缴金缴费记录
 */
public class PayRecordAdapter extends TwoLineAdapter<HospitalizedPayRecordRes.Record> {

    @Override
    protected CharSequence getTitle(HospitalizedPayRecordRes.Record record) {
        return "预缴金 " + SpanHelper.formatPrice(record.payamount);
    }

    @Override
    protected CharSequence getDetail(HospitalizedPayRecordRes.Record record) {
        return record.paytime + "  " + record.paymode;
    }
}
