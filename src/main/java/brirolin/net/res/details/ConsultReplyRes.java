/*
 * Wraps one reply in a consultation thread together with its sender, which may be a patient, a
 * doctor, or both. Display helpers derive the department text, a default avatar, an avatar path
 * and an HTML-styled sender name. When both sender objects are present, the doctor's values win
 * because they are assigned last.
 */
package brirolin.net.res.details;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import modulebase.nav.GenderUtil;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.doc.DocRes;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.pat.UserPat;

/**
 * 消息回复实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultReplyRes  extends MBaseResult {
    public ConsultMessage consultMessage;
    public DocRes userDocVo;
    public String  clientStr;
    public UserPat userPat;
    public List<AttaRes> attaList;

    public String getDept(){
        if (userDocVo == null){
            return "";
        }
        return userDocVo.deptName + "  |  " + userDocVo.docTitle;
    }

    public int getIcon() {
        // Starts from the avatar for an unknown gender, so a reply with neither sender still gets
        // an icon.
        int iconId = GenderUtil.getDefaultAvatar(null);
        if (userPat != null){
            iconId = GenderUtil.getDefaultAvatar(userPat.patGender);
        }
        if (userDocVo != null){
            iconId = GenderUtil.getDefaultAvatar(userDocVo.docGender);
        }
        return iconId;
    }

    public String getReplyHead(){
        String path = "";
        if (userPat != null){
            path = userPat.patAvatar;
        }
        if (userDocVo != null){
            path = userDocVo.docAvatar;
        }
        return path;
    }

    /**
     * Masks a patient name down to its first character: a five-letter name becomes that letter
     * followed by four asterisks. Returns null when neither sender is set.
     */
    public Spanned getReplyName(){
        Spanned name = null;
        if (userPat != null){
            String pattName = userPat.patName;
            StringBuffer stringBuffer = new StringBuffer();
            for(int i = 0;i<pattName.length();i++){
                if(i==0){
                    stringBuffer.append(pattName.charAt(i));
                }else{
                    stringBuffer.append("*");
                }
            }
            name = getName(stringBuffer.toString(),"","");
        }
        if (userDocVo != null){
            name = getName(userDocVo.docName,userDocVo.docTitle,userDocVo.deptName);
        }
        return name;
    }

    /**
     * Builds a small HTML fragment with the name in dark grey. The title and a pipe-separated
     * department are added in smaller, lighter text, each only when non-empty. The fragment is
     * then converted to a Spanned.
     */
    public static Spanned getName(String name, String title, String deptName) {
        if (title == null) {
            title = "";
        }

        if (title == null) {
            deptName = "";
        }

        String str = "<html><body><font color=" + "#333333" + ">"
                + name + "</font>";

        if (!TextUtils.isEmpty(title)) {
            str += "<small><font color=" + "#666666" + ">&nbsp;&nbsp;" + title
                    + "</font></small>";
        }

        if (!TextUtils.isEmpty(deptName)) {
            str += "<small><font color=" + "#666666" + ">&nbsp;&nbsp;|&nbsp;&nbsp;" + deptName
                    + "</font></small>";
        }

        str += "</body></html>";
        return Html.fromHtml(str);
    }

    /**
     * 对面是否为当前患者(用于一问一答，病人头像与医生的区分)
     *
     * @param patInfo 当前患者
     * @return true, 是。false, 不是
     */
    public boolean getMsgSenderType(UserPat patInfo) {
        // Compares ids only. A missing current patient, a missing reply patient or an empty
        // current id all count as not the same patient.
        if (patInfo == null) {
            return false;
        }
        if (userPat == null) {
            return false;
        }

        String senderId = patInfo.id;

        if (TextUtils.isEmpty(senderId)) {
            return false;
        }

        return senderId.equals(userPat.id);
    }
}
