package modulebase.ui.event;

/**
 * A place picked on the map or by search, sent to the address form.
 */
public class AddressEvent extends TargetEvent {
    public int type;
    public String latitude;
    public String longitude;
    public String city;
    public String district;
    public String address;
}
