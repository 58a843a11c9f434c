/*
 * One reverse-geocoding result: formatted address text, nested address parts and coordinates, with
 * unmatched JSON keys skipped.
 */
package modulebase.net.res.area;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CodeData {
    public String formatted_address;
    public String business;
    public CodeAddress addressComponent;
    public CodeLocation location;
    public String cityCode;
}
