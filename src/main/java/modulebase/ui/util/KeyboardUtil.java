package modulebase.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The soft keyboard: hide it, show it for an edit box, and tell when it opens or closes.
 */
public class KeyboardUtil {

    public interface OnKeyboardStateListener {
        void onKeyboardStateChanged(boolean shown, int keyboardHeight);
    }

    private OnKeyboardStateListener listener;
    private boolean shown;

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the keyboard for the edit box at once.
     */
    public static void bindEditText(Activity activity, EditText editText) {
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Watches the screen's visible height: a loss of more than a quarter is the keyboard.
     */
    public void init(Activity activity) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                int height = root.getHeight() - rect.bottom;
                boolean now = height > root.getHeight() / 4;
                if (now != shown && listener != null) {
                    shown = now;
                    listener.onKeyboardStateChanged(now, now ? height : 0);
                }
            }
        });
    }

    public void setOnKeyboardStateListener(OnKeyboardStateListener listener) {
        this.listener = listener;
    }
}
