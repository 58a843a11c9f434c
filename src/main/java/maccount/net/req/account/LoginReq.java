/*
 * Body for password login, captcha login, registration and password reset.
 */
package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 登录：手机号加密码，或手机号加验证码(cid, captcha)
 */
public class LoginReq extends MBaseReq {
    public String mobile;
    public String password;
    public String cid;
    public String captcha;
}
