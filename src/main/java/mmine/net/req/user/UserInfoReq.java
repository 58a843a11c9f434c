/*
 * Body of the profile modify service; headFlag is also the callback's tag.
 */
package mmine.net.req.user;

import modulebase.net.req.MBaseReq;

/**
 * 修改用户信息：只发送设置过的字段
 */
public class UserInfoReq extends MBaseReq {
    public String patName;
    public String patIdcard;
    public String areaCode;
    public String patAvatar;
    public String headFlag;
}
