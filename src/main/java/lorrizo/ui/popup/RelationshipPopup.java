package lorrizo.ui.popup;

import android.app.Activity;

/**
 * The patient's relationship to the user (request code 100, value the relationship).
 */
public class RelationshipPopup extends OptionPopup {

    public RelationshipPopup(Activity activity) {
        super(activity, 100, "父母", "子女", "配偶", "亲属", "朋友", "其他");
    }
}
