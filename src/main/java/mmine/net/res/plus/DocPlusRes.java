/*
 * One plus-number application as read from JSON, used for both the list and the single-item
 * responses; unknown properties are ignored. It carries the doctor both as flat fields and as
 * userDoc, and the patient as userCommonPatVo, with numStatus holding the state.
 */
package mmine.net.res.plus;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.doc.DocRes;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.view.images.ImageInfo;

/**
 * 加号申请：医生、就诊人、病情描述和状态 (APPLYING / AGREED / REFUSED)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocPlusRes implements Serializable {
    public String id;
    public String docId;
    public String docName;
    public String docTitle;
    public String docAvatar;
    public String hosName;
    public String deptName;
    public DocRes userDoc;
    public IllPatRes userCommonPatVo;
    public String compatAge;
    public String compatGender;
    public String numStatus;
    public String resultDescription;
    public String remark;
    public String description;
    public String createTime;
    public List<AttaRes> attaList;
    public ArrayList<ImageInfo> urls;
    //已查看医生的处理结果
    public boolean read;

    /**
     * Returns the userCommonPatVo object itself.
     */
    public IllPatRes getPat() {
        return userCommonPatVo;
    }
}
