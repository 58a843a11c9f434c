/*
 * A knowledge item, whether the user liked it, and the author doctor's avatar, gender, name,
 * title, hospital and department.
 */
package dranodor.net.res.know;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 名医知道详情: 知识和医生
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocKnowRes implements Serializable {
    public boolean islikes;
    public DocKnowDateRes snsKnowledge;
    public String docAvatar;
    public String docGender;
    public String docName;
    public String docTitle;
    public String docHosName;
    public String docDeptName;
    public String moduleName;
}
