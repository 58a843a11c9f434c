/*
 * Lets the current user apply to a doctor for a plus number by describing the illness. The doctor
 * arrives as the bean extra. onCreate fills the doctor and patient labels and creates a
 * PlusDetailManager. A click checks the description, loads the doctor's fields and the text into
 * the manager, shows the dialog and sends the request. On code 300, OnBack tells MMinePlusActivity
 * to reload, opens MMInePlusDetailActivity for the new application's id and closes this screen.
 */
package mmine.ui.activity.plus;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import mmine.R;
import mmine.net.manager.plus.PlusDetailManager;
import mmine.net.res.plus.DocPlusRes;
import mmine.ui.event.PlusEvent;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.net.res.doc.DocRes;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 申请加号：bean 医生(DocRes)，就诊人是本人
 */
public class MMinePlusApplyActivity extends MBaseNormalBar {

    private DocRes doc;
    private EditText illEt;
    private PlusDetailManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mmine_activity_plus_apply);
        setBarColor();
        setBarBack();
        setBarTvText(1, "申请加号");
        // The opener must pass the doctor with openWithData under "bean", since the label lines
        // below read its fields without a null check.
        doc = (DocRes) getObjectExtra("bean");
        UserPat user = application.getCurrentUser();
        ((TextView) findViewById(R.id.plus_doc_tv)).setText("医生：" + doc.docName + "  " + doc.hosName + "  " + doc.deptName);
        ((TextView) findViewById(R.id.plus_pat_tv)).setText("就诊人：" + user.patName);
        illEt = (EditText) findViewById(R.id.plus_ill_et);
        findViewById(R.id.plus_apply_tv).setOnClickListener(this);
        manager = new PlusDetailManager(this);
    }

    @Override
    protected void onClick(int id) {
        String ill = illEt.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input counts as empty and no request is
        // sent.
        if (TextUtils.isEmpty(ill)) {
            ToastUtil.showToast("请描述病情");
            return;
        }
        manager.setApply(doc.id, doc.docName, doc.docTitle, doc.hosName, doc.deptName, doc.docAvatar, ill);
        dialogShow();
        manager.request();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        dialogDismiss();
        if (what == 300) {
            PlusEvent event = new PlusEvent();
            event.targetClass = MMinePlusActivity.class;
            // Type 2 asks the target screen to reload every application rather than mark one read.
            event.type = 2;
            EventBus.getDefault().post(event);
            ToastUtil.showToast("申请成功");
            // The detail screen receives "0" as arg0 and the new application's id as arg1.
            ActivityNavigator.startActivity(MMInePlusDetailActivity.class, "0", ((DocPlusRes) obj).id);
            finish();
            return;
        }
        super.OnBack(what, obj, msg, other);
    }
}
