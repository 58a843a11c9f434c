/*
 * Records an opened item's id in the plus_read table. CONFLICT_IGNORE keeps an id that is already
 * there, so marking it twice still leaves one row.
 */
package modulebase.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import modulebase.db.AppDatabase;

/**
 * Items (plus-number answers, orders) the user has opened.
 */
public class PlusReadDao {

    public static void markRead(Context context, String id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        AppDatabase.get().insertWithOnConflict("plus_read", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
