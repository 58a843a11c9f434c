package lorrizo.ui.popup;

import android.app.Activity;

/**
 * The kind of hospital card; the value is "label-type", type counted from 1.
 */
public class CardTypePopup extends OptionPopup {

    public CardTypePopup(Activity activity) {
        super(activity, 0, "就诊卡", "医保卡");
    }

    @Override
    protected Object getValue(int position) {
        return super.getValue(position) + "-" + (position + 1);
    }
}
