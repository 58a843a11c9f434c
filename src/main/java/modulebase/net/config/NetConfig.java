package modulebase.net.config;

import android.text.TextUtils;

import modulebase.R;
import modulebase.nav.ArrayUtil;
import modulebase.ui.activity.BaseApplication;

/**
 * The server's address (string resource server_url, which points at this machine), the login
 * token and the session key. Token and key are kept in the ArrayUtil cache so that a login
 * outlives the process.
 */
public class NetConfig {

    private static final String KEY_TOKEN = "net_token";
    private static final String KEY_SESSION = "net_session_key";
    private static String serverUrl;

    public static String getServerUrl() {
        if (serverUrl == null) {
            serverUrl = BaseApplication.appContext.getString(R.string.server_url);
        }
        return serverUrl;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static String getToken() {
        return (String) ArrayUtil.load(KEY_TOKEN);
    }

    public static void setToken(String token) {
        ArrayUtil.save(token, KEY_TOKEN);
    }

    public static String getSessionKey() {
        return (String) ArrayUtil.load(KEY_SESSION);
    }

    /**
     * A null key also ends the login: the token goes with it.
     */
    public static void setSessionKey(String sessionKey) {
        ArrayUtil.save(sessionKey, KEY_SESSION);
        if (TextUtils.isEmpty(sessionKey)) {
            setToken(null);
        }
    }

    /**
     * 楼层导航网页
     */
    public static String getFloorUrl() {
        return getServerUrl() + "web/floor";
    }

    /**
     * 某医院的楼层导航网页, 后接医院 id
     */
    public static String getHosIdUrl() {
        return getServerUrl() + "web/floor?hosId=";
    }

    /**
     * 资讯的网页(分享的链接)
     */
    public static String getWebUrl(String id, String title) {
        return getServerUrl() + "web/details?id=" + id + "&title=" + android.net.Uri.encode(title);
    }

    /**
     * 名医知道分享的链接, 后接知识 id
     */
    public static String getKnowShareUrl() {
        return getServerUrl() + "web/know?id=";
    }
}
