/*
 * Single-field event object posted on EventBus. Receivers read getType to decide what to do.
 */
package com.qf.rwxchina.xiaochefudriver.driving.bean;

/**
 * EventBus payload for the new-order ring: type 0 starts it, type 1 stops it.
 */
public class EventBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
