package modulebase.db.chat;

import android.database.Cursor;

import modulebase.db.AppDatabase;

/**
 * The unread counts kept for the "mine" page and the message page.
 */
public class ChatDatabase {

    private static final String CONSULT = "consult";
    private static final String PLUS = "plus";

    public static UnreadCounts getUnreadCounts() {
        return new UnreadCounts(count(CONSULT), count(PLUS));
    }

    /**
     * Moves the unread plus-number answers by delta; the count stays at 0 or more.
     */
    public static void changeUnreadCount(int delta) {
        AppDatabase.get().execSQL("INSERT OR REPLACE INTO unread (kind, count) VALUES (?, MAX(0, ?))",
                new Object[]{PLUS, count(PLUS) + delta});
    }

    private static int count(String kind) {
        Cursor cursor = AppDatabase.get().rawQuery("SELECT count FROM unread WHERE kind = ?", new String[]{kind});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
