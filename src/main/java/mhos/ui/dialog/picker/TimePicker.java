/*
 * A non-cancelable dialog with a number picker running from 1 up to the value given to setCurrent,
 * plus cancel and confirm buttons. setGravity places and shows the dialog, so setCurrent must come
 * first. Either button closes the dialog and reports to the listener whether confirm was pressed,
 * together with the picker's value.
 */
package mhos.ui.dialog.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import mhos.R;

/**
 * 选择提前几个号提醒: 1 到 current
 */
public class TimePicker extends Dialog implements View.OnClickListener {

    public interface OnSelectListener {
        void onSelect(boolean isCommit, int value);
    }

    private final NumberPicker picker;
    private OnSelectListener listener;

    public TimePicker(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hos_dialog_time_picker);
        picker = (NumberPicker) findViewById(R.id.picker);
        picker.setMinValue(1);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
        // The back key cannot close it, so it closes through cancel or confirm, which notify the
        // listener.
        setCancelable(false);
    }

    public void setOnTimeSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The most numbers ahead that can be chosen; it is chosen at first.
     */
    public void setCurrent(int current) {
        // The maximum is set before the value, so a value of current is within range; current 5
        // offers 1 to 5 with 5 chosen.
        picker.setMaxValue(current);
        picker.setValue(current);
    }

    /**
     * Shows the picker at that edge of the screen.
     */
    public void setGravity(int gravity) {
        // This also shows the dialog, so it must be the last call when setting it up.
        getWindow().setGravity(gravity);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            // The value is reported on cancel too, so a listener must check isCommit before using
            // it.
            listener.onSelect(v.getId() == R.id.confirm_tv, picker.getValue());
        }
    }
}
