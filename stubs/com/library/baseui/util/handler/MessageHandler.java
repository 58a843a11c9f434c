package com.library.baseui.util.handler;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's UI library (not served): one main-thread handler that keeps the
 * runnables posted through it, so that a closing screen can cancel them.
 */
public class MessageHandler {

    private static MessageHandler instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> posted = new ArrayList<>();

    public static MessageHandler getInstance() {
        if (instance == null) {
            instance = new MessageHandler();
        }
        return instance;
    }

    public void postDelayed(Runnable runnable, long delay) {
        posted.add(runnable);
        handler.postDelayed(runnable, delay);
    }

    public void cancelAll() {
        for (Runnable runnable : posted) {
            handler.removeCallbacks(runnable);
        }
    }

    public void clear() {
        posted.clear();
    }
}
