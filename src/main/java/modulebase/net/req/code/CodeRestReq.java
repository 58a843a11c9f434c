package modulebase.net.req.code;

import modulebase.net.req.MBaseReq;

/**
 * Sends a verification code to a mobile (service by type) or checks one (cid, captcha).
 */
public class CodeRestReq extends MBaseReq {
    public boolean isTokenNull;
    public String mobile;
    public String commpatId;
    public String cid;
    public String captcha;
}
