/*
 * Patient record from the server that carries a list of per-hospital records (UserCommonPatRecord)
 * keyed by bookHosId. getCommonPatRecord finds the first entry whose bookHosId equals a given
 * hosId, and the hospital-name and record-number getters and setters read or change entries
 * through it. onPatRecordUnbound and updatePatRecord remove or replace entries in that same list,
 * first creating an empty list if it is null. The two binding checks look at different data:
 * isBindCompatRecord reads only the top-level compatRecord, while isBindRecord reads only the list
 * entries.
 */
package modulebase.net.res.pat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utils.number.NumberParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.nav.GenderUtil;

import brirolin.net.res.cons.UserCommonPatRecord;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IllPatRes implements Serializable {

	public String id;
	public String areaCode;
	public String areaName;
	public String patId;
	public String commpatName;
	public String commpatGender;
	public String commpatAge;
	public String hosPatCount;// 绑定医院数量
	public String commpatAgeDesc;
	public String commpatIdcardType;
	public String commpatIdcard;
	public String commpatMobile;
	public List<UserCommonPatRecord> userCommonPatRecords;

    public String relationship;
    public String medcardno;
    public String creatorId;
    public String creatorType;
    public Date createTime;
    public String modifierId;//	char	是	修改者用户id
    public String modifierType;//	char	是	修改者类型
    public Date modifyTime;//	datetime	是	修改时间,默认当前时间
	public boolean self;// 是否是本人
    public boolean authStatus;
	public String compatRecord;//  病例号


	public String getPatAge() {
		// A null or empty age reads as "0", so callers that append "岁" still get a number.
		if(TextUtils.isEmpty(commpatAge))return "0";
		return commpatAge;
	}

	@JsonIgnore
    public UserCommonPatRecord getCommonPatRecord(String hosId){
        // Returns null both when the list is missing and when no entry matches.
        if(userCommonPatRecords==null)return null;
        UserCommonPatRecord ret = null;
        for (int i = 0; i < userCommonPatRecords.size(); i++) {
            UserCommonPatRecord model = userCommonPatRecords.get(i);
            // equals is called on hosId, so hosId must not be null; an entry with a null bookHosId
            // simply never matches.
            if(hosId.equals(model.bookHosId)){
                ret = model;
                break;
            }
        }
        return ret;
    }

	public String getPatGender() {
		return GenderUtil.getGenderText(commpatGender);
	}

    public String getHosName(String hosId){
        UserCommonPatRecord ret = getCommonPatRecord(hosId);
        String hosName = "";
        // No matching entry gives an empty name rather than null.
        if(ret!=null)hosName = ret.bookHosName;
        return hosName;
    }

    /**
     * Changes bookHosName on the matched entry in place and always returns an empty string; with
     * no match nothing changes.
     */
    public String setHosName(String hosId,String hosName){
        UserCommonPatRecord ret = getCommonPatRecord(hosId);
        if(ret!=null)ret.bookHosName = hosName;
        return "";
    }

    public String getCompatRecordNumber(String hosId){
        // An empty hosId returns "" before the lookup, which keeps a null hosId away from the
        // equals call.
        if(TextUtils.isEmpty(hosId))return "";
        UserCommonPatRecord ret = getCommonPatRecord(hosId);
        String compatRecord = "";
        // A matched entry with no record number can still yield null here.
        if(ret!=null)compatRecord = ret.compatRecord;
        return compatRecord;
    }

    public String getCompatRecordShow(String hosId) {
        String hint = "";
        String compatRecord = "";
        // A number set on this object by its caller is returned for every hosId; one found below
        // stays with its hospital.
        if(!TextUtils.isEmpty(this.compatRecord))return this.compatRecord;
        UserCommonPatRecord recordModel = getCommonPatRecord(hosId);
        if(recordModel!=null){
            compatRecord = recordModel.compatRecord;
        }
        // No matching entry, or an entry with a null or empty number, both produce the unbound
        // hint.
        if (TextUtils.isEmpty(compatRecord))
            hint = "暂未绑定病案号";
        else{
            hint = compatRecord;
        }
        return hint;
    }

    /**
     * 是否绑定病案号
     *
     * @return
     */
    public boolean isBindCompatRecord() {
        boolean result = false;
        // Only the top-level field counts here; numbers held in userCommonPatRecords are ignored.
        String compatRecord = this.compatRecord;
        if (!TextUtils.isEmpty(compatRecord)) {
            result = true;
        }
        return result;
    }
    @JsonIgnore
    public void onPatRecordUnbound(String hosId){
        if(userCommonPatRecords==null)userCommonPatRecords = new ArrayList<>();
        // Only the first entry with that bookHosId is removed, and the break stops the index loop
        // right after the removal shifts later elements.
        for (int i = 0; i < userCommonPatRecords.size(); i++) {
            UserCommonPatRecord model = userCommonPatRecords.get(i);
            if(hosId.equals(model.bookHosId)){
                userCommonPatRecords.remove(i);
                break;
            }
        }
    }

    @JsonIgnore
    public void updatePatRecord(UserCommonPatRecord prm){
        String ret = prm.bookHosId;
        String bookHosId = ret;
        // A null list is replaced so an unseen hospital can still be appended.
        if(userCommonPatRecords==null)userCommonPatRecords = new ArrayList<>();
        boolean isChanged = false;
        for (int i = 0; i < userCommonPatRecords.size(); i++) {
            UserCommonPatRecord model = userCommonPatRecords.get(i);
            // The first entry for the same hospital is replaced at its position; otherwise prm is
            // appended at the end. bookHosId is compared with equals, so it must not be null once
            // the list has entries.
            if(bookHosId.equals(model.bookHosId)){
                isChanged = true;
                userCommonPatRecords.set(i,prm);
                break;
            }
        }
        if(!isChanged)userCommonPatRecords.add(prm);
    }
    public String getILlNumberInfo() {
        String hint="";
        if (TextUtils.isEmpty(hosPatCount))
            return "暂未绑定病案号";
        // The three checks run in order and later ones overwrite earlier ones: "0" gives the
        // unbound hint, "2" ends as " 已绑定2家医院" with a leading space, and a nonzero value that is
        // not positive keeps "已绑定".
        if (NumberParser.parseInt(hosPatCount)!=0)
            hint="已绑定";
        if (NumberParser.parseInt(hosPatCount)==0)
            hint="暂未绑定病案号";

        if (NumberParser.parseInt(hosPatCount)>0)
            hint=" 已绑定"+hosPatCount+"家医院";

        return hint;
    }

	/**
	 * 是否已经绑定病案号
	 *
	 * @return
	 */
	public boolean isBindRecord() {
		// Creates an empty list as a side effect; the method returns true at the first entry whose
		// record number is non-empty.
		if (userCommonPatRecords == null)
			userCommonPatRecords = new ArrayList<>();
		for (UserCommonPatRecord illPatRecord : userCommonPatRecords) {
			String search = illPatRecord.compatRecord;
			if (!TextUtils.isEmpty(search))
				return true;
		}
		return false;
	}

}
