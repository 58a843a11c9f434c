/*
 * Asks the server for the latest build of this app's bundle id and shows an update dialog when the
 * server build is newer. One shared instance from getInstance holds the check mode, the host
 * activity and the cached dialogs. Callers therefore set the activity and mode before starting the
 * request, and call reset to drop the activity afterwards. Mode 2 shows a loading dialog during
 * the call and also reports when the app is already current; mode 1 stays silent unless an update
 * exists; any other mode shows nothing.
 */
package modulebase.net.app;

import android.app.Activity;

import modulebase.nav.AppConfig;
import modulebase.nav.ToastUtil;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.req.app.AppUpdateReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.app.AppRes;
import modulebase.ui.view.dialog.LoadingDialog;
import modulebase.ui.view.dialog.UpdateDialog;

import com.library.baseui.utils.number.NumberParser;
import com.net.request.listener.RequestListener;

import retrofit2.Response;
import retrofit2.Retrofit;

public class AppUpdateRequest extends BaseApiRequest {

    private static AppUpdateRequest instance;

    private AppUpdateReq updateRequest;

    private int checkMode;

    private LoadingDialog loadingDialog;

    private UpdateDialog updateDialog;

    private Activity activity;

    public AppUpdateRequest(RequestListener listener) {
        super(listener);
    }

    public static AppUpdateRequest getInstance() {
        if (instance == null) {
            instance = new AppUpdateRequest(null);
        }
        return instance;
    }

    private void showUpdateDialog(int mode, AppRes appRes, String version) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(activity);
        }
        updateDialog.setData(mode, appRes, version);
        updateDialog.show();
    }

    /**
     * Compares the local version code, or 0 if it can't be parsed, with the server's
     * appBuildVersion as integers. Example: local "105" and server "106" give 105 < 106, so both
     * modes open the dialog in mode 2 with the server data. With server "105", mode 1 returns
     * silently, while mode 2 opens the dialog in mode 1 with the local version name.
     */
    private void checkVersion(AppRes appRes) {
        // A null result is replaced by an empty AppRes so that reading appBuildVersion below does
        // not throw.
        if (appRes == null) {
            appRes = new AppRes();
        }
        int localBuild = NumberParser.parseInt(AppConfig.getInstance().getVersionCode(), 0);
        String localVName = AppConfig.getInstance().getVersionName();
        int serviceBuild = NumberParser.parseInt(appRes.appBuildVersion);

        switch (checkMode) {
            case 1:
                if (localBuild >= serviceBuild) {
                    return;
                }
                break;
            case 2:
                if (localBuild >= serviceBuild) {
                    showUpdateDialog(1, null, localVName);
                    return;
                }
                break;
            default:
                return;
        }
        showUpdateDialog(2, appRes, null);
    }

    /**
     * Dismisses both dialogs and drops them along with the activity, so showLoading and
     * showUpdateDialog do nothing until setActivity is called again.
     */
    public void reset() {
        dismissDialogs();
        loadingDialog = null;
        updateDialog = null;
        activity = null;
    }

    private void dismissDialogs(){
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    private void showLoading() {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }

    /**
     * Returns the static instance rather than this, so the chain carries on with the shared object
     * from getInstance.
     */
    public AppUpdateRequest setCheckMode(int checkMode) {
        this.checkMode = checkMode;
        return instance;
    }

    /**
     * Switching to a different activity first dismisses any dialog still showing on the old one.
     */
    public AppUpdateRequest setActivity(Activity activity) {
        if (this.activity != null && this.activity != activity) {
            dismissDialogs();
        }
        this.activity = activity;
        return instance;
    }

    /**
     * In mode 2, loading is shown before the call is queued and hidden again in both callbacks.
     */
    @Override
    protected void doRequest(Retrofit retrofit, String key) {
        if (checkMode == 2) {
            showLoading();
        }
        retrofit.create(AppService.class).fetchAppUpdate(getHeaders(), updateRequest)
                .enqueue(new ApiCallback<MBaseResultObject<AppRes>>(this, updateRequest) {
                    @Override
                    public int getSuccessCode(int code) {
                        AppUpdateRequest.this.hideLoading();
                        return 78714;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        AppUpdateRequest.this.hideLoading();
                        ToastUtil.showToast("获取版本信息失败");
                        return 34477;
                    }

                    @Override
                    public Object getData(Response<MBaseResultObject<AppRes>> response) {
                        MBaseResultObject<AppRes> mBaseResultObject = response.body();
                        AppRes appRes = mBaseResultObject.obj;
                        checkVersion(appRes);
                        return mBaseResultObject.list;
                    }
                });
    }

    @Override
    protected void initRequest() {
        // Sends the bundle id from AppConfig so the server answers for this app.
        updateRequest = new AppUpdateReq();
        updateRequest.bundleId = AppConfig.getInstance().getBundleId();
        setRequest(updateRequest);
    }
}
