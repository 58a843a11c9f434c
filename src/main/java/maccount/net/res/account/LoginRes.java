/*
 * Adds the token to the user data that a successful login returns.
 */
package maccount.net.res.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import mmine.net.req.user.UserPatDTO;

/**
 * 登录结果：用户、本人就诊信息和token
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginRes extends UserPatDTO {
    public String token;
}
