/*
 * One exam or lab charge; identificationnumber and medicalprescription match the parameters of
 * ProjectDetailsManager.setParams.
 */
package mhos.net.res.paydata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 一项检查检验费用
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectPayInfoRes implements Serializable {
    public String projecttype;
    //识别号
    public String identificationnumber;
    //处方号
    public String medicalprescription;
    public PayInfo payInfo;
}
