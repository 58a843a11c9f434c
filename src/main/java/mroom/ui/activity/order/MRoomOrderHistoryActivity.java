/*
 * Shows one block of text: a TextView built in code becomes the whole content view. The bar gets a
 * back button, its colour and the title from arg0.
 */
package mroom.ui.activity.order;

import android.os.Bundle;
import android.widget.TextView;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 病历资料的一项（所患疾病、既往史……）的全文：arg0 标题，arg1 内容
 */
public class MRoomOrderHistoryActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textTv = new TextView(this);
        // 16 dp converted to whole pixels, for example 48 px at density 3.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textTv.setPadding(padding, padding, padding, padding);
        textTv.setTextColor(0xff333333);
        textTv.setText(getStringExtra("arg1"));
        setContentView(textTv);
        setBarBack();
        setBarColor();
        setBarTvText(1, getStringExtra("arg0"));
    }
}
