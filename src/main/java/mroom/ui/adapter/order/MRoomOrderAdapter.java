/*
 * Binds registration-booking orders to cards in a RecyclerView, choosing which buttons, texts and
 * colors each card shows from the order's state code and, for some states, its second state from
 * getWlmzSateType(). onCreateData resets every view on the recycled holder before the state switch
 * turns on the relevant parts. For the awaiting-payment state it starts a CountDownTimer tied to
 * the description view; the timer lives in the timers map until the view is rebound or
 * cancelTimers() is called. Clicks are sent by ItemClickListener to a single OrderListener, which
 * must be set with setOnOrderListener before any click. setNumbersData and setOrderUpdate change
 * items in place and then refresh the whole list.
 */
package mroom.ui.adapter.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.CardView;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatter;
import com.library.baseui.util.text.SpanHelper;
import com.list.library.adapter.AbstractRecyclerAdapter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modulebase.ui.view.button.CommonButton;

import mroom.R;
import mroom.net.res.order.GhBespeakList;
import mroom.net.res.order.OrderCallNumber;

/**
 * 预约挂号adapter
 */

public class MRoomOrderAdapter extends AbstractRecyclerAdapter<GhBespeakList, MRoomOrderAdapter.OrderViewHolder> {

    /**
     * Used only to resolve color resources while binding.
     */
    private Context context;

    public MRoomOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter's own list, so changes made through it show up on the next bind.
     */
    public List<GhBespeakList> getData() {
        return list;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreateData(final OrderViewHolder holder, int position) {
        // The row's divider is shown only above the first card, at position 0.
        final GhBespeakList ghb = list.get(position);
        holder.divider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);//首行显示
        holder.orderTypeText.setText(TextUtils.isEmpty(ghb.ysxm) ? "普通号" : ghb.ysxm);
        // Joins visit date, time, queue number and approximate time, e.g. date "2020-01-01", time
        // "上午", yyxh 5 and hysj "09:30" give "2020-01-01上午  5号    (约09:30)".
        String makeTime = ghb.getJzrq() + ghb.getTime() + "  " + ghb.yyxh + "号" + "    (约" + ghb.hysj + ")";
        holder.makeTimeText.setText(makeTime);
        TextView videoText = holder.videoText;
        videoText.setVisibility(View.GONE);
        //订单当前状态
        int orderSateType = ghb.getOrderSateType();
        CardView stateCard = holder.stateCard;
        TextView stateText = holder.stateText;
        TextView reservationStateText = holder.reservationStateText;
        TextView descriptionButton = holder.descriptionButton;
        TextView serviceButton = holder.serviceButton;
        TextView signInText = holder.signInText;
        TextView payNumberText = holder.payNumberText;
        // A recycled holder may still have a countdown writing into this description view from an
        // earlier order. It is removed and cancelled here so it cannot overwrite the text of the
        // order now being bound.
        CountDownTimer oldTimer = timers.remove(descriptionButton);
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        // Every view the switch may change is first reset to its default, because holders are
        // reused and would otherwise keep the previous order's state.
        stateText.setText("取消预约");
        //默认未选中
        stateText.setSelected(false);
        signInText.setSelected(false);
        payNumberText.setSelected(false);
        reservationStateText.setText(ghb.getOrderSate());
        //默认隐藏
        signInText.setVisibility(View.GONE);
        stateCard.setVisibility(View.GONE);
        serviceButton.setVisibility(View.GONE);
        descriptionButton.setVisibility(View.GONE);
        videoText.setVisibility(View.GONE);
        payNumberText.setVisibility(View.GONE);
        //可进入视频候诊的状态显示视频入口
        if (orderSateType == 1 || orderSateType == 6 || orderSateType == 7 || (orderSateType == 9 && ghb.getWlmzSateType() == 1)) {
            videoText.setVisibility(View.VISIBLE);
        }
        // State codes not listed here (0, 13 and above, negatives) leave every optional view
        // hidden and only the state text filled.
        switch (orderSateType) {
            case 1:
                reservationStateText.setSelected(false);
                stateCard.setSelected(true);
                stateText.setTextColor(context.getResources().getColor(R.color.color_red));
                stateCard.setVisibility(View.VISIBLE);
                descriptionButton.setVisibility(View.VISIBLE);
                // Both branches set the same sign-in hint; they differ only in showing the pay
                // view when getWlmzSateType() is 1 and the sign-in view otherwise.
                if (1 == ghb.getWlmzSateType()) {
                    spanned = SpanHelper.getColorSpanned(new String[]{"#666666", "#4A90E2", "#666666", "#4A90E2", "#666666"},
                            new String[]{"您还需要在", "就诊当日", "完成", "签到，", "医生才能为您接诊"});
                    payNumberText.setVisibility(View.VISIBLE);
                    descriptionButton.setText(spanned);
                } else {
                    spanned = SpanHelper.getColorSpanned(new String[]{"#666666", "#4A90E2", "#666666", "#4A90E2", "#666666"},
                            new String[]{"您还需要在", "就诊当日", "完成", "签到，", "医生才能为您接诊"});
                    signInText.setVisibility(View.VISIBLE);
                    descriptionButton.setText(spanned);
                }
                break;
            case 2:
            case 3:
            case 4:
            case 8:
            case 10:
            case 11:
            case 12:
                // Closed-type states show only the service button, with the state text in its
                // selected style.
                reservationStateText.setSelected(true);
                serviceButton.setVisibility(View.VISIBLE);
                break;
            case 5://去评价，点击评价页面
                reservationStateText.setSelected(true);
                stateCard.setVisibility(View.VISIBLE);
                stateText.setText("去评价");
                stateText.setSelected(true);
                break;
            case 6:
                reservationStateText.setSelected(false);
                serviceButton.setVisibility(View.VISIBLE);
                //视频问诊显示支付，否则显示签到
                if (1 == ghb.getWlmzSateType()) {
                    payNumberText.setVisibility(View.VISIBLE);
                    payNumberText.setSelected(true);
                } else {
                    signInText.setVisibility(View.VISIBLE);
                    signInText.setSelected(true);
                }
                descriptionButton.setVisibility(View.VISIBLE);
                spanned = SpanHelper.getColorSpanned(new String[]{"#666666", "#4A90E2", "#666666", "#4A90E2", "#666666"},
                        new String[]{"请", "尽早在今日就诊时间", "完成", "签到，", "即可进入候诊件候诊"});
                descriptionButton.setText(spanned);
                break;
            // Uses the callingNo filled in by setNumbersData; if it was never set, String.valueOf
            // shows "null".
            case 7:
                //已叫号
                spanned = SpanHelper.getColorSpanned(new String[]{"#666666", "#4A90E2", "#666666"},
                        new String[]{"当前已叫到", String.valueOf(ghb.callingNo), "号，请提前进入视频诊间候诊"});
                descriptionButton.setText(spanned);
                descriptionButton.setVisibility(View.VISIBLE);
                //更改进入候诊状态
                stateCard.setSelected(false);
                stateText.setText("进入候诊");
                stateText.setTextColor(context.getResources().getColor(R.color.colorff));
                reservationStateText.setSelected(false);
                //显示
                stateCard.setVisibility(View.VISIBLE);
                serviceButton.setVisibility(View.VISIBLE);
                break;
            case 9:
                //等待支付
                reservationStateText.setSelected(false);
                descriptionButton.setVisibility(View.VISIBLE);
                stateCard.setVisibility(View.VISIBLE);
                // When getRemainTime() is false a live countdown is started in the description
                // view; otherwise the card shows the timeout text with the selected, grey style.
                if (!ghb.getRemainTime()) {
                    stateCard.setSelected(false);
                    stateText.setTextColor(Color.parseColor("#ffffff"));
                    countDown(ghb, descriptionButton);
                } else {
                    descriptionButton.setText("支付超时");
                    stateCard.setSelected(true);
                    stateText.setTextColor(Color.parseColor("#999999"));
                }
                stateText.setText("立即支付");
                break;
        }
        //科室名称
        holder.illnessText.setText(ghb.ksmc);
        //就诊人信息
        holder.patNameText.setText("就诊人：" + ghb.getPatInfo());
        //挂号费
        holder.chargeText.setText("挂号费：" + SpanHelper.formatPrice((Object) ghb.getGhf()));
        //卡片点击事件
        holder.orderCard.setOnClickListener(new ItemClickListener(position));
        //按钮点击事件
        stateCard.setOnClickListener(new ItemClickListener(position));
        // New listeners are attached on every bind so each one holds the position this holder now
        // shows.
        videoText.setOnClickListener(new ItemClickListener(position));
        signInText.setOnClickListener(new ItemClickListener(position));
        serviceButton.setOnClickListener(new ItemClickListener(position));
        payNumberText.setOnClickListener(new ItemClickListener(position));
    }

    @Override
    protected OrderViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new OrderViewHolder(view);
    }

    /**
     * Looks up every child view once, when the holder is created, so binding does not search the
     * layout again.
     */
    class OrderViewHolder extends BaseRecyclerViewAdapter<MRoomOrderAdapter.OrderViewHolder>.BaseHolder {
        View divider;
        CardView orderCard;
        TextView orderTypeText;
        TextView videoText;
        TextView illnessText;
        TextView makeTimeText;
        TextView patNameText;
        TextView chargeText;
        CardView stateCard;
        TextView stateText;
        TextView reservationStateText;
        CommonButton descriptionButton;
        CommonButton serviceButton;
        TextView signInText;
        TextView payNumberText;

        public OrderViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.line_1_view);
            orderCard = (CardView) itemView.findViewById(R.id.order_card);
            orderTypeText = (TextView) itemView.findViewById(R.id.order_type_tv);
            videoText = (TextView) itemView.findViewById(R.id.order_video_tv);
            illnessText = (TextView) itemView.findViewById(R.id.pat_ill_tv);
            makeTimeText = (TextView) itemView.findViewById(R.id.pat_make_time_tv);
            patNameText = (TextView) itemView.findViewById(R.id.pat_name_tv);
            chargeText = (TextView) itemView.findViewById(R.id.pat_charge_tv);
            stateCard = (CardView) itemView.findViewById(R.id.order_state_card);
            stateText = (TextView) itemView.findViewById(R.id.order_state_tv);
            reservationStateText = (TextView) itemView.findViewById(R.id.order_reservation_state_tv);
            descriptionButton = (CommonButton) itemView.findViewById(R.id.description_cb);
            serviceButton = (CommonButton) itemView.findViewById(R.id.service_cb);
            signInText = (TextView) itemView.findViewById(R.id.sing_in_tv);
            payNumberText = (TextView) itemView.findViewById(R.id.pay_number_tv);
        }
    }

    /**
     * 预约支付倒计时
     */
    private CountDownTimer countDownTimer;
    /**
     * Keyed by the description view of a card, so each on-screen card has at most one running
     * countdown.
     */
    private Map<TextView, CountDownTimer> timers = new HashMap<>();
    /**
     * Shared scratch value reused by every bind and tick; it holds only the most recently built
     * text.
     */
    private Spanned spanned;

    /**
     * Counts down the order's remainTime, in seconds, in the given view and registers the timer
     * under that view so a later bind or cancelTimers() can stop it.
     */
    private void countDown(final GhBespeakList ghb, final TextView text) {
        // remainTime is parsed as seconds and turned into milliseconds; a non-numeric value throws
        // NumberFormatException here.
        countDownTimer = new CountDownTimer(Long.valueOf(ghb.remainTime) * 1000, 1) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long l) {
                // The remaining milliseconds are formatted as minutes and seconds, e.g. l = 125000
                // shows 02分:05秒.
                spanned = SpanHelper.getColorSpanned(new String[]{"#666666", "#4A90E2", "#666666"}, new String[]{"请在", DateFormatter.format(new Date(l), "mm分:ss秒"), "内完成支付"});
                text.setText(spanned);
                // Writes the whole seconds left back into the order, e.g. l = 125400 stores "125",
                // so a rebind restarts from about where it stopped.
                ghb.remainTime = (l / 1000) + "";//存储时间s
            }

            @Override
            public void onFinish() {
                //超时，更新预约状态
                ghb.ddzt = "3";
                // On expiry the order's ddzt becomes "3" and a full refresh is posted through the
                // view's message queue, so the card is rebound with the changed field.
                text.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        };
        countDownTimer.start();
        timers.put(text, countDownTimer);
    }

    /** Stops every countdown, for a screen that closes. */
    public void cancelTimers() {
        // Cancels every registered countdown and empties the map, so no timer keeps updating views
        // after the screen is gone.
        for (CountDownTimer timer : timers.values()) {
            timer.cancel();
        }
        timers.clear();
    }

    /**
     * 患者叫号信息 更改就诊显示
     */
    public void setNumbersData(List<OrderCallNumber> data) {
        // Refreshes even when data is null and nothing changed.
        setNumbersData(data, list);
        notifyDataSetChanged();
    }

    /**
     * Copies call numbers onto the given orders, matching OrderCallNumber.id to
     * GhBespeakList.ddid. For repeated ids the last entry wins, and an empty or missing number
     * keeps the order's current callingNo. A null data list changes nothing.
     */
    public void setNumbersData(List<OrderCallNumber> data, List<GhBespeakList> list) {
        if (data == null) return;
        //获得当前患者叫号信息
        Map<String, String> numbers = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            OrderCallNumber ocn = data.get(i);
            numbers.put(ocn.id, ocn.callingNo);
        }
        //对比需要叫号显示数据
        for (int i = 0; i < list.size(); i++) {
            GhBespeakList gb = list.get(i);
            //取出叫号数据
            String callNo = numbers.get(gb.ddid);
            if (!TextUtils.isEmpty(callNo)) {
                gb.callingNo = callNo;
            }
        }
    }

    //订单监听
    public interface OrderListener {
        /**
         * Callbacks for the card and its buttons, each given the order bound at the clicked
         * position.
         */
        void onOrderCardClick(GhBespeakList ghb);

        void onPrimaryAction(GhBespeakList ghb);

        /**
         * isVideoEntry is true for the video entry view and false for the state card in state 7.
         */
        void onEnterVideo(boolean isVideoEntry,GhBespeakList ghb);

        void onSignIn(GhBespeakList ghb);

        void onServiceClick(GhBespeakList ghb);

        void onPayClick(GhBespeakList ghb);

        void onEvaluate(GhBespeakList ghb);
    }

    private OrderListener listener;

    public void setOnOrderListener(OrderListener listener) {
        this.listener = listener;
    }

    /**
     * 按订单号替换已更新的订单
     */
    public void setOrderUpdate(GhBespeakList ghb) {
        // Replaces only the first order with the same ddid; ghb.ddid must not be null since equals
        // is called on it. If none matches, the list stays as it was but is still refreshed.
        List<GhBespeakList> data = this.list;
        String ddid = ghb.ddid;
        for (int i = 0; i < data.size(); i++) {
            if (ddid.equals(data.get(i).ddid)) {
                data.set(i, ghb);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Turns a click on any card view into one OrderListener call, using the id of the clicked view
     * and the order's current state.
     */
    public class ItemClickListener implements View.OnClickListener {
        int position = -1;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Reads the order at the position captured at bind time, so the list must not have
            // shrunk below it since then.
            GhBespeakList ghb = list.get(position);
            int id = v.getId();
            int sate = ghb.getOrderSateType();
            //卡片
            if (id == R.id.order_card) {
                listener.onOrderCardClick(ghb);
                return;
            }
            //视频
            if (id == R.id.order_video_tv) {
                listener.onEnterVideo(true,ghb);
                return;
            }
            //订单状态
            if (id == R.id.order_state_card) {
                // A state-card click in a state other than 1, 5, 6, 7 or 9 matches none of these
                // and falls through without a callback.
                if (sate == 1 || sate == 6) {
                    listener.onPrimaryAction(ghb);
                    return;
                }
                //评价
                if (sate == 5) {
                    listener.onEvaluate(ghb);
                    return;
                }
                //候诊
                if (sate == 7) {
                    listener.onEnterVideo(false,ghb);
                    return;
                }
                //缴费
                if (sate == 9) {
                    listener.onPayClick(ghb);
                    return;
                }
            }
            //缴费
            if (id == R.id.pay_number_tv) {
                listener.onPayClick(ghb);
                return;
            }
            //签到
            if (id == R.id.sing_in_tv) {
                listener.onSignIn(ghb);
                return;
            }
            //服务
            if (id == R.id.service_cb) {
                listener.onServiceClick(ghb);
            }
        }
    }
}
