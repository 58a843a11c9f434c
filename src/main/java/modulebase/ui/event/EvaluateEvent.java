package modulebase.ui.event;

/**
 * An order was evaluated (type 1): its score and text.
 */
public class EvaluateEvent extends TargetEvent {
    public int type;
    public int score;
    public String content;
}
