/*
 * ReplaceNull maps null to "" and the literal text "null" or " null" to a single space.
 * ReplaceNullstr swaps only "null" for the given replacement and returns a null input unchanged.
 */
package com.obravan.shenhangengineer.util;

public class ReplaceNullUtil {
    public static String ReplaceNull(String str){
        String data;
        if (str == null) {
            data = "";
        }else if(str.equals("null")||str.equals(" null")||str == null) {
            data = " ";
        }else{
            data = str;
        }
        return data;
    }

    public static String ReplaceNullstr(String str ,String replace){
        String data;
        if(str!=null){
            if(str.equals("null")){
                data = replace;
            }else{
                data = str;
            }
        }else{
            data = str;
        }
        return data;
    }
}
