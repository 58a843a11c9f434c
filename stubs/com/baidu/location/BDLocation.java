/*
 * One location fix of four values, set once and only read.
 */
package com.baidu.location;

/**
 * Stand-in for the map SDK's location service (not served): one location fix.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String address;

    BDLocation(double latitude, double longitude, String city, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return address;
    }
}
