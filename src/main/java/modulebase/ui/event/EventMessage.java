package modulebase.ui.event;

/**
 * Base of the modules' item events (ItemIndex, ReportInfo, ...): addressed like every event.
 */
public class EventMessage extends TargetEvent {
}
