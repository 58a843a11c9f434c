package com.library.baseui.view.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Stand-in for the maker's UI library (not served): an image beside a text view's text.
 * Position 0 left, 1 top, 2 right, 3 bottom; image 0 takes the images away.
 */
public class TextViewDrawableUtil {

    public static void setTextDrawable(Context context, TextView view, int drawable, String text, int position) {
        setTextDrawable(context, view, drawable, position);
        view.setText(text);
    }

    /**
     * Sets the image only; the text stays.
     */
    public static void setTextDrawable(Context context, TextView view, int drawable, int position) {
        Drawable[] drawables = new Drawable[4];
        if (drawable != 0) {
            drawables[position] = ContextCompat.getDrawable(context, drawable);
        }
        view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
