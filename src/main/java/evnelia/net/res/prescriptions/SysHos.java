/*
 * Holds hospital details (address, contact, coordinates, type, images) mapped by Jackson with
 * unknown properties ignored. It also holds a distance value that getDistan turns into readable
 * text.
 */
package evnelia.net.res.prescriptions;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import evnelia.net.res.homebanner.SysAdSetting;


@JsonIgnoreProperties(ignoreUnknown = true)
public class SysHos implements Serializable {

    public String id;
    public String areaCode;
    public String characteristicDept;

    public String longitude;

    public String latitude;
    public Boolean enabled;
    public String hosAddress;
    public String hosContent;
    public String hosName;
    public String hosShortname;
    public String hosPhone;
    public String hosPic;
    public String hosTraffic;
    public String hosType;
    public String creatorType;
    public String creatorId;
    public String modifierType;
    public String modifierId;
    public Date modifyTime;
    public Date createTime;
    public double distance;

    @JsonIgnore
    public String getDistan(){
        if(distance<1000){
            return distance+"米";
        }else {
            // meters to kilometers, rounded to one decimal place
            return Math.rint(distance / 100) / 10 + "km";
        }
    }



    /**
     * Jackson fills this list of SysAdSetting entries from JSON; it stays null when the property
     * is absent.
     */
    public List<SysAdSetting> hosImageList;
}
