/*
 * Serializable doctor profile mapped by Jackson, with a list of MedicalDocService entries holding
 * priced services. getPicConsultPrice derives the picture-consult price from that list. It caches
 * the result in picConsultPrice, which Jackson ignores.
 */
package mhos.net.res.medical;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utils.number.NumberParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalDoc implements Serializable {
    public String id;
    //医生姓名
    public String docName;
    //本院区的ID
    public String bookDocId;
    public String docTitle;
    //擅长
    public String docSkill;
    //简介
    public String docResume;
    //科室名称
    public String deptName;
    //医生评分
    public String docScoure;
    //医生头像
    public String docAvatar;
    //医院名称
    public String hosName;
    public String commentNum;
    //图文咨询问题数量限制
    public String consultCanReplyNumber;
    //图文咨询问题的平均回复时间
    public String averageReplyTime;
    //性别
    public String docGender;
    //服务的收费信息列表
    public List<MedicalDocService> userDocServes;

    @JsonIgnore
    public String picConsultPrice;

    @JsonIgnore
    public String getPicConsultPrice() {
        // A non-empty cached value is returned at once. Otherwise the cache is reset to "" before
        // it is recomputed.
        if (!TextUtils.isEmpty(picConsultPrice)) {
            return picConsultPrice;
        }
        picConsultPrice = "";
        if (userDocServes == null) {
            // A null list is replaced by an empty one, so the loop runs zero times and "" is
            // returned.
            userDocServes = new ArrayList<>();
        }
        for (int i=0;i<userDocServes.size();++i){
           MedicalDocService doc = userDocServes.get(i);
            // Only the first CONSULT_PIC entry counts, because both of its branches leave the
            // loop.
            if ("CONSULT_PIC".equals(doc.moduleId)) {
                String picConsult = doc.servePrice;
                // An exact "0" is returned without being cached, so later calls scan the list
                // again.
                if("0".equals(picConsult)){
                    return "0";
                }else{
                    // servePrice is in fen and divided by 100, with 0.0 as the parse default. For
                    // example "1500" gives 15.0, and the cache then holds "15.0".
                    double price = NumberParser.parseDouble(picConsult, 0.0)/100;
                    picConsultPrice = String.valueOf(price);
                    break;
                }
            }else{
                // Reaching the last entry without a CONSULT_PIC match returns "0", uncached. An
                // empty list never reaches this line and yields "" instead.
                if(i==userDocServes.size()-1){
                    return "0";
                }
            }
        }

        return picConsultPrice;
    }
}
