/*
 * One row of a cost category; amount is kept as a string, as in MaincostList.
 */
package mhos.net.res.hospitalized;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 一项费用; isGroup 为类别的标题行
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CostList implements Serializable {
    public boolean isGroup;
    public String chargeName;
    public String amount;
}
