package modulebase.ui.event;

/**
 * A refresh notice to consult and nurse screens: type says what changed, id and data which one.
 */
public class EventMessage2 extends TargetEvent {
    public int type;
    public String id;
    public Object data;
}
