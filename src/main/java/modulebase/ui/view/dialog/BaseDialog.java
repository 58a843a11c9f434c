/*
 * Gives the dialogs a window without a title, a click handler to override, and one way to report a
 * tap: onBack passes the request code and the button to the callback.
 */
package modulebase.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog without a system title, laid out by its subclass.
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    protected DialogCallbacks.Callback callback;
    protected int requestCode;

    public BaseDialog(Context context) {
        super(context);
        // Window features must be requested before content is added, which is why this runs before
        // any subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Taps on the views a subclass listens to.
     */
    @Override
    public void onClick(View v) {
    }

    public void setCallback(DialogCallbacks.Callback callback) {
        this.callback = callback;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    protected void onBack(int button, String... values) {
        // Without a callback the report is dropped; requestCode is 0 unless set.
        if (callback != null) {
            callback.onDialogBack(requestCode, button, values);
        }
    }
}
