/*
 * Keeps app flags and current-trip state as key-value pairs in one private SharedPreferences file
 * named by SHARENAME. Each getter and setter opens that file again by name, so nothing is cached
 * in memory. Each setter commits at once. StringCallBack reads the isDriving flag to choose
 * between renewing the token and logging out. The price calculation writes drivingMoney through
 * saveDrivingMoney. clearParams wipes every key in the file at once.
 */
package com.qf.rwxchina.xiaochefudriver.utils.retrofitutils.commonparametersutils;

import android.content.Context;
import android.content.SharedPreferences;

//公共参数的本地存取
public class CommonParametersUtils {
    /**
     * Reassigned by every getter, so it only points at the last opened preferences. No method
     * reads it before setting it.
     */
    private static SharedPreferences preferences;
    /**
     * Reassigned by every setter and by clearParams before use. It holds just the editor of the
     * latest write.
     */
    private static SharedPreferences.Editor editor;
    /**
     * File name shared by all methods here. Renaming it loses access to values already saved under
     * the old name.
     */
    private final static String SHARENAME = "commonParameters";

    /**
     * app进入时是否第一次
     * @param context
     * @return
     */
    public static boolean getIsFirst(Context context) {
        preferences = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as a first launch until saveIsFirst(context,
        // false) is called.
        return preferences.getBoolean("isFirst", true);
    }

    public static void saveIsFirst(Context context, boolean isFirst) {
        editor = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("isFirst", isFirst);
        // commit writes to disk on the calling thread and returns a success flag, which every
        // setter here ignores.
        editor.commit();
    }
    /**
     * 是否显示
     * @param context
     * @return
     */
    public static boolean getIsShow(Context context) {
        preferences = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE);
        // Like isFirst, this flag defaults to true when it was never saved.
        return preferences.getBoolean("isShow", true);
    }

    public static void saveIsShow(Context context, boolean isShow) {
        editor = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("isShow", isShow);
        editor.commit();
    }
    /**
     * app是否正在工作状态
     * @param context
     * @return
     */
    public static boolean getIsWork(Context context) {
        preferences = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE);
        // Defaults to false, so the app is treated as not working until saveIsWork(context, true)
        // is called.
        return preferences.getBoolean("isWork", false);
    }

    public static void saveIsWork(Context context, boolean isWork) {
        editor = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("isWork", isWork);
        editor.commit();
    }
    /**
     * 经纬度
     */
    public static void saveLatlng(Context context, String latlng) {
        editor = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE).edit();
        editor.putString("latlng", latlng);
        editor.commit();
    }
    public static String getLatlng(Context context) {
        preferences = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE);
        // Returns an empty string when no position was saved, so callers must check before
        // splitting or parsing it.
        return preferences.getString("latlng", "");
    }
    /**
     * 具体的位置
     */
    public static void saveAddress(Context context, String address) {
        editor = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE).edit();
        editor.putString("address", address);
        editor.commit();
    }
    public static String getAddress(Context context) {
        preferences = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE);
        return preferences.getString("address", "");
    }
    /**
     * 等待时长
     */
    public static void saveWaitTime(Context context, int timeLength) {
        editor = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE).edit();
        editor.putInt("waitTime", timeLength);
        editor.commit();
    }
    public static int getWaitTime(Context context) {
        preferences = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE);
        // A wait time that was never saved reads as 0.
        return preferences.getInt("waitTime", 0);
    }

    /**
     * 订单单号
     */
    public static void saveOrderson(Context context, String orderson) {
        editor = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE).edit();
        editor.putString("orderson", orderson);
        editor.commit();
    }

    public static String getOrderson(Context context) {
        preferences = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE);
        // The order number is stored as text and kept apart from the integer ID under the key
        // "ID".
        return preferences.getString("orderson", "");
    }
    /**
     * 行程开始
     */
    public static void saveIsStart(Context context, boolean isStart) {
        editor = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("isStart", isStart);
        editor.commit();
    }
    public static boolean getIsStart(Context context) {
        preferences = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE);
        // Defaults to false, as do isDriving, isWaiting and isPay.
        return preferences.getBoolean("isStart", false);
    }
    /**
     * 行驶距离
     */
    public static void saveDistance(Context context, float distance) {
        editor = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE).edit();
        // The distance is stored as a float, so getDistance returns the same float precision.
        editor.putFloat("distance", distance);
        editor.commit();
    }
    //路程
    public static float getDistance(Context context) {
        preferences = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE);
        // Returns 0.0f when nothing was saved, which a fare calculation will treat as no distance
        // driven.
        return preferences.getFloat("distance", 0.0f);
    }
    //开始的经纬度
    public static void saveDrivingLatLng(Context context, String latlng) {
        editor = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE).edit();
        editor.putString("drivingLatlng", latlng);
        editor.commit();
    }

    public static String getDrivingLatLng(Context context) {
        preferences = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE);
        // Uses the key drivingLatlng, which is separate from latlng, so the trip's start point and
        // the latest position do not overwrite each other.
        return preferences.getString("drivingLatlng", "");
    }
    //开始行程正在行程
    public static void saveIsDriving(Context context, boolean isDriving) {
        editor = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("isDriving", isDriving);
        // This is the flag getIsDriving reads. StringCallBack uses it on token expiry to renew the
        // token instead of logging the driver out.
        editor.commit();
    }
    //订单ID
    public static int getOrderID(Context context) {
        preferences = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE);
        // Returns -1 when no order ID was saved, which keeps that case apart from an ID of 0.
        return preferences.getInt("ID", -1);
    }
    //订单ID
    public static void saveOrderID(Context context, int id) {
        editor = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE).edit();
        editor.putInt("ID", id);
        editor.commit();
    }

    //是否正在行程
    public static boolean getIsDriving(Context context) {
        preferences = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE);
        // Returns false if saveIsDriving was never called or clearParams ran, so an expired token
        // then leads to logout.
        return preferences.getBoolean("isDriving", false);
    }
    //结束行程等待中
    public static void saveIsWaiting(Context context, boolean isWaiting) {
        editor = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("isWaiting", isWaiting);
        editor.commit();
    }

    //是否等待中
    public static boolean getIsWaiting(Context context) {
        preferences = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE);
        // Reads the same key that saveIsWaiting writes, defaulting to false.
        return preferences.getBoolean("isWaiting", false);
    }
    //是否显示待支付
    public static void saveIsPay(Context context, boolean isPay) {
        editor = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("isPay", isPay);
        editor.commit();
    }

    //是否显示待支付
    public static boolean getIsPay(Context context) {
        preferences = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE);
        return preferences.getBoolean("isPay", false);
    }
    //行程费用
    public static void saveDrivingMoney(Context context, String money) {
        editor = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE).edit();
        editor.putString("drivingMoney", money);
        // Money is stored as text. computePrice writes it already rounded to two decimals.
        editor.commit();
    }

    //行程费用
    public static String getDrivingMoney(Context context) {
        preferences = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE);
        // Returns an empty string before any fare has been saved, so parsing it as a number needs
        // a guard.
        return preferences.getString("drivingMoney", "");
    }

    /**
     * 清除所有保存的数据
     */
    public static void clearParams(Context context) {
        editor = context.getSharedPreferences(SHARENAME,
                Context.MODE_PRIVATE).edit();
        // clear removes every key in this file, including the trip flags and the order ID. After
        // the commit, each getter returns its default.
        editor.clear();
        editor.commit();
    }


}
