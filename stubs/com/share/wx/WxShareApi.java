package com.share.wx;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

/**
 * Stand-in for the maker's WeChat share helper (not served): there is no WeChat here, so nothing is
 * shared; a share tells the user it cannot be done.
 */
public class WxShareApi {
    private static final WxShareApi instance = new WxShareApi();
    private Context context;

    public static WxShareApi getInstance() {
        return instance;
    }

    public void register(Context context, String appId, boolean checkSignature) {
        this.context = context;
    }

    /** The page a share would send. */
    public void setWebPage(String title, String description, String url, Bitmap thumb) {
    }

    public void shareToTimeline() {
        cannotShare();
    }

    public void shareToSession() {
        cannotShare();
    }

    private void cannotShare() {
        if (context != null) {
            Toast.makeText(context, "未安装微信，无法分享", Toast.LENGTH_SHORT).show();
        }
    }
}
