package modulebase.ui.action;

import modulebase.ui.activity.MBaseActivity;

/**
 * A screen that brings its own bar layout (setContentView(content, barLayout, withLoading)).
 */
public class MBaseGestureBarActivity extends MBaseActivity {
}
