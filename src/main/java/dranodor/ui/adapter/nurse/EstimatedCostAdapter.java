/*
 * Fills estimated-cost rows. Each ChargesBean picks one of four service icons from its title, then
 * shows the title, shows or hides the body text, and shows the price. The hash-then-equals chain
 * works like a switch on strings and yields a number that the icon switch below uses.
 */
package dranodor.ui.adapter.nurse;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import modulebase.ui.adapter.BaseListAdapter;
import dranodor.R;
import dranodor.net.res.nurse.ChargesBean;

/**
 * 类说明：预估费用
 */
public class EstimatedCostAdapter extends BaseListAdapter<ChargesBean> {

    private Context context2;

    public EstimatedCostAdapter(Context context) {
        super(context, R.layout.item_estimated_cost);
        this.context2 = context;
    }

    @Override
    public void convert(ViewHolder holder, ChargesBean item, final int position) {
        // serveTitle must be non-null, because hashCode is called on it directly.
        final String str = item.serveTitle;
        // 按项目标题选择对应的图标
        int type = -1;
        int hash = str.hashCode();
        if (hash == -862085368 && str.equals("")) {
            type = 0;
        } else if (hash == 23944872 && str.equals("")) {
            type = 1;
        } else if (hash == 20526595 && str.equals("")) {
            type = 2;
        } else if (hash == -868207868 && str.equals("")) {
            type = 3;
        }
        // Type -1 means no title matched, so it falls through every case and no background is set.
        switch (type) {
            case 0:
                holder.setBackgroundRes(R.id.estimated_const_iv, R.drawable.reservation_service1);
                break;
            case 1:
                holder.setBackgroundRes(R.id.estimated_const_iv, R.drawable.reservation_service2);
                break;
            case 2:
                holder.setBackgroundRes(R.id.estimated_const_iv, R.drawable.reservation_service3);
                break;
            case 3:
                holder.setBackgroundRes(R.id.estimated_const_iv, R.drawable.reservation_service4);
                break;
        }

        holder.setText2(R.id.project_name_tv, item.serveTitle);


        // Using GONE rather than empty text lets the row collapse when the body is null or empty.
        if (!TextUtils.isEmpty(item.serveBody)) {
            holder.setText2(R.id.project_content_tv, item.serveBody);
            holder.setVisibility2(R.id.project_content_tv, View.VISIBLE);
        } else {
            holder.setVisibility2(R.id.project_content_tv, View.GONE);
        }

        // A null or empty servePrice shows the fixed string without calling getServePrice;
        // otherwise the getter's result is turned into text by concatenation.
        String serve_price = TextUtils.isEmpty(item.servePrice) ? "" : "" + item.getServePrice();//价格

        String money;

        money = serve_price;

        holder.setText2(R.id.money_tv, money);
    }
}
