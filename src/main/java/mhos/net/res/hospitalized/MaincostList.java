/*
 * A cost category with its total and rows; chargeName and amount mirror the CostList fields.
 */
package mhos.net.res.hospitalized;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 一类费用
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MaincostList implements Serializable {
    public String chargeName;
    public String amount;
    public List<CostList> costList;
}
