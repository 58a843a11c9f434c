/*
 * Carries seven string fields that Jackson maps from JSON, ignoring unknown properties; the class
 * is Serializable.
 */
package evnelia.net.res.prescriptions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DrugsRes implements Serializable {

    public String ypmc;

    public String ypgg;

    public String ypdj;

    public String ypsl;

    public String yptype;

    public String yfyl;

    public String ypts;

}
