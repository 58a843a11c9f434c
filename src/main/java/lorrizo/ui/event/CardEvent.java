package lorrizo.ui.event;

import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.event.TargetEvent;

/**
 * A patient whose hospital cards changed (type 1), sent to the screens that show it.
 */
public class CardEvent extends TargetEvent {
    public int type;
    public IllPatRes pat;
}
