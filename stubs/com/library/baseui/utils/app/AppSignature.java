package com.library.baseui.utils.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * Stand-in for the maker's UI library (not served): the SHA1 of the app's signing certificate,
 * as upper-case hex; the map service reads it beside its key.
 */
public class AppSignature {

    private final Context context;
    public AppSignature(Context context, String key) {
        this.context = context;
    }

    /**
     * null when the app has no readable signature.
     */
    public String getSha1() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
