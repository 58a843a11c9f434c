/*
 * Holds one consultation's details as deserialized from JSON, with unknown keys ignored, and adds
 * derived accessors on top of the public fields. The attachment and image-URL getters fill in
 * their lists lazily, so callers get an empty list rather than null. getConsultId and
 * isReplyHistory read consultInfo, so it must be set before either is called.
 */
package brirolin.net.res.details;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utils.number.NumberParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import modulebase.data.chat.FollowDocpat;
import modulebase.data.consult.ConsultInfo;
import modulebase.data.consult.ConsultPraiseRecord;
import modulebase.net.res.doc.DocRes;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.pat.UserPat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultInfoDTO implements Serializable {
    public int noReadReplyCount;
    public ConsultInfo consultInfo;
    public ConsultPraiseRecord praiseRecord;

    public DocRes userDocVo;
    public UserPat userPat;
    public FollowDocpat followDocpat;
    public List<ConsultReplyRes> consultMessage;
    public List<AttaRes> attaList;
    public String consultStatusDescription;
    public int payWaitSeconds;
    public String betweenConsultTime;
    public String stdDeptName;
    public int waitCount;//排队个数


    public List<AttaRes> getAttaList() {
        if (attaList == null) {
            attaList = new ArrayList<>();
        }
        return attaList;
    }

    private ArrayList<String> imageUrls;

    public String getConsultId() {
        return consultInfo.id;
    }

    /**
     * Builds the list once from the attachments' trimmed URLs and then caches it, so attachments
     * added after the first call are not reflected. getAttaList makes sure the loop sees an empty
     * list rather than null.
     */
    public ArrayList<String> getImageUrls() {
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
            attaList = getAttaList();
            for (int i = 0; i < attaList.size(); i++) {
                AttaRes atta = attaList.get(i);
                imageUrls.add(atta.getUrl().trim());
            }
        }
        return imageUrls;
    }

    public boolean isReplyHistory() {
        return !(consultInfo.lastReplyTime == null);
    }

    /**
     * The initial value is always replaced because exactly one branch runs: the attached patient's
     * id when userPat is present, otherwise consultInfo.patId.
     */
    public String getPatId() {
        String patId = "qwe";
        if (userPat != null) {
            patId = userPat.id;
        }
        if (userPat == null) {
            patId = consultInfo.patId;
        }
        return patId;
    }

    public boolean isPraise() {
        return praiseRecord != null;
    }



    public boolean isRead() {
        // Round-trips the count through a string, so the result is simply whether noReadReplyCount
        // is 0.
        return NumberParser.parseInt(String.valueOf(noReadReplyCount), 0) == 0;
    }

}
