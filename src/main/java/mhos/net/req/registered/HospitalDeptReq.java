/*
 * Body for one level of departments; deptLevel picks the level, and hasDept and hasDoc are sent as
 * plain booleans.
 */
package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

//科室（分级）
public class HospitalDeptReq extends MBaseReq {
    public String service = "smarthos.system.dept.level.list";
    public int deptLevel;
    public boolean hasDept;
    public boolean hasDoc;
}
