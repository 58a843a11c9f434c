/*
 * Jackson-mapped department that may carry its children in any of three lists; getItem picks the
 * list and getDeptCode falls back to id.
 */
package mhos.net.res.registered;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 科室
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeptRes implements Serializable{
    public String id;//科室id
    public String deptName;//科室名称
    public String deptCode;

    public List<DeptsMinorRes> subDeptList;
    public List<DeptsMinorRes> yyghYyksList;
    public List<DeptsMinorRes> deptList;

    public String getDeptCode(){
        if (TextUtils.isEmpty(deptCode)) {
            deptCode =id;
        }
        return deptCode;
    }

    /**
     * Returns the first nonempty list in the order subDeptList, yyghYyksList, deptList, or a new
     * empty list, so callers never get null.
     */
    public List<DeptsMinorRes> getItem(){
        if(subDeptList !=null && subDeptList.size()>0){
            return subDeptList;
        }else if(yyghYyksList !=null && yyghYyksList.size()>0){
            return yyghYyksList;
        }else if(deptList !=null && deptList.size()>0){
            return deptList;
        }
        return new ArrayList<>();
    }

}
