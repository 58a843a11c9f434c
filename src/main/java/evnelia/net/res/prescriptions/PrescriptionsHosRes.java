/*
 * Holds a prescription record with department, doctor, patient and status fields mapped by
 * Jackson. The patient object either comes from JSON or is rebuilt from a ContinuationsRes through
 * setContinuationsRes.
 */
package evnelia.net.res.prescriptions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import evnelia.net.res.continuation.ContinuationsRes;

import modulebase.net.res.pat.IllPatRes;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PrescriptionsHosRes implements Serializable{

    public String id;
    public String deptname;
    public String docname;
    public String disname;
    public IllPatRes pat;
    public String idcard;
    public String chufangdh;
    public String chufangdate;
    public String ypts;
    public String yptype;

    public String xufangzt;
    public String quyaozt;

    /**
     * Returns the top-level idcard field, not pat.commpatIdcard; the two are set independently.
     */
    public String getIdCardNo(){
        return idcard;
    }

    /**
     * Always replaces pat with a new IllPatRes holding five values from the continuation. Other
     * IllPatRes fields keep whatever a new instance holds, and idcard is left unchanged.
     */
    public void setContinuationsRes(ContinuationsRes continuationsRes){
        pat=new IllPatRes();
        pat.commpatGender=continuationsRes.getPreviousPrescriptionPatgender();
        pat.commpatName=continuationsRes.getCommpatName();
        pat.commpatAge=String.valueOf(continuationsRes.getPreviousPrescriptionPatage());
        pat.commpatMobile=continuationsRes.getCommpatMobile();
        pat.commpatIdcard=continuationsRes.getCommpatIdcard();
    }
}
