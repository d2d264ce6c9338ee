/*
 * Gson fills every field by its JSON name, and all of them stay strings. WithDrawActivity sends id
 * back unchanged as bankcardid and builds each list row from card_bank and card_number.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.bean;

/**
 * One withdrawal account of v1/My/Api/getBankCardList. account_type: "1" bank card, "2" Alipay.
 */
public class BankCardBean {
    private String id;
    private String card_uname;
    private String card_number;
    private String card_bank;
    private String account_type;

    public String getId() {
        return id;
    }

    public String getCard_uname() {
        return card_uname;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getCard_bank() {
        return card_bank;
    }

    public String getAccount_type() {
        return account_type;
    }
}
