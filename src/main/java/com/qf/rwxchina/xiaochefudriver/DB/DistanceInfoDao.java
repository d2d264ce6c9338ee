/*
 * Stores trip rows in one SQLite table behind a helper that opens the file lazily, and maps rows
 * to and from DistanceInfo. Callers get the shared instance through getDistanceInfoDao, add a row,
 * find it by id or with getMaxId, then keep saving its position and distance with updateDistance.
 * Every read goes through the private query, which orders rows by id and closes its cursor even
 * when mapping throws.
 */
package com.qf.rwxchina.xiaochefudriver.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The trip distance rows, in the SQLite database "distance.db". One instance per application.
 */
public class DistanceInfoDao {
    private static final String TABLE = "distance_info";
    /**
     * The shared instance. It is replaced whenever a caller's application context differs from the
     * one it was built with.
     */
    private static DistanceInfoDao distanceInfoDao;

    private final Context context;
    private final SQLiteOpenHelper helper;

    private DistanceInfoDao(Context context) {
        this.context = context;
        // The helper creates or opens the file only on the first getReadableDatabase or
        // getWritableDatabase call. With version 1, onCreate runs once for each new file.
        helper = new SQLiteOpenHelper(context, "distance.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " latitude REAL, longitude REAL, distance REAL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DistanceInfoDao getDistanceInfoDao(Context context) {
        // The static field holds only the application context, so no activity passed in is kept
        // alive by it.
        Context app = context.getApplicationContext();
        if (distanceInfoDao == null || distanceInfoDao.context != app) {
            distanceInfoDao = new DistanceInfoDao(app);
        }
        return distanceInfoDao;
    }

    /** Adds the row and returns its id. */
    public long insertAndGet(DistanceInfo info) {
        // SQLite's insert returns the new row id, or -1 when the insert fails. The id column is
        // absent from the values, so AUTOINCREMENT picks it.
        return helper.getWritableDatabase().insert(TABLE, null, toValues(info));
    }

    /** The row with this id, or null. */
    public DistanceInfo getById(int id) {
        List<DistanceInfo> list = query("id = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public List<DistanceInfo> quereall() {
        return query(null, null);
    }

    /** The largest id, 0 when there is no row. */
    public int getMaxId() {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT MAX(id) FROM " + TABLE, null);
        try {
            // The cursor is closed in finally, so a failed read does not leave it open.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Saves position and distance of the row with info's id. */
    public void updateDistance(DistanceInfo info) {
        // Overwrites latitude, longitude and distance. When no row has that id, nothing changes
        // and no error is raised.
        helper.getWritableDatabase().update(TABLE, toValues(info), "id = ?", new String[]{String.valueOf(info.getId())});
    }

    public void delete(int id) {
        helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    public void clear() {
        // A null where clause deletes every row. AUTOINCREMENT keeps later inserts from reusing
        // the deleted ids, so after clearing ids 1 to 5 the next insert gets 6 while getMaxId
        // reports 0.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * Leaves id out so the same values serve insert, where the database assigns the id, and
     * update, where the where clause picks the row.
     */
    private static ContentValues toValues(DistanceInfo info) {
        ContentValues values = new ContentValues();
        values.put("latitude", info.getLatitude());
        values.put("longitude", info.getLongitude());
        values.put("distance", info.getDistance());
        return values;
    }

    private List<DistanceInfo> query(String selection, String[] selectionArgs) {
        List<DistanceInfo> list = new ArrayList<>();
        // A null selection returns all rows. Ordering by id gives quereall and getById rows in
        // insertion order.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, selection, selectionArgs, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                DistanceInfo info = new DistanceInfo();
                // Columns are looked up by name, so their order in the table does not matter.
                info.setId(cursor.getInt(cursor.getColumnIndex("id")));
                info.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
                info.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
                info.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
