/*
 * Event message carrying one order record plus an int type for subscribers.
 */
package mroom.ui.items;

import modulebase.ui.event.EventMessage;
import mroom.net.res.order.GhBespeakList;

public class ItemBespeak extends EventMessage {
    public GhBespeakList bespeak;
    public int type;
}
