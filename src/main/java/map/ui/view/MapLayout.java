/*
 * List panel whose first child toggles it between its saved height and full height. onBack closes
 * an open panel first.
 */
package map.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 地图下方的地址列表: 点击顶部把手展开(盖住地图)或收起, 展开时返回键先收起
 */
public class MapLayout extends LinearLayout {

    private int foldHeight;
    private boolean isOpen;

    public MapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        // This needs layout params, so init must run once the view sits in a parent. The height
        // saved here is what closing restores.
        foldHeight = getLayoutParams().height;
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpen(!isOpen);
            }
        });
    }

    private void setOpen(boolean open) {
        isOpen = open;
        getLayoutParams().height = open ? ViewGroup.LayoutParams.MATCH_PARENT : foldHeight;
        // Changing the params object in place does not relayout by itself, so requestLayout is
        // what applies the new height.
        requestLayout();
    }

    /**
     * @return true 已收起列表(返回键已处理)
     */
    public boolean onBack() {
        if (!isOpen) {
            return false;
        }
        setOpen(false);
        return true;
    }
}
