/*
 * A lazily made singleton that init fills with the application and its package info; init also
 * starts ActivityNavigator's tracking. Every getter that reads the application needs init to have
 * run first. The version getters return "0" and "" when the package info could not be read.
 */
package modulebase.nav;

import android.app.Application;
import android.content.pm.PackageInfo;

import modulebase.net.config.NetConfig;

/**
 * The app's own facts: package (bundle id), version and screen size.
 */
public class AppConfig {

    private static AppConfig instance;
    private Application application;
    private PackageInfo packageInfo;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        ActivityNavigator.init(application);
        try {
            packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (Exception e) {
            packageInfo = null;
        }
    }

    public String getBundleId() {
        return application.getPackageName();
    }

    public String getVersionCode() {
        return packageInfo == null ? "0" : String.valueOf(packageInfo.versionCode);
    }

    public String getVersionName() {
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    public int getScreenWidth() {
        return application.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5, which truncates to 28
     * px.
     */
    public int dpToPx(int dp) {
        return (int) (dp * application.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The map service's key (string resource map_key).
     */
    public String getKey() {
        return application.getString(modulebase.R.string.map_key);
    }

    /**
     * The reverse geocoder's address with the key, then path; the geocoder is the server stand-in's.
     */
    public String getUrl(String path) {
        // path is appended straight after the key, so any further query parameters in it need
        // their own leading &.
        return NetConfig.getServerUrl() + "geocoder/v2/?ak=" + getKey() + path;
    }
}
