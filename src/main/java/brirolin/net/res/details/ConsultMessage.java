/*
 * Represents one chat message in a consultation and reads its replyContent according to
 * replyContentType. The article and examine views are parsed by JsonUtil on first request and
 * cached. The RECIPE and NURSE helpers copy JSON keys into the public custom fields and must be
 * called before those fields are read. Other helpers turn the raw fields into display values such
 * as a minute-and-second duration, a message type and inspection labels.
 */
package brirolin.net.res.details;

import android.text.TextUtils;

import com.data.json.util.JsonUtil;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utils.number.NumberParser;

import java.io.Serializable;
import java.util.Date;

import brirolin.net.res.other.ChatExamine;

import modulebase.data.ArticleBean;

import org.json.JSONException;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultMessage implements Serializable {
    public String replierType;
    public String consultId;
    public String replyContent;
    public String duration;
    public String replyContentType;
    public Date replyTime;
    public String replierId;
    public Boolean isRead;
    public String sendId;
    public int sendType;
    public String docId;
    public Date createTime;
    public String msgLevel;
    public boolean is7NError;
    public String localityPath;
    public Boolean hasAtta;

    public String clientStr;
    // nurse 护士送药 自定义字段
    public String serviceTitle;
    public String serviceMsg;
    public String serviceName;
    public String serviceId;

    // RECIPE 继续开药 自定义字段
    public String recipeDiagnosis;
    public String recipeOrderId;

    private ArticleBean chatArticle;
    private ChatExamine chatExamine;

    /**
     * Parses replyContent only once. If parsing yields null, an empty ArticleBean is cached
     * instead, so callers never receive null.
     */
    public ArticleBean getArticle() {
        if (chatArticle == null) {
            chatArticle = (ArticleBean) JsonUtil.fromJson(replyContent, ArticleBean.class);
        }
        if (chatArticle == null){
            chatArticle = new ArticleBean();
        }
        return chatArticle;
    }

    public ChatExamine getExamine() {
        if (chatExamine == null) {
            chatExamine = (ChatExamine) JsonUtil.fromJson(replyContent, ChatExamine.class);
        }
        if (chatExamine == null){
            chatExamine = new ChatExamine();
        }
        return chatExamine;
    }


    /**
     * Once a value is set here, getExamine returns it without parsing replyContent.
     */
    public void setChatExamine(ChatExamine chatExamine) {
        this.chatExamine = chatExamine;
    }

    @JsonIgnore
    public void getContinuedData() {
        if ("RECIPE".equals(replyContentType)) {
            try {
                JSONObject jo2 = new JSONObject(replyContent);
                recipeDiagnosis = jo2.get("recipeDiagnosis").toString();
                recipeOrderId = jo2.get("recipeOrderId").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JsonIgnore
    public void getNurseData() {
        if ("NURSE".equals(replyContentType)) {
            try {
                JSONObject jo2 = new JSONObject(replyContent);
                serviceTitle = jo2.get("title").toString();
                serviceMsg = jo2.get("content").toString();
                serviceName = jo2.get("name").toString();
                serviceId = jo2.get("id").toString();
                docId = jo2.get("docId").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Treats duration as milliseconds and leaves out zero parts. "75000" is 75 seconds and shows
     * as 1′15″, while "60000" gives 1′. Anything under 1000 or unparseable gives an empty string.
     */
    public String getDuration() {
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        String str = "";
        int durationInt = NumberParser.parseInt(duration, 0);
        durationInt = durationInt / 1000;
        int t = durationInt / 60;
        if (t > 0) {
            str = t + "′";
        }
        t = durationInt % 60;
        if (t > 0) {
            str = str + t + "″";
        }
        return str;
    }

    /**
     * An empty content type counts as TEXT. Otherwise only messages whose msgLevel is USER keep
     * their own type, and every other level is reported as SYS.
     */
    public String getMsgType() {
        if (TextUtils.isEmpty(replyContentType)) {
            return "TEXT";
        } else {
            if ("USER".equals(msgLevel)) {
                return replyContentType;
            } else {
                return "SYS";
            }
        }
    }

    public Date getReplyTime() {
        return replyTime == null ? createTime : replyTime;
    }


    /**
     * Any type other than CHECK, including null, gets the lab test sheet label.
     */
    public String getInspectionType(){
        return "医生为您开了" + ("CHECK".equals(replyContentType)?"检查单":"检验单");
    }

    public String getInspectionDetails(){
        return "点击查看" + ("CHECK".equals(replyContentType)?"检查单":"检验单") + "详情";
    }
}
