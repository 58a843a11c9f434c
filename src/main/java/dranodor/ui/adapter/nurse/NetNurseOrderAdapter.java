/*
 * Binds nursing orders as title, state and service time, and shows only the action buttons allowed
 * by the order's status and consumables payment. getActions turns an order into a string of
 * indexes into ACTIONS. Each row shows the views whose index appears, hides the rest, and sends
 * every tap to the listener with that index and the order.
 */
package dranodor.ui.adapter.nurse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatter;
import com.list.library.adapter.AbstractRecyclerAdapter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import dranodor.R;
import dranodor.net.res.nurse.NetOrdersDetailsRes;

/**
 * 护理订单: 服务, 状态, 时间, 按状态给出的操作
 */
public class NetNurseOrderAdapter extends AbstractRecyclerAdapter<NetOrdersDetailsRes, NetNurseOrderAdapter.Holder> {
    //按操作的编号: 0 取消服务, 1 联系客服, 2 支付服务费, 3 查看护士, 4 评价, 5 支付耗材费
    private static final int[] ACTIONS = {R.id.order_cancel_tv, R.id.order_call_tv, R.id.order_pay_tv,
            R.id.order_nurse_tv, R.id.order_evaluate_tv, R.id.order_consumables_tv};
    /**
     * Must be set before any action is tapped, because the click handlers call it directly.
     */
    private OrderListener listener;

    public interface OrderListener {
        void setOnOrderClick(int type, NetOrdersDetailsRes detailsRes);
    }

    /**
     * @param type 0 首页的服务进度, 1 订单列表; 两处的行相同
     */
    public NetNurseOrderAdapter(int type) {
    }

    public void setOnOrderListener(OrderListener listener) {
        this.listener = listener;
    }

    public class Holder extends BaseRecyclerViewAdapter.BaseHolder {
        TextView titleTv, stateTv, timeTv;

        public Holder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.order_title_tv);
            stateTv = view.findViewById(R.id.order_state_tv);
            timeTv = view.findViewById(R.id.order_time_tv);
        }
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_nurse_order, parent, false));
    }

    @Override
    protected void onCreateData(Holder holder, int position) {
        final NetOrdersDetailsRes order = list.get(position);
        holder.titleTv.setText(order.serveTitle);
        holder.stateTv.setText(order.orderState());
        holder.timeTv.setText(DateFormatter.format(order.getServerTime(), DateFormatter.DATETIME_PATTERN));
        String actions = getActions(order);
        // Indexes run from 0 to 5, single digits, so checking whether the action string contains
        // the index is exact.
        for (int i = 0; i < ACTIONS.length; i++) {
            final int type = i;
            View action = holder.itemView.findViewById(ACTIONS[i]);
            // Every button is set visible or gone on each bind, so a recycled row keeps no buttons
            // from an earlier order.
            action.setVisibility(actions.contains(String.valueOf(i)) ? View.VISIBLE : View.GONE);
            // type and order are captured per bind, so a tap reports the order currently shown in
            // the row.
            action.setOnClickListener(v -> listener.setOnOrderClick(type, order));
        }
    }

    //耗材未支付时(consumablePayStatus 为 false)先付耗材费
    private String getActions(NetOrdersDetailsRes order) {
        // Unpaid only when the flag is exactly false and the fee is nonzero. A null flag or a zero
        // fee counts as paid.
        boolean unpaid = Boolean.FALSE.equals(order.consumablePayStatus) && order.consumableFee != 0;
        // String.valueOf lets a status of any type match the string cases. A null status becomes
        // "null" and matches none.
        switch (String.valueOf(order.appointmentStatus)) {
            case "WAIT_ASSESS":
                return "01";
            case "WAIT_PAY":
                return "012";
            case "WAIT_SERVE":
            case "GOING":
                // For example, an unpaid GOING order shows contact and pay consumables, and after
                // payment it shows contact only.
                return unpaid ? "15" : "1";
            case "WAIT_COMMENT":
                // An unpaid fee hides the nurse and review actions until the consumables are paid.
                return unpaid ? "5" : "34";
            case "FINISH":
                return unpaid ? "5" : "3";
        }
        // Statuses not listed show no buttons.
        return "";
    }
}
