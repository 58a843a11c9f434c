package mmine.net.req.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.net.res.pat.IllPatRes;
import modulebase.net.res.pat.UserPat;

/**
 * 用户及本人就诊信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPatDTO implements Serializable {
    public UserPat pat;
    public IllPatRes userCommonPatVo;

    /**
     * The user's card and phone are not read from JSON: they come from the patient record.
     */
    public void setPatIdCard() {
        pat.setPatRes(userCommonPatVo);
        pat.setPatIdcard(pat.patRecord.commpatIdcard);
        pat.setPatMobile(pat.patRecord.commpatMobile);
    }
}
