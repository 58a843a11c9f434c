/*
 * Opens the app's SQLite file patient.db at version 1 and creates its three tables the first time
 * the file is made. get() returns the writable database of one shared helper. The helper is built
 * again whenever BaseApplication.appContext is no longer the context it was built with.
 */
package modulebase.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import modulebase.ui.activity.BaseApplication;

/**
 * The app's own tables: the area tree, the unread counts and the plus-number items read.
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static AppDatabase instance;
    private static Context owner;

    private AppDatabase() {
        super(BaseApplication.appContext, "patient.db", null, 1);
    }

    /**
     * One database for the running application.
     */
    public static synchronized SQLiteDatabase get() {
        // The owner check rebuilds the helper after the application context changes. synchronized
        // keeps two callers from building two helpers at once.
        if (instance == null || owner != BaseApplication.appContext) {
            instance = new AppDatabase();
            owner = BaseApplication.appContext;
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE area (code TEXT PRIMARY KEY, name TEXT, parent TEXT, level INTEGER)");
        db.execSQL("CREATE TABLE unread (kind TEXT PRIMARY KEY, count INTEGER)");
        db.execSQL("CREATE TABLE plus_read (id TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
