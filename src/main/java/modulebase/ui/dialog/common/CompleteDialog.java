/*
 * Shows the outcome of a finished action. The constructor inflates the layout and finds its views,
 * the setters fill them, and only the button has a click listener. Account, hint and button texts
 * go through one helper that also hides a view whose text is empty; the title text is set without
 * touching its visibility. A button tap closes the dialog and reports button 1 through
 * BaseDialog.onBack to any callback set on it.
 */
package modulebase.ui.dialog.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import modulebase.R;
import modulebase.ui.view.dialog.BaseDialog;

/**
 * The end of a card binding: success or failure, the account number, a hint and a button that
 * closes it (an empty text hides it).
 */
public class CompleteDialog extends BaseDialog {

    private final ImageView stateIv;
    private final TextView titleTv;
    private final TextView accountTv;
    private final TextView hintTv;
    private final TextView buttonTv;

    public CompleteDialog(Context context) {
        super(context);
        setContentView(R.layout.mbase_dialog_complete);
        stateIv = (ImageView) findViewById(R.id.complete_state_iv);
        titleTv = (TextView) findViewById(R.id.complete_title_tv);
        accountTv = (TextView) findViewById(R.id.complete_account_tv);
        hintTv = (TextView) findViewById(R.id.complete_hint_tv);
        buttonTv = (TextView) findViewById(R.id.complete_btn_tv);
        buttonTv.setOnClickListener(this);
    }

    public void setSucceed(boolean succeed) {
        stateIv.setImageResource(succeed ? R.drawable.mbase_state_succeed : R.drawable.mbase_state_failed);
    }

    public void setTitleText(String text) {
        titleTv.setText(text);
    }

    public void setAccountText(String text) {
        show(accountTv, text);
    }

    public void setHintText(String text) {
        show(hintTv, text);
    }

    public void setButtonText(String text) {
        show(buttonTv, text);
    }

    private void show(TextView view, String text) {
        view.setText(text);
        // Null counts as empty here, so setHintText(null) and setHintText("") both set the text
        // and remove the view from the layout with GONE, not just make it invisible.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, then button 1 goes to the callback with the dialog's request
        // code; without a callback the tap only closes the dialog.
        dismiss();
        onBack(1);
    }
}
