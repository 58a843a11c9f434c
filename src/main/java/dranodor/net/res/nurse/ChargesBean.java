/*
 * One fee item of a service; servePrice stays a string of cents, and getServePrice formats it
 * through MoneyFormatter.
 */
package dranodor.net.res.nurse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.nav.MoneyFormatter;

/**
 * 服务的一项收费: 名称, 说明, 价格(分)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChargesBean implements Serializable {
    public String serveTitle;
    public String serveBody;
    public String servePrice;

    public String getServePrice() {
        // servePrice must be a decimal whole number, or parseLong throws NumberFormatException.
        return MoneyFormatter.format(Long.parseLong(servePrice));
    }
}
