/*
 * Holds one record as eleven text fields: orderson, driverid, indent_name, total_money,
 * createtime, createdate, paytype, is_pay, paytime, paydate and ext_ms. Each field has a getter
 * and a setter and there is no other behavior. Every field starts as null and nothing is
 * converted, so is_pay stays a String rather than a boolean, and total_money stays a String rather
 * than a number.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.bean;

public class DepositBean {

    private String orderson;
    private String driverid;
    private String indent_name;
    private String total_money;
    private String createtime;
    /**
     * Stored apart from createtime, and neither setter checks that the two agree; the same holds
     * for paytime and paydate.
     */
    private String createdate;
    private String paytype;
    /**
     * Comparisons on it must handle null, since an unset record returns null here rather than
     * false.
     */
    private String is_pay;
    private String paytime;
    private String paydate;
    private String ext_ms;

    public String getOrderson() {
        return orderson;
    }

    public void setOrderson(String orderson) {
        this.orderson = orderson;
    }

    public String getDriverid() {
        return driverid;
    }

    public void setDriverid(String driverid) {
        this.driverid = driverid;
    }

    public String getIndent_name() {
        return indent_name;
    }

    public void setIndent_name(String indent_name) {
        this.indent_name = indent_name;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getPaydate() {
        return paydate;
    }

    public void setPaydate(String paydate) {
        this.paydate = paydate;
    }

    public String getExt_ms() {
        return ext_ms;
    }

    public void setExt_ms(String ext_ms) {
        this.ext_ms = ext_ms;
    }
}
