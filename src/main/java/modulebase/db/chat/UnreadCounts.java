/*
 * An immutable pair of unread totals, consult replies and plus-number answers, as ChatDatabase
 * reads them from the unread table.
 */
package modulebase.db.chat;

/**
 * Unread consult replies and plus-number answers.
 */
public class UnreadCounts {
    private final int consultCount;
    private final int plusCount;

    public UnreadCounts(int consultCount, int plusCount) {
        this.consultCount = consultCount;
        this.plusCount = plusCount;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public int getPlusCount() {
        return plusCount;
    }
}
