package modulebase.ui.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import modulebase.R;

/**
 * A message with one or two buttons; a tap reports button 1 (left) or 2 (right) and closes it.
 */
public class HintDialog extends BaseDialog implements View.OnClickListener {

    private final TextView titleTv;
    private final TextView msgTv;
    private final TextView btn1Tv;
    private final TextView btn2Tv;

    public HintDialog(Context context) {
        super(context);
        setContentView(R.layout.mbase_dialog_hint);
        titleTv = (TextView) findViewById(R.id.hint_title_tv);
        msgTv = (TextView) findViewById(R.id.hint_msg_tv);
        btn1Tv = (TextView) findViewById(R.id.hint_btn1_tv);
        btn2Tv = (TextView) findViewById(R.id.hint_btn2_tv);
        btn1Tv.setOnClickListener(this);
        btn2Tv.setOnClickListener(this);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String msg) {
        msgTv.setText(msg);
    }

    public void setGravity(int gravity) {
        msgTv.setGravity(gravity);
    }

    /**
     * An empty text hides its button.
     */
    public void setButtons(String btn1, String btn2) {
        btn1Tv.setText(btn1);
        btn1Tv.setVisibility(TextUtils.isEmpty(btn1) ? View.GONE : View.VISIBLE);
        btn2Tv.setText(btn2);
        btn2Tv.setVisibility(TextUtils.isEmpty(btn2) ? View.GONE : View.VISIBLE);
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        onBack(v.getId() == R.id.hint_btn1_tv ? 1 : 2);
    }
}
