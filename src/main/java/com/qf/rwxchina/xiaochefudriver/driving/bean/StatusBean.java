/*
 * Gson fills the one field by its JSON name and keeps the value as a string.
 */
package com.qf.rwxchina.xiaochefudriver.driving.bean;

/**
 * The driver's duty state of v1/My/Pub/getDriverStatus: "1" on duty, "0" off duty.
 */
public class StatusBean {
    private String driver_isonline;

    public String getDriver_isonline() {
        return driver_isonline;
    }
}
