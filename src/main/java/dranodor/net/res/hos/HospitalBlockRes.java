/*
 * One block of a hospital, given by its id and display name.
 */
package dranodor.net.res.hos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 医院区块
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HospitalBlockRes implements Serializable {
    public String id;
    public String name;
}
