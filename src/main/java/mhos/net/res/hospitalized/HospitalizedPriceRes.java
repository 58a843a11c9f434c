/*
 * One day's inpatient costs; maincostlist holds categories, each with its own CostList rows.
 */
package mhos.net.res.hospitalized;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 一天的住院费用: 总额与按类别分组的明细
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HospitalizedPriceRes implements Serializable {
    public String totalcost;
    public List<MaincostList> maincostlist;
}
