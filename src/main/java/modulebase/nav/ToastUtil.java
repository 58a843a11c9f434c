/*
 * Shows short toasts from the application context, keeping at most one static Toast so that a new
 * message first cancels the one on screen.
 */
package modulebase.nav;

import android.view.Gravity;
import android.widget.Toast;

import modulebase.ui.activity.BaseApplication;

public class ToastUtil {

    private static Toast toast;

    /**
     * 显示一个默认位置(底部)的toast
     * @param resId  字符串的资源文件id
     */
    public static void showToastRes(int resId) {
        showToastResAt(resId, Gravity.BOTTOM);
    }

    /**
     * 显示一个指定位置的Toast
     * @param resId    字符串的资源文件id
     * @param gravity  toast显示的位置
     */
    public static void showToastResAt(int resId, int gravity) {
        String msg = BaseApplication.appContext.getString(resId);
        showToastAt(msg, gravity);
    }

    /**
     * 显示一个默认位置(底部)的toast
     * @param msg 字符串
     */
    public static void showToast(String msg) {
        showToastAt(msg, Gravity.BOTTOM);
    }

    /**
     * 显示一个指定位置的Toast
     * @param msg      字符串
     * @param gravity  toast显示的位置
     */
    public static void showToastAt(String msg, int gravity) {
        // When a toast already exists, it is cancelled and cleared, then the call repeats once and
        // takes the create branch. Bottom toasts get a 100 px vertical offset; any other gravity
        // uses no offset.
        if (toast == null) {
            // Any exception while creating or showing the toast is swallowed, so that message is
            // simply not shown.
            try {
                toast = Toast.makeText(BaseApplication.appContext, msg, Toast.LENGTH_SHORT);
                if (gravity == Gravity.BOTTOM) {
                    toast.setGravity(gravity, 0, 100);
                } else {
                    toast.setGravity(gravity, 0, 0);
                }
                toast.show();
            } catch (Exception e) {
            }
        } else {
            toast.cancel();
            toast = null;
            showToastAt(msg, gravity);
        }
    }
}
