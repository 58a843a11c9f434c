/*
 * Event message carrying a single list position.
 */
package mhos.ui.event;

import modulebase.ui.event.EventMessage;

public class ItemIndex extends EventMessage {
	public ItemIndex() {
	}
	public int position;
}
