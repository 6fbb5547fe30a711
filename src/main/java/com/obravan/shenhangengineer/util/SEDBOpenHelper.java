/*
 * Builds the local SQLite schema for cached lookup lists: service types, technical directions,
 * provinces, cities, CHANGSHAN and ZHENGSHU. onCreate runs only when the database file does not
 * exist yet, and each statement uses "if not exists" so existing tables are left alone. Only
 * PROVINCE has a primary key, so in the other tables many rows can share one id.
 */
package com.obravan.shenhangengineer.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SEDBOpenHelper extends SQLiteOpenHelper {

    public SEDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建服务类别表
        db.execSQL("create table if not exists " +
                "SERVICE_TYPE_TABLE(service_type text not null)");
        // 创建技术方向表
        db.execSQL("create table if not exists " +
                "TECHLONOGE_DIRECTION(techlonoge_direction text not null)");
        // 创建省
        db.execSQL("create table if not exists " +
                "PROVINCE(id integer primary key,province text not null)");
        // 创建市
        db.execSQL("create table if not exists " +
                "CITY(id integer, city text not null)");
        // 创建产商表
        db.execSQL("create table if not exists " +
                "CHANGSHAN(id integer, changshan text not null)");
        // 创建证书表
        db.execSQL("create table if not exists " +
                "ZHENGSHU(id integer, zhengshu_id integer not null,"+"zhenshu text not null)");
    }

    /**
     * Left empty, so raising the version passed to the constructor keeps existing tables and data;
     * schema changes in onCreate reach only newly created database files.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
