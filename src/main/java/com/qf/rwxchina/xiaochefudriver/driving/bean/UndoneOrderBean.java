/*
 * Holds a short record of one order (trade numbers, driver id, state and an int flag) with plain
 * get and set accessors that do no validation.
 */
package com.qf.rwxchina.xiaochefudriver.driving.bean;

public class UndoneOrderBean {

	private String out_trade_no;
	private String orderson;
	private String driverid;
	private String indent_state;
	/**
	 * The only int field: left unset it reads as 0, while the String fields default to null.
	 */
	private int is_notfinished;

	public int getIs_notfinished() {
		return is_notfinished;
	}

	public void setIs_notfinished(int is_notfinished) {
		this.is_notfinished = is_notfinished;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getOrderson() {
		return orderson;
	}

	public void setOrderson(String orderson) {
		this.orderson = orderson;
	}

	public String getDriverid() {
		return driverid;
	}

	public void setDriverid(String driverid) {
		this.driverid = driverid;
	}

	public String getIndent_state() {
		return indent_state;
	}

	public void setIndent_state(String indent_state) {
		this.indent_state = indent_state;
	}
}
