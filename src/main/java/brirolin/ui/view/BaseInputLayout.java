/*
 * Abstract LinearLayout whose subclasses expose their EditText and a maximum line count, so
 * callers can work with any input layout through this type. The three constructors only pass their
 * arguments to LinearLayout.
 */
package brirolin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 输入框布局的基类：子类给出其中的输入框和最大行数。
 */
public abstract class BaseInputLayout extends LinearLayout {

    public BaseInputLayout(Context context) {
        super(context);
    }

    public BaseInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract EditText getEditText();

    public abstract int getMaxLines();
}
