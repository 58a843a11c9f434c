/*
 * Holds everything a doctor card shows, read from JSON, plus three private flags that
 * initOpenBusiness derives from the doctor's service list. The getters for outpatient appointment
 * and the two consult types read those flags. initOpenBusiness must therefore be called after the
 * data arrives; before that, those getters all return false. isOpenRegistration is the exception,
 * since it reads doc.bookDocId directly.
 */
package dranodor.net.res.card;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import modulebase.data.consult.ConsultsRes;
import modulebase.net.res.doc.DocRes;
import modulebase.net.res.doc.UserDocServe;

import dranodor.net.res.article.DocArticleRes;
import dranodor.net.res.docs.DocNoticeDetails;
import dranodor.net.res.know.DocKnowRes;
import dranodor.net.res.photos.MDocPhotosRes;

/**
 * 医生卡片: 医生、关注、相册、公告, 以及精选(文章、服务案例、知识)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocCardRes implements Serializable {
    public DocRes doc;
    public boolean isfollow;
    public Object followDocpat;
    public String averageReplyTime;
    public List<MDocPhotosRes> userDocAlbums;
    public int docAlbumsCount;
    public List<ConsultsRes> consultInfoList;
    public int consultInfoCount;
    public List<DocKnowRes> snsKnowledgeList;
    public int snsKnowledgeCount;
    public List<DocArticleRes> userDocArticleList;
    public int docArticleCount;
    public DocNoticeDetails userDocNotice;
    public DocNoticeDetails userDocRestNotice;

    private boolean openPlus, openConImage, openConVideo;

    /**
     * 按医生开通的服务(userDocServes)设置各业务是否开通
     */
    public void initOpenBusiness() {
        // Resets first so a repeated call does not keep stale flags. Example: serves CONSULT_PIC
        // and APPOINTMENT_OUTPATIENT give openPlus and openConImage true and openConVideo false.
        // Unknown module ids and duplicates change nothing.
        openPlus = openConImage = openConVideo = false;
        if (doc == null || doc.userDocServes == null) {
            return;
        }
        for (UserDocServe serve : doc.userDocServes) {
            if ("APPOINTMENT_OUTPATIENT".equals(serve.moduleId)) {
                openPlus = true;
            } else if ("CONSULT_PIC".equals(serve.moduleId)) {
                openConImage = true;
            } else if ("CONSULT_VIDEO".equals(serve.moduleId)) {
                openConVideo = true;
            }
        }
    }

    //挂号: 医生在预约系统中有号源
    public boolean isOpenRegistration() {
        return doc != null && !TextUtils.isEmpty(doc.bookDocId);
    }

    public boolean isOpenPlusn() {
        return openPlus;
    }

    public boolean isOpenInquiry() {
        // True when either the image or the video consult is open.
        return openConImage || openConVideo;
    }

    public boolean isOpenConImage() {
        return openConImage;
    }

    public boolean isOpenConVideo() {
        return openConVideo;
    }
}
