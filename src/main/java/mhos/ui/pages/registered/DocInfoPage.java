/*
 * Adds a row of seven day buttons above the inherited doctor list and reloads the list for the
 * tapped day. The constructor points the query at today, which matches the first button that
 * onViewCreated highlights. Each button stores its yyyyMMdd date as its tag. onClick recolours the
 * row, moves the query to that date and requests again.
 */
package mhos.ui.pages.registered;

import android.app.Activity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatter;

import java.util.Date;

/**
 * 科室的医生（按日期预约）：上方七天，选一天看当天出诊的医生
 */
public class DocInfoPage extends DocListPage implements View.OnClickListener {

    private LinearLayout datesLl;

    public DocInfoPage(Activity activity, String bookCode, String deptCode, String deptName) {
        super(activity, bookCode, deptCode, deptName);
        manager.setDeptDocsByDate(bookCode, deptCode, DateFormatter.format(new Date(), "yyyyMMdd"));
    }

    @Override
    protected void onViewCreated() {
        // Must run first: the parent builds layout and starts the first request, and layout is
        // null before that.
        super.onViewCreated();
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        datesLl = new LinearLayout(context);
        scroll.addView(datesLl);
        layout.addView(scroll, 0);
        // One day in milliseconds, 86,400,000. Because day is long, i * day is computed in long,
        // so button 6 lands 518,400,000 ms after now.
        long day = 24L * 3600 * 1000;
        for (int i = 0; i < 7; i++) {
            Date date = new Date(System.currentTimeMillis() + i * day);
            TextView tv = new TextView(context);
            tv.setText(DateFormatter.format(date, "MM-dd"));
            tv.setTag(DateFormatter.format(date, "yyyyMMdd"));
            tv.setPadding(30, 24, 30, 24);
            tv.setOnClickListener(this);
            datesLl.addView(tv);
        }
        ((TextView) datesLl.getChildAt(0)).setTextColor(0xff0893ff);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < datesLl.getChildCount(); i++) {
            ((TextView) datesLl.getChildAt(i)).setTextColor(datesLl.getChildAt(i) == v ? 0xff0893ff : 0xff333333);
        }
        manager.setDeptDocsByDate(bookCode, deptCode, (String) v.getTag());
        loadingRest();
        doRequest();
    }
}
