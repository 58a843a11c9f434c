/*
 * Models one drug line of an order, mapped by Jackson with unknown properties ignored. Equality
 * depends only on drug id, dosage, name, admission and remarks, so lines differing in amount or
 * price compare equal.
 */
package evnelia.net.res.prescriptions;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.nav.MoneyFormatter;


@JsonIgnoreProperties(ignoreUnknown = true)
public class RecipeOrderInfo implements Serializable,Cloneable {
    public String orderId;
    public String drugId;
    public String drugName;
    public String drugUnit;
    public String drugSpecification;
    public String admission;
    public String remarks;
    public int dosage;
    public String dosageUnit;
    public int useDays;
    public int amount;
    public String frequencyCode;
    public String frequencyName;
    public String drugOrigin;
    public String drugAdmission;
    public int drugUnitPrice;
    public int drugTotalPrice;

    @Override
    public Object clone() {
        RecipeOrderInfo cLKeys = null;
        try{
            cLKeys = (RecipeOrderInfo)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cLKeys;
    }

    @JsonIgnore
    @Override
    public boolean equals(Object anObject) {
        RecipeOrderInfo info= (RecipeOrderInfo) anObject;

        return drugId.equals(info.drugId)&&dosage==info.dosage&&drugName.equals(info.drugName)&&admission.equals(info.admission)&&remarks.equals(info.remarks);
    }

    @JsonIgnore
    @Override
    public int hashCode() {
        // Concatenates the same five fields that equals compares, so equal objects hash alike. For
        // example, drugId "A", dosage 2, name "B", admission "X" and remarks "Y" hash as "A2BXY".
        return (drugId+dosage+drugName+admission+remarks).hashCode();
    }


    @JsonIgnore
    public String getDrugTotalPrices(){
        return MoneyFormatter.format(Long.valueOf(drugTotalPrice));
    }
}
