/*
 * Quick registration reply. pay is a primitive boolean, so it reads false when the JSON omits it.
 */
package mroom.net.res.registered;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 快速问诊挂号结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FastRegisteredRes implements Serializable {
    //挂号id
    public String id;
    public String bookHosId;
    public String bookDeptId;
    public String bookDocId;
    //是否已支付
    public boolean pay;
}
