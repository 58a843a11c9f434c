package modulebase.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A service a doctor offers (moduleId: CONSULT_PIC, CONSULT_PHONE, ...).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDocServe implements Serializable {
    public String moduleId;
}
