/*
 * Gives a page the life of a small screen without being an Activity. getView() builds a
 * RelativeLayout root once and runs onViewCreated then onInitData, where a subclass sets its
 * content and starts loading. With showLoading, setContentView lays a LoadingStateView over the
 * content, and loadingRest, loadingSucceed and loadingFailed switch it between its states as
 * doRequest results arrive in OnBack. Retry taps and pull-to-refresh both lead back to doRequest.
 * Login, dialog and popup results come in through hooks that do nothing here.
 */
package modulebase.ui.pages;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.library.baseui.view.loading.LoadingStateView;
import com.net.request.listener.RequestListener;

import modulebase.R;
import modulebase.nav.ToastUtil;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.activity.MBaseActivity;
import modulebase.ui.view.dialog.DialogCallbacks;
import modulebase.ui.view.popup.BasePopup;

/**
 * A page inside a screen (a tab or a ViewPager page): it builds its view on the first getView()
 * (onViewCreated, then onInitData), loads in doRequest() and gets its results in OnBack, like a
 * screen. The host calls onResume() and onDestory().
 */
public class MBaseViewPage implements RequestListener, DialogCallbacks.Callback, BasePopup.Callback {

    protected Context context;
    protected MBaseActivity activity;
    protected BaseApplication application;
    /**
     * Fixed at construction: only then does setContentView add the loading overlay; otherwise
     * loadingView stays null and every loading call does nothing.
     */
    private final boolean showLoading;
    private RelativeLayout root;
    private View contentView;
    private LoadingStateView loadingView;

    public MBaseViewPage(Context context) {
        this(context, false);
    }

    public MBaseViewPage(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
        // activity stays null when the context is not an MBaseActivity, and dialogShow and
        // dialogDismiss then do nothing.
        if (context instanceof MBaseActivity) {
            activity = (MBaseActivity) context;
        }
        // The cast needs an Activity context; any other Context throws a ClassCastException here.
        application = (BaseApplication) ((Activity) context).getApplication();
    }

    public View getView() {
        // root doubles as the built flag, so onViewCreated and onInitData run only on the first
        // call and later calls return the same view.
        if (root == null) {
            root = new RelativeLayout(context);
            onViewCreated();
            onInitData();
        }
        return root;
    }

    protected void onViewCreated() {
    }

    public void onInitData() {
    }

    /**
     * The page is chosen (index of its tab): a page that loads on demand loads now.
     */
    public void onOption(int index) {
    }

    /**
     * A change its host passes on (an event code, then the ids and values it concerns).
     */
    public void onData(String... data) {
    }

    public void onResume() {
    }

    public void onDestory() {
    }

    protected void setContentView(int layoutId) {
        setContentView(LayoutInflater.from(context).inflate(layoutId, root, false));
    }

    protected void setContentView(View view) {
        contentView = view;
        // root is null until getView runs, so both setContentView overloads belong in
        // onViewCreated or later; calling again replaces the content and any loading view.
        root.removeAllViews();
        root.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (showLoading) {
            loadingView = new LoadingStateView(context, new LoadingStateView.OnRetryListener() {
                @Override
                public void onRetry(int state) {
                    onLoadingClick(state);
                }
            });
            // Added after the content, the loading view is drawn above it over the same area, so
            // it covers the page until loadingSucceed hides it.
            root.addView(loadingView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // A new page starts in the loading state (1) rather than showing its empty content.
            loadingRest();
        }
    }

    public View findViewById(int id) {
        // Looks only inside the content, not the loading view, and returns null before
        // setContentView.
        return contentView == null ? null : contentView.findViewById(id);
    }

    /**
     * A tap on the failed (or retry-able empty) view: load again.
     */
    protected void onLoadingClick(int state) {
        // Goes back to the loading state before the new request, so the failure view does not stay
        // up while it runs.
        loadingRest();
        doRequest();
    }

    protected void doRequest() {
    }

    protected void setLoadingViewHeight(int height) {
        if (loadingView != null) {
            // Works only after setContentView has added the view, since the layout params come
            // from that addView.
            loadingView.getLayoutParams().height = height;
            loadingView.requestLayout();
        }
    }

    protected void loadingRest() {
        if (loadingView != null) {
            loadingView.show(1, R.drawable.loading_fixation, "加载中...", false);
        }
    }

    protected void loadingSucceed() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    protected void loadingSucceed(boolean isEmpty, boolean isResume) {
        loadingSucceed(isEmpty, "什么都没有发现", isResume);
    }

    protected void loadingSucceed(boolean isEmpty, String hint, boolean isResume) {
        // An empty result shows state 3 with the hint; isResume is handed through as the flag that
        // loadingRest sets false and loadingFailed sets true.
        if (!isEmpty) {
            loadingSucceed();
        } else if (loadingView != null) {
            loadingView.show(3, R.drawable.loagding_empty, hint, isResume);
        }
    }

    protected void loadingFailed() {
        if (loadingView != null) {
            loadingView.show(2, R.drawable.loading_failure, "加载失败，点击重试", true);
        }
    }

    protected void setLayoutRefresh(SwipeRefreshLayout layoutRefresh) {
        setLayoutRefresh(layoutRefresh, false);
    }

    protected void setLayoutRefresh(SwipeRefreshLayout layoutRefresh, boolean canScroll) {
        // Without canScroll no listener is set, so the one-argument overload leaves the layout as
        // it is.
        if (canScroll) {
            layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    doRequest();
                }
            });
        }
    }

    /**
     * A pull on the page's swipe layout: load again.
     */
    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            doRequest();
        }
    }

    public boolean isLogin() {
        return application.isLogin();
    }

    public void onLoginNew() {
    }

    public void onLoginExit() {
    }

    protected void dialogShow() {
        if (activity != null) {
            activity.dialogShow();
        }
    }

    protected void dialogDismiss() {
        if (activity != null) {
            activity.dialogDismiss();
        }
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        // A non-empty other wins over msg, so at most one toast shows; a subclass that overrides
        // this loses the toast unless it calls super.
        if (!TextUtils.isEmpty(other)) {
            ToastUtil.showToast(other);
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onDialogBack(int requestCode, int button, String... values) {
    }

    @Override
    public void onPopupBack(int requestCode, int type, Object value) {
    }
}
