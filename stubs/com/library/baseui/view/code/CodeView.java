package com.library.baseui.view.code;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the maker's UI library (not served): the "get code" button of a verification-code
 * row. A tap asks the listener to request a code (onRequestCode); once a code is sent the
 * subclass calls startCountDown(), which counts 60 seconds down (onCountDown each second, the
 * first at once) before the button can be tapped again; the subclass hands the check's answer to
 * onCodeComplete.
 */
public class CodeView extends TextView implements View.OnClickListener {

    public interface OnCodeListener {
        void onRequestCode(CodeView view);

        void onCountDown(int countDown);

        void onCodeComplete(boolean succeed, Object obj);
    }

    private static final int SECONDS = 60;
    private int[] colors = {0xFF0893FF, 0xFF999999};
    private OnCodeListener listener;
    private int countDown;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (countDown == 0) {
                resetView();
                return;
            }
            setText(countDown + "秒后重发");
            if (listener != null) {
                listener.onCountDown(countDown);
            }
            countDown--;
            postDelayed(this, 1000);
        }
    };

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
        resetView();
    }

    /**
     * colors[0] while the button can be tapped, colors[1] while counting down.
     */
    public void setTextColors(int[] colors) {
        this.colors = colors;
        setTextColor(colors[countDown > 0 ? 1 : 0]);
    }

    public void setOnRequestCode(OnCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the count and shows "获取验证码" again.
     */
    public void resetView() {
        removeCallbacks(tick);
        countDown = 0;
        setText("获取验证码");
        setTextColor(colors[0]);
        setEnabled(true);
    }

    public void startCountDown() {
        removeCallbacks(tick);
        countDown = SECONDS;
        setTextColor(colors[1]);
        setEnabled(false);
        tick.run();
    }

    protected void onCodeComplete(boolean succeed, Object obj) {
        if (listener != null) {
            listener.onCodeComplete(succeed, obj);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onRequestCode(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
