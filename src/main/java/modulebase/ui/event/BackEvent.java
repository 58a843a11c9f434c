package modulebase.ui.event;

/**
 * Asks a page to refresh (type 0: the unread counts).
 */
public class BackEvent extends TargetEvent {
    public int type;
}
