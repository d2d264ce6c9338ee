/*
 * Read-only shape that Gson fills from the response fields of the same names. Nothing in the class
 * sets them.
 */
package com.qf.rwxchina.xiaochefudriver.driving.bean;

/**
 * One announcement of v1/Msg/Api/getMsgList.
 */
public class MessageBean {
    private String msgid;
    private String title;
    private String content;

    public String getMsgid() {
        return msgid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
