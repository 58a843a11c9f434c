/*
 * A followed doctor: the follow record's id and the doctor's full profile in userDoc.
 */
package dranodor.net.res.docs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.net.res.doc.DocRes;

/**
 * 关注的医生
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysDocVo implements Serializable {
    public String id;
    public DocRes userDoc;
}
