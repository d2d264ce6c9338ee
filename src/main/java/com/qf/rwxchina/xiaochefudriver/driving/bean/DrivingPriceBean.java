/*
 * Carries driving-fare figures as plain strings with matching getters and setters; nothing is
 * parsed or computed here, so callers must convert the values before working out a fare.
 */
package com.qf.rwxchina.xiaochefudriver.driving.bean;

/**
 * No constructor sets the fields, so each getter returns null until its setter has run.
 */
public class DrivingPriceBean {
    private String ini_distance_exceed; //超出起步距离收费
    private String ini_distance_exceedmoney;//每公里收费
    private String ini_distance_start;//起步距离
    private String ini_money_start;//起价

    public String getIni_money_start() {
        return ini_money_start;
    }

    public void setIni_money_start(String ini_money_start) {
        this.ini_money_start = ini_money_start;
    }

    public String getIni_distance_start() {
        return ini_distance_start;
    }

    public void setIni_distance_start(String ini_distance_start) {
        this.ini_distance_start = ini_distance_start;
    }

    public String getIni_distance_exceed() {
        return ini_distance_exceed;
    }

    public void setIni_distance_exceed(String ini_distance_exceed) {
        this.ini_distance_exceed = ini_distance_exceed;
    }

    public String getIni_distance_exceedmoney() {
        return ini_distance_exceedmoney;
    }

    public void setIni_distance_exceedmoney(String ini_distance_exceedmoney) {
        this.ini_distance_exceedmoney = ini_distance_exceedmoney;
    }



}
