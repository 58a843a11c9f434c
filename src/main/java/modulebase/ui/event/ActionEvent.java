package modulebase.ui.event;

import modulebase.net.res.pat.IllPatRes;

/**
 * A patient added, bound or changed (type), sent to the screens that show patients.
 */
public class ActionEvent extends TargetEvent {
    public int type;
    public IllPatRes data;
}
