/*
 * Fills a title, a message and two buttons from its own layout and lets the left button be hidden.
 * The setters change the text, colors and size of those views directly; the right button is never
 * hidden here. Either tap closes the dialog and reports 1 or 2 through BaseDialog.onBack.
 */
package modulebase.ui.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import modulebase.R;

/**
 * A message with one or two buttons; a tap reports button 1 (left) or 2 (right) and closes it.
 */
public class HintDialog extends BaseDialog {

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
        // A null or empty title removes the title view with GONE.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String msg) {
        msgTv.setText(msg);
    }

    /**
     * Title, message and, when given, the two button texts at once.
     */
    public void setContent(String title, String msg, String... buttons) {
        setTitle(title);
        setMessage(msg);
        // Any other count of buttons, including none, leaves both buttons as they were.
        if (buttons.length == 2) {
            setButtons(buttons[0], buttons[1]);
        }
    }

    public void setGravity(int gravity) {
        msgTv.setGravity(gravity);
    }

    public void setTitleColor(int color) {
        titleTv.setTextColor(color);
    }

    public void setMessageColor(int color) {
        msgTv.setTextColor(color);
    }

    public void setMsgTextSize(float size) {
        msgTv.setTextSize(size);
    }

    /**
     * An empty text keeps the button's own (取消 / 确定); a null left text leaves one button.
     */
    public void setButtons(String btn1, String btn2) {
        // Only null hides the left button; an empty text leaves a button showing its layout text.
        // So setButtons(null, "OK") shows one button, while setButtons("", "") changes nothing but
        // the left button's visibility.
        setSingleButton(btn1 == null);
        if (!TextUtils.isEmpty(btn1)) {
            btn1Tv.setText(btn1);
        }
        if (!TextUtils.isEmpty(btn2)) {
            btn2Tv.setText(btn2);
        }
    }

    public void setSingleButton(boolean single) {
        btn1Tv.setVisibility(single ? View.GONE : View.VISIBLE);
    }

    public void setButtonColors(int color1, int color2) {
        btn1Tv.setTextColor(color1);
        btn2Tv.setTextColor(color2);
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        // When false, neither the back key nor a touch outside closes the dialog.
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Any view but the left button counts as button 2.
        onBack(v.getId() == R.id.hint_btn1_tv ? 1 : 2);
    }
}
