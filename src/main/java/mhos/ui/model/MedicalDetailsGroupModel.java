/*
 * Plain holder of one check type with its rows kept in list order.
 */
package mhos.ui.model;

import java.util.List;

/**
 * 体检结果中的一类检查及其各行
 */
public class MedicalDetailsGroupModel {
    public String checkType;
    public List<MedicalDetailsItemModel> items;
    public boolean expandable;
}
