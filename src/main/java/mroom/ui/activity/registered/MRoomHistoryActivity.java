/*
 * Edits one case-history field and hands the text back to the data screens. The arg0 extra is
 * parsed to a type 0–3 that picks the title and prompt, and arg1 prefills the editor. Saving posts
 * an ItemText carrying that type and the text, targeted at MRoomFastDataActivity and
 * MRoomRegisterDataActivity, and then closes the screen.
 */
package mroom.ui.activity.registered;

import android.os.Bundle;
import android.widget.TextView;

import com.library.baseui.utils.number.NumberParser;

import modulebase.ui.action.MBaseNormalBar;
import brirolin.ui.view.MaxEditextLayout;

import mroom.R;
import mroom.ui.items.ItemText;

import org.greenrobot.eventbus.EventBus;

public class MRoomHistoryActivity extends MBaseNormalBar {
    /**
     * Which field is edited: 0 disease, 1 past, 2 family, 3 allergy history, matching the cases
     * handled in MRoomFastDataActivity.onBack.
     */
    int type;
    String value;
    TextView typeNameTv;
    MaxEditextLayout etLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mroom_activity_history);
        setBarColor();
        setBarBack();
        setBarTvText(2, "保存");
        type = NumberParser.parseInt(getStringExtra("arg0"));
        value = getStringExtra("arg1");
        typeNameTv = (TextView) findViewById(R.id.type_name_tv);
        etLayout = (MaxEditextLayout) findViewById(R.id.max_editext_layout);
        etLayout.setMaxLength(200);
        etLayout.setHintText("请输入病历详情（200字内）");
        initview();
    }

    /**
     * The bar's save action: receivers filter the event by target class and switch on type, so
     * type must stay the value read from arg0.
     */
    @Override
    protected void option() {
        ItemText item = new ItemText();
        item.setTargets(MRoomFastDataActivity.class, MRoomRegisterDataActivity.class);
        item.type = type;
        item.text = etLayout.getText();
        EventBus.getDefault().post(item);
        finish();
    }

    /**
     * For an unknown type the default branch returns early, so the title and prompt stay unset and
     * arg1 is not shown; saving still posts that type, which MRoomFastDataActivity ignores.
     */
    private void initview() {
        switch (type) {
            case 0:
                setBarTvText(1, "所患疾病");
                typeNameTv.setText("请输入所患疾病");
                break;
            case 1:
                setBarTvText(1, "既往史");
                typeNameTv.setText("请输入既往史");
                break;
            case 2:
                setBarTvText(1, "家族史");
                typeNameTv.setText("请输入家族史");
                break;
            case 3:
                setBarTvText(1, "过敏史");
                typeNameTv.setText("请输入过敏史");
                break;
            default:
                return;
        }
        etLayout.setText(value);
    }
}
