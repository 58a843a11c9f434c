package lorrizo.ui.event;

import lorrizo.net.res.express.ExpressAddrRes;
import modulebase.ui.event.TargetEvent;

/**
 * A delivery address added (1), changed (2), deleted (0) or chosen (3), or a delivery added (4).
 */
public class ExpressAddEvent extends TargetEvent {
    public int type;
    public ExpressAddrRes data;
}
