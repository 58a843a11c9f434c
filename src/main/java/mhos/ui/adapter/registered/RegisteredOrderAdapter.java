/*
 * Shows registration orders as list rows and maps each order's numeric state to a status label and
 * a button mode. getItemView hides every optional view, chooses the label and BtnState from
 * getState(), then reveals the buttons for that mode. Button clicks come back through onChildClick
 * and go to the OrderActionListener as action codes. tickCountdown, setRegistered and
 * setRefundState change orders in the shared list and call notifyDataSetChanged so rows rebind.
 */
package mhos.ui.adapter.registered;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.util.text.SpanHelper;
import com.list.library.adapter.AbstractBaseAdapter;

import mhos.R;
import mhos.net.res.registered.GhBespeakList;

public class RegisteredOrderAdapter extends AbstractBaseAdapter<GhBespeakList> {

    private OrderActionListener listener;

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        OrderHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pat_order, null);
            holder = new OrderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
        }
        GhBespeakList bespeak = list.get(position);

        // 时间
        holder.timeView.setText(bespeak.getAMPM());

        // 科室 及 医生名
        String docname = bespeak.docname;
        // A missing doctor name falls back to "普通号" and a null department to an empty string, so
        // msg reads e.g. "Dept    普通号" with four spaces between.
        if (TextUtils.isEmpty(docname)) {
            docname = "普通号";
        }
        String deptname = bespeak.deptname == null ? "" : bespeak.deptname;
        String msg = deptname + "    " + docname;
        holder.msgView.setText(msg);

        // 医院名
        holder.hosView.setText(bespeak.getHospitalname());

        // 就诊人
        holder.patView.setText(bespeak.patname);

        // 医生诊疗费
        holder.priceView.setText(SpanHelper.formatPrice((Object) bespeak.treatfee));

        // 点击
        holder.cancelView.setOnClickListener(new ChildClickListener(position));
        // Like the cancel listener above, each button listener is recreated on every bind so it
        // carries this row's current position, since a recycled view may have served another
        // position before.
        holder.againView.setOnClickListener(new ChildClickListener(position));
        holder.takeView.setOnClickListener(new ChildClickListener(position));
        holder.payView.setOnClickListener(new ChildClickListener(position));
        holder.lineView.setOnClickListener(new ChildClickListener(position));

        // 默认隐藏
        holder.payTimeView.setVisibility(View.GONE);
        // Every optional view is hidden first because a recycled row keeps the visibility set for
        // its previous order; the switches below then reveal only what this order needs.
        holder.cancelView.setVisibility(View.GONE);
        holder.againView.setVisibility(View.GONE);
        holder.payView.setVisibility(View.GONE);
        holder.takeView.setVisibility(View.GONE);
        holder.getView.setVisibility(View.GONE);
        holder.lineView.setVisibility(View.GONE);

        // 操作按钮类型
        int BtnState = 3;

        // 订单状态文字
        String orderState = "";

        // 获取订单状态
        int state = bespeak.getState();

        // 判断 显示的文字
        switch (state) {
            // States 7 and 9 share the label and mode 5, but only 7 also reveals the again button.
            case 7:// 7 已挂号
                orderState = "已挂号";
                BtnState = 5;
                holder.againView.setVisibility(View.VISIBLE);
                holder.againView.setOnClickListener(new ChildClickListener(position));
                break;
            case 9:// 9 已挂号
                orderState = "已挂号";
                BtnState = 5;
                break;
            case 8:
            case 10:
                orderState = "挂号失败";
                break;
            // States 1 and 2 both use mode 2; state 1 also shows cancel and gives the take button
            // the cancel background.
            case 1: // 1 待支付
                orderState = "待支付";
                BtnState = 2;
                holder.cancelView.setVisibility(View.VISIBLE);
                break;
            case 2: // 2 待支付
                orderState = "待支付";
                BtnState = 2;
                break;
            case 3:// 3 已取消
            case 11:// 已取消
                orderState = "已取消";
                break;
            case 4: // 4 停诊取消
            case 12:
                orderState = "停诊取消";
                BtnState = 0;
                break;
            case 5:// 5 已就诊
            case 13:
                orderState = "已就诊";
                break;
            case 6: // 6已逾期
                orderState = "已逾期";
                break;
            case 14:
                orderState = "已逾期";
                break;
            case 15://待支付取消
                // Remaining seconds become m:ss with negatives clamped to 0, e.g. 125 gives m=2,
                // ss=5 and "2:05", and 600 gives "10:00". At zero the order is labelled cancelled
                // instead.
                int time = bespeak.getTime();
                if (time == 0) {
                    orderState = "已取消";
                    bespeak.setState(15);
                } else {
                    orderState = "待支付";
                    BtnState = 4;
                    int m = time / 60;
                    int ss = time % 60;
                    if (m < 0) {
                        m = 0;
                    }
                    if (ss < 0) {
                        ss = 0;
                    }
                    String tt = m + ":" + ss;
                    if (ss < 10) {
                        tt = m + ":0" + ss;
                    }
                    Spanned spanned = SpanHelper.getColorSpanned(new String[]{"#333333", "#FCCC35", "#333333"}, new String[]{"请在", tt, "内完成支付"});
                    holder.payTimeView.setText(spanned);
                    holder.payTimeView.setVisibility(View.VISIBLE);
                }
                break;
            case 16:// 退款申请中
                orderState = "退款申请中";
                break;
            default:
                BtnState = 0;
                break;
        }

        // 拼接状态
        String OrderName = bespeak.getStateName() + ": " + orderState;

        // 赋值显示
        holder.stateView.setText(OrderName);

        // 订单操作按钮
        switch (BtnState) {
            // Each mode reachable here (0, 2, 3, 4, 5) sets typeLayout explicitly, so a recycled
            // row never keeps the previous row's container visibility.
            case 0:// 隐藏
                holder.typeLayout.setVisibility(View.GONE);
                break;
            case 1:
                holder.cancelView.setVisibility(View.VISIBLE);
                holder.typeLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.againView.setVisibility(View.VISIBLE);
                holder.typeLayout.setVisibility(View.VISIBLE);
                break;
            case 2:// 显示支付按钮
                holder.takeView.setVisibility(View.VISIBLE);
                holder.typeLayout.setVisibility(View.VISIBLE);
                holder.takeView.setText(bespeak.payFeeText());
                holder.takeView.setBackgroundResource(state == 1 ? R.drawable.order_cancel_btn_bg : R.drawable.order_btn_bg);
                break;
            case 5:// 已挂号
                holder.typeLayout.setVisibility(View.VISIBLE);
                holder.cancelView.setVisibility(View.VISIBLE);
                // The line button appears only when isThatDay() holds for this registered order.
                if (bespeak.isThatDay()) {
                    holder.lineView.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                // Only state 15 with time left reaches mode 4, which shows the pay button together
                // with the countdown text built above.
                holder.payView.setVisibility(View.VISIBLE);
                holder.typeLayout.setVisibility(View.VISIBLE);
                holder.payTimeView.setVisibility(View.VISIBLE);
                break;
        }
        return convertView;
    }

    @Override
    protected void onChildClick(int LayoutPosition, int id) {
        GhBespeakList bespeak = list.get(LayoutPosition);
        if (id == R.id.order_type_cancel_tv) {
            listener.onOrderAction(1, bespeak);
        } else if (id == R.id.order_type_again_tv) {
            listener.onOrderAction(2, bespeak);
        } else if (id == R.id.order_type_pay_tv) {
            listener.onOrderAction(3, bespeak);
        } else if (id == R.id.order_type_take_tv) {
            listener.onOrderAction(4, bespeak);
        } else if (id == R.id.order_type_line_tv) {
            listener.onOrderAction(5, bespeak);
        }
    }

    /**
     * 定时器
     */
    public int tickCountdown() {
        // Each state-15 order is counted, setTimeSubtract is applied, and the count is taken back
        // if getTime() is then 0. If a tick leaves one order at 0 and another at 29, the result is
        // 1; a result of 0 means no countdown remains.
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            GhBespeakList bespeak = list.get(i);
            if (bespeak.getState() == 15) {
                count++;
                bespeak.setTimeSubtract();
                if (bespeak.getTime() == 0) {
                    count--;
                }
            }
        }
        // Rebinding every row refreshes the m:ss text and shows orders that reached 0 as
        // cancelled.
        notifyDataSetChanged();
        return count;
    }

    /**
     * Marks the first order whose id equals id as registered (orderState "1", state 9), so it
     * rebinds as 已挂号 with the cancel button. Orders with empty ids are skipped, later duplicates
     * are left unchanged, and the list refreshes even when nothing matched.
     */
    public void setRegistered(String action, String id) {
        for (int i = 0; i < list.size(); i++) {
            GhBespeakList bespeak = list.get(i);
            if (TextUtils.isEmpty(bespeak.id)) {
                continue;
            }
            if (bespeak.id.equals(id)) {
                bespeak.orderState = "1";
                bespeak.setState(9);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置退款状态信息
     */
    public void setRefundState(String id) {
        // id must be non-null because equals is called on it, while orders with a null id simply
        // do not match. The first match becomes state 16, shown as 退款申请中 with the fallback again
        // button.
        for (int i = 0; i < list.size(); i++) {
            GhBespeakList bespeak = list.get(i);
            if (id.equals(bespeak.id)) {
                bespeak.orderState = "8";
                bespeak.setState(16);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Receives an action code from onChildClick, 1 to 5, together with the order it applies to.
     */
    public interface OrderActionListener {
        void onOrderAction(int state, GhBespeakList bespeak);
    }

    public void setOrderListener(OrderActionListener listener) {
        this.listener = listener;
    }

    class OrderHolder {
        TextView timeView, stateView, msgView, hosView, patView, takeView, cancelView, againView, getView, priceView, lineView, payView, payTimeView;
        RelativeLayout typeLayout;

        OrderHolder(View view) {
            timeView = view.findViewById(R.id.order_time_tv);
            stateView = view.findViewById(R.id.order_state_tv);
            msgView = view.findViewById(R.id.order_msg_tv);
            hosView = view.findViewById(R.id.order_hos_tv);
            patView = view.findViewById(R.id.order_pat_tv);
            typeLayout = view.findViewById(R.id.order_type_rl);
            payTimeView = view.findViewById(R.id.order_pay_time_tv);
            cancelView = view.findViewById(R.id.order_type_cancel_tv);
            getView = view.findViewById(R.id.order_type_get_tv);
            payView = view.findViewById(R.id.order_type_pay_tv);
            takeView = view.findViewById(R.id.order_type_take_tv);
            againView = view.findViewById(R.id.order_type_again_tv);
            priceView = view.findViewById(R.id.order_price_tv);
            lineView = view.findViewById(R.id.order_type_line_tv);
        }
    }
}
