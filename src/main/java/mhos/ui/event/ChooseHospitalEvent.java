/*
 * Carries the chosen hospital in a public field for the event's receivers.
 */
package mhos.ui.event;

import dranodor.net.res.hos.YyghYyxx;
import modulebase.ui.event.EventMessage;

/**
 * 选择的医院，发给 targets 中的页面
 */
public class ChooseHospitalEvent extends EventMessage {
    public YyghYyxx hospital;
}
