/*
 * Builds a department's day-by-day doctor schedule view from the extras and uses it as the whole
 * content of this screen.
 */
package mhos.ui.activity.registered;

import android.os.Bundle;

import com.library.baseui.util.date.DateFormatter;

import java.util.Date;

import mhos.ui.pages.registered.DocDayView;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 科室排班时，显示按照天显示
 */
public class HospitalDocsDayActivity extends MBaseNormalBar{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String deptCode = getStringExtra("arg0");
        String deptName = getStringExtra("arg1");
        String bookCode = getStringExtra("arg2");
        String type = getStringExtra("arg3");
        // A type of "3" gives mode 3 with an empty day; any other type, including null, gives mode
        // 1 for today as yyyyMMdd, for example 20240105.
        int d;
        String day = "";
        if("3".equals(type)){
            d = 3;
        }else {
            Date date = new Date();
            day = DateFormatter.format(date, "yyyyMMdd");
            d = 1;
        }
        DocDayView docInfoView = new DocDayView(this, bookCode, deptCode, deptName, day, d);


        // The view is created before setContentView, so the bar setup below works on its layout.
        setContentView(docInfoView.getView());
        setBarColor();
        setBarBack();
        setBarTvText(1, deptName);
    }

}
