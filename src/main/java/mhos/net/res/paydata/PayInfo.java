/*
 * A prescription's department, doctor, total and charge items. count and price stay strings, and
 * the nested Item carries its own ignoreUnknown annotation.
 */
package mhos.net.res.paydata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 一张处方的科室、医生、总价与收费项目
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayInfo implements Serializable {
    public String deptname;
    public String docname;
    public String totalcost;
    public List<Item> list;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item implements Serializable {
        public String itemname;
        public String count;
        public String price;
    }
}
