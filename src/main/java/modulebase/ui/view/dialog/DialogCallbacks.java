package modulebase.ui.view.dialog;

/**
 * What a dialog reports: requestCode is the dialog's own code, button 1 the left and 2 the right
 * button.
 */
public class DialogCallbacks {

    public interface Callback {
        void onDialogBack(int requestCode, int button, String... values);
    }
}
