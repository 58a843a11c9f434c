/*
 * Provides a base for search-bar screens: setContentView wraps each page layout with the
 * action_bar_search bar, and initView binds its input field and right-hand text. Subclasses use
 * the protected helpers to read trimmed input, set or clear it, and attach watchers. initView must
 * run before those helpers, because they all use the field it binds.
 */
package mroom.ui.activity.action;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import modulebase.ui.action.MBaseGestureBarActivity;

import mroom.R;

public class SearchActionBar extends MBaseGestureBarActivity implements View.OnClickListener {
    private EditText compileEt;
    private TextView rightTv;

    /**
     * Only the right bar text is handled; it passes false to setInputMethod for the field before
     * going back.
     */
    private void onBarClick(int id) {
        if (id == R.id.bar_right_tv) {
            setInputMethod(false, compileEt);
            onBackPressed();
        }
    }

    protected void clearText() {
        compileEt.setText("");
    }

    protected String getCompileText() {
        return compileEt.getText().toString().trim();
    }

    protected EditText getEditText() {
        return compileEt;
    }

    @Override
    protected void initView() {
        compileEt = findViewById(R.id.compile_et);
        rightTv = findViewById(R.id.bar_right_tv);
        rightTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onBarClick(v.getId());
    }

    protected void setCompileListener(TextWatcher tw) {
        compileEt.addTextChangedListener(tw);
    }

    protected void setCompileText(String string) {
        compileEt.setText(string);
    }

    @Override
    public void setContentView(int contentId) {
        super.setContentView(contentId, R.layout.action_bar_search, false);
    }
}
