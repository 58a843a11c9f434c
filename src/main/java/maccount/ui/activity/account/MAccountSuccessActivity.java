/*
 * Shows the result screen after a password reset or a registration, choosing its title and message
 * from the "arg0" extra read in onCreate. That value is kept in type and read again on back press
 * and on the login button, which both return to the main screen for the known flows. Registration
 * also posts a PatRecordEvent aimed at "MAccountMinePage" so that page can refresh.
 */
package maccount.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import maccount.R;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.PatRecordEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 成功界面
 */
public class MAccountSuccessActivity extends MBaseNormalBar {


    TextView typeTv;

    private String type;

    /**
     * 根据类型动态获取标题栏
     */
    public String getBarText(String type) {
        // Switching on a String requires type to be non-null; any value other than the two cases
        // gives an empty title.
        switch (type) {
            case "reset_psw":
                return "修改成功";
            case "register":
                return "注册成功";
        }
        return "";
    }

    /**
     * 根据类型动态获取文字显示
     */
    public String getViewText(String type) {
        switch (type) {
            case "reset_psw":
                return "修改成功";
            case "register":
                return "注册成功";
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        // The known flows open MainActivity first, and super.onBackPressed then closes this
        // screen; any other type just closes it.
        switch (type) {
            case "register":
            case "reset_psw":
            case "modifyPhone":
                ActivityNavigator.startActivity(application.findClass("MainActivity"));
                break;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.login_tv) {
            // A "modifyPhone" type only falls through to finish here, with no navigation or event.
            switch (type) {
                case "register":
                    ActivityNavigator.startActivity(application.findClass("MainActivity"));
                    PatRecordEvent event = new PatRecordEvent();
                    event.setTargets("MAccountMinePage");
                    EventBus.getDefault().post(event);
                    break;
                case "reset_psw":
                    ActivityNavigator.startActivity(application.findClass("MainActivity"));
                    break;
            }
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.maccount_activity_success);

        typeTv = (TextView) findViewById(R.id.type_tv);
        findViewById(R.id.login_tv).setOnClickListener(this);

        //获取状态
        type = getStringExtra("arg0");

        setBarTvText(1, getBarText(type));
        typeTv.setText(getViewText(type));

    }
}
