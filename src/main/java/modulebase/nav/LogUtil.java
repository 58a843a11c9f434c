/*
 * Writes debug-level entries to the Android log under the tag "patient", either a bare message or
 * a "key: value" pair.
 */
package modulebase.nav;

import android.util.Log;

/**
 * Debug log under one tag.
 */
public class LogUtil {

    private static final String TAG = "patient";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String key, Object value) {
        Log.d(TAG, key + ": " + value);
    }
}
