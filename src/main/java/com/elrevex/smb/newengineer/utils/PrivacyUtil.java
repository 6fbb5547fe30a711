/*
 * Keeps small settings in the private preference file "config_privacy" and saves lists by
 * Java-serializing them into Base64 strings. Every getter and setter goes through one lazily
 * opened static SharedPreferences, and each write commits synchronously. putList and getList wrap
 * the private put and get, which reuse setString and getString, so lists sit beside plain values
 * under ordinary keys. exitAppCleanData reads, clears and rewrites the ShareUtils store, not this
 * file.
 */
package com.elrevex.smb.newengineer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class PrivacyUtil {

    private static final String SHAREDNAME = "config_privacy";
    /**
     * Set by whichever method runs first, from that call's Context; later Context arguments are
     * ignored, so the first call must pass a non-null Context.
     */
    private static SharedPreferences sharedPreferences;

    public static void setBoolean(Context cx, boolean value, String key) {
        if (null == sharedPreferences)
            sharedPreferences = cx.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        // commit() writes to disk before returning; its success result is discarded.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context cx, String key, boolean defValue) {
        if (null == sharedPreferences)
            sharedPreferences = cx.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void setString(Context cx, String key, String value) {
        if (null == sharedPreferences)
            sharedPreferences = cx.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static String getString(Context cx, String key, String defValue) {
        if (null == sharedPreferences)
            sharedPreferences = cx.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * The Integer is unboxed for putInt, so a null value throws NullPointerException.
     */
    public static void setInt(Context cx, String key, Integer value) {
        if (null == sharedPreferences)
            sharedPreferences = cx.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).commit();
    }

    /**
     * defValue is unboxed as well, so passing null throws even when the key exists.
     */
    public static Integer getInt(Context cx, String key, Integer defValue) {
        if (null == sharedPreferences)
            sharedPreferences = cx.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defValue);
    }

    /**
     * Removes every key in this file, lists saved by putList included.
     */
    public static void clearAllData(Context cx) {
        if (null == sharedPreferences)
            sharedPreferences = cx.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }


    //退出app时需要清空数据的情况
    public static void exitAppCleanData(Context context) {
        // Both flags are read before the clear, defaulting to true, then written back, so they
        // survive the wipe; a flag that was absent comes back stored as true.
        boolean isFirstEnter = ShareUtils.getBoolean(context, "isFirstEnter1", true);
        boolean isFirstShowThreeImage = ShareUtils.getBoolean(context, "isFirstShowThreeImage", true);

        ShareUtils.clearAllData(context);

        ShareUtils.setBoolean(context, isFirstEnter, "isFirstEnter1");
        ShareUtils.setBoolean(context, isFirstShowThreeImage, "isFirstShowThreeImage");

    }

    /**
     * Serialization errors are printed and swallowed, leaving any earlier value under key; a null
     * list writes nothing.
     */
    public static void putList(Context cx, String key, List<? extends Serializable> list) {
        try {
            put(cx, key, list);

        } catch (Exception e)

        {
            e.printStackTrace();
        }
    }


    /**
     * Returns null when the key is missing or empty, when decoding or deserializing fails, or when
     * the stored object is not a List; element types go unchecked, so a mismatch shows up only
     * when elements are used.
     */
    @SuppressWarnings("unchecked")
    public static <E extends Serializable> List<E> getList(Context
                                                                           cx, String key) {
        List<E> list = null;
        try {

            list = (List<E>) get(cx, key);

        } catch (Exception e) {

            e.printStackTrace();

        }
        return list;
    }

    private static void put(Context cx, String key, Object object) throws
            IOException {
        if (object == null) {

            return;

        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(object);
        // Base64.DEFAULT wraps long output with line breaks; get decodes with the same flag, which
        // skips them.
        String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        baos.close();
        oos.close();
        setString(cx, key, objectVal);
    }

    private static Object get(Context cx, String key) throws IOException,
            ClassNotFoundException {
        String wordBase64 = getString(cx, key, null);
        if (TextUtils.isEmpty(wordBase64)) {
            return null;

        }
        // 将base64格式字符串还原成byte数组

        byte[] objBytes = Base64.decode(wordBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        // 将byte数组转换成对象

        Object obj = ois.readObject();
        bais.close();
        ois.close();
        return obj;

    }


}
