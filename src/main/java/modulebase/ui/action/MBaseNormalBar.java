package modulebase.ui.action;

import modulebase.ui.activity.MBaseActivity;

/**
 * A screen with the standard title bar.
 */
public class MBaseNormalBar extends MBaseActivity {
}
