/*
 * A WebBean carrying one department-list filter option: code, name, key and value.
 */
package dranodor.ui.model;

import modulebase.ui.bean.WebBean;

/**
 * 科室列表筛选
 */
public class DocFilterItem extends WebBean {
    public String filterCode;
    public String filterName;
    public String filterValue;
    public String filterKey;
}
