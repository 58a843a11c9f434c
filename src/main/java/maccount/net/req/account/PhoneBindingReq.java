/*
 * Body for changing the bound phone: captcha ids and codes for both numbers.
 */
package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 修改绑定手机号：原手机号的验证码和新手机号的验证码
 */
public class PhoneBindingReq extends MBaseReq {
    public String oldCid;
    public String oldCaptcha;
    public String newCid;
    public String newCaptcha;
    public String mobile;
}
