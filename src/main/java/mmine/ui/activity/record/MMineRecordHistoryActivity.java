/*
 * Edits one of a patient's four history texts. arg0 chooses it as an index from 0 to 3 into TITLES
 * and into the fields of the bean RecordHistoryRes. option() builds a new RecordHistoryRes with
 * the edited text in the chosen field and the bean's values in the other three, so the request
 * carries all four. On code 704, OnBack sends the saved text of that same field to
 * MMineRecordsActivity as a code 4 RecordChangeEvent, then closes the screen.
 */
package mmine.ui.activity.record;

import android.os.Bundle;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;

import mmine.R;
import mmine.net.manager.record.RecordHistoryManager;
import mmine.net.res.record.RecordHistoryRes;
import mmine.ui.event.RecordChangeEvent;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 病史：arg0 "0" 现病史，"1" 既往史，"2" 家族史，"3" 过敏史；bean RecordHistoryRes
 */
public class MMineRecordHistoryActivity extends MBaseNormalBar {

    private static final String[] TITLES = {"现病史", "既往史", "家族史", "过敏史"};
    private EditText historyEt;
    private RecordHistoryRes history;
    private int type;
    private RecordHistoryManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mmine_activity_record_history);
        setBarColor();
        setBarBack();
        // arg0 must be "0" to "3": a missing or non-numeric value makes parseInt throw, and any
        // other number goes outside the arrays.
        type = Integer.parseInt(getStringExtra("arg0"));
        setBarTvText(1, TITLES[type]);
        setBarTvText(2, "保存");
        history = (RecordHistoryRes) getObjectExtra("bean");
        historyEt = (EditText) findViewById(R.id.history_et);
        historyEt.setText(getText(history));
        manager = new RecordHistoryManager(this);
    }

    private String getText(RecordHistoryRes res) {
        // Same order as TITLES and the arg0 codes, so type 1 reads pastHistory.
        String[] texts = {res.presentingComplaint, res.pastHistory, res.familyHistory, res.allergyHistory};
        return texts[type];
    }

    @Override
    protected void option() {
        String text = historyEt.getText().toString().trim();
        RecordHistoryRes res = new RecordHistoryRes();
        // For example, type 2 puts the text in familyHistory and copies the other three fields
        // from the bean unchanged.
        res.presentingComplaint = type == 0 ? text : history.presentingComplaint;
        res.pastHistory = type == 1 ? text : history.pastHistory;
        res.familyHistory = type == 2 ? text : history.familyHistory;
        res.allergyHistory = type == 3 ? text : history.allergyHistory;
        manager.setHistory(res);
        dialogShow();
        manager.request();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        dialogDismiss();
        if (what == 704) {
            RecordChangeEvent event = new RecordChangeEvent();
            event.code = 4;
            // The text comes from the reply object, not from the input, and is read with the same
            // type index.
            event.text = getText((RecordHistoryRes) obj);
            event.setTargets(MMineRecordsActivity.class);
            EventBus.getDefault().post(event);
            other = "保存成功";
            finish();
        }
        super.OnBack(what, obj, msg, other);
    }
}
