/*
 * One row of a detail list. Every value except type and index is a string, so amounts arrive as
 * text, and undeclared JSON properties are skipped.
 */
package mroom.net.res.prescription;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 处方明细行；type 1 标题行，3 合计行，index 为项目组序号
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InvoiceDetailInfo implements Serializable {
    public int type;
    public String title;
    public int index;
    //项目名称
    public String itemDesc;
    //分类名称
    public String itemCateDesc;
    public String fee;
    public String qty;
    public String uom;
    public String price;
}
