/*
 * Carries a new nurse position, in degrees, to the targeted map page.
 */
package dranodor.ui.event;

import modulebase.ui.event.TargetEvent;

/**
 * 护士的最新位置
 */
public class OrderLocationEvent extends TargetEvent {
    public double latitude;
    public double longitude;
}
