/*
 * Holds a balance summary: money_driver kept as text, money_today and money_month kept as doubles,
 * and a list of IndentListTodayBean rows with four text fields each. No method computes, parses or
 * checks anything, so every value is exactly what a caller set.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.bean;

import java.util.List;

public class BalanceBean {

    private String money_driver;
    /**
     * A double, unlike money_driver, so it reads 0.0 rather than null until set; the same holds
     * for money_month.
     */
    private double money_today;
    private double money_month;
    /**
     * Null until setIndentList_today is called; the getter returns the stored reference itself, so
     * every caller shares and can modify that one list.
     */
    private List<IndentListTodayBean> indentList_today;

    public String getMoney_driver() {
        return money_driver;
    }

    public void setMoney_driver(String money_driver) {
        this.money_driver = money_driver;
    }

    public double getMoney_today() {
        return money_today;
    }

    public void setMoney_today(double money_today) {
        this.money_today = money_today;
    }

    public double getMoney_month() {
        return money_month;
    }

    public void setMoney_month(double money_month) {
        this.money_month = money_month;
    }

    public List<IndentListTodayBean> getIndentList_today() {
        return indentList_today;
    }

    public void setIndentList_today(List<IndentListTodayBean> indentList_today) {
        this.indentList_today = indentList_today;
    }

    /**
     * Static, so rows can be built without a BalanceBean; all four amounts are Strings, with no
     * numeric check.
     */
    public static class IndentListTodayBean {

        private String orderson;
        private String total_money;
        private String platformoney;
        private String shopfanlimoney;

        public String getOrderson() {
            return orderson;
        }

        public void setOrderson(String orderson) {
            this.orderson = orderson;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getPlatformoney() {
            return platformoney;
        }

        public void setPlatformoney(String platformoney) {
            this.platformoney = platformoney;
        }

        public String getShopfanlimoney() {
            return shopfanlimoney;
        }

        public void setShopfanlimoney(String shopfanlimoney) {
            this.shopfanlimoney = shopfanlimoney;
        }
    }
}
