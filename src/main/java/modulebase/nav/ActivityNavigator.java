/*
 * Starts screens from a static reference to the current activity, which init keeps current through
 * lifecycle callbacks on the application. Each start builds an explicit intent on the app context
 * and puts the string arguments in as arg0, arg1 and so on. openWithData also stores a bean, and
 * backToActivity adds clear-top and single-top flags. If no activity is tracked, the app context
 * starts the intent as a new task. AppConfig.init calls init.
 */
package modulebase.nav;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.library.baseui.activity.BaseCompatActivity;

import modulebase.ui.activity.BaseApplication;

/**
 * Opens screens from the screen on top: the args arrive as extras "arg0".."argN", a bean as
 * extra "bean" (read back with getObjectExtra).
 */
public class ActivityNavigator {

    private static Activity top;

    /**
     * Follows the screen on top, from which the next screen is started.
     */
    public static void init(Application application) {
        top = null;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Both creation and resume update the reference, so a newly created screen counts
                // as the top before it resumes.
                top = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                top = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the tracked activity clears the reference; destroying a screen below the
                // top leaves it alone.
                if (top == activity) {
                    top = null;
                }
            }
        });
    }

    private static void start(Intent intent) {
        Context context = top;
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context == null) {
            context = BaseApplication.appContext;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent intent(Class<?> cls, String... args) {
        Intent intent = new Intent(BaseApplication.appContext, cls);
        // A null varargs array adds no extras. For args ("0", id) the extras are arg0 = "0" and
        // arg1 = id.
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                intent.putExtra("arg" + i, args[i]);
            }
        }
        return intent;
    }

    /**
     * A class that the lookup did not find (null) opens nothing.
     */
    public static void startActivity(Class<?> cls, String... args) {
        if (cls == null) {
            LogUtil.log("no screen to open");
            return;
        }
        start(intent(cls, args));
    }

    public static void openWithData(Class<?> cls, Object bean, String... args) {
        if (cls == null) {
            LogUtil.log("no screen to open");
            return;
        }
        Intent intent = intent(cls, args);
        BaseCompatActivity.putObjectExtra(intent, "bean", bean);
        start(intent);
    }

    /**
     * Back to a screen below in the stack (the screens above it close), or a new one.
     */
    public static void backToActivity(Class<?> cls, String... args) {
        if (cls == null) {
            LogUtil.log("no screen to open");
            return;
        }
        Intent intent = intent(cls, args);
        // CLEAR_TOP closes the screens above an existing instance, and SINGLE_TOP hands that
        // instance the intent instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(intent);
    }

    public static void callPhone(String phone) {
        // An empty or null number opens nothing. ACTION_DIAL only shows the number in the dialer
        // and places no call.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
