package modulebase.ui.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup over the screen; it reports a choice through Callback.onPopupBack(requestCode, type,
 * value).
 */
public class BasePopup extends PopupWindow {

    public interface Callback {
        void onPopupBack(int requestCode, int type, Object value);
    }

    protected Activity activity;
    protected Callback callback;
    protected int requestCode;

    public BasePopup(Activity activity) {
        super(activity);
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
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

    protected void onBack(int type, Object value) {
        if (callback != null) {
            callback.onPopupBack(requestCode, type, value);
        }
    }
}
