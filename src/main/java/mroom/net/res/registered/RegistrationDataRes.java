/*
 * Record data returned by the submit, fetch and history calls. Attachments come back as AttaRes
 * objects, while the request side sends only their ids.
 */
package mroom.net.res.registered;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.loading.AttaRes;

/**
 * 挂号补充资料
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationDataRes implements Serializable {
    public String id;
    //病情描述
    public String diseaseDescription;
    //所患疾病
    public String presentingComplaint;
    //既往史
    public String pastHistory;
    //家族史
    public String familyHistory;
    //过敏史
    public String allergyHistory;
    public List<AttaRes> attaList;
}
