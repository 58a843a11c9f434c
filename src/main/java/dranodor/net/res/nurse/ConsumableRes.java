/*
 * One consumable used by a service: its name, unit, quantity and unit price in cents.
 */
package dranodor.net.res.nurse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.nav.MoneyFormatter;

/**
 * 服务用的耗材: 名称, 单位, 数量, 单价(分)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsumableRes implements Serializable {
    public String consumableName;
    public String consumableUnit;
    public int consumableNum;
    public long consumablePrice;

    /**
     * Formats the unit price only through MoneyFormatter, not the price times consumableNum.
     */
    public String getConsumablePrice() {
        return MoneyFormatter.format(consumablePrice);
    }
}
