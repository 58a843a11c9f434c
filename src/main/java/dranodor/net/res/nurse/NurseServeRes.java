/*
 * A nursing service with its fee items; getTotalFee sums them for display.
 */
package dranodor.net.res.nurse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

import modulebase.nav.MoneyFormatter;

/**
 * 护理服务: 名称, 介绍, 服务协议(html), 收费项目
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NurseServeRes implements Serializable {
    public String id;
    public String serveTitle;
    public String serveBody;
    public String agreement;
    public ArrayList<ChargesBean> charges;

    public String getTotalFee() {
        // Adds every fee in cents before formatting once. For example, fees "3000" and "1500" give
        // 4500 cents passed to MoneyFormatter.
        long fee = 0;
        for (ChargesBean charge : charges) {
            fee += Long.parseLong(charge.servePrice);
        }
        return MoneyFormatter.format(fee);
    }
}
