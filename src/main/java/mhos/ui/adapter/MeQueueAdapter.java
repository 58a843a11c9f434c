/*
 * Shows one row per queue entry: its number, the number now called and how many people are ahead,
 * plus a reminder button that reads 设置提醒 or the set count. A click hands the opposite of the row's
 * reminder state to the listener and locks further clicks through remindBusy. The lock is lifted
 * when the owner calls setRemind with the result or calls setRemindBusy(false).
 */
package mhos.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import mhos.R;
import mhos.net.res.queues.CallInfo;

/**
 * 我的叫号: 每个挂号的排队情况与叫号提醒
 */
public class MeQueueAdapter extends AbstractBaseAdapter<CallInfo> {

    public interface OnRemindClickListener {
        /**
         * status: true to set a reminder, false to remove the one set.
         */
        void onRemindClick(boolean status, int position);
    }

    private OnRemindClickListener listener;
    //一个提醒的设置未完成前不再响应
    private boolean remindBusy;

    public MeQueueAdapter(Activity activity) {
    }

    public void setRemindClickListener(OnRemindClickListener listener) {
        this.listener = listener;
    }

    /**
     * Unlocks clicks without changing any row; the owner needs this whenever setRemind is not
     * called after a click.
     */
    public void setRemindBusy(boolean remindBusy) {
        this.remindBusy = remindBusy;
    }

    /**
     * The reminder of a row is set (remind: how many numbers ahead) or removed.
     */
    public void setRemind(boolean open, String remind, int position) {
        // A removed reminder stores null. The lock set in getItemView is then cleared, and the
        // redraw makes the button text follow remindnum.
        list.get(position).remindnum = open ? remind : null;
        remindBusy = false;
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hos_item_me_queue, parent, false);
        }
        final CallInfo call = list.get(position);
        ((TextView) convertView.findViewById(R.id.queue_msg_tv)).setText(call.getDocName() + "  " + call.deptname
                + "\n" + call.getTime() + "\n我的号：" + call.ghnumber + "  当前叫号：" + call.newnumber + "  前面还有" + call.beforenum + "人");
        TextView remindTv = (TextView) convertView.findViewById(R.id.queue_remind_tv);
        remindTv.setText(call.isHaveRemind() ? "提前" + call.remindnum + "个号提醒" : "设置提醒");
        remindTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while an earlier reminder change is pending or while no
                // listener is set, so a double tap sends only one request.
                if (remindBusy || listener == null) {
                    return;
                }
                remindBusy = true;
                // status is the opposite of the current state: a row with a reminder asks for
                // removal, and a row without one asks for a new reminder.
                listener.onRemindClick(!call.isHaveRemind(), position);
            }
        });
        return convertView;
    }
}
