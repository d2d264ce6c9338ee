/*
 * Holds a driver's uid, nickname, head, star level, phone, coordinates and distance as eight
 * Strings with plain getters and setters and no computation.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.bean;

public class DriverBean {

    private String uid;
    private String driver_nickname;
    private String driver_head;
    /**
     * Also text, so comparing two values as Strings orders them by characters, not by number,
     * unless the caller parses them first.
     */
    private String driver_starlevel;
    private String phone;
    /**
     * Longitude and latitude are separate Strings, so any numeric use needs parsing by the caller;
     * an unset value is null, not 0.
     */
    private String driver_lng;
    private String driver_lat;
    /**
     * Stored as given. The class neither derives it from driver_lng and driver_lat nor keeps it in
     * step with them.
     */
    private String distance;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDriver_nickname() {
        return driver_nickname;
    }

    public void setDriver_nickname(String driver_nickname) {
        this.driver_nickname = driver_nickname;
    }

    public String getDriver_head() {
        return driver_head;
    }

    public void setDriver_head(String driver_head) {
        this.driver_head = driver_head;
    }

    public String getDriver_starlevel() {
        return driver_starlevel;
    }

    public void setDriver_starlevel(String driver_starlevel) {
        this.driver_starlevel = driver_starlevel;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDriver_lng() {
        return driver_lng;
    }

    public void setDriver_lng(String driver_lng) {
        this.driver_lng = driver_lng;
    }

    public String getDriver_lat() {
        return driver_lat;
    }

    public void setDriver_lat(String driver_lat) {
        this.driver_lat = driver_lat;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
