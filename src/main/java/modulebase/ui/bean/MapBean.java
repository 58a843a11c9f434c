package modulebase.ui.bean;

import android.text.TextUtils;

/**
 * A place handed to the map screens: type 1 a destination or a search in a city.
 */
public class MapBean {
    public int type;
    public String city;
    public String address;
    public String latitude;
    public String longitude;

    public double getLatitude() {
        return TextUtils.isEmpty(latitude) ? 0 : Double.parseDouble(latitude);
    }

    public double getLongitude() {
        return TextUtils.isEmpty(longitude) ? 0 : Double.parseDouble(longitude);
    }
}
