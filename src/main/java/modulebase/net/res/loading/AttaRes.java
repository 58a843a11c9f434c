package modulebase.net.res.loading;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An uploaded file (attachment): its id and where it can be fetched.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttaRes implements Serializable {
    public String id;
    public String attaFileUrl;

    public String getUrl() {
        return attaFileUrl;
    }
}
