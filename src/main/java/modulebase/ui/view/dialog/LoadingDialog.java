package modulebase.ui.view.dialog;

import android.content.Context;

import modulebase.R;

/**
 * The "loading" dialog shown while a request runs.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.mbase_dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
