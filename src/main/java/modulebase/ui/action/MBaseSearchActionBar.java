/*
 * Gives activities a search bar: setContentView wraps the page layout with the search bar layout,
 * and initView binds the input field, the back and cancel views and an optional title row. The
 * title row shows only when a non-empty title was stored through setContentViewBar. Subclasses
 * read, write, clear and watch the input through the protected helpers.
 */
package modulebase.ui.action;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewDrawableUtil;

import modulebase.R;

//专门Activity搜索使用

public class MBaseSearchActionBar extends MBaseGestureBarActivity{

    private EditText compileEt;
    private TextView leftTv;
    private TextView rightTv;
    private TextView titleTv;
    private String barTitle;
    private LinearLayout barLl;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID, R.layout.mbase_action_bar_search,false);
    }

    /**
     * barTitle is stored first so it is in place when initView reads it; with a null or empty
     * title the row stays hidden.
     */
    public void setContentViewBar(int layoutResID, String barTitle) {
        this.barTitle = barTitle;
        setContentView(layoutResID);
    }

    protected void setSearchHintText(String hintText){
        compileEt.setHint(hintText);
    }

    @Override
    protected void initView() {
        compileEt = (EditText) findViewById(R.id.compile_et);
        rightTv = (TextView) findViewById(R.id.bar_cancel_right_tv);
        rightTv.setOnClickListener(this);
        barLl = (LinearLayout) findViewById(R.id.bar_rl);
        leftTv = (TextView) findViewById(R.id.bar_left_tv);
        titleTv = (TextView) findViewById(R.id.bar_title_tv);
        titleTv.setText(barTitle);
        TextViewDrawableUtil.setTextDrawable(this,leftTv, R.drawable.back,"",0);
        leftTv.setOnClickListener(this);
        barLl.setOnClickListener(this);
        // A null or empty title hides the whole title row with GONE, so it takes no space.
        barLl.setVisibility(TextUtils.isEmpty(barTitle) ? View.GONE : View.VISIBLE);

    }


    @Override
    protected void onClick(int v) {
        super.onClick(v);
        // Both the cancel and the back view close the screen; other ids, such as the title row's,
        // only reach the parent handler.
        if (v==R.id.bar_cancel_right_tv||v==R.id.bar_left_tv){
            finish();
        }
    }

    protected void setCompileText(String text){
        compileEt.setText(text);
    }

    /**
     * Trimmed, so input made only of spaces comes back as an empty string.
     */
    protected String getCompileText() {
        return compileEt.getText().toString().trim();
    }

    protected void clearText(){
        compileEt.setText("");
    }

    //添加文字监听
    protected void setCompileListener(TextWatcher compileListener){
        // Adds rather than replaces, so each call registers one more watcher.
        compileEt.addTextChangedListener(compileListener);
    }

    protected EditText getEditText(){
        return compileEt;
    }
}
