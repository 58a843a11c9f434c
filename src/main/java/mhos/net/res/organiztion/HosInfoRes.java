/*
 * Hospital home page text: address, traffic, phone, featured departments and content, all plain
 * strings, with unknown fields skipped.
 */
package mhos.net.res.organiztion;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 医院主页信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HosInfoRes implements Serializable {
    public String hosAddress;
    public String hosTraffic;
    public String hosPhone;
    public String characteristicDept;
    public String hosContent;
}
