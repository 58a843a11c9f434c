/*
 * Lists charge items by name, with count and unit price below; PayDetailsAdapter uses it
 * unchanged.
 */
package mhos.ui.adapter.pay;

import com.library.baseui.util.text.SpanHelper;

import mhos.net.res.paydata.PayInfo;
import mhos.ui.adapter.TwoLineAdapter;

/**
 * 收费项目: 名称、数量与单价
 */
public class ProjectDetailsAdapter extends TwoLineAdapter<PayInfo.Item> {

    @Override
    protected CharSequence getTitle(PayInfo.Item item) {
        return item.itemname;
    }

    @Override
    protected CharSequence getDetail(PayInfo.Item item) {
        return "数量：" + item.count + "  单价：" + SpanHelper.formatPrice(item.price);
    }
}
