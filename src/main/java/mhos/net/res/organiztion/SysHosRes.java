/*
 * An organization with id, name, picture and address. Getters exist only for id and hosPic; the
 * other fields are read directly.
 */
package mhos.net.res.organiztion;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 机构
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysHosRes implements Serializable {
    public String id;
    public String hosName;
    public String hosPic;
    public String hosAddress;

    public String getId() {
        return id;
    }

    public String getHosPic() {
        return hosPic;
    }
}
