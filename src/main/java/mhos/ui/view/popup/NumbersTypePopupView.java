/*
 * Builds a white vertical list of the two registration kinds in code, then closes the popup and
 * reports the tapped one through onBack.
 */
package mhos.ui.view.popup;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import modulebase.ui.view.popup.BasePopup;

/**
 * 挂号方式：1 预约挂号，2 当日挂号
 */
public class NumbersTypePopupView extends BasePopup implements View.OnClickListener {

    public NumbersTypePopupView(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xffffffff);
        String[] types = {"预约挂号", "当日挂号"};
        for (int i = 0; i < types.length; i++) {
            TextView tv = new TextView(activity);
            tv.setText(types[i]);
            // The tag is the reported type, so the array order fixes the numbers: index 0 gives 1
            // and index 1 gives 2.
            tv.setTag(i + 1);
            tv.setTextSize(16);
            tv.setPadding(40, 30, 40, 30);
            tv.setOnClickListener(this);
            layout.addView(tv);
        }
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        onBack((Integer) v.getTag(), null);
    }
}
