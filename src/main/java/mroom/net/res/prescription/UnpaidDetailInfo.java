/*
 * Item row of an unpaid bill; quantity, unit price and amount are all kept as strings.
 */
package mroom.net.res.prescription;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 待支付处方的项目
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UnpaidDetailInfo implements Serializable {
    public String itemType;
    public String itemName;
    public String itemNumber;
    public String itemUnit;
    public String itemUnitPrice;
    public String itemAmount;
}
