/*
 * Extends the order with its list of track points as returned. Each point keeps its latitude and
 * longitude as strings.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.bean;

import android.os.Parcel;

import com.qf.rwxchina.xiaochefudriver.driving.bean.OrderBean;

import java.util.List;

/**
 * A history order of v1/Indent/Api/getIndentMore: the order plus its track. Gson builds it
 * without calling a constructor; the Parcel one only satisfies OrderBean's.
 */
public class OrderDetailsBean extends OrderBean {
    private List<GuijidataBean> guijidata;

    protected OrderDetailsBean(Parcel in) {
        super(in);
    }

    public List<GuijidataBean> getGuijidata() {
        return guijidata;
    }

    /**
     * Gson fills lat and lng by name. A point that lacks either field keeps null there, and
     * nothing here converts them to numbers.
     */
    public static class GuijidataBean {
        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
