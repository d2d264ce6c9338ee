/*
 * Holds the data for one car-trial order row. Gson fills it from the list response, and the list
 * adapter and the fragment's click handler read it. Gson maps fields to JSON keys by name, so
 * renaming a field stops it from being filled.
 */
package com.qf.rwxchina.xiaochefudriver.examinecar.bean;

public class CarTrialBean {


    private String uname;
    private String platenumber;
    private String first_time;
    private String first_time_address;
    /**
     * The list adapter reads this: "1" and "2" select the two label styles, and any other value
     * leaves the label unset.
     */
    private String cartrial_type;
    /**
     * Sent as the orderson extra when an in-progress row is opened in the web view.
     */
    private String orderson;


    private String indent_type;
    private String indent_state;

    public String getOrderson() {
        return orderson;
    }

    public void setOrderson(String orderson) {
        this.orderson = orderson;
    }

    public String getIndent_type() {
        return indent_type;
    }

    public void setIndent_type(String indent_type) {
        this.indent_type = indent_type;
    }

    public String getIndent_state() {
        return indent_state;
    }

    public void setIndent_state(String indent_state) {
        this.indent_state = indent_state;
    }

    public String getCartrial_type() {
        return cartrial_type;
    }

    public void setCartrial_type(String cartrial_type) {
        this.cartrial_type = cartrial_type;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPlatenumber() {
        return platenumber;
    }

    public void setPlatenumber(String platenumber) {
        this.platenumber = platenumber;
    }

    public String getFirst_time() {
        return first_time;
    }

    public void setFirst_time(String first_time) {
        this.first_time = first_time;
    }

    public String getFirst_time_address() {
        return first_time_address;
    }

    public void setFirst_time_address(String first_time_address) {
        this.first_time_address = first_time_address;
    }
}
