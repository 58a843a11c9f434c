/*
 * Groups an inspection order with its patient record, the doctor's name and the lists of priced
 * items, and totals those prices.
 */
package brirolin.net.res.exa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import brirolin.net.res.cons.UserCommonPatRecord;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamDetailsRes implements Serializable {

    public ExamDataRes sysInspectOrder;

    public UserCommonPatRecord userCommonPat;

    public List<SysInspectTypeItems> inspectTypeList;

    public String docName;

    /**
     * Sums only the first type's items. Item prices are in hundredths of a unit, so items of 1500
     * and 250 give 17.5, and an absent or empty list gives 0.0.
     */
    public Double getTotalPrice(){
        Double tp = 0.0;
        if (inspectTypeList ==  null || inspectTypeList.isEmpty()){
            return tp;
        }
        if (inspectTypeList.get(0).sysInspectTypeItemsList ==  null){
            return tp;
        }
        for (SysInspectTypeItems.SysInspectTypeItemsListBean bean: inspectTypeList.get(0).sysInspectTypeItemsList) {
            tp += bean.itemPrice;
        }
        // 价格以分为单位
        return tp/100;
    }
}
