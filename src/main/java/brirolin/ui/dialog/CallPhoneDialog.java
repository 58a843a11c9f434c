/*
 * Shows a dialog with a phone number, a call button and a close button. The call button dials the
 * number through ActivityNavigator, and either button dismisses the dialog. Call setPhoneNumber
 * before show, because show copies the field into the text view.
 */
package brirolin.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import brirolin.R;
import modulebase.nav.ActivityNavigator;

public class CallPhoneDialog extends Dialog implements View.OnClickListener {
    private TextView phoneNumberText;
    String phoneNumber = "";


    public CallPhoneDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.call_phone_iv) {
            ActivityNavigator.callPhone(phoneNumber);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call_phone);
        findViewById(R.id.call_phone_close_iv).setOnClickListener(this);
        findViewById(R.id.call_phone_iv).setOnClickListener(this);
        phoneNumberText = (TextView) findViewById(R.id.phone_number_tv);
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show() because the first show triggers onCreate, and onCreate is
        // what assigns phoneNumberText. Reversing the order would leave it null.
        phoneNumberText.setText(phoneNumber);
    }
}
