package modulebase.ui.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup over the screen; it reports a choice through Callback.onPopupBack(requestCode, type,
 * value). A subclass lays itself out in onInitView() (setContentLayout, findView), may size itself in
 * initLayoutParams() and fill itself in initData().
 */
public class BasePopup extends PopupWindow implements View.OnClickListener {

    public interface Callback {
        void onPopupBack(int requestCode, int type, Object value);
    }

    protected Activity activity;
    protected Callback callback;
    protected int requestCode;
    protected View rootView;

    public BasePopup(Activity activity) {
        this(activity, true);
    }

    /**
     * @param outsideTouchable whether a tap outside the popup closes it
     */
    public BasePopup(Activity activity, boolean outsideTouchable) {
        super(activity);
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(outsideTouchable);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        onInitView();
        initLayoutParams();
        initData();
    }

    protected void onInitView() {
    }

    protected void initLayoutParams() {
    }

    protected void initData() {
    }

    protected void setContentLayout(int layoutId) {
        rootView = LayoutInflater.from(activity).inflate(layoutId, null);
        setContentView(rootView);
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void showAt(View parent, int gravity) {
        showAtLocation(parent, gravity, 0, 0);
    }

    /**
     * Over the whole screen, at the gravity (Gravity.BOTTOM: a sheet from below).
     */
    public void showLocation(int gravity) {
        showAt(activity.getWindow().getDecorView(), gravity);
    }

    @Override
    public void onClick(View v) {
    }

    protected void onBack(int type, Object value) {
        if (callback != null) {
            callback.onPopupBack(requestCode, type, value);
        }
    }
}
