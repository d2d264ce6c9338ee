/*
 * Plain holder for one trip row, which DistanceInfoDao reads and writes. The dao fills every field
 * from a cursor but writes back every field except the id.
 */
package com.qf.rwxchina.xiaochefudriver.DB;

/**
 * One trip's row: the last accepted position and the distance driven so far, in km.
 */
public class DistanceInfo {
    /**
     * The database assigns this on insert. updateDistance uses it to find the row, and toValues
     * never writes it.
     */
    private int id;
    private double latitude;
    private double longitude;
    private float distance;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
