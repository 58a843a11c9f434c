/*
 * Request body for a delivery address: recipient, area code, street address, coordinates and
 * location text as strings, plus the default flag.
 */
package lorrizo.net.req.express;

import modulebase.net.req.MBaseReq;

public class ExpressAddrReq extends MBaseReq {
    public String id;
    public String name;
    public String mobile;
    public String areaCode;
    public String address;
    public String latitude;
    public String longitude;
    public String location;
    public boolean isDefault;
}
