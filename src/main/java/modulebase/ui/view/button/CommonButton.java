/*
 * Centers the text and paints a solid rounded background built from one stored color.
 */
package modulebase.ui.view.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text button on a rounded background; setDefaultColor then updateStyle changes the background.
 */
public class CommonButton extends TextView {

    private int color = 0xFF0893FF;

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        updateStyle();
    }

    public void setDefaultColor(String color) {
        // Only stores the color, which shows at the next updateStyle; Color.parseColor throws
        // IllegalArgumentException on a string it cannot read.
        this.color = Color.parseColor(color);
    }

    public void updateStyle() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // The 4 dp radius is converted to pixels, 8 px at density 2; each call replaces the
        // background with a new drawable.
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }
}
