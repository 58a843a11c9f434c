/*
 * Shows the screening verdict passed in the "arg0" extra, with advice text and follow-up buttons.
 * "1" shows the low-likelihood advice and a consultation button. Any other value shows the
 * high-likelihood advice with registration and online buttons. Each button opens an activity
 * looked up by name through application.findClass.
 */
package brirolin.ui.activity.screening;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import brirolin.R;

import modulebase.net.res.doc.DocRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.nav.ActivityNavigator;

public class BriroLinScreeningResultActivity extends MBaseNormalBar {
    private TextView resultHint1Tv;
    private TextView resultHint2Tv;
    private TextView resultHint3Tv;

    private TextView nextAppointmentTv;
    private TextView regAppointmentTv;
    private TextView onlineAppointmentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirolin_activity_screening_result);
        setBarBack();
        setBarColor();
        setBarTvText(1, "新冠病毒肺炎筛查");
        initCurrView();

        setData();
    }

    private void initCurrView() {
        resultHint1Tv = findViewById(R.id.result_hint_1_tv);
        resultHint2Tv = findViewById(R.id.result_hint_2_tv);
        resultHint3Tv = findViewById(R.id.result_hint_3_tv);
        nextAppointmentTv = findViewById(R.id.next_appointment_tv);
        regAppointmentTv = findViewById(R.id.reg_appointment_tv);
        onlineAppointmentTv = findViewById(R.id.online_appointment_tv);

        // All buttons start hidden; setData reveals only those that fit the verdict.
        nextAppointmentTv.setVisibility(View.GONE);
        regAppointmentTv.setVisibility(View.GONE);
        onlineAppointmentTv.setVisibility(View.GONE);

        nextAppointmentTv.setOnClickListener(this);
        regAppointmentTv.setOnClickListener(this);
        onlineAppointmentTv.setOnClickListener(this);

    }

    private void setData() {
        String hint1, hint2, hint3;
        TextView appointmentTv = null;
        // Only the exact string "1" picks the low-likelihood branch; "2", null or anything else
        // falls to the high-likelihood one.
        if ("1".equals(getStringExtra("arg0"))) {
            hint1 = "新型冠状病毒感染可能性较小";
            hint2 = "若您感觉身体不适，可以前往医院就诊活在\n线问诊";
            hint3 = "出门是建议佩戴口罩、勤洗手、避免人群聚集";
            appointmentTv = nextAppointmentTv;
        } else {
            hint1 = "新型冠状病毒感染可能性较大";
            hint2 = "请及时前往新型冠状病毒感染的肺炎定点医院就医";
            hint3 = "就医时，请全程佩戴口罩，避免人群聚集，尽量乘坐私家车出行，到院后直接到发热门诊就诊！";
            // The high-likelihood case shows two buttons: registration here and online through
            // appointmentTv below.
            regAppointmentTv.setVisibility(View.VISIBLE);
            appointmentTv = onlineAppointmentTv;

        }
        // Both branches assign appointmentTv, so it is set by this point.
        appointmentTv.setVisibility(View.VISIBLE);
        resultHint1Tv.setText(hint1);
        resultHint2Tv.setText(hint2);
        resultHint3Tv.setText(hint3);
    }

    @Override
    protected void onClick(int v) {
        super.onClick(v);
        if (v == R.id.next_appointment_tv){
            Class<?> activity = application.findClass("MDocConsultQuickActivity");
            // The doctor comes from the "bean" extra that the form screen forwards; its id and
            // name are passed along with "1".
            DocRes res = (DocRes) getObjectExtra("bean");
            ActivityNavigator.startActivity(activity, "1",res.id,res.docName);
        } else if (v == R.id.reg_appointment_tv){
            Class<?> activity = application.findClass("HospitaOptionlActivity");
            // Opens the hospital picker with the argument "3".
            ActivityNavigator.startActivity(activity,"3");
        } else if (v == R.id.online_appointment_tv){
            Class<?> activity = application.findClass("MDocQueryActivity");
            ActivityNavigator.startActivity(activity);
        }
    }
}
