package modulebase.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A dialog without a system title, laid out by its subclass.
 */
public class BaseDialog extends Dialog {

    protected DialogCallbacks.Callback callback;
    protected int requestCode;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setCallback(DialogCallbacks.Callback callback) {
        this.callback = callback;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    protected void onBack(int button, String... values) {
        if (callback != null) {
            callback.onDialogBack(requestCode, button, values);
        }
    }
}
