/*
 * Gson fills the single field by name and keeps the balance as text.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.bean;

/**
 * Withdrawal home data of v1/My/Api/bankCardIndex: the balance that may be withdrawn.
 */
public class WithdrawBean {
    private String use_money;

    public String getUse_money() {
        return use_money;
    }
}
