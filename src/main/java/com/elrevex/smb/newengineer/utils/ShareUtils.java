/*
 * Stores login and account data in the private preference file "config" through typed getters and
 * setters, a Base64-serialized list helper, and account helpers built on them. All methods share
 * one lazily cached static SharedPreferences, and each write commits at once. setSupplyData copies
 * fields of an organisation login response into keys named by Global, setNewUserId then picks
 * which saved id becomes the current USER_ID, and the short getters read ids, tokens and the user
 * type back. exitAppCleanData wipes the file but keeps two first-run flags.
 */
package com.elrevex.smb.newengineer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.elrevex.smb.newengineer.Bean.EngineerOfNb;
import com.elrevex.smb.newengineer.Bean.SupLoginBean;
import com.obravan.shenhangengineer.util.Global;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class ShareUtils {
    private static final String SHAREDNAME = "config";
    private static final String SHAREDNAME1 = "config1";
    /**
     * Cached on first use from that call's Context and shared by every method; the Context passed
     * to later calls is ignored.
     */
    private static SharedPreferences sharedPreferences;

    public static void setBoolean(Context cx, boolean value, String key) {
        if (null == sharedPreferences)
            sharedPreferences = cx.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        // commit() writes synchronously; the returned success flag is not checked.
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
     * Unboxed for putInt, so a null value throws NullPointerException.
     */
    public static void setInt(Context cx, String key, Integer value) {
        if (null == sharedPreferences)
            sharedPreferences = cx.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).commit();
    }

    /**
     * defValue is unboxed before the lookup, so null throws even when the key is stored.
     */
    public static Integer getInt(Context cx, String key, Integer defValue) {
        if (null == sharedPreferences)
            sharedPreferences = cx.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defValue);
    }

    public static void setLong(Context cx, String key, long value) {
        if (null == sharedPreferences)
            sharedPreferences = cx.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(key, value).commit();
    }

    public static long getLong(Context cx, String key, long defValue) {
        if (null == sharedPreferences)
            sharedPreferences = cx.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, defValue);
    }

    /**
     * Wipes the whole "config" file, ids and tokens included.
     */
    public static void clearAllData(Context cx) {
        if (null == sharedPreferences)
            sharedPreferences = cx.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }


    //退出app时需要清空数据的情况
    public static void exitAppCleanData(Context context){
        // Read before the clear with a default of true, then written back, so these two flags
        // outlive the wipe; an absent flag returns stored as true.
        boolean isFirstEnter = ShareUtils.getBoolean(context, "isFirstEnter1", true);
        boolean isFirstShowThreeImage = ShareUtils.getBoolean(context, "isFirstShowThreeImage", true);

        ShareUtils.clearAllData(context);

        ShareUtils.setBoolean(context, isFirstEnter, "isFirstEnter1");
        ShareUtils.setBoolean(context, isFirstShowThreeImage, "isFirstShowThreeImage");

    }




    /**
     * Errors are printed and swallowed; a null list is skipped, so any old value stays.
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
     * Null when the key is missing or empty, when decoding or deserialization fails, or when the
     * stored object is not a List; element types are not checked.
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
        // Base64.DEFAULT adds line breaks to long output; get decodes with the same flag.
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



    /**
     * 机构登陆保存数据
     */
    public static void setSupplyData(Context context, SupLoginBean bean) {
        // bean must be non-null. Every setString below commits on its own, so an exception partway
        // leaves the earlier keys saved.
        String id = bean.getId();
        String userType = bean.getUserType();
        // Fields are saved only when non-empty, so a value missing from this response keeps
        // whatever an earlier login stored.
        if (!TextUtils.isEmpty(id)) {
            //机构id
            ShareUtils.setString(context, Global.SUPPLY_ID, id);
        }

        if (!TextUtils.isEmpty(userType)) {
            //用户类型
            ShareUtils.setString(context, Global.SUPPLY_USERTYPE, userType);
        }
        // Only when this test on Global.LOGINSTYLE holds are the enterprise fields saved;
        // otherwise just the id, user type and engineer id are written.
        if (Global.LOGINSTYLE == "3") {

            if (!TextUtils.isEmpty(id)) {
                //企业id(目前同SUPPLY_ID)
                ShareUtils.setString(context, Global.SUPPLY_ENTERPRISE_ID, id);
            }

            String rbCompanyInfoId = bean.getRbCompanyInfoId();
            if (!TextUtils.isEmpty(rbCompanyInfoId)) {
                //企业注册环宝数据返回id
                ShareUtils.setString(context, Global.RBCOMPANYINFOID, rbCompanyInfoId);
            }
            String ciName = bean.getCiName();
            if (!TextUtils.isEmpty(ciName)) {
                ShareUtils.setString(context, Global.CINAME, ciName);
            }
            String eiCode = bean.getEiCode();
            if (!TextUtils.isEmpty(eiCode)) {
                ShareUtils.setString(context, Global.EICODE, eiCode);
            }
            String ubEmail = bean.getUbEmail();
            if (!TextUtils.isEmpty(ubEmail)) {
                ShareUtils.setString(context, Global.UBEMAIL, ubEmail);
            }

        }
        // The engineer id goes to three keys with no emptiness check, overwriting USER_ID and
        // "id"; a null id removes those keys, since putString with null removes the key.
        EngineerOfNb engineerOfNb = bean.getEngineerOfNb();
        if (engineerOfNb != null) {
            String engineerOfNbId = engineerOfNb.getId();
            //环宝工程师id
            ShareUtils.setString(context, Global.ENGINEEROFNBID, engineerOfNbId);
            ShareUtils.setString(context, Global.USER_ID, engineerOfNbId);
            ShareUtils.setString(context, "id", engineerOfNbId);
        }


    }


    /**
     * 工程师跟管理员都用同一个
     */
    public static void setNewUserId(Context context) {
        //IDENTITYFLAG = True  设备主  管理员
        if (Global.IDENTITYFLAG == true) {
            // The flag picks the administrator id, else the engineer id; e.g. flag false and
            // ENGINEEROFNBID "E7" set USER_ID and "id" to "E7". An empty source leaves both keys
            // unchanged.
            String kanlijechengshi = ShareUtils.getString(context, Global.ADMINISTRATOROFNBID, "");
            if (!TextUtils.isEmpty(kanlijechengshi)) {
                ShareUtils.setString(context, Global.USER_ID, kanlijechengshi);
                ShareUtils.setString(context, "id", kanlijechengshi);
            }
        } else {
            String engShi = ShareUtils.getString(context, Global.ENGINEEROFNBID, "");
            if (!TextUtils.isEmpty(engShi)) {
                ShareUtils.setString(context, Global.USER_ID, engShi);
                ShareUtils.setString(context, "id", engShi);
            }
        }

    }

    /**
     * 获取用户id
     */
    public static String getUserId(Context context) {
        // Returns "" rather than null when nothing is saved, like the other getters below.
        return ShareUtils.getString(context, Global.USER_ID, "");
    }

    /**
     * 获取机构id
     */
    public static String getBoss3Id(Context context) {
        return ShareUtils.getString(context, Global.SUPPLY_ID, "");
    }

    /**
     * 获取token
     */
    public static String getAccessTokenOnly(Context context) {
        return ShareUtils.getString(context, Global.ACCESS_TOKEN_ONLY, "");
    }

    /**
     * 获取token(不带Bearer, 拼在url的access_token后)
     */
    public static String getToken(Context context) {
        // Reads the same key as getAccessTokenOnly, so both return the same value; getAccessToken
        // uses a different key.
        return getAccessTokenOnly(context);
    }

    /**
     * 获取token
     */
    public static String getAccessToken(Context context) {
        return ShareUtils.getString(context, Global.ACCESS_TOKEN, "");
    }

    /**
     * 获取boss3 token
     */
    public static String getBoss3Token(Context context) {
        // Uses the literal key "bossToken" rather than a Global constant.
        return ShareUtils.getString(context, "bossToken", "");
    }

    /**
     * 当前用户身份
     */
    public static String getCurrentUserType(Context context) {
        return ShareUtils.getString(context, Global.CURRENTUSERTYPE, "");
    }

    /**
     * 当前用户身份是否是企业
     */
    public static boolean getCurrentUserIsEnterprise(Context context) {
        String currentUserType = ShareUtils.getString(context, Global.CURRENTUSERTYPE, "");
        // Exact, case-sensitive match: "enterprise" or a missing value gives false.
        if (!TextUtils.isEmpty(currentUserType) && currentUserType.equals("ENTERPRISE")) {
            return true;
        } else {
            return false;
        }
    }

}
