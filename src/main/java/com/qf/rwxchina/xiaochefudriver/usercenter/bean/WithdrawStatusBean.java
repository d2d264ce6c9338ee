/*
 * Inherits id, money, createdate and status, so a single Gson parse yields everything the status
 * screen shows.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.bean;

/**
 * One withdrawal of v1/My/Api/getWithdrawalsMore with the account it is paid to.
 */
public class WithdrawStatusBean extends WithdrawDetailBean {
    private String card_bank;
    private String card_number;

    public String getCard_bank() {
        return card_bank;
    }

    public String getCard_number() {
        return card_number;
    }
}
