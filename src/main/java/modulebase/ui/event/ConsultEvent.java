package modulebase.ui.event;

/**
 * A consult changed (type): its state and reply, or its likes, for the consult lists.
 */
public class ConsultEvent extends TargetEvent {
    public int type;
    public String id;
    public String status;
    public String reply;
    public String note;
    public String itemId;
    public String likeState;
    public int likeCount;
    public int likeTotal;
}
