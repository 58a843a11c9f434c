/*
 * A plain LinearLayout with only the XML inflation constructor, so it is meant to be declared in
 * layouts.
 */
package mmine.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 病人病历的编辑区
 */
public class EditLinearLayout extends LinearLayout {

    public EditLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
