/*
 * Reads the ZHENGSHU rows that match a given id into CertVosJB beans. The constructor opens the
 * same database as SelectServiceTypeDataDAO and registers the helper with DatabaseManager. Each
 * query takes a connection from DatabaseManager and hands it back when finished. The id argument
 * filters on the id column, while each bean's id comes from zhengshu_id.
 */
package com.obravan.shenhangengineer.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obravan.shenhangengineer.javabeen.CertVosJB;

import java.util.ArrayList;
import java.util.List;

/**
 * 厂家信息数据库操作
 */
public class SelectManuFactureDataDAO {

    // 数据库访问创建
    private SEDBOpenHelper helper;

    // 构造函数
    public SelectManuFactureDataDAO(Context context) {
        // Same file name and version as SelectServiceTypeDataDAO, so both DAOs work on one shared
        // database.
        helper = new SEDBOpenHelper(context, "select_service_type.db", null, 1);
        DatabaseManager.initializeInstance(helper);
    }

    //查询所有证书
    public List<CertVosJB> selectAllZhengShu(int id) {
        // 获取数据库连接通道
        SQLiteDatabase selectDB = DatabaseManager.getInstance().openDatabase();
        // 查询数据
        Cursor cursor = selectDB.rawQuery("select * from ZHENGSHU where id = "+ id, null);
        // 实例化证书集合
        List<CertVosJB> certVosJBs = new ArrayList<>();
        // 遍历结果
        while (cursor.moveToNext()) {
            // 实例化证书类
            CertVosJB certVosJB = new CertVosJB();
            // 设置ID
            certVosJB.setId(cursor.getInt(cursor.getColumnIndex("zhengshu_id")));
            // 设置名字
            certVosJB.setName(cursor.getString(cursor.getColumnIndex("zhenshu")));
            // 添加数据
            certVosJBs.add(certVosJB);
        }
        // Closes the cursor before the connection goes back to DatabaseManager; an id with no rows
        // yields an empty list, not null.
        cursor.close();
        // 关闭链接
        DatabaseManager.getInstance().closeDatabase();
        // 返回集合
        return certVosJBs;
    }
}
