/*
 * The fields have no setters and are filled by reflection; a key absent from the reply leaves its
 * field at 0.
 */
package com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.entity;

/**
 * The response's "pageinfo" object, read by Gson. isMore is 1 while more pages follow.
 */
public class PageInfo {
    private int page;
    private int isMore;

    public int getPage() {
        return page;
    }

    public int getIsMore() {
        return isMore;
    }
}
