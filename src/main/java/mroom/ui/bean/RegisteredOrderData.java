/*
 * Serializable booking choice carried across the registration screens: the hospital, department,
 * optional doctor, schedule slot and ticket.
 */
package mroom.ui.bean;

import android.text.TextUtils;

import java.io.Serializable;

import mhos.net.res.registered.WsResNum;
import mhos.net.res.registered.WsScheme;

/**
 * 预约挂号：所选医院、科室、医生、排班和号源
 */
public class RegisteredOrderData implements Serializable {
    public String type;
    public String hosId;
    public String hosName;
    public String deptId;
    public String deptName;
    public String docId;
    public String docName;
    public WsScheme bookScheme;
    public WsResNum bookNum;

    //科室挂号没有医生
    public String getDocName() {
        // A null or empty name gives the general-ticket label, so department bookings show it in
        // place of a doctor.
        return TextUtils.isEmpty(docName) ? "普通号" : docName;
    }
}
