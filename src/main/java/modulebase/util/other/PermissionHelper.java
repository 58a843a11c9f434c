/*
 * Keeps one lazily created instance and one pending callback. requestPermissions sets the
 * callback, and onPermissionResult uses it once; the activity's permission result must be passed
 * to onPermissionResult. A second request made before the answer replaces the first callback.
 */
package modulebase.util.other;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import modulebase.nav.ToastUtil;

/**
 * Asks for runtime permissions and hands the answer to the caller's callback.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onFloatPermission(boolean granted);

        /**
         * result: 0 all granted, 1 refused, 3 refused for good (only the settings can grant it).
         */
        void onRequestResult(int result, int requestCode);
    }

    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static PermissionHelper instance;
    private PermissionCallback callback;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public boolean checkPermissions(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The callback may be null when the screen only needs the system's question.
     */
    public void requestPermissions(Activity activity, PermissionCallback callback, int requestCode, String... permissions) {
        if (checkPermissions(activity, permissions)) {
            if (callback != null) {
                // When everything is already granted, the callback gets 0 at once and no system
                // dialog is shown.
                callback.onRequestResult(0, requestCode);
            }
            return;
        }
        this.callback = callback;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void onPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (callback == null) {
            return;
        }
        // An empty grant list, as when the request is interrupted, counts as refused (1).
        int result = grantResults.length > 0 ? 0 : 1;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // Each refused permission overwrites result, so the last refused one decides. No
                // rationale to show after a refusal means the user chose not to be asked again
                // (3).
                result = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]) ? 1 : 3;
            }
        }
        PermissionCallback back = callback;
        // Cleared before the call so that a new request made inside the callback keeps its own
        // callback.
        callback = null;
        back.onRequestResult(result, requestCode);
    }

    public void showPermissionTip(int type, Activity activity, String msg) {
        // Only the message is shown; type and activity are not read.
        ToastUtil.showToast(msg);
    }
}
