package modulebase.net.res.app;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The newest published version: build number, name, what changed and where to get it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppRes implements Serializable {
    public String appBuildVersion;
    public String appVersion;
    public String appDesc;
    public String appUrl;
}
