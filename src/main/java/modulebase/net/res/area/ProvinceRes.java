package modulebase.net.res.area;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * One area of the province / city / district tree: its code, its name and the areas under it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProvinceRes {
    public String code;
    public String areaName;
    public List<ProvinceRes> children;
}
