package hospital.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import maccount.ui.activity.account.MAccountLoginActivity;
import modulebase.R;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.config.NetConfig;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import modulebase.ui.activity.BaseApplication;
import server.StandInServer;
import server.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the stand-in server runs (once per test JVM) and the app talks to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Each test gets a new default EventBus: screens of earlier tests stay registered on the old
     * one.
     */
    @Before
    public void newEventBus() throws Exception {
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Answers still on their way belong to this test: they are delivered before the next one.
     */
    @After
    public void finishRequests() throws Exception {
        java.lang.reflect.Field field = BaseApiRequest.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        Retrofit retrofit = (Retrofit) field.get(null);
        if (retrofit != null) {
            Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
            waitFor(() -> dispatcher.runningCallsCount() == 0);
        }
    }

    @Before
    public void startServer() throws Exception {
        String wanted = BaseApplication.appContext.getString(R.string.server_url);
        NetConfig.setServerUrl(StandInServer.start(wanted));
        Store.reset();
    }

    /**
     * Runs the main thread until the condition holds (answers from the server arrive on it).
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs the first seed user (13800000001, password 123456) in through the login screen.
     */
    protected static void login() {
        login("13800000001");
    }

    /**
     * Logs the seed user with that mobile in (the seed users' password is 123456).
     */
    protected static void login(String mobile) {
        login(open(MAccountLoginActivity.class), mobile);
    }

    /**
     * Logs the seed user with that mobile in on the given login screen.
     */
    protected static void login(Activity screen, String mobile) {
        ((EditText) screen.findViewById(maccount.R.id.login_phone_et)).setText(mobile);
        ((EditText) screen.findViewById(maccount.R.id.login_psw_et)).setText("123456");
        screen.findViewById(maccount.R.id.login_tv).performClick();
        waitFor(screen::isFinishing);
        assertTrue(BaseApplication.instance.isLogin());
    }

    protected static <T extends Activity> T open(Class<T> screen, String... args) {
        Intent intent = new Intent(BaseApplication.appContext, screen);
        for (int i = 0; i < args.length; i++) {
            intent.putExtra("arg" + i, args[i]);
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        return controller.setup().get();
    }

    /**
     * The screen that the given one started last, opened as Android would open it.
     */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
