package com.library.baseui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's UI library (not served): the screen base under every screen. It gives
 * the click hook onClick(int), the text hooks onTextChanged and afterTextChanged, a handler whose messages reach
 * handleMessage, and the extras that ActivityNavigator writes ("arg0".."argN", "bean").
 */
public class BaseCompatActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Beans handed to a screen under an extra: the intent carries a key into this map, so that a
     * bean needs not be Serializable.
     */
    private static final Map<String, Object> BEANS = new HashMap<>();
    private static int beanKey;

    private Handler handler;

    public static void putObjectExtra(Intent intent, String key, Object bean) {
        String beanId = "bean:" + (++beanKey);
        BEANS.put(beanId, bean);
        intent.putExtra(key, beanId);
    }

    protected void refreshIntent(Intent intent) {
        setIntent(intent);
    }

    public String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }

    public Object getObjectExtra(String key) {
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        if (value instanceof String && BEANS.containsKey(value)) {
            return BEANS.get(value);
        }
        return value;
    }

    @Override
    public void onClick(View v) {
        onClick(v.getId());
    }

    protected void onClick(int id) {
    }

    protected void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    protected void afterTextChanged(Editable s) {
    }

    /**
     * Feeds an edit box's changes to onTextChanged.
     */
    public class TextChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            BaseCompatActivity.this.onTextChanged(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            BaseCompatActivity.this.afterTextChanged(s);
        }
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    BaseCompatActivity.this.handleMessage(msg);
                }
            };
        }
        return handler;
    }

    protected void handleMessage(Message msg) {
    }

    /**
     * Shows or hides the soft keyboard for the given view.
     */
    protected void setInputMethod(boolean show, View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null || view == null) {
            return;
        }
        if (show) {
            view.requestFocus();
            manager.showSoftInput(view, 0);
        } else {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
