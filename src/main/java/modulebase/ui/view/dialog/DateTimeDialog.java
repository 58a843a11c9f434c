/*
 * Wraps a DatePicker between optional bounds and reports the chosen day twice: to its own listener
 * and as text through BaseDialog.onBack.
 */
package modulebase.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.util.Date;

import modulebase.R;

/**
 * Picks a day between a first and a last date; 确定 reports it (month 1-12) and closes.
 */
public class DateTimeDialog extends BaseDialog {

    public interface DateTimeDialogListener {
        void onYearMonthSelected(int year, int month);

        void onDateSelected(int year, int month, int day);
    }

    private final DatePicker datePicker;
    private DateTimeDialogListener listener;

    public DateTimeDialog(Context context) {
        super(context);
        setContentView(R.layout.mbase_dialog_date);
        datePicker = (DatePicker) findViewById(R.id.date_dp);
        findViewById(R.id.date_cancel_tv).setOnClickListener(this);
        findViewById(R.id.date_ok_tv).setOnClickListener(this);
    }

    public void setMaxDate(Date date) {
        // A null date leaves that bound as the picker had it; setMinDate treats null the same way.
        if (date != null) {
            datePicker.setMaxDate(date.getTime());
        }
    }

    public void setMinDate(Date date) {
        if (date != null) {
            datePicker.setMinDate(date.getTime());
        }
    }

    public void setDateTimeDialogListener(DateTimeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Every view but 确定, here the cancel text, reports button 1 with no values.
        if (v.getId() != R.id.date_ok_tv) {
            onBack(1);
            return;
        }
        int year = datePicker.getYear();
        // DatePicker months are 0-based, so January arrives as 0 and is reported as 1.
        int month = datePicker.getMonth() + 1;
        int day = datePicker.getDayOfMonth();
        if (listener != null) {
            listener.onYearMonthSelected(year, month);
            listener.onDateSelected(year, month, day);
        }
        // The parts are joined without padding, so month 3 and day 5 become "-3-5" after the year;
        // the listener has already been called by now.
        onBack(2, year + "-" + month + "-" + day);
    }
}
