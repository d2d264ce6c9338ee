/*
 * Mutable holder for one latitude and longitude pair as doubles, both zero until set.
 */
package com.qf.rwxchina.xiaochefudriver.driving.bean;

public class LatLonBean {
    double Lat;

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLon() {
        return Lon;
    }

    public void setLon(double lon) {
        Lon = lon;
    }

    double Lon;
}
