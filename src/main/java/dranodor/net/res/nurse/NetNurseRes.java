/*
 * Data for the nurse home screen: banner ads, the current appointment as a full order, nursing
 * departments and popular services.
 */
package dranodor.net.res.nurse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import dranodor.net.res.department.HotStdDept;
import evnelia.net.res.homebanner.SysAdSetting;

/**
 * 网约护士首页: 轮播图, 当前的预约, 护理科室, 热门服务
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NetNurseRes {
    public List<SysAdSetting> adsettings;
    public NetOrdersDetailsRes nurseAppointmentVO;
    public List<HotStdDept> nurseDepts;
    public List<NurseServeRes> hotNurseServes;
}
