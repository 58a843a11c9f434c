package modulebase.db.area.entity;

/**
 * An area picked in the area table: its own code and name, and the province, city and district
 * it lies in (as far as its level goes).
 */
public class AreaRecord {
    public String code;
    public String areaName;
    public String province;
    public String provinceCode;
    public String city;
    public String cityCode;
    public String district;
    public String districtCode;
}
