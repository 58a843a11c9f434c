/*
 * Event message pairing one registration data response with an int type.
 */
package mroom.ui.items;

import modulebase.ui.event.EventMessage;
import mroom.net.res.registered.RegistrationDataRes;

public class ItemRegistration extends EventMessage {
    public RegistrationDataRes registration;
    public int type;
}
