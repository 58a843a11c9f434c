package modulebase.ui.event;

/**
 * The user's own record changed (code 10: phone, name or ID number): the screens showing it reload.
 */
public class PatRecordEvent extends TargetEvent {
    public int code;
}
