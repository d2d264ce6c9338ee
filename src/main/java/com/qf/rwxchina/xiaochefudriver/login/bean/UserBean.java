/*
 * Plain data holder that Gson fills from the login response data in LoginActivity, with one String
 * field per JSON key. Gson matches keys to field names and sets the fields directly, so renaming a
 * field breaks its mapping, and the setters are not used during parsing. saveUserInfo copies part
 * of the object into the "userinfo" preferences and passes uid, token and balance to
 * SharedUserUtils. The rest is held only by the parsed object.
 */
package com.qf.rwxchina.xiaochefudriver.login.bean;

/**
 * Every field is a String. A numeric JSON value such as a balance or a coordinate is read in its
 * text form, so any arithmetic needs an explicit parse.
 */
public class UserBean {

    /**
     * Used as the push alias and saved with SharedUserUtils.saveUid. Its presence in storage is
     * what lets the login screen be skipped on the next start.
     */
    private String uid;
    /**
     * Read nowhere in LoginActivity and never stored. The same holds for driver_company and
     * driver_createdate, which exist only in this object.
     */
    private String is_driver;
    private String driver_company;
    /**
     * The stored phone comes from this field, not from the text the user typed into the form.
     */
    private String phone;
    /**
     * Saved as the balance through SharedUserUtils.saveBalance, still as the text received.
     */
    private String money_driver;
    private String driver_createdate;
    /**
     * Stored under the preference key "name", not "names".
     */
    private String driver_names;
    private String driver_nickname;
    /**
     * Stored under "head" in the "userinfo" preferences.
     */
    private String driver_head;
    /**
     * Stored under "starlevel" as text, with no range check.
     */
    private String driver_starlevel;
    /**
     * Stored under "jobnum"; the ID number below goes under "IDcard".
     */
    private String driver_jobnumber;
    private String driver_idnumber;
    /**
     * From here through driver_totaltime, except driver_workcity and driver_licenseyears, saveUserInfo
     * does not copy the fields into preferences. They live only in this object.
     */
    private String driver_linkman;
    private String driver_linkmanphone;
    private String driver_cityid;
    /**
     * Stored under the key "city"; driver_cityid beside it is not stored.
     */
    private String driver_workcity;
    private String driver_licensedate;
    /**
     * Stored under "licenseyears" exactly as received.
     */
    private String driver_licenseyears;
    private String driver_is_dj;
    private String driver_is_sc;
    private String driver_rule;
    private String driver_rule_money1;
    private String driver_rule_money2;
    private String driver_work_status;
    private String driver_isonline;
    /**
     * Longitude and latitude arrive as two separate strings, with no numeric check when parsed.
     */
    private String driver_lng;
    private String driver_lat;
    private String driver_address;
    private String driver_totalorder;
    private String driver_totaltime;
    /**
     * Saved with SharedUserUtils.saveToken. Together with uid, it is what carries the login into
     * later sessions through storage.
     */
    private String token;

    /**
     * Read in the login callback before saveUserInfo. A response without a uid key therefore
     * yields null both for the push alias and for the stored uid.
     */
    public String getUid() {
        return uid;
    }

    /**
     * Gson does not call this during parsing. It only matters for code that builds or edits a
     * UserBean by hand.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIs_driver() {
        return is_driver;
    }

    public void setIs_driver(String is_driver) {
        this.is_driver = is_driver;
    }

    public String getDriver_company() {
        return driver_company;
    }

    public void setDriver_company(String driver_company) {
        this.driver_company = driver_company;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Its value is passed on unchanged, so the balance format is whatever the server sent.
     */
    public String getMoney_driver() {
        return money_driver;
    }

    public void setMoney_driver(String money_driver) {
        this.money_driver = money_driver;
    }

    public String getDriver_createdate() {
        return driver_createdate;
    }

    public void setDriver_createdate(String driver_createdate) {
        this.driver_createdate = driver_createdate;
    }

    public String getDriver_names() {
        return driver_names;
    }

    public void setDriver_names(String driver_names) {
        this.driver_names = driver_names;
    }

    public String getDriver_nickname() {
        return driver_nickname;
    }

    public void setDriver_nickname(String driver_nickname) {
        this.driver_nickname = driver_nickname;
    }

    public String getDriver_head() {
        return driver_head;
    }

    public void setDriver_head(String driver_head) {
        this.driver_head = driver_head;
    }

    public String getDriver_starlevel() {
        return driver_starlevel;
    }

    public void setDriver_starlevel(String driver_starlevel) {
        this.driver_starlevel = driver_starlevel;
    }

    public String getDriver_jobnumber() {
        return driver_jobnumber;
    }

    public void setDriver_jobnumber(String driver_jobnumber) {
        this.driver_jobnumber = driver_jobnumber;
    }

    public String getDriver_idnumber() {
        return driver_idnumber;
    }

    public void setDriver_idnumber(String driver_idnumber) {
        this.driver_idnumber = driver_idnumber;
    }

    public String getDriver_linkman() {
        return driver_linkman;
    }

    public void setDriver_linkman(String driver_linkman) {
        this.driver_linkman = driver_linkman;
    }

    public String getDriver_linkmanphone() {
        return driver_linkmanphone;
    }

    public void setDriver_linkmanphone(String driver_linkmanphone) {
        this.driver_linkmanphone = driver_linkmanphone;
    }

    public String getDriver_cityid() {
        return driver_cityid;
    }

    public void setDriver_cityid(String driver_cityid) {
        this.driver_cityid = driver_cityid;
    }

    public String getDriver_workcity() {
        return driver_workcity;
    }

    public void setDriver_workcity(String driver_workcity) {
        this.driver_workcity = driver_workcity;
    }

    public String getDriver_licensedate() {
        return driver_licensedate;
    }

    public void setDriver_licensedate(String driver_licensedate) {
        this.driver_licensedate = driver_licensedate;
    }

    public String getDriver_licenseyears() {
        return driver_licenseyears;
    }

    public void setDriver_licenseyears(String driver_licenseyears) {
        this.driver_licenseyears = driver_licenseyears;
    }

    public String getDriver_is_dj() {
        return driver_is_dj;
    }

    public void setDriver_is_dj(String driver_is_dj) {
        this.driver_is_dj = driver_is_dj;
    }

    public String getDriver_is_sc() {
        return driver_is_sc;
    }

    public void setDriver_is_sc(String driver_is_sc) {
        this.driver_is_sc = driver_is_sc;
    }

    public String getDriver_rule() {
        return driver_rule;
    }

    public void setDriver_rule(String driver_rule) {
        this.driver_rule = driver_rule;
    }

    public String getDriver_rule_money1() {
        return driver_rule_money1;
    }

    public void setDriver_rule_money1(String driver_rule_money1) {
        this.driver_rule_money1 = driver_rule_money1;
    }

    public String getDriver_rule_money2() {
        return driver_rule_money2;
    }

    public void setDriver_rule_money2(String driver_rule_money2) {
        this.driver_rule_money2 = driver_rule_money2;
    }

    public String getDriver_work_status() {
        return driver_work_status;
    }

    public void setDriver_work_status(String driver_work_status) {
        this.driver_work_status = driver_work_status;
    }

    public String getDriver_isonline() {
        return driver_isonline;
    }

    public void setDriver_isonline(String driver_isonline) {
        this.driver_isonline = driver_isonline;
    }

    public String getDriver_lng() {
        return driver_lng;
    }

    public void setDriver_lng(String driver_lng) {
        this.driver_lng = driver_lng;
    }

    public String getDriver_lat() {
        return driver_lat;
    }

    public void setDriver_lat(String driver_lat) {
        this.driver_lat = driver_lat;
    }

    public String getDriver_address() {
        return driver_address;
    }

    public void setDriver_address(String driver_address) {
        this.driver_address = driver_address;
    }

    public String getDriver_totalorder() {
        return driver_totalorder;
    }

    public void setDriver_totalorder(String driver_totalorder) {
        this.driver_totalorder = driver_totalorder;
    }

    public String getDriver_totaltime() {
        return driver_totaltime;
    }

    public void setDriver_totaltime(String driver_totaltime) {
        this.driver_totaltime = driver_totaltime;
    }

    /**
     * Read only once, in saveUserInfo. A response without a token key passes null to
     * SharedUserUtils.saveToken.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
