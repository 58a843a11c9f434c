/*
 * Base activity that tracks the logged-in user across resumes and offers shared dialogs, toasts
 * and pull-to-refresh wiring. contentView records the current user's login time and ID card
 * number. onResume compares the application's current user against these and calls onLoginExit
 * when the user is gone, or onLoginNew when a new login time appears; subclasses override both
 * hooks. The loading, hint and not-opened dialogs are created on first use and reused, and
 * onDestroy dismisses them. onCheckIdentityCard asks for an ID card number and calls
 * onIdentityCardSucceed once one is present.
 */
package modulebase.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.library.baseui.activity.BaseCompatBarActivity;
import com.library.baseui.util.handler.MessageHandler;
import com.net.request.listener.DialogBackCallback;

import modulebase.net.config.NetConfig;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.view.dialog.DialogCallbacks;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.view.dialog.LoadingDialog;
import modulebase.ui.view.dialog.NotOpenedDialog;
import modulebase.ui.view.popup.BasePopup;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.LogUtil;
import modulebase.util.other.PermissionHelper;
import modulebase.nav.ToastUtil;
import modulebase.R;

//module base   所有 activity base

public class MBaseActivity extends BaseCompatBarActivity implements DialogBackCallback, DialogCallbacks.Callback, BasePopup.Callback{

    protected MBaseActivity activity;
    protected boolean isLogin;
    private LoadingDialog dialog;
    protected BaseApplication application;
    protected String identityCard;
    private HintDialog dialogHint;
    private NotOpenedDialog dialogNotOpened;
    /**
     * Login time of the user last seen by this activity; onResume compares it with the current
     * user's to detect a new login.
     */
    private String loginTime;

    @Override
    protected void contentView(RelativeLayout lParams) {
        super.contentView(lParams);
        LogUtil.log(this.getClass().getName());
        application = (BaseApplication) getApplication();
        activity = this;
        UserPat pat = application.getCurrentUser();
        if (pat != null){
            isLogin = true;
            loginTime = pat.loginTime;
            identityCard = pat.getPatIdcard();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserPat pat = application.getCurrentUser();
        // A user seen earlier but absent now means logout: state is reset and onLoginExit runs
        // once, because isLogin is now false for later resumes.
        if (isLogin && pat == null) {
            loginTime = "";
            isLogin = false;
            onLoginExit();
            return;
        }

        // Never logged in and still no user, so there is nothing to compare.
        if (pat == null) return;

        identityCard = pat.getPatIdcard();

        String patLoginTime = pat.loginTime;
        // A different non-empty login time means a new login since the last check; for example, a
        // stored "A" against a current "B" calls onLoginNew and stores "B".
        if (!TextUtils.isEmpty(loginTime) && !TextUtils.isEmpty(patLoginTime) && !loginTime.equals(patLoginTime)) {
            isLogin = true;
            loginTime = patLoginTime;
            onLoginNew();
            return;
        }

        // No stored time while the user now has one, such as an activity opened logged out, also
        // counts as a new login.
        if (TextUtils.isEmpty(loginTime)&&!TextUtils.isEmpty(patLoginTime)) {
            isLogin = true;
            loginTime = patLoginTime;
            onLoginNew();
        }
    }

    protected void onLoginExit() {
    }

    protected void onLoginNew() {
    }

    @Override
    protected int[] getLoadingImg() {
        return new int[]{R.drawable.loading_fixation, R.drawable.loading_tailor, R.drawable.loading_failure};
    }

    protected void loadingSucceed(boolean hasData, String hint,boolean isResume){
        // Uses the default empty image; the two-argument form below also supplies the default hint
        // text.
        loadingSucceed(hasData, R.drawable.loagding_empty,hint,isResume);
    }

    protected void loadingSucceed(boolean hasData,boolean isResume){
        loadingSucceed(hasData, R.drawable.loagding_empty,"什么都没有发现",isResume);
    }

    public void dialogShow() {
        // Created on the first call and reused afterwards.
        if (dialog == null) dialog = new LoadingDialog(this);
        dialog.show();
    }

    public void dialogDismiss() {
        // Does nothing if the dialog was never created.
        if (dialog == null) return;
        dialog.dismiss();
    }

    public void dialogHintDeismiss() {
        if (dialogHint == null) return;
        dialogHint.dismiss();
    }


    public void functionNotOpened(){
        if (dialogNotOpened==null) dialogNotOpened = new NotOpenedDialog(this);
        dialogNotOpened.show();
    }

    @Override
    public void onPopupBack(int i, int i1, Object obj) {

    }

    @Override
    public void onDialogBack(int dialogid, int i1, String... message) {
    }

    @Override
    public void OnBack(int i, Object obj, String errorMessage, String message) {
        showToast(errorMessage, message);
    }

    /**
     * onCheckIdentityCard() 后操作
     */
    protected void onIdentityCardSucceed() {
    }

    /**
     * 是否有身份证号
     */
    protected void onCheckIdentityCard() {
        // On a later call, after the number has been filled in, the reminder dialog from an
        // earlier call is dropped and success is reported. If no dialog was ever built, a present
        // number just returns without calling onIdentityCardSucceed.
        if (!TextUtils.isEmpty(identityCard) && dialogHint != null) {
            dialogHint.dismiss();
            dialogHint = null;
            onIdentityCardSucceed();
            return;
        }

        if (!TextUtils.isEmpty(identityCard)) return;

        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
            dialogHint.setGravity(Gravity.CENTER);
            dialogHint.setMessage("请先完善您的身份证号");
            dialogHint.setButtons("取消", "前往填写");
            dialogHint.setDialogCancelable(false);
            dialogHint.setCallback(new DialogCallbacks.Callback() {
                @Override
                public void onDialogBack(int requestCode, int rid, String... ridStr) {
                    // Button 1 closes this activity; button 2 opens the card edit screen, looked
                    // up by name through the application.
                    if (rid == 1) finish();
                    if (rid == 2) {
                        Class clzz = application.findClass("MAccountCardEditActivity");
                        ActivityNavigator.startActivity(clzz);
                    }
                }
            });
        }
        // The dialog is kept, so a later call made after editing finds it and reports success.
        dialogHint.show();
    }

    private void showToast(String errorMessage, String message) {
        // The message is preferred; the error message is shown only when the message is empty, and
        // nothing is shown when both are empty.
        if (!TextUtils.isEmpty(message)) ToastUtil.showToast(message);
        else if (!TextUtils.isEmpty(errorMessage)) ToastUtil.showToast(errorMessage);
    }

    @Override
    protected void onDestroy() {
        // Clears pending work on the MessageHandler instance and dismisses both dialogs before the
        // parent teardown.
        MessageHandler.getInstance().cancelAll();
        MessageHandler.getInstance().clear();
        dialogDismiss();
        dialogHintDeismiss();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results on to PermissionHelper so that requests made through it get their
        // answer.
        PermissionHelper.getInstance().onPermissionResult(this, requestCode, permissions, grantResults);
    }

    public void setNoReadSize() {
    }

    /**
     * Logs out locally by clearing the application user and the session key, then runs
     * onLoginExit. Because isLogin is set false first, the next onResume does not call onLoginExit
     * again.
     */
    protected void onLoginDataOut() {
        isLogin = false;
        application.setUser(null);
        NetConfig.setSessionKey(null);
        MBaseActivity.this.onLoginExit();
    }

    protected void onSwipeRefresh() {
        doRequest();
    }

    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // A pull runs onSwipeRefresh, which by default repeats doRequest.
            onSwipeRefresh();
        }
    }

    protected void setLayoutRefresh(SwipeRefreshLayout layoutRefresh) {
        setLayoutRefresh(layoutRefresh, false);
    }

    /**
     * The listener is attached only when canScroll is true; the one-argument form passes false and
     * so attaches nothing.
     */
    protected void setLayoutRefresh(SwipeRefreshLayout layoutRefresh, boolean canScroll) {
        if (canScroll) {
            layoutRefresh.setOnRefreshListener(new RefreshListener());
        }
    }

}
