/*
 * Event message whose only payload is an int list position.
 */
package mroom.ui.items;

import modulebase.ui.event.EventMessage;

public class ItemIndex extends EventMessage {
    public int position;
}
