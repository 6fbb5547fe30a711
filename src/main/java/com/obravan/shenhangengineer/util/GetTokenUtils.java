/*
 * Builds tokens from an identifier by DES encryption with a fixed key, then Base64 through this
 * package's helpers.
 */
package com.obravan.shenhangengineer.util;

import com.elrevex.smb.newengineer.utils.LogUtils;

import java.net.URLEncoder;

/**
 * 与获取Url地址后面的token有关的工具类
 */
public class GetTokenUtils {

    public static String getToken(String identify) {

        //秘钥 8位
        String key_YDYR = "YOUR_KEY";

        String identify_cal = null;//计算后字符串

        // DES加密
        identify_cal = DESCoderUtil.encrypt(identify + ";;" + System.currentTimeMillis() + ";;" + GlobalConstant.urlTokenLast, key_YDYR);
        // Base64加密
        identify_cal = Base64.encrypt(identify_cal);

        //URLEncoder编码
        identify_cal = URLEncoder.encode(identify_cal);
        return identify_cal;
    }

    public static String getTokenPic(String identify) {

        //秘钥 8位
        String key_YDYR = "YOUR_KEY";

        String identify_cal = null;//计算后字符串

        // DES加密
        identify_cal = DESCoderUtil.encrypt(identify + ";;" + System.currentTimeMillis() + ";;" + GlobalConstant.urlTokenLast, key_YDYR);
        // Base64加密
        identify_cal = Base64.encrypt(identify_cal);

        return identify_cal;
    }

    /**
     * 获取分享链接的token
     *
     * @param identify 要拼接的字段，一般是用户的id加上其他数据
     * @return 计算好后的字符串
     */
    public static String getTokenShare(String identify) {

        //秘钥 8位
        String key_YDYR = "YOUR_KEY";

        String identify_cal = null;//计算后字符串

        // DES加密
        identify_cal = DESCoderUtil.encrypt(identify, key_YDYR);
        // Base64加密
        identify_cal = Base64.encrypt(identify_cal);
        LogUtils.e("TAG", "id:" + identify + "  URLEncoder  :   " + identify_cal);

        return identify_cal;
    }

}
