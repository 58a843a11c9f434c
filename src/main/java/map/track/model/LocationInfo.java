/*
 * Serializable wrapper around one coordinate point for JSON binding, which ignores unknown
 * properties.
 */
package map.track.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationInfo implements Serializable {

   public GeoPoint point;
}
