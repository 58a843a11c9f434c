package lorrizo;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.library.baseui.activity.BaseCompatActivity;
import com.library.baseui.activity.BaseCompatBarActivity;

import org.robolectric.Robolectric;

import hospital.patient.AppTest;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.activity.BaseApplication;
import server.Store;

/**
 * What the lorrizo tests share: a patient as the server holds it, a screen opened with a bean
 * (as the screen before it opens it), typing and the title bar's right button.
 */
abstract class LorrizoTest extends AppTest {

    static IllPatRes pat(String id) {
        return BaseApiRequest.getMapper().convertValue(Store.get("commpat", "id", id), IllPatRes.class);
    }

    static <T extends Activity> T openWith(Class<T> screen, Object bean, String... args) {
        Intent intent = new Intent(BaseApplication.appContext, screen);
        BaseCompatActivity.putObjectExtra(intent, "bean", bean);
        for (int i = 0; i < args.length; i++) {
            intent.putExtra("arg" + i, args[i]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void barOption(Activity screen) {
        screen.findViewById(BaseCompatBarActivity.BAR_RIGHT_ID).performClick();
    }
}
