/*
 * Address parts of a reverse-geocoding result, each field filled from the JSON key of the same
 * name; keys without a matching field are skipped instead of failing the parse.
 */
package modulebase.net.res.area;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CodeAddress {
    public String adcode;
    public String city;
    public String city_level;
    public String country;
    public String country_code;
    public String country_code_iso;
    public String country_code_iso2;
    public String direction;
    public String district;
    public String province;
    public String street;
    public String street_number;
    public String town;

}
