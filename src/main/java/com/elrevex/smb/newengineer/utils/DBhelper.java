/*
 * Builds a SQLite table of areas the first time the database file is created, and answers every
 * lookup by parent code. Each code comes from the entry's position in the JSON asset: province i
 * gets (i+1)*10000, its city j adds (j+1)*100, and that city's district k adds k+1. For example,
 * the second province, its third city and that city's first district give 20000, 20300 and 20301.
 * Codes stay distinct only while a province has fewer than 100 cities and a city fewer than 100
 * districts. The three getters run the same query, because a level is defined only by the pcode it
 * points to.
 */
package com.elrevex.smb.newengineer.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elrevex.smb.newengineer.Bean.Area;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Local table of provinces, cities and districts, filled once from assets/province.json.
 * Provinces have pcode "0"; a city's pcode is its province's code, a district's its city's.
 */
public class DBhelper extends SQLiteOpenHelper {
    private static final String TABLE = "AREA";
    private final Context mContext;

    public DBhelper(Context context) {
        super(context, "area.db", null, 1);
        // Keeps the application context, so a helper built from an Activity does not hold that
        // Activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when area.db does not exist yet, so the asset is read once per
        // install.
        db.execSQL("create table if not exists " + TABLE + "(code text not null, name text not null, pcode text not null)");
        try {
            JSONArray provinces = new JSONArray(readAsset("province.json"));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                // The code is the 1-based position times 10000, not a value read from the JSON.
                String provinceCode = String.valueOf((i + 1) * 10000);
                insert(db, provinceCode, province.getString("name"), "0");
                // optJSONArray yields null when the key is missing, which the loop conditions
                // check so an entry without children is kept with none.
                JSONArray cities = province.optJSONArray("city");
                for (int j = 0; cities != null && j < cities.length(); j++) {
                    JSONObject city = cities.getJSONObject(j);
                    String cityCode = String.valueOf((i + 1) * 10000 + (j + 1) * 100);
                    insert(db, cityCode, city.getString("name"), provinceCode);
                    JSONArray districts = city.optJSONArray("area");
                    for (int k = 0; districts != null && k < districts.length(); k++) {
                        // Districts are plain strings in the JSON, not objects with a name field.
                        insert(db, String.valueOf((i + 1) * 10000 + (j + 1) * 100 + k + 1), districts.getString(k), cityCode);
                    }
                }
            }
        } catch (JSONException | IOException e) {
            // The exception is caught, so onCreate still returns normally and the rows inserted so
            // far stay. SQLiteOpenHelper then records version 1 and will not call onCreate again.
            e.printStackTrace();
        }
    }

    /**
     * The version passed to the constructor is fixed at 1, so this is called only for a stored
     * version older than 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Provinces are the rows whose parent code is "0".
     */
    public List<Area> getProvince() {
        return query("0");
    }

    public List<Area> getCity(String provinceCode) {
        return query(provinceCode);
    }

    public List<Area> getDistrict(String cityCode) {
        return query(cityCode);
    }

    private List<Area> query(String pcode) {
        List<Area> list = new ArrayList<>();
        // Ordering by rowid returns rows in insertion order, which is the order of the JSON asset.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"code", "name", "pcode"}, "pcode = ?", new String[]{pcode}, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                Area area = new Area();
                area.setCode(cursor.getString(0));
                area.setName(cursor.getString(1));
                area.setPcode(cursor.getString(2));
                list.add(area);
            }
        } finally {
            // Closed in finally so the cursor is released even if building an Area throws.
            cursor.close();
        }
        return list;
    }

    private void insert(SQLiteDatabase db, String code, String name, String pcode) {
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("name", name);
        values.put("pcode", pcode);
        db.insert(TABLE, null, values);
    }

    /**
     * Reads the whole asset into memory and decodes it as UTF-8. The stream is closed in finally.
     */
    private String readAsset(String name) throws IOException {
        InputStream in = mContext.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
