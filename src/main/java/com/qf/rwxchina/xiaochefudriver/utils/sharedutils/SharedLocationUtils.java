/*
 * Persists the last position as three string keys; each getter and saver goes through the shared
 * get and save helpers on one private preferences file.
 */
package com.qf.rwxchina.xiaochefudriver.utils.sharedutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The driver's last position (lat, lng, city) as strings in the private "sharedLocation" file.
 * Getters return "" for a key that was never saved.
 */
public class SharedLocationUtils {
    private static final String SHARENAME = "sharedLocation";

    public static String getLat(Context context) {
        return get(context, "lat");
    }

    public static void saveLat(Context context, String lat) {
        save(context, "lat", lat);
    }

    public static String getLng(Context context) {
        return get(context, "lng");
    }

    public static void saveLng(Context context, String lng) {
        save(context, "lng", lng);
    }

    public static String getCity(Context context) {
        return get(context, "city");
    }

    public static void saveCity(Context context, String city) {
        save(context, "city", city);
    }

    /**
     * Both helpers open the file by SHARENAME on every call, so no handle is kept between calls.
     */
    private static String get(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(SHARENAME, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    private static void save(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARENAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes to disk before returning, and each key is committed alone, so a reader
        // between saveLat and saveLng sees a new lat with the old lng.
        editor.commit();
    }
}
