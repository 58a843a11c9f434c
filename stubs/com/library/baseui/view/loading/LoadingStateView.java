package com.library.baseui.view.loading;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's UI library (not served): the view laid over a screen's or a page's
 * content while it loads. States: 1 loading, 2 failed (a tap asks to load again), 3 empty.
 */
public class LoadingStateView extends LinearLayout {

    public interface OnRetryListener {
        void onRetry(int state);
    }

    private final ImageView imageView;
    private final TextView textView;
    private int state;
    private boolean retry;

    public LoadingStateView(Context context, final OnRetryListener listener) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFF5F5F5);
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(0xFF666666);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, size / 8, 0, 0);
        addView(textView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retry) {
                    listener.onRetry(state);
                }
            }
        });
    }

    public void show(int state, int img, String text, boolean retry) {
        this.state = state;
        this.retry = retry;
        setVisibility(VISIBLE);
        imageView.setImageResource(img);
        textView.setText(text);
    }

    public void hide() {
        state = 0;
        setVisibility(GONE);
    }

    public int getState() {
        return state;
    }
}
