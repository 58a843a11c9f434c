package modulebase.net.res.code;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A sent verification code: its id (cid) and, once typed, the code (value).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaptchaVo implements Serializable {
    public String cid;
    public String value;
}
