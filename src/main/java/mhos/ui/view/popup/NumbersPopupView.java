package mhos.ui.view.popup;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mhos.net.res.registered.WsResNum;

import modulebase.ui.view.popup.BasePopup;

/**
 * 号源：标题为就诊时间，点一个号源选中它
 */
public class NumbersPopupView extends BasePopup implements View.OnClickListener {

    private final LinearLayout layout;
    private final TextView titleTv;
    private NumberSelectListener listener;

    public interface NumberSelectListener {
        void onNumberSelected(WsResNum num);
    }

    public NumbersPopupView(Activity activity) {
        super(activity);
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xffffffff);
        titleTv = new TextView(activity);
        titleTv.setTextSize(16);
        titleTv.setTextColor(0xff333333);
        titleTv.setPadding(40, 30, 40, 30);
        layout.addView(titleTv);
        setContentView(layout);
    }

    public void setNumberSelectListener(NumberSelectListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setNumbers(List<WsResNum> numbers) {
        layout.removeViews(1, layout.getChildCount() - 1);
        if (numbers == null || numbers.size() == 0) {
            TextView tv = new TextView(activity);
            tv.setText("暂无号源");
            tv.setPadding(40, 30, 40, 30);
            layout.addView(tv);
            return;
        }
        for (WsResNum num : numbers) {
            TextView tv = new TextView(activity);
            tv.setText(num.getTime());
            tv.setTag(num);
            tv.setTextColor(0xff0893ff);
            tv.setPadding(40, 30, 40, 30);
            tv.setOnClickListener(this);
            layout.addView(tv);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onNumberSelected((WsResNum) v.getTag());
        }
    }
}
