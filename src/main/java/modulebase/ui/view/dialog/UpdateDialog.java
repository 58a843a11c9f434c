/*
 * Shows the result of an update check and, on the right button, opens the new version's link with
 * ActivityNavigator.
 */
package modulebase.ui.view.dialog;

import android.content.Context;
import android.view.Gravity;

import modulebase.nav.ActivityNavigator;
import modulebase.net.res.app.AppRes;

/**
 * The update check's answer: mode 1 this version is the newest, mode 2 a newer one, which
 * 立即更新 opens.
 */
public class UpdateDialog extends HintDialog implements DialogCallbacks.Callback {

    private AppRes appRes;

    public UpdateDialog(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The dialog is its own callback, so a later setCallback replaces this and the link no
        // longer opens.
        setCallback(this);
    }

    public void setData(int mode, AppRes appRes, String version) {
        this.appRes = appRes;
        if (mode == 1) {
            setContent("版本更新", "当前已是最新版本 V" + version);
            setButtons(null, "知道了");
            return;
        }
        // Any mode other than 1 reads appVersion and appDesc, so appRes must not be null then.
        setContent("发现新版本 V" + appRes.appVersion, appRes.appDesc, "暂不更新", "立即更新");
    }

    @Override
    public void onDialogBack(int requestCode, int button, String... values) {
        if (button == 2 && appRes != null) {
            ActivityNavigator.openUrl(appRes.appUrl);
        }
    }
}
