/*
 * A checkup category, checktype with its items, forming the first level under
 * MedicalDetailsRes.list.
 */
package mhos.net.res.medical;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 一类检查
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalDetailsMinorVoRes implements Serializable {
    public String checktype;
    public List<MedicalDetailsMinorRes> list;
}
