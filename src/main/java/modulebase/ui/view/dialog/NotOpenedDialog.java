package modulebase.ui.view.dialog;

import android.content.Context;
import android.view.Gravity;

/**
 * Tells that a function is not open yet.
 */
public class NotOpenedDialog extends HintDialog {

    public NotOpenedDialog(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMessage("该功能暂未开通，敬请期待");
        setButtons(null, "知道了");
    }
}
