package dranodor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hospital.patient.AppTest;
import modulebase.net.config.NetConfig;

/**
 * Helpers of dranodor's tests: lists and the texts on screen.
 */
public abstract class DranodorTest extends AppTest {

    /**
     * Waits until the recycler view holds rows, lays it out and gives it.
     */
    public static RecyclerView rows(View root, int id) {
        RecyclerView[] rv = new RecyclerView[1];
        waitFor(() -> {
            rv[0] = (RecyclerView) layout(root).findViewById(id);
            return rv[0] != null && rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() > 0;
        });
        return layout(rv[0]);
    }

    /**
     * The HTML of the page that the web view loaded last, as the server answers it.
     */
    protected static String page(android.webkit.WebView web) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    protected static void logout() {
        NetConfig.setSessionKey(null);
    }

    public static <T extends View> T layout(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Whether a shown text view under the root holds the text.
     */
    protected static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
