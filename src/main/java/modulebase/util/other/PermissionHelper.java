package modulebase.util.other;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for runtime permissions and hands the answer to the caller's callback.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        /**
         * granted: all asked permissions were given.
         */
        void onRequestResult(int requestCode, boolean granted);
    }

    private static PermissionHelper instance;
    private PermissionCallback callback;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public void requestPermissions(Activity activity, PermissionCallback callback, int requestCode, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onRequestResult(requestCode, true);
            return;
        }
        this.callback = callback;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public void onPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        PermissionCallback back = callback;
        callback = null;
        back.onRequestResult(requestCode, granted);
    }
}
