/*
 * Vertical layout, built in code, that stacks a multi-line EditText above a right-aligned counter.
 * The counter stays hidden until setMaxLength installs a length filter and shows it. After that,
 * CountWatcher rewrites it as "trimmed length/maxLength" on each edit, while setText writes the
 * untrimmed length. getMaxLines reports the value stored by setMaxLines, not what the EditText
 * holds.
 */
package brirolin.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaxEditextLayout extends BaseInputLayout {
    private EditText editText;
    private TextView countTextView;
    /**
     * Both fields stay 0 until their setters run. Before then the counter reads "n/0" and
     * getMaxLines returns 0, even though the EditText starts with five max lines.
     */
    private int maxLength;
    private int maxLines;

    public MaxEditextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MaxEditextLayout(Context context) {
        super(context);
        initViews(context);
    }

    public void setEditTextSize(float size) {
        editText.setTextSize(size);
    }

    public MaxEditextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(context);
        editText.setMinLines(3);
        editText.setMaxLines(5);
        editText.setLineSpacing(1, 1);
        // 0xff leaves the alpha byte at zero, so the background is fully transparent and replaces
        // the EditText's default background drawable.
        editText.setBackgroundColor(0xff);
        editText.setHintTextColor(0xff999999);
        editText.setTextColor(0xff333333);
        editText.setTextSize(16);
        editText.setGravity(Gravity.TOP);
        // This later call overrides the spacing set above, leaving 4 extra units with a multiplier
        // of 1.
        editText.setLineSpacing(4, 1);
        editText.addTextChangedListener(new CountWatcher());
        addView(editText);

        countTextView = new TextView(context);
        countTextView.setTextColor(0xff999999);
        countTextView.setTextSize(14);
        countTextView.setVisibility(GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        countTextView.setLayoutParams(layoutParams);
        countTextView.setGravity(Gravity.RIGHT);

        addView(countTextView);
    }


    @Override
    public EditText getEditText() {
        return editText;
    }

    @Override
    public int getMaxLines() {
        return this.maxLines;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setMaxLength(int length) {
        this.maxLength = length;
        // Replaces any existing input filters with a single length filter, so typing stops at
        // length characters.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(length)
        });
        countTextView.setText("0/" + this.maxLength);
        countTextView.setVisibility(View.VISIBLE);
    }

    public void setMaxLines(int lines) {
        editText.setMaxLines(lines);
        this.maxLines = lines;
    }

    public void setText(String text) {
        if (text == null) {
            text = "";
        }
        editText.setText(text);
        int len = editText.getText().length();
        if (len > 0) {
            editText.setSelection(len);
        }

        // This runs after setText's own watcher callback, so the counter ends with the raw length.
        // For "ab " it shows 3, where typing the same text shows 2.
        countTextView.setText(len + "/" + this.maxLength);
    }

    class CountWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int contentlength = s.toString().trim().length();
            countTextView.setText(contentlength + "/" + maxLength);
        }

    }
}
