/*
 * One saved delivery address from the server: recipient, area code with its readable area name,
 * street address, coordinates kept as strings, and the default flag.
 */
package lorrizo.net.res.express;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExpressAddrRes implements Serializable {
    public String id;
    public String name;
    public String mobile;
    public String areaCode;
    public String areaName;
    public String address;
    public String latitude;
    public String longitude;
    public boolean isDefault;
}
