/*
 * Shows three buttons in the popup and answers through BasePopup's onBack with request code 101
 * and type 1 or 2.
 */
package modulebase.ui.win.popup;

import android.app.Activity;
import android.view.View;

import modulebase.R;
import modulebase.ui.view.popup.BasePopup;

/**
 * Share to WeChat: Moments (1) or a chat (2); request code 101.
 */
public class SharePopupWindow extends BasePopup {

    public SharePopupWindow(Activity activity) {
        super(activity);
        // Set after the base constructor, which has already built the view.
        setRequestCode(101);
    }

    @Override
    protected void onInitView() {
        setContentLayout(R.layout.mbase_popup_share);
        findView(R.id.share_timeline_tv).setOnClickListener(this);
        findView(R.id.share_session_tv).setOnClickListener(this);
        findView(R.id.share_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every tap closes the popup, and the cancel button reports nothing.
        dismiss();
        if (v.getId() == R.id.share_timeline_tv) {
            onBack(1, null);
        } else if (v.getId() == R.id.share_session_tv) {
            onBack(2, null);
        }
    }
}
