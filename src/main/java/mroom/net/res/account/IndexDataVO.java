/*
 * Implements Serializable so the ad list can be stored and restored with Java serialization.
 */
package mroom.net.res.account;

import java.io.Serializable;
import java.util.List;

import evnelia.net.res.homebanner.SysAdSetting;

/**
 * 网络门诊首页数据（缓存）
 */
public class IndexDataVO implements Serializable {
    public List<SysAdSetting> adsettings;
}
