/*
 * Holds four text figures, an overall count and amount plus a count and amount for today, with
 * plain get and set accessors and no parsing or checks.
 */
package com.qf.rwxchina.xiaochefudriver.driving.bean;

public class OrderDataBean {

    private String allcount;
    /**
     * Nothing here converts these strings or keeps the figures for today within the overall ones.
     */
    private String allmoney;
    private String todaycount;
    private String todaymoney;

    public String getAllcount() {
        return allcount;
    }

    public void setAllcount(String allcount) {
        this.allcount = allcount;
    }

    public String getAllmoney() {
        return allmoney;
    }

    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }

    public String getTodaycount() {
        return todaycount;
    }

    public void setTodaycount(String todaycount) {
        this.todaycount = todaycount;
    }

    public String getTodaymoney() {
        return todaymoney;
    }

    public void setTodaymoney(String todaymoney) {
        this.todaymoney = todaymoney;
    }
}
