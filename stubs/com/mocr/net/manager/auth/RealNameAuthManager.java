package com.mocr.net.manager.auth;

import android.os.Handler;
import android.os.Looper;

import com.mocr.net.res.RealNameAuthRes;
import com.net.request.listener.RequestListener;

/**
 * Stand-in for the maker's real-name check (not served): there is no check service here, so every
 * patient answers "not verified": OnBack(142, RealNameAuthRes with obj false), after the call
 * returns, as a request answers.
 */
public class RealNameAuthManager {
    private final RequestListener listener;

    public RealNameAuthManager(RequestListener listener) {
        this.listener = listener;
    }

    /** The patient and the url of the uploaded id-card photo to check. */
    public void setAuthParams(String patId, String imageUrl) {
    }

    public void request() {
        new Handler(Looper.getMainLooper()).post(() -> listener.OnBack(142, new RealNameAuthRes(), null, null));
    }
}
