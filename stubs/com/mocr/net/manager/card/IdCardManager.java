package com.mocr.net.manager.card;

import android.os.Handler;
import android.os.Looper;

import com.net.request.listener.RequestListener;

/**
 * Stand-in for the maker's id-card recognition (not served): there is no recognition service here,
 * so every photo answers "not recognised": OnBack(133, null, message, null), after the call
 * returns, as a request answers.
 */
public class IdCardManager {
    private final RequestListener listener;

    public IdCardManager(RequestListener listener) {
        this.listener = listener;
    }

    /** The id-card photo, base64. */
    public void sendImage(String base64) {
    }

    public void request() {
        new Handler(Looper.getMainLooper()).post(() -> listener.OnBack(133, null, "无法识别身份证，请手动填写", null));
    }
}
