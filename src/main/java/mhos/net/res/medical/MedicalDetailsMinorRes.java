/*
 * One checkup item, named by checkName, holding its indicators; the middle level of
 * MedicalDetailsRes.
 */
package mhos.net.res.medical;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 一项检查
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalDetailsMinorRes implements Serializable {
    public String checkName;
    public List<MedicalDetailsItemRes> list;
}
