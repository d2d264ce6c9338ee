/*
 * Saves and reads the login phone, balance, uid and token as strings in one private preferences
 * file, and can wipe that file. Every getter returns "" when its key was never saved or after
 * clearParams, and every save uses commit, which writes synchronously before returning.
 */
package com.qf.rwxchina.xiaochefudriver.utils.sharedutils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUserUtils {
    /**
     * Name of the preferences file used by every method; changing it would leave all earlier saved
     * values unread.
     */
    private static final String SHARENAME = "sharedUser";
    /**
     * Both static fields are reassigned at the start of each call before use, so they carry no
     * value from one call to the next.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    public static String getLoginPhone(Context context) {
        preferences = context.getSharedPreferences(SHARENAME, Context.MODE_PRIVATE);
        return preferences.getString("loginPhone", "");
    }

    public static void saveLoginPhone(Context context, String loginPhone) {
        editor = context.getSharedPreferences(SHARENAME, Context.MODE_PRIVATE).edit();
        editor.putString("loginPhone", loginPhone);
        editor.commit();
    }

    public static void saveBalance(Context context, String balance) {
        editor = context.getSharedPreferences(SHARENAME, Context.MODE_PRIVATE).edit();
        editor.putString("balance", balance);
        editor.commit();
    }

    public static String getBalance(Context context) {
        preferences = context.getSharedPreferences(SHARENAME, Context.MODE_PRIVATE);
        return preferences.getString("balance", "");
    }

    public static String getUid(Context context) {
        preferences = context.getSharedPreferences(SHARENAME, Context.MODE_PRIVATE);
        return preferences.getString("uid", "");
    }

    public static void saveUid(Context context, String uid) {
        editor = context.getSharedPreferences(SHARENAME, Context.MODE_PRIVATE).edit();
        editor.putString("uid", uid);
        editor.commit();
    }

    public static String getToken(Context context) {
        preferences = context.getSharedPreferences(SHARENAME, Context.MODE_PRIVATE);
        return preferences.getString("token", "");
    }

    public static void saveToken(Context context, String token) {
        editor = context.getSharedPreferences(SHARENAME, Context.MODE_PRIVATE).edit();
        editor.putString("token", token);
        editor.commit();
    }

    /**
     * Removes every key at once, including the uid that UserUtils.isLogin checks to decide whether
     * a user is logged in.
     */
    public static void clearParams(Context context) {
        editor = context.getSharedPreferences(SHARENAME, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }
}
