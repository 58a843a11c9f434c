/*
 * Result read from the obj field by AddDeptsConsultManager; unknown JSON fields are skipped
 * instead of failing deserialisation.
 */
package brirolin.net.res.details;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.data.consult.ConsultInfo;

/**
 * 发起咨询的结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeptsConsultRes {
    public ConsultInfo consultInfo;
    public int payWaitSeconds;
}
