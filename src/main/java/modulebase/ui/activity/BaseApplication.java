/*
 * Holds the process-wide application object and the logged-in user. attachBaseContext installs
 * MultiDex, and onCreate publishes this object through the static instance and appContext fields
 * before initializing AppConfig. The user is cached in a field, persisted through ArrayUtil under
 * userKey, and returned only while NetConfig reports a non-empty token. Class lookup, page
 * creation, SDK setup, init and release do nothing or return null here, so they take effect only
 * when overridden.
 */
package modulebase.ui.activity;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import java.util.ArrayList;

import modulebase.net.config.NetConfig;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.nav.AppConfig;
import modulebase.nav.ArrayUtil;

public class BaseApplication extends Application {

    private UserPat user;
    public static BaseApplication instance;
    public static Context appContext;
    public String sessionKey;


    /**
     * Returns null in this class, and findClasses resolves every name through this method.
     */
    public Class<?> findClass(String className) {
        return null;
    }

    /**
     * Adds one entry per name in input order, so the list size always equals the number of names
     * and unresolved names appear as null entries.
     */
    public ArrayList<Class<?>> findClasses(String... classNames) {
        ArrayList<Class<?>> classes = new ArrayList<>();
        for (int i = 0; i < classNames.length; i++) {
            String name = classNames[i];
            Class<?> clazz = findClass(name);
            classes.add(clazz);
        }
        return classes;
    }


    public void init() {

    }

    public void setupSdk(Context context, int chanel) {

    }

    public void release() {

    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs after super.attachBaseContext and before onCreate, so classes in secondary dex
        // files can load during startup.
        MultiDex.install(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These statics stay null until onCreate runs, so any static access before this point sees
        // null.
        instance = this;
        appContext = this;
        AppConfig.getInstance().init(this);


    }


    public void setUser(UserPat user) {
        this.user = user;
        // Storing the user as well as caching it lets getCurrentUser reload it from ArrayUtil
        // after the field has been cleared.
        ArrayUtil.save(user, ArrayUtil.userKey);
    }

    public UserPat getCurrentUser() {
        // The token gates the user: with an empty or null token the cached user is dropped and
        // null returned, even if one is stored; with a token, a null field is refilled from
        // storage.
        if (TextUtils.isEmpty(NetConfig.getToken())) {
            user = null;
            return null;
        }
        if (user == null) {
            user = (UserPat) ArrayUtil.load(ArrayUtil.userKey);
        }
        return user;
    }

    public boolean isLogin() {
        // Called for its side effect of refreshing or clearing the user field, which is then
        // tested.
        getCurrentUser();
        return user != null;
    }

    public MBaseViewPage createPage(MBaseActivity activity, String dataNow) {
        // The cast passes a null tags array itself rather than an array holding one null element.
        return createPage(activity, dataNow, null, (String[]) null);
    }

    public MBaseViewPage createPage(MBaseActivity activity, String dataNow, Object object, String... tags) {
        return null;
    }

}
