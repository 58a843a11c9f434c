/*
 * Reuses the doctor list, but when d is 1 it replaces the department query set by the parent
 * constructor with today's doctors.
 */
package mhos.ui.pages.registered;

import android.app.Activity;

/**
 * 科室的医生：d 为 1 时只看当天出诊的医生（当日挂号）
 */
public class DocDayView extends DocListPage {

    public DocDayView(Activity activity, String bookCode, String deptCode, String deptName, String day, int d) {
        super(activity, bookCode, deptCode, deptName);
        if (d == 1) {
            manager.setDeptDocsToday(bookCode, deptCode);
        }
    }
}
