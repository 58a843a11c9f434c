/*
 * A doctor or department row with its schedules: wsSchemes at the top, or deptSchemeList split per
 * department.
 */
package mhos.net.res.registered;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 医生（或科室）及其排班
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YyghYyysVo implements Serializable {
    public String yyid;//医院id
    public String yymc;//医院名称
    public String ksid;//科室id
    public String ksmc;//科室名称
    public String ysid;//医生id
    public String ysxm;//医生姓名
    public String yszc;//职称
    public String ysxb;//性别
    public String ysjs;//简介
    public String yszpwjm;//照片
    public List<WsScheme> wsSchemes;//科室排班
    public List<GhHisSchemeVo> deptSchemeList;//医生在各科室的排班

    public List<WsScheme> getWsSchemes() {
        return wsSchemes;
    }

    public List<GhHisSchemeVo> getDeptSchemeList() {
        return deptSchemeList;
    }

    //医生行有医生id，科室行没有
    @JsonIgnore
    public boolean isDoc() {
        // "12" gives true, and null or "" give false. @JsonIgnore stops Jackson from treating this
        // method as a "doc" property.
        return ysid != null && ysid.length() > 0;
    }
}
