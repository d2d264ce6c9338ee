/*
 * Holds one history row as eight text fields plus two boolean flags, isShow and isChecked, which
 * start as false. The flags follow the JavaBean is/set pattern, so their property names are show
 * and checked, while the String fields keep their underscored getter names. Nothing converts or
 * checks any value.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.bean;

public class HistotyListBean {

    private String orderson;
    private String createdate;
    private String saddress;
    private String oaddress;
    /**
     * A String, like the address fields, so no unit or numeric range is enforced.
     */
    private String distance;
    private String uname;
    private String driverid;
    private String ini_type;
    /**
     * Changed only through setShow; nothing here links it to isChecked, so the two flags can take
     * any combination of values.
     */
    private boolean isShow;
    private boolean isChecked;

    public String getOrderson() {
        return orderson;
    }

    public void setOrderson(String orderson) {
        this.orderson = orderson;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getSaddress() {
        return saddress;
    }

    public void setSaddress(String saddress) {
        this.saddress = saddress;
    }

    public String getOaddress() {
        return oaddress;
    }

    public void setOaddress(String oaddress) {
        this.oaddress = oaddress;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getDriverid() {
        return driverid;
    }

    public void setDriverid(String driverid) {
        this.driverid = driverid;
    }

    public String getIni_type() {
        return ini_type;
    }

    public void setIni_type(String ini_type) {
        this.ini_type = ini_type;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
