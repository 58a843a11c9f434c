package modulebase.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Every answer of the server: code 0 is success, any other code a failure that msg explains.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MBaseResult implements Serializable {
    public int code;
    public String msg;

    public boolean isSucceed() {
        return code == 0;
    }
}
