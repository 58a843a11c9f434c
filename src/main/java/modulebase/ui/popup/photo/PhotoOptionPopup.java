/*
 * Offers the photo choices in a popup and reports the one picked as a code through
 * BasePopup.onBack, with a null value.
 */
package modulebase.ui.popup.photo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import modulebase.R;
import modulebase.ui.view.popup.BasePopup;

/**
 * Choose a photo (0), take one (1) or cancel (2).
 */
public class PhotoOptionPopup extends BasePopup {

    private TextView titleTv;

    public PhotoOptionPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        setContentLayout(R.layout.mbase_popup_photo_option);
        titleTv = (TextView) findView(R.id.photo_title_tv);
        findView(R.id.photo_choose_tv).setOnClickListener(this);
        findView(R.id.photo_take_tv).setOnClickListener(this);
        findView(R.id.photo_cancel_tv).setOnClickListener(this);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        // Any view other than the choose and take rows, such as cancel, maps to 2; the popup is
        // dismissed before the code is reported.
        onBack(id == R.id.photo_choose_tv ? 0 : id == R.id.photo_take_tv ? 1 : 2, null);
    }
}
