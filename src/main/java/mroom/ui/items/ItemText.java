/*
 * Event message carrying one text string and an int type.
 */
package mroom.ui.items;

import modulebase.ui.event.EventMessage;

public class ItemText extends EventMessage {
    public String text;
    public int type;
}
