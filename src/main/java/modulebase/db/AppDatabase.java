package modulebase.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import modulebase.ui.activity.BaseApplication;

/**
 * The app's own tables: the area tree, the unread counts and the plus-number items read.
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static AppDatabase instance;

    private AppDatabase() {
        super(BaseApplication.appContext, "patient.db", null, 1);
    }

    public static synchronized SQLiteDatabase get() {
        if (instance == null) {
            instance = new AppDatabase();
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
