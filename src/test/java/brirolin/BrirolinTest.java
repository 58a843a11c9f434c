/*
 * Shared helpers for the screen tests: opening a screen under Robolectric with a bean and string
 * arguments, reaching the consult list from the main screen, and finding, counting, clicking and
 * reading list rows.
 */
package brirolin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;

import org.robolectric.Robolectric;

import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import modulebase.ui.activity.BaseApplication;

/**
 * Helpers of the brirolin tests: a screen opened with a bean, the list inside a view, texts.
 */
abstract class BrirolinTest extends AppTest {

    /**
     * Puts the bean under "bean" and each string as arg0, arg1 and so on, in order. It then builds
     * the activity through setup, so the activity is created, started and resumed. For example,
     * openWith(S, b, "x", "y") sets arg0 = x and arg1 = y.
     */
    static <T extends Activity> T openWith(Class<T> screen, Object bean, String... args) {
        Intent intent = new Intent(BaseApplication.appContext, screen);
        BaseCompatActivity.putObjectExtra(intent, "bean", bean);
        for (int i = 0; i < args.length; i++) {
            intent.putExtra("arg" + i, args[i]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * My consults (MDocQueryActivity), opened from the mine tab.
     */
    static Activity myConsults() {
        // Logs in first, opens the main screen with "3", taps the consult entry and returns the
        // activity that this tap started.
        login();
        MainActivity main = open(MainActivity.class, "3");
        main.findViewById(maccount.R.id.my_consult_tv).performClick();
        return next(main);
    }

    /**
     * The first ListView inside the view (a RefreshList holds one).
     */
    static ListView list(View view) {
        // Depth-first search that checks the view itself, then each child in order. Returns null
        // when no ListView is found anywhere below.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static int rows(ListView list) {
        // A list with no adapter counts as zero rows, so waitFor conditions can poll before any
        // data arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static void clickRow(ListView list, int position) {
        // Builds a fresh row view and fires the item click, with the position used as both
        // position and id. The adapter must already be set.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
