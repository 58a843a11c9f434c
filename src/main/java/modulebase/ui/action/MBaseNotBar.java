package modulebase.ui.action;

import modulebase.ui.activity.MBaseActivity;

/**
 * A screen without a title bar.
 */
public class MBaseNotBar extends MBaseActivity {

    @Override
    protected boolean isBarShow() {
        return false;
    }
}
