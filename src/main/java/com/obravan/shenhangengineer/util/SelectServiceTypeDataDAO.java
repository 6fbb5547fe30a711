/*
 * Stores the lookup lists for service types, technical directions, provinces and cities in the
 * local SQLite database and reads them back as bean lists. Every method follows one pattern: open
 * a connection through DatabaseManager, insert or query, then call closeDatabase, so each open is
 * paired with exactly one close. The insert methods add one row per bean and never clear the table
 * first. Calling one twice with the same list therefore stores duplicates, except for provinces,
 * whose id is a primary key. Cities are grouped only by their id column, and selectAllCityFromId
 * returns every city stored under one id.
 */
package com.obravan.shenhangengineer.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obravan.shenhangengineer.javabeen.CityJB;
import com.obravan.shenhangengineer.javabeen.ProvinceJB;
import com.obravan.shenhangengineer.javabeen.ServiceTypeJB;
import com.obravan.shenhangengineer.javabeen.TechnologeDirectionJB;

import java.util.ArrayList;
import java.util.List;

public class SelectServiceTypeDataDAO {

    // 数据库访问创建
    private SEDBOpenHelper helper;

    // 构造函数
    public SelectServiceTypeDataDAO(Context context) {
        // Version 1 with this file name means SEDBOpenHelper.onCreate builds all tables the first
        // time the file is opened.
        helper = new SEDBOpenHelper(context, "select_service_type.db", null, 1);
        // Registers the helper with DatabaseManager; every method below reaches the database only
        // through DatabaseManager.getInstance(), never through the helper field, so construct the
        // DAO before calling any of them.
        DatabaseManager.initializeInstance(helper);
    }

    /**
     * 服务类别的相关操作
     */

    // 插入所有服务类别
    public void insertServiceType(List<ServiceTypeJB> serviceTypeJBs) {
        // 获取数据库连接通道
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        // 循环出服务对象
        for (ServiceTypeJB bean : serviceTypeJBs) {
            // 实例化存储的数据
            ContentValues contentValues = new ContentValues();
            // 存服务类型
            contentValues.put("service_type", bean.getServicetype());
            // 执行添加操作
            database.insert("SERVICE_TYPE_TABLE", null, contentValues);
        }
        // 关闭数据库连接
        DatabaseManager.getInstance().closeDatabase();
    }

    // 查询所有服务类别的信息
    public List<ServiceTypeJB> selectAllServiceType() {
        // 获取数据库连接通道
        SQLiteDatabase selectDB = DatabaseManager.getInstance().openDatabase();
        // 查询数据
        Cursor cursor = selectDB.rawQuery("select * from SERVICE_TYPE_TABLE", null);
        // 实例化服务类别集合
        List<ServiceTypeJB> serviceTypeJBs = new ArrayList<>();
        // 遍历结果
        while (cursor.moveToNext()) {
            // 实例化类别类
            ServiceTypeJB serviceTypeJB = new ServiceTypeJB();
            // 添加服务类别
            serviceTypeJB.setServicetype(cursor.getString(cursor.getColumnIndex("service_type")));
            // 添加集合
            serviceTypeJBs.add(serviceTypeJB);
        }
        // With no "order by" clause, callers should not rely on any sort order. An empty table
        // gives an empty list.
        cursor.close();
        // 关闭链接
        DatabaseManager.getInstance().closeDatabase();
        // 返回集合
        return serviceTypeJBs;
    }


    /**
     * 技术方向的相关操作
     *
     */

    // 插入所有的技术方向
    public void insertTechnologyDirection(List<TechnologeDirectionJB> technologyDirectionJBs) {
        // 获取数据库连接通道
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        // 循环技术方向集合
        for (TechnologeDirectionJB bean : technologyDirectionJBs) {
            // 实例化储存对象
            ContentValues contentValues = new ContentValues();
            // 技术方向进行存储
            contentValues.put("techlonoge_direction", bean.getTypeDirection());
            // 执行添加操作
            database.insert("TECHLONOGE_DIRECTION", null, contentValues);
        }
        // 关闭数据库连接
        DatabaseManager.getInstance().closeDatabase();
    }

    // 查询所有的技术方向
    public List<TechnologeDirectionJB> selectAllTechnologeDirection() {
        // 获取数据库连接通道
        SQLiteDatabase selectDB = DatabaseManager.getInstance().openDatabase();
        // 查询数据
        Cursor cursor = selectDB.rawQuery("select * from TECHLONOGE_DIRECTION", null);
        // 实例化技术方向集合
        List<TechnologeDirectionJB> technologeDirectionJBs = new ArrayList<>();
        // 遍历结果
        while (cursor.moveToNext()) {
            // 实例化技术方向类
            TechnologeDirectionJB tech = new TechnologeDirectionJB();
            // 添加技术方向
            tech.setTypeDirection(cursor.getString(cursor.getColumnIndex("techlonoge_direction")));
            // 添加集合
            technologeDirectionJBs.add(tech);
        }
        // The column name read here must match the spelling created in SEDBOpenHelper exactly;
        // otherwise getColumnIndex returns -1 and reading that index fails.
        cursor.close();
        // 关闭链接
        DatabaseManager.getInstance().closeDatabase();
        // 返回集合
        return technologeDirectionJBs;
    }

    /**
     * 省市信息的相关操作
     */

    // 插入省信息
    public void insertProvince(List<ProvinceJB> provinceJBs) {
        // 获取数据库连接通道
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        // Logs only the connection object's string form and does not affect the inserts. Because
        // PROVINCE.id is a primary key, a bean whose id is already stored makes insert return -1.
        // That result is ignored, and the old row stays.
        Log.i("TAG", database + "数据库");
        // 循环省集合
        for (ProvinceJB bean : provinceJBs) {
            // 实例化储存对象
            ContentValues contentValues = new ContentValues();
            // 存储省id
            contentValues.put("id", bean.getId());
            // 存储省名
            contentValues.put("province", bean.getName());
            // 执行添加操作
            database.insert("PROVINCE", null, contentValues);
        }
        // 关闭数据库连接
        DatabaseManager.getInstance().closeDatabase();
    }


    // 查询所有省信息
    public List<ProvinceJB> selectAllProvinceJB() {
        // 获取数据库连接通道
        SQLiteDatabase selectDB = DatabaseManager.getInstance().openDatabase();
        // 查询数据
        Cursor cursor = selectDB.rawQuery("select * from PROVINCE", null);
        // 实例化省集合
        List<ProvinceJB> provinceJBs = new ArrayList<>();
        // 遍历结果
        while (cursor.moveToNext()) {
            // 实例化省类
            ProvinceJB provinceJB = new ProvinceJB();
            // 设置ID
            provinceJB.setId(cursor.getInt(cursor.getColumnIndex("id")));
            // 设置名字
            provinceJB.setName(cursor.getString(cursor.getColumnIndex("province")));
            // 添加数据
            provinceJBs.add(provinceJB);
        }
        // Provinces come back one per distinct id. For example, inserting ids 1 and 2 and then
        // inserting the same list again still yields two provinces, because the second pair of
        // inserts was rejected.
        cursor.close();
        // 关闭链接
        DatabaseManager.getInstance().closeDatabase();
        // 返回集合
        return provinceJBs;
    }

    // 插入市信息
    public void insertCity(List<CityJB> citybeans) {
        // 获取数据库连接通道
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        // 循环市集合
        for (CityJB bean : citybeans) {
            // 实例化储存对象
            ContentValues contentValues = new ContentValues();
            // 存储id
            contentValues.put("id", bean.getId());
            // 存储市名
            contentValues.put("city", bean.getName());
            // 执行添加操作
            database.insert("CITY", null, contentValues);
        }
        // 关闭数据库连接
        DatabaseManager.getInstance().closeDatabase();
    }

    // 根据id查询市信息
    public List<CityJB> selectAllCityFromId(int id) {
        // 获取数据库连接通道
        SQLiteDatabase selectDB = DatabaseManager.getInstance().openDatabase();
        // 查询数据
        Cursor cursor = selectDB.rawQuery("select * from CITY where id = "+ id, null);
        // 实例化市集合
        List<CityJB> citybeans = new ArrayList<>();
        // 遍历结果
        while (cursor.moveToNext()) {
            // 实例化市类
            CityJB citybean = new CityJB();
            // 设置ID
            citybean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            // 设置名字
            citybean.setName(cursor.getString(cursor.getColumnIndex("city")));
            // 添加数据
            citybeans.add(citybean);
        }
        // Every returned CityJB carries the queried id. For example, querying 5 returns all cities
        // inserted with id 5, each with getId() equal to 5. An id that was never inserted gives an
        // empty list.
        cursor.close();
        // 关闭链接
        DatabaseManager.getInstance().closeDatabase();
        // 返回集合
        return citybeans;
    }
}
