/*
 * Keeps a key-to-object cache in memory in front of the app's "array_util" shared preferences.
 * save puts any object in memory and, when it is Serializable, also stores it as Base64 text of
 * its Java serialization. load answers from memory first; otherwise it decodes the stored text and
 * remembers the result, null included. Both methods go through preferences(), which empties the
 * memory map whenever the application context differs from the one that filled it.
 */
package modulebase.nav;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import modulebase.ui.activity.BaseApplication;

/**
 * The app's cache: objects saved under a key and loaded by it. Serializable objects are also
 * written to the preferences, so that they outlive the process.
 */
public class ArrayUtil {

    public static final String userKey = "user_pat";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_CID = "captcha_cid";
    public static final String KEY_DATE = "area_check_date";
    public static final String KEY_AREA_VERSION = "area_version";
    public static final String KEY_HOME_BANNER = "continuation_banner";
    public static final String KEY_DEPT_PRICES = "dept_prices";
    public static final String DEPT_SEARCH_HISTORY = "dept_search_history";
    public static final String HISTORY_KEY = "doc_search_history";
    public static final String CACHE_KEY = "room_home";

    /**
     * Also holds null for keys that were looked up and not found, so containsKey, not get, decides
     * a hit.
     */
    private static final Map<String, Object> cache = new HashMap<>();
    private static Object cacheOwner;

    /**
     * The preferences of the running application; the in-memory copy belongs to it too.
     */
    private static SharedPreferences preferences() {
        if (cacheOwner != BaseApplication.appContext) {
            cache.clear();
            cacheOwner = BaseApplication.appContext;
        }
        return BaseApplication.appContext.getSharedPreferences("array_util", Context.MODE_PRIVATE);
    }

    public static void save(Object object, String key) {
        SharedPreferences.Editor editor = preferences().edit();
        // The object stays in memory even when it can't be persisted, so later loads in this
        // process return it while a new process finds nothing.
        cache.put(key, object);
        if (object instanceof Serializable) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(object);
                out.close();
                editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                // If serialization fails, for example on a non-serializable field inside the
                // object, the stored entry is removed rather than left stale.
                editor.remove(key);
            }
        } else {
            // Null takes this branch too, so save(null, key) erases the stored entry and load then
            // returns the cached null.
            editor.remove(key);
        }
        editor.apply();
    }

    public static Object load(String key) {
        // Called before the cache check so that a changed context clears the map first.
        SharedPreferences preferences = preferences();
        if (cache.containsKey(key)) {
            return cache.get(key);
        }
        String data = preferences.getString(key, null);
        Object object = null;
        if (data != null) {
            try {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
                object = in.readObject();
                in.close();
            } catch (Exception e) {
                object = null;
            }
        }
        // Caching a missing or undecodable entry as null keeps it from being read and decoded
        // again on every call.
        cache.put(key, object);
        return object;
    }
}
