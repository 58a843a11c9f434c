/*
 * Edits one medical record in one of three modes taken from arg0. "add" starts from an empty
 * record, while the other modes show the bean passed in. "check" makes every input read-only and
 * hides saving. Saving copies the trimmed inputs into a new RecordVoRes that keeps the old id, and
 * sends it as an add when the id is empty, otherwise as a modify. Delete sends the original
 * record. OnBack turns the reply codes into a RecordChangeEvent for MMineRecordsActivity and
 * closes the screen.
 */
package mmine.ui.activity.record;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;

import mmine.R;
import mmine.net.manager.record.RecordManager;
import mmine.net.res.record.RecordVoRes;
import mmine.ui.event.RecordChangeEvent;
import modulebase.nav.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 病历：arg0 "add" 添加，"modify" 修改或删除 (bean RecordVoRes)，"check" 查看
 */
public class MMineRecordDetailActivity extends MBaseNormalBar {

    /**
     * Kept in the same order as the values array in onCreate, so index i of one fills the input at
     * index i of the other.
     */
    private static final int[] INPUTS = {R.id.record_time_et, R.id.record_hos_et, R.id.record_dept_et,
            R.id.record_diagnosis_et, R.id.record_description_et};
    private RecordVoRes record;
    private RecordManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mmine_activity_record_detail);
        setBarColor();
        setBarBack();
        String type = getStringExtra("arg0");
        setBarTvText(1, "add".equals(type) ? "添加病历" : "病历详情");
        // Any arg0 other than "add", including null, reads the bean.
        record = "add".equals(type) ? new RecordVoRes() : (RecordVoRes) getObjectExtra("bean");
        String[] values = {record.recordTime, record.hosName, record.deptName, record.diagnosis, record.description};
        for (int i = 0; i < INPUTS.length; i++) {
            EditText et = (EditText) findViewById(INPUTS[i]);
            et.setText(values[i]);
            // Only "check" disables editing; "add", "modify" and any other value leave the inputs
            // editable.
            et.setEnabled(!"check".equals(type));
        }
        findViewById(R.id.record_save_tv).setVisibility("check".equals(type) ? View.GONE : View.VISIBLE);
        findViewById(R.id.record_delete_tv).setVisibility("modify".equals(type) ? View.VISIBLE : View.GONE);
        findViewById(R.id.record_save_tv).setOnClickListener(this);
        findViewById(R.id.record_delete_tv).setOnClickListener(this);
        manager = new RecordManager(this);
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    protected void onClick(int id) {
        // Any click other than delete is handled as save, and only saving requires a diagnosis.
        if (id == R.id.record_delete_tv) {
            manager.setDelete(record);
        } else {
            if (TextUtils.isEmpty(text(R.id.record_diagnosis_et))) {
                ToastUtil.showToast("请输入诊断");
                return;
            }
            RecordVoRes res = new RecordVoRes();
            // The copied id decides below between add and modify; for a new record it is null.
            res.id = record.id;
            res.recordTime = text(R.id.record_time_et);
            res.hosName = text(R.id.record_hos_et);
            res.deptName = text(R.id.record_dept_et);
            res.diagnosis = text(R.id.record_diagnosis_et);
            res.description = text(R.id.record_description_et);
            if (TextUtils.isEmpty(record.id)) {
                manager.setAdd(res);
            } else {
                manager.setModify(res);
            }
        }
        dialogShow();
        manager.request();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        dialogDismiss();
        // Only these three codes post the event and close the screen, and for them the message is
        // replaced by the success text. Any other code reaches the base handler unchanged.
        if (what == 710 || what == 711 || what == 712) {
            RecordChangeEvent event = new RecordChangeEvent();
            // 710 添加后重新加载，711 修改，712 删除
            event.code = what == 710 ? 1 : what == 711 ? 3 : 2;
            event.data = (RecordVoRes) obj;
            event.setTargets(MMineRecordsActivity.class);
            EventBus.getDefault().post(event);
            other = what == 712 ? "删除成功" : "保存成功";
            finish();
        }
        super.OnBack(what, obj, msg, other);
    }
}
