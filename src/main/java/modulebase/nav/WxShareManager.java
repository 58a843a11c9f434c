/*
 * Shares a web page with a title, description, link and thumbnail through the share API, to scene
 * 1 (timeline) or scene 2 (session). getInstance creates one shared instance on first use and
 * registers appId then. Each share call builds a ShareParams. Without an image URL, it sends at
 * once with the icon as thumbnail. With an image URL, it shows a loading dialog, downloads and
 * decodes the image, sends it in the download callback, then dismisses the dialog. The dialog and
 * the activity it belongs to are kept between calls.
 */
package modulebase.nav;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.share.wx.WxShareApi;

import java.io.File;

import modulebase.ui.activity.BaseApplication;
import modulebase.ui.view.dialog.LoadingDialog;
import modulebase.utils.image.BitmapUtil;
import modulebase.utils.image.ImageDownloader;
import modulebase.R;

/*
微信分享的工具类
 */
public class WxShareManager {
    private static WxShareManager instance = null;
    public static String appId = "YOUR_WECHAT_APP_ID";
    public static String partnerId = "YOUR_WECHAT_PARTNER_ID";
    /**
     * Takes appId's value once, when the class initialises, so later changes to appId do not reach
     * this field.
     */
    public static String appIdForShare = appId;

    private Activity activity;
    private LoadingDialog loadingDialog;

    private WxShareManager() {
    }

    /**
     * The first call creates the instance and registers appId with the share API; later calls
     * return that same object.
     */
    public static WxShareManager getInstance() {
        if (instance == null) {
            instance = new WxShareManager();
            instance.registerApp();
        }

        return instance;
    }

    /**
     * Reuses the dialog only for the same activity and builds a new one for a different activity.
     * It stores the activity so that dismissDialog can check it later.
     */
    private void showDialog(Activity activity) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (activity != this.activity) {
            loadingDialog = new LoadingDialog(activity);
        }
        this.activity = activity;
        loadingDialog.show();
    }

    private void shareInternal(Activity activity, String title, String description, String linkUrl, String imageUrl, int iconId, int scene) {
        ShareParams params = new ShareParams();
        params.title = title;
        params.description = description;
        params.linkUrl = linkUrl;
        params.imageUrl = imageUrl;
        params.scene = scene;
        params.context = activity;
        // Every share overwrites the default icon with the caller's id, and an id of 0 leads to no
        // thumbnail at all.
        params.iconResId = iconId;

        // Without an image the share is sent at once with the icon thumbnail, with no dialog and no
        // download. Otherwise the dialog stays up until the image callback finishes.
        if (TextUtils.isEmpty(imageUrl)) {
            sendWithBitmap(params, null);
            return;
        } else {
            showDialog(activity);
        }

        loadImage(params);
    }

    private void loadImage(ShareParams params) {
        ImageDownloader.getInstance().download(params.imageUrl, new ShareImageCallback(params));
    }

    /**
     * A null bitmap, from no image URL, a failed download or an undecodable file, falls back to
     * the icon thumbnail. A scene other than 1 or 2 sets the page but shares nothing.
     */
    private void sendWithBitmap(ShareParams params, Bitmap b) {
        if (b == null) {
            b = params.loadThumbnail();
        }
        WxShareApi.getInstance().setWebPage(params.title, params.description, params.linkUrl, b);

        switch (params.scene) {
            case 1:
                WxShareApi.getInstance().shareToTimeline();
                break;
            case 2:
                WxShareApi.getInstance().shareToSession();
                break;
        }
    }

    private void registerApp() {
        WxShareApi.getInstance().register(BaseApplication.appContext, appId, false);
    }

    /**
     * Only the download callback reaches this, after showDialog has stored the activity. It skips
     * dismissing while that activity is finishing.
     */
    private void dismissDialog() {
        if (activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }

    public void shareToSession(Activity activity, String title, String description, String linkUrl, String imageUrl, int iconResId) {
        shareInternal(activity, title, description, linkUrl, imageUrl, iconResId, ShareParams.SCENE_SESSION);
    }

    public void shareToTimeline(Activity activity, String title, String description, String linkUrl, String imageUrl, int iconResId) {
        shareInternal(activity, title, description, linkUrl, imageUrl, iconResId, ShareParams.SCENE_TIMELINE);
    }

    class ShareParams {
        private String title;
        private String description;
        private String imageUrl;
        private String linkUrl;
        private Context context;
        private int iconResId = R.mipmap.ic_launcher;
        private int scene;

        public static final int SCENE_TIMELINE = 1;
        public static final int SCENE_SESSION = 2;

        /**
         * An icon id of 0 returns null, so the page is shared without a thumbnail.
         */
        private Bitmap loadThumbnail() {
            if (iconResId == 0) {
                return null;
            }
            return BitmapUtil.decodeResource(context, iconResId);
        }
    }

    class ShareImageCallback implements ImageDownloader.DownloadCallback {
        public ShareParams params;

        public ShareImageCallback(ShareParams params) {
            this.params = params;
        }

        /**
         * Code 0 means the download succeeded and the file is decoded. Any other code is logged
         * and the icon fallback is used. In both cases the share is sent before the dialog is
         * dismissed.
         */
        @Override
        public void onComplete(int code, String msg, File file) {
            Bitmap b = null;
            if (code != 0) {
                LogUtil.log("WXShareManager", "获取图片失败");
            } else {
                b = BitmapUtil.decodeFile(file.getAbsolutePath());
            }
            sendWithBitmap(params, b);
            dismissDialog();
        }
    }
}
