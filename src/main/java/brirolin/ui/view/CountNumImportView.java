/*
 * Inflated text-entry view with a character counter, which acts as the TextWatcher for its own
 * EditText. Every change rewrites the counter as "length/limit" using the trimmed text, turns it
 * red once the limit is passed, and forwards the trimmed text to an optional OnTextChangeListener.
 * The limit only colours the counter; nothing stops longer input. Focus requests and background
 * calls are redirected to the inner views.
 */
package brirolin.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brirolin.R;

public class CountNumImportView extends RelativeLayout implements TextWatcher {

    private EditText editText;

    private TextView countTextView;

    /**
     * Starts at 0, so the counter reads "0/0" until setNumLimit is called.
     */
    private int numLimit;

    private RelativeLayout backgroundLayout;

    private OnTextChangeListener textChangeListener;

    public CountNumImportView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.mbase_count_num_editview, this);
        backgroundLayout = (RelativeLayout) findViewById(R.id.background_rt);
        editText = (EditText) findViewById(R.id.plus_remark_editview);
        countTextView = (TextView) findViewById(R.id.count_num_tv);
        editText.addTextChangedListener(this);
        countTextView.setText("0/" + numLimit);
    }

    public CountNumImportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CountNumImportView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    public void setEditTextStyle(float editTextTextSize, int textColor) {
        editText.setTextColor(textColor);
        editText.setTextSize(editTextTextSize);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (textChangeListener != null)
            textChangeListener.onTextChange(s.toString().trim());
        int contentlength = s.toString().trim().length();
        // Example: with a limit of 10, " hello world " trims to 11 characters, so the counter
        // turns red and reads "11/10".
        if (contentlength >= 0 && contentlength <= numLimit) {
            countTextView.setTextColor(getResources().getColor(R.color.color99));
        }
        if (contentlength > numLimit) {
            countTextView.setTextColor(Color.RED);
        }
        countTextView.setText(contentlength + "/" + numLimit);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return editText.requestFocus();
    }

    public void setBackgroundColor(String color) {
        // The string goes through Color.parseColor, so it must be a form that method accepts, such
        // as "#RRGGBB", or it throws IllegalArgumentException.
        backgroundLayout.setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public void setBackgroundResource(int resid) {
        backgroundLayout.setBackgroundResource(resid);
    }

    public void setCountNumTvVisibility(boolean isShow) {
        countTextView.setVisibility(isShow ? VISIBLE : GONE);
    }


    /**
     * Despite the parameter name, the value sets the counter's text size.
     */
    public void setCountTxt(float countNumLimit) {
        countTextView.setTextSize(countNumLimit);
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setNumLimit(int numLimit) {
        this.numLimit = numLimit;
        countTextView.setText("0/" + numLimit);
    }


    public void setOnTextChangeListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void setText(String content) {
        // Null or empty content is ignored, so this method cannot clear the field. Otherwise the
        // counter is also refreshed by calling onTextChanged directly.
        if (TextUtils.isEmpty(content))
            return;
        editText.setText(content);
        onTextChanged(content, 0, 0, 0);
    }

    public interface OnTextChangeListener {
        void onTextChange(String s);
    }
}
