package lorrizo.ui.popup;

import android.app.Activity;

/**
 * A bound hospital card: 1 binds another record of that hospital, 2 unbinds it (request code 101).
 */
public class CardUnbindPopup extends OptionPopup {

    public CardUnbindPopup(Activity activity) {
        super(activity, 101, "更换绑定", "解除绑定");
    }
}
