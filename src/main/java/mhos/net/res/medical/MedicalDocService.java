/*
 * A doctor's service and its price; servePrice is a string, so callers must parse it.
 */
package mhos.net.res.medical;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 医生的一项服务及其价格(分)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalDocService implements Serializable {
    public String moduleId;
    public String servePrice;
}
