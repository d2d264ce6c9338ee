/*
 * Gson-filled fields, all strings. WithdrawStatusBean adds the account fields, and
 * WithdrawStatusActivity turns status into its label using these same codes.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.bean;

/**
 * One withdrawal request. status: "1" pending, "2" rejected, "3" paid.
 */
public class WithdrawDetailBean {
    private String id;
    private String money;
    private String createdate;
    private String status;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getStatus() {
        return status;
    }
}
