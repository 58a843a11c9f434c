/*
 * Response describing what a pharmacy can supply for an order: the drug lines, a shortage flag,
 * the pickup hospital and the total, which is a long in fen (2599 means 25.99 yuan).
 */
package evnelia.net.res.pharmacy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import evnelia.net.res.prescriptions.RecipeOrderInfo;
import evnelia.net.res.prescriptions.SysHos;

/**
 * 药房的配送信息：药品、总价、药房
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PharmacyDetailsVo implements Serializable {
    public boolean shortageDrugFlag; //药品缺货
    public List<RecipeOrderInfo> drugList;
    public SysHos takeHosInfo;
    public long totalPrice; //分
}
