/*
 * One class serves all three row kinds, so which fields matter depends on type. A type-1 row nests
 * its indicator rows in items, which gives a two-level tree.
 */
package mhos.ui.model;

import java.util.List;

/**
 * 体检结果的一行: type 1 一项检查（items 为其指标行）, 2 一个指标, 3 检查者与日期
 */
public class MedicalDetailsItemModel {
    public int type;
    public String number;
    public String checkName;
    public List<MedicalDetailsItemModel> items;
    public boolean expandable;
    public boolean expanded;
    public int minorIndex;
    public int itemIndex;
    public String name;
    public String description;
    public String result;
    public String unit;
    public String range;
    //1 异常
    public int abnormal;
    public String checkPerson;
    public String checkDate;
}
