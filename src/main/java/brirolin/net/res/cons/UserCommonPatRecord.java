package brirolin.net.res.cons;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Extra server fields are ignored instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCommonPatRecord implements Serializable {
    public String id;//	是	string	id
    public String compatId;//	是	string	用户id
    public String compatRecord;//	否	string	就诊人病历号
    public String commpatName;//	是	string	就诊人姓名
    public String commpatGender;//	是	string	就诊人性别
    public String commpatMobile;//	是	string	就诊人手机号
    public String commpatIdcard;//	否	string	就诊人证件号码
    public String commpatIdcardType;//	否	string	就诊人证件类型
    public String areaCode;//	否	string	就诊人归属地区
    public String bookHosId;//	否	string	预约就诊医院id
    public String bookHosName;//	否	string	预约就诊医院名称
    public String patId;//	是	string	就诊人id
    public boolean self;//	否	boolean	是否是自已 false：否，true:是
    /**
     * Held as a long even though the field note says string.
     */
    public long createTime;//	否	string	创建时间
    public String creatorId;//	否	string	创建人id
    public String creatorType;//	否	string	创建人类型
    public String modifierId;//	否	string	修改人id
    public String modifierType;//	否	string	修改人类型
    public long modifyTime;//	否	string	修改时间

    /**
     * Explicit no-arg constructor so Jackson can instantiate the record.
     */
    public UserCommonPatRecord() {

    }

}
