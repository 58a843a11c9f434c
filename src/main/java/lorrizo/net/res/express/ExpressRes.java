/*
 * One delivery record: patient name, invoice number, and the recipient's name, mobile and address.
 * ExpressActivity shows it as in transit only when shippingStatus equals SHIPPING.
 */
package lorrizo.net.res.express;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExpressRes implements Serializable {
    public String id;
    public String compatName;
    public String invoiceNo;
    public String shippingStatus;
    public String shippingName;
    public String shippingMobile;
    public String shippingAddress;
}
