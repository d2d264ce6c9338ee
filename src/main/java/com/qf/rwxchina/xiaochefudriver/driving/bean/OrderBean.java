/*
 * Holds one driving order as a flat record of text values (user and driver details, payment and
 * coupon figures, the ini_ settings, start and end points, times for each stage of the trip and
 * the final fee split) and lets that record pass between Android components as a Parcel. Every
 * field is a String, so amounts, distances, coordinates and times are carried as text and parsed,
 * if at all, by callers; unset fields stay null. writeToParcel writes all the fields in their
 * declaration order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order. The stream carries no field names, so the write list and the read list match only by
 * position and must be edited together.
 */
package com.qf.rwxchina.xiaochefudriver.driving.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable lets an instance be written into a Bundle or Intent; writeToParcel, describeContents
 * and the static CREATOR at the bottom of the class meet that contract.
 */
public class OrderBean implements Parcelable {
	/**
	 * First value in the parcel stream. The declaration order here mirrors the write and read
	 * order, so moving or removing a field without matching edits in writeToParcel and the Parcel
	 * constructor misaligns every value after it.
	 */
	private String app;

	private String uid;

	private String shopid;

	//订单类型名称
	private String indent_name;

	/**
	 * Type and state are kept as text, not as numbers or an enum, so a caller comparing against a
	 * code must compare strings or parse first; this class accepts any value, including null.
	 */
	private String indent_type;

	private String indent_state;

	/**
	 * ext_ms and ext_ls are copied through the parcel as they are; nothing in this class reads or
	 * interprets them.
	 */
	private String ext_ms;

	private String ext_ls;

	/**
	 * out_trade_no, orderson and driverid also appear under the same names and with the same
	 * String type in UndoneOrderBean.
	 */
	private String out_trade_no;

	private String orderson;

	private String driverid;


	/**
	 * From here to use_couponid the amounts are plain text. No rounding, parsing or range check
	 * happens in this class, so a value round-trips through the parcel exactly as it was set.
	 */
	private String total_money;

	/**
	 * Kept apart from total_money; nothing here derives one from the other or keeps the two in
	 * step.
	 */
	private String total_money_text;

	private String money;

	private String integral_money;

	private String coupon_money;

	private String pay_money;

	private String use_integral;

	private String use_couponid;

	/**
	 * A payment flag stored as a String, not a boolean, so any value the caller sets, including
	 * null, is kept.
	 */
	private String is_pay;
	//支付类型
	private String paytype;

	/**
	 * Payment and creation moments each come as a _time and a _date pair; the class stores both
	 * halves independently and never checks that they agree.
	 */
	private String paytime;

	private String paydate;

	private String createtime;

	private String createdate;


	/**
	 * The getter and setter for overdriver_time_all sit here, above the field, which is declared
	 * last. Java allows members in any order, so this placement has no effect on behaviour or on
	 * the parcel order.
	 */
	public String getOverdriver_time_all() {
		return overdriver_time_all;
	}

	public void setOverdriver_time_all(String overdriver_time_all) {
		this.overdriver_time_all = overdriver_time_all;
	}

	/**
	 * uname, uhead and uphone are written and read as strings like every other field, so a null
	 * value survives the parcel round trip as null.
	 */
	private String uname;

	private String uhead;

	private String uphone;

	private String drivercount;

	private String company;

	private String driver_from;

	private String driver_type;

	/**
	 * The ini_ fields from here to ini_baoxian travel as one contiguous run in the parcel; no
	 * calculation in this class uses them.
	 */
	private String ini_type;

	private String ini_money_start;

	private String ini_distance_start;

	private String ini_distance_exceed;

	private String ini_distance_exceedmoney;

	private String ini_waittime_start;

	private String ini_waittime_exceed;

	private String ini_waittime_exceedmoney;

	private String ini_manage_type;

	private String ini_manage_set;

	private String ini_shopfanli_type;

	private String ini_shopfanli_set;

	private String ini_baoxian;

	//服务城市
	private String cityid;

	//出发地点
	private String saddress;

	//出发地经度
	private String slng;

	//出发地纬度
	private String slat;

	//目的地点
	private String oaddress;

	//目的地经度
	private String olng;

	//目的地纬度
	private String olat;

	/**
	 * Each trip stage from here to confirm_date is stored as a _time and _date pair, like payment
	 * and creation. Nothing orders them, so this class will hold an overwait time earlier than a
	 * beginwait time if it is given one.
	 */
	private String bespeaktime;

	private String bespeakdate;

	private String platenumber;

	private String agree_time;

	private String agree_date;

	private String beginwait_time;

	private String beginwait_date;

	private String overwait_time;

	private String overwait_date;

	/**
	 * The waittime_ fields are separate stored values, not computed from the stage times above;
	 * changing a beginwait or overwait time does not update them.
	 */
	private String waittime_begindriver_all;

	private String waittime_drive_lasttime;

	private String waittime_drive_nexttime;

	private String waittime_drive_all;

	private String waittime_drive_all_ext;

	/**
	 * overdriver_time and overdriver_date are separate from overdriver_time_all, which is declared
	 * at the end of the field list and is also last in the parcel.
	 */
	private String overdriver_time;

	private String overdriver_date;

	private String confirm_time;

	private String confirm_date;

	//等待总时间
	private String waittime_all;

	//行驶距离
	private String distance;

	/**
	 * Held next to distance with no link between the two in this class; setting one leaves the
	 * other unchanged.
	 */
	private String distance_server;

	//起步费
	private String startmoney;

	//等待费
	private String waitmoney;

	//行程费
	private String distancemoney;

	//保险费
	private String baoxianmoney;

	//服务费
	private String servermoney;

	//平台收益
	private String platformoney;

	/**
	 * Like the other money fields this is stored as text, and this class does not check that the
	 * fee parts add up to total_money or pay_money.
	 */
	private String shopfanlimoney;

	//司机收益
	private String drivermoney;

	//取消订单的原因
	private String cancel_reason;

	/**
	 * Declared last, and also last in both writeToParcel and the Parcel constructor. Appending a
	 * new field after it in all three places leaves every existing position unchanged.
	 */
	private String overdriver_time_all;
	/**
	 * Every accessor from here down stores or returns the field reference directly with no
	 * validation. Setters accept null, and getters return null for any field that was never set or
	 * was read back as null.
	 */
	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getIndent_name() {
		return indent_name;
	}

	public void setIndent_name(String indent_name) {
		this.indent_name = indent_name;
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

	public String getExt_ms() {
		return ext_ms;
	}

	public void setExt_ms(String ext_ms) {
		this.ext_ms = ext_ms;
	}

	public String getExt_ls() {
		return ext_ls;
	}

	public void setExt_ls(String ext_ls) {
		this.ext_ls = ext_ls;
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

	public String getTotal_money() {
		return total_money;
	}

	public void setTotal_money(String total_money) {
		this.total_money = total_money;
	}

	public String getTotal_money_text() {
		return total_money_text;
	}

	public void setTotal_money_text(String total_money_text) {
		this.total_money_text = total_money_text;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getIntegral_money() {
		return integral_money;
	}

	public void setIntegral_money(String integral_money) {
		this.integral_money = integral_money;
	}

	public String getCoupon_money() {
		return coupon_money;
	}

	public void setCoupon_money(String coupon_money) {
		this.coupon_money = coupon_money;
	}

	public String getPay_money() {
		return pay_money;
	}

	public void setPay_money(String pay_money) {
		this.pay_money = pay_money;
	}

	public String getUse_integral() {
		return use_integral;
	}

	public void setUse_integral(String use_integral) {
		this.use_integral = use_integral;
	}

	public String getUse_couponid() {
		return use_couponid;
	}

	public void setUse_couponid(String use_couponid) {
		this.use_couponid = use_couponid;
	}

	public String getIs_pay() {
		return is_pay;
	}

	public void setIs_pay(String is_pay) {
		this.is_pay = is_pay;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getPaytime() {
		return paytime;
	}

	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}

	public String getPaydate() {
		return paydate;
	}

	public void setPaydate(String paydate) {
		this.paydate = paydate;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUhead() {
		return uhead;
	}

	public void setUhead(String uhead) {
		this.uhead = uhead;
	}

	public String getUphone() {
		return uphone;
	}

	public void setUphone(String uphone) {
		this.uphone = uphone;
	}

	public String getDrivercount() {
		return drivercount;
	}

	public void setDrivercount(String drivercount) {
		this.drivercount = drivercount;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDriver_from() {
		return driver_from;
	}

	public void setDriver_from(String driver_from) {
		this.driver_from = driver_from;
	}

	public String getDriver_type() {
		return driver_type;
	}

	public void setDriver_type(String driver_type) {
		this.driver_type = driver_type;
	}

	public String getIni_type() {
		return ini_type;
	}

	public void setIni_type(String ini_type) {
		this.ini_type = ini_type;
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

	public String getIni_manage_type() {
		return ini_manage_type;
	}

	public void setIni_manage_type(String ini_manage_type) {
		this.ini_manage_type = ini_manage_type;
	}

	public String getIni_manage_set() {
		return ini_manage_set;
	}

	public void setIni_manage_set(String ini_manage_set) {
		this.ini_manage_set = ini_manage_set;
	}

	public String getIni_shopfanli_type() {
		return ini_shopfanli_type;
	}

	public void setIni_shopfanli_type(String ini_shopfanli_type) {
		this.ini_shopfanli_type = ini_shopfanli_type;
	}

	public String getIni_shopfanli_set() {
		return ini_shopfanli_set;
	}

	public void setIni_shopfanli_set(String ini_shopfanli_set) {
		this.ini_shopfanli_set = ini_shopfanli_set;
	}

	public String getIni_baoxian() {
		return ini_baoxian;
	}

	public void setIni_baoxian(String ini_baoxian) {
		this.ini_baoxian = ini_baoxian;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getSaddress() {
		return saddress;
	}

	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}

	/**
	 * Coordinates are returned as text exactly as set; this class does no parsing or range check,
	 * so converting them to numbers is left to the caller.
	 */
	public String getSlng() {
		return slng;
	}

	public void setSlng(String slng) {
		this.slng = slng;
	}

	public String getSlat() {
		return slat;
	}

	public void setSlat(String slat) {
		this.slat = slat;
	}

	public String getOaddress() {
		return oaddress;
	}

	public void setOaddress(String oaddress) {
		this.oaddress = oaddress;
	}

	public String getOlng() {
		return olng;
	}

	public void setOlng(String olng) {
		this.olng = olng;
	}

	public String getOlat() {
		return olat;
	}

	public void setOlat(String olat) {
		this.olat = olat;
	}

	public String getBespeaktime() {
		return bespeaktime;
	}

	public void setBespeaktime(String bespeaktime) {
		this.bespeaktime = bespeaktime;
	}

	public String getBespeakdate() {
		return bespeakdate;
	}

	public void setBespeakdate(String bespeakdate) {
		this.bespeakdate = bespeakdate;
	}

	public String getPlatenumber() {
		return platenumber;
	}

	public void setPlatenumber(String platenumber) {
		this.platenumber = platenumber;
	}

	public String getAgree_time() {
		return agree_time;
	}

	public void setAgree_time(String agree_time) {
		this.agree_time = agree_time;
	}

	public String getAgree_date() {
		return agree_date;
	}

	public void setAgree_date(String agree_date) {
		this.agree_date = agree_date;
	}

	public String getBeginwait_time() {
		return beginwait_time;
	}

	public void setBeginwait_time(String beginwait_time) {
		this.beginwait_time = beginwait_time;
	}

	public String getBeginwait_date() {
		return beginwait_date;
	}

	public void setBeginwait_date(String beginwait_date) {
		this.beginwait_date = beginwait_date;
	}

	public String getOverwait_time() {
		return overwait_time;
	}

	public void setOverwait_time(String overwait_time) {
		this.overwait_time = overwait_time;
	}

	public String getOverwait_date() {
		return overwait_date;
	}

	public void setOverwait_date(String overwait_date) {
		this.overwait_date = overwait_date;
	}

	public String getWaittime_begindriver_all() {
		return waittime_begindriver_all;
	}

	public void setWaittime_begindriver_all(String waittime_begindriver_all) {
		this.waittime_begindriver_all = waittime_begindriver_all;
	}

	public String getWaittime_drive_lasttime() {
		return waittime_drive_lasttime;
	}

	public void setWaittime_drive_lasttime(String waittime_drive_lasttime) {
		this.waittime_drive_lasttime = waittime_drive_lasttime;
	}

	public String getWaittime_drive_nexttime() {
		return waittime_drive_nexttime;
	}

	public void setWaittime_drive_nexttime(String waittime_drive_nexttime) {
		this.waittime_drive_nexttime = waittime_drive_nexttime;
	}

	public String getWaittime_drive_all() {
		return waittime_drive_all;
	}

	public void setWaittime_drive_all(String waittime_drive_all) {
		this.waittime_drive_all = waittime_drive_all;
	}

	public String getWaittime_drive_all_ext() {
		return waittime_drive_all_ext;
	}

	public void setWaittime_drive_all_ext(String waittime_drive_all_ext) {
		this.waittime_drive_all_ext = waittime_drive_all_ext;
	}

	public String getOverdriver_time() {
		return overdriver_time;
	}

	public void setOverdriver_time(String overdriver_time) {
		this.overdriver_time = overdriver_time;
	}

	public String getOverdriver_date() {
		return overdriver_date;
	}

	public void setOverdriver_date(String overdriver_date) {
		this.overdriver_date = overdriver_date;
	}

	public String getConfirm_time() {
		return confirm_time;
	}

	public void setConfirm_time(String confirm_time) {
		this.confirm_time = confirm_time;
	}

	public String getConfirm_date() {
		return confirm_date;
	}

	public void setConfirm_date(String confirm_date) {
		this.confirm_date = confirm_date;
	}

	public String getWaittime_all() {
		return waittime_all;
	}

	public void setWaittime_all(String waittime_all) {
		this.waittime_all = waittime_all;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDistance_server() {
		return distance_server;
	}

	public void setDistance_server(String distance_server) {
		this.distance_server = distance_server;
	}

	public String getStartmoney() {
		return startmoney;
	}

	public void setStartmoney(String startmoney) {
		this.startmoney = startmoney;
	}

	public String getWaitmoney() {
		return waitmoney;
	}

	public void setWaitmoney(String waitmoney) {
		this.waitmoney = waitmoney;
	}

	public String getDistancemoney() {
		return distancemoney;
	}

	public void setDistancemoney(String distancemoney) {
		this.distancemoney = distancemoney;
	}

	public String getBaoxianmoney() {
		return baoxianmoney;
	}

	public void setBaoxianmoney(String baoxianmoney) {
		this.baoxianmoney = baoxianmoney;
	}

	public String getServermoney() {
		return servermoney;
	}

	public void setServermoney(String servermoney) {
		this.servermoney = servermoney;
	}

	public String getPlatformoney() {
		return platformoney;
	}

	public void setPlatformoney(String platformoney) {
		this.platformoney = platformoney;
	}

	public String getShopfanlimoney() {
		return shopfanlimoney;
	}

	public void setShopfanlimoney(String shopfanlimoney) {
		this.shopfanlimoney = shopfanlimoney;
	}

	public String getDrivermoney() {
		return drivermoney;
	}

	public void setDrivermoney(String drivermoney) {
		this.drivermoney = drivermoney;
	}

	public String getCancel_reason() {
		return cancel_reason;
	}

	public void setCancel_reason(String cancel_reason) {
		this.cancel_reason = cancel_reason;
	}

	/**
	 * Rebuilds an order from a Parcel by calling readString once per field in declaration order,
	 * which must match the writeString order in writeToParcel exactly. Parcel marks a null string
	 * when writing, so readString gives back null for a field that was null. If writeToParcel
	 * inserted a value after app without a matching read here, uid would receive that value and
	 * shopid would receive uid's, and so on down to overdriver_time_all receiving cancel_reason's,
	 * with the last written string never read.
	 */
	protected OrderBean(Parcel in) {
		// The read position in the Parcel advances with each call, so this line takes the first
		// string written, which writeToParcel writes from app.
		app = in.readString();
		uid = in.readString();
		shopid = in.readString();
		indent_name = in.readString();
		indent_type = in.readString();
		indent_state = in.readString();
		ext_ms = in.readString();
		ext_ls = in.readString();
		out_trade_no = in.readString();
		orderson = in.readString();
		driverid = in.readString();
		total_money = in.readString();
		total_money_text = in.readString();
		money = in.readString();
		integral_money = in.readString();
		coupon_money = in.readString();
		pay_money = in.readString();
		use_integral = in.readString();
		use_couponid = in.readString();
		is_pay = in.readString();
		paytype = in.readString();
		paytime = in.readString();
		paydate = in.readString();
		createtime = in.readString();
		createdate = in.readString();
		uname = in.readString();
		uhead = in.readString();
		uphone = in.readString();
		drivercount = in.readString();
		company = in.readString();
		driver_from = in.readString();
		driver_type = in.readString();
		ini_type = in.readString();
		ini_money_start = in.readString();
		ini_distance_start = in.readString();
		ini_distance_exceed = in.readString();
		ini_distance_exceedmoney = in.readString();
		ini_waittime_start = in.readString();
		ini_waittime_exceed = in.readString();
		ini_waittime_exceedmoney = in.readString();
		ini_manage_type = in.readString();
		ini_manage_set = in.readString();
		ini_shopfanli_type = in.readString();
		ini_shopfanli_set = in.readString();
		ini_baoxian = in.readString();
		cityid = in.readString();
		saddress = in.readString();
		slng = in.readString();
		slat = in.readString();
		oaddress = in.readString();
		olng = in.readString();
		olat = in.readString();
		bespeaktime = in.readString();
		bespeakdate = in.readString();
		platenumber = in.readString();
		agree_time = in.readString();
		agree_date = in.readString();
		beginwait_time = in.readString();
		beginwait_date = in.readString();
		overwait_time = in.readString();
		overwait_date = in.readString();
		waittime_begindriver_all = in.readString();
		waittime_drive_lasttime = in.readString();
		waittime_drive_nexttime = in.readString();
		waittime_drive_all = in.readString();
		waittime_drive_all_ext = in.readString();
		overdriver_time = in.readString();
		overdriver_date = in.readString();
		confirm_time = in.readString();
		confirm_date = in.readString();
		waittime_all = in.readString();
		distance = in.readString();
		distance_server = in.readString();
		startmoney = in.readString();
		waitmoney = in.readString();
		distancemoney = in.readString();
		baoxianmoney = in.readString();
		servermoney = in.readString();
		platformoney = in.readString();
		shopfanlimoney = in.readString();
		drivermoney = in.readString();
		cancel_reason = in.readString();
		// Last read, paired with the last writeString; after it the Parcel position sits just past
		// this object's data.
		overdriver_time_all = in.readString();
	}

	/**
	 * Writes each field as one string in declaration order. flags is not used because writeString
	 * takes no flags and none of the values is itself Parcelable.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// First write, matching the first read into app in the Parcel constructor.
		dest.writeString(app);
		dest.writeString(uid);
		dest.writeString(shopid);
		dest.writeString(indent_name);
		dest.writeString(indent_type);
		dest.writeString(indent_state);
		dest.writeString(ext_ms);
		dest.writeString(ext_ls);
		dest.writeString(out_trade_no);
		dest.writeString(orderson);
		dest.writeString(driverid);
		dest.writeString(total_money);
		dest.writeString(total_money_text);
		dest.writeString(money);
		dest.writeString(integral_money);
		dest.writeString(coupon_money);
		dest.writeString(pay_money);
		dest.writeString(use_integral);
		dest.writeString(use_couponid);
		dest.writeString(is_pay);
		dest.writeString(paytype);
		dest.writeString(paytime);
		dest.writeString(paydate);
		dest.writeString(createtime);
		dest.writeString(createdate);
		dest.writeString(uname);
		dest.writeString(uhead);
		dest.writeString(uphone);
		dest.writeString(drivercount);
		dest.writeString(company);
		dest.writeString(driver_from);
		dest.writeString(driver_type);
		dest.writeString(ini_type);
		dest.writeString(ini_money_start);
		dest.writeString(ini_distance_start);
		dest.writeString(ini_distance_exceed);
		dest.writeString(ini_distance_exceedmoney);
		dest.writeString(ini_waittime_start);
		dest.writeString(ini_waittime_exceed);
		dest.writeString(ini_waittime_exceedmoney);
		dest.writeString(ini_manage_type);
		dest.writeString(ini_manage_set);
		dest.writeString(ini_shopfanli_type);
		dest.writeString(ini_shopfanli_set);
		dest.writeString(ini_baoxian);
		dest.writeString(cityid);
		dest.writeString(saddress);
		dest.writeString(slng);
		dest.writeString(slat);
		dest.writeString(oaddress);
		dest.writeString(olng);
		dest.writeString(olat);
		dest.writeString(bespeaktime);
		dest.writeString(bespeakdate);
		dest.writeString(platenumber);
		dest.writeString(agree_time);
		dest.writeString(agree_date);
		dest.writeString(beginwait_time);
		dest.writeString(beginwait_date);
		dest.writeString(overwait_time);
		dest.writeString(overwait_date);
		dest.writeString(waittime_begindriver_all);
		dest.writeString(waittime_drive_lasttime);
		dest.writeString(waittime_drive_nexttime);
		dest.writeString(waittime_drive_all);
		dest.writeString(waittime_drive_all_ext);
		dest.writeString(overdriver_time);
		dest.writeString(overdriver_date);
		dest.writeString(confirm_time);
		dest.writeString(confirm_date);
		dest.writeString(waittime_all);
		dest.writeString(distance);
		dest.writeString(distance_server);
		dest.writeString(startmoney);
		dest.writeString(waitmoney);
		dest.writeString(distancemoney);
		dest.writeString(baoxianmoney);
		dest.writeString(servermoney);
		dest.writeString(platformoney);
		dest.writeString(shopfanlimoney);
		dest.writeString(drivermoney);
		dest.writeString(cancel_reason);
		// Final write. A field added to the class goes after this line and after the matching read
		// at the end of the constructor, so earlier positions do not move.
		dest.writeString(overdriver_time_all);
	}

	/**
	 * Returns 0 because the written data holds only strings and no file descriptors, which is the
	 * case the CONTENTS_FILE_DESCRIPTOR bit would report.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android unparcels this type by looking up this public static final field named CREATOR, so
	 * renaming it or dropping static breaks reading an OrderBean back from a Bundle or Intent.
	 */
	public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
		@Override
		public OrderBean createFromParcel(Parcel in) {
			// Delegates to the protected Parcel constructor, which is otherwise reachable only
			// from this package or a subclass.
			return new OrderBean(in);
		}

		@Override
		public OrderBean[] newArray(int size) {
			// Returns an array of the requested size with every slot null for the caller to fill;
			// a size of 0 gives an empty array.
			return new OrderBean[size];
		}
	};
}
