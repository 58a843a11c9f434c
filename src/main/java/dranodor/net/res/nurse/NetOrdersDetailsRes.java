/*
 * A nursing order: the appointment fields inherited from NurseAppointment plus the nurse's
 * profile, the patient's mobile and avatar, the fee items and the uploaded attachments.
 */
package dranodor.net.res.nurse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import modulebase.net.res.doc.DocRes;
import modulebase.net.res.loading.AttaRes;

/**
 * 护理订单: 预约单, 加上护士, 患者的手机和头像, 收费项目和患者上传的图片
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NetOrdersDetailsRes extends NurseAppointment {
    public DocRes userDoc;
    public String compatMobile;
    public String patAvatar;
    public ArrayList<ChargesBean> charges;
    public ArrayList<AttaRes> attas;
}
