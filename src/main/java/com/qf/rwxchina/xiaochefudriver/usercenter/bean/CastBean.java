/*
 * Carries fifteen text settings between Android components through Parcel: a setid, company, begin
 * and end times, several ini_ values, a city id and name, and driver_rule_money. writeToParcel
 * writes the fields in one fixed order, and the protected constructor reads them back in that same
 * order. CREATOR connects that constructor to the Parcelable machinery, so the write list and the
 * read list must always change together. Getters and setters only store and return the strings,
 * and none of the money, distance or time values is ever parsed.
 */
package com.qf.rwxchina.xiaochefudriver.usercenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CastBean implements Parcelable {

    private String setid;
    private String company;
    private String begintime;
    private String endtime;
    private String ini_money_start;
    private String ini_distance_start;
    private String ini_distance_exceed;
    private String ini_distance_exceedmoney;
    private String ini_waittime_start;
    private String ini_waittime_exceed;
    private String ini_waittime_exceedmoney;
    private String cityid;
    private String ini_time_zh;
    private String cityname;
    private String driver_rule_money;

    /**
     * Rebuilds an instance by reading strings by position: a Parcel carries no field names, so the
     * n-th readString gets whatever the n-th writeString in writeToParcel stored. If the setid
     * read were removed, company would receive the setid text, and each later field would take the
     * value meant for the field before it. Being protected and the sole constructor, it leaves
     * CREATOR as the way code outside the package and its subclasses gets instances.
     */
    protected CastBean(Parcel in) {
        setid = in.readString();
        company = in.readString();
        begintime = in.readString();
        endtime = in.readString();
        ini_money_start = in.readString();
        ini_distance_start = in.readString();
        ini_distance_exceed = in.readString();
        ini_distance_exceedmoney = in.readString();
        ini_waittime_start = in.readString();
        ini_waittime_exceed = in.readString();
        ini_waittime_exceedmoney = in.readString();
        cityid = in.readString();
        ini_time_zh = in.readString();
        cityname = in.readString();
        // Must stay the last read, matching driver_rule_money as the last write; a null written
        // for any field comes back as null, because writeString and readString both carry null.
        driver_rule_money = in.readString();
    }

    public String getSetid() {
        return setid;
    }

    public void setSetid(String setid) {
        this.setid = setid;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getIni_money_start() {
        return ini_money_start;
    }

    public void setIni_money_start(String ini_money_start) {
        this.ini_money_start = ini_money_start;
    }

    public String getIni_distance_start() {
        return ini_distance_start;
    }

    public void setIni_distance_start(String ini_distance_start) {
        this.ini_distance_start = ini_distance_start;
    }

    public String getIni_distance_exceed() {
        return ini_distance_exceed;
    }

    public void setIni_distance_exceed(String ini_distance_exceed) {
        this.ini_distance_exceed = ini_distance_exceed;
    }

    public String getIni_distance_exceedmoney() {
        return ini_distance_exceedmoney;
    }

    public void setIni_distance_exceedmoney(String ini_distance_exceedmoney) {
        this.ini_distance_exceedmoney = ini_distance_exceedmoney;
    }

    public String getIni_waittime_start() {
        return ini_waittime_start;
    }

    public void setIni_waittime_start(String ini_waittime_start) {
        this.ini_waittime_start = ini_waittime_start;
    }

    public String getIni_waittime_exceed() {
        return ini_waittime_exceed;
    }

    public void setIni_waittime_exceed(String ini_waittime_exceed) {
        this.ini_waittime_exceed = ini_waittime_exceed;
    }

    public String getIni_waittime_exceedmoney() {
        return ini_waittime_exceedmoney;
    }

    public void setIni_waittime_exceedmoney(String ini_waittime_exceedmoney) {
        this.ini_waittime_exceedmoney = ini_waittime_exceedmoney;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getIni_time_zh() {
        return ini_time_zh;
    }

    public void setIni_time_zh(String ini_time_zh) {
        this.ini_time_zh = ini_time_zh;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getDriver_rule_money() {
        return driver_rule_money;
    }

    public void setDriver_rule_money(String driver_rule_money) {
        this.driver_rule_money = driver_rule_money;
    }

    /**
     * Writes all fifteen fields as strings in declaration order, the same order the constructor
     * reads them. The flags argument i is never consulted, so the output is the same for every
     * flag value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(setid);
        parcel.writeString(company);
        parcel.writeString(begintime);
        parcel.writeString(endtime);
        parcel.writeString(ini_money_start);
        parcel.writeString(ini_distance_start);
        parcel.writeString(ini_distance_exceed);
        parcel.writeString(ini_distance_exceedmoney);
        parcel.writeString(ini_waittime_start);
        parcel.writeString(ini_waittime_exceed);
        parcel.writeString(ini_waittime_exceedmoney);
        parcel.writeString(cityid);
        parcel.writeString(ini_time_zh);
        parcel.writeString(cityname);
        parcel.writeString(driver_rule_money);
    }

    /**
     * Returns 0 because only strings are written; no file descriptor is included that would call
     * for the CONTENTS_FILE_DESCRIPTOR bit.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static field, and the platform uses it to unmarshal a
     * CastBean; createFromParcel only delegates to the protected constructor.
     */
    public static final Creator<CastBean> CREATOR = new Creator<CastBean>() {
        @Override
        public CastBean createFromParcel(Parcel in) {
            return new CastBean(in);
        }

        // Returns an array of the requested length with every slot null until the caller fills it.
        @Override
        public CastBean[] newArray(int size) {
            return new CastBean[size];
        }
    };
}
