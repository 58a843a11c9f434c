/*
 * Longitude and latitude of a geocoding result, kept as strings.
 */
package modulebase.net.res.area;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CodeLocation {
    public String lng;
    public String lat;
}
