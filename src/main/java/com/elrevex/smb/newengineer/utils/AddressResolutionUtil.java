/*
 * Splits address text with one regex of named groups, in which province and city are required and
 * county and town are optional. It returns one map per match, in the order the matches appear.
 */
package com.elrevex.smb.newengineer.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把一段收货地址文字拆成省、市、区县、乡镇、其余（village）
 */
public class AddressResolutionUtil {

    /**
     * Each group tries its alternatives left to right: text of the form X省Y市Z区W, where W holds
     * none of 县, 区, 镇, 乡 or 街道, gives province X省, city Y市, county Z区, no town and village W.
     */
    private static final Pattern ADDRESS = Pattern.compile(
            "(?<province>[^省]+自治区|.*?省|.*?行政区|.*?市)"
                    + "(?<city>[^市]+自治州|.*?地区|.*?行政单位|.+盟|市辖区|.*?市|.*?县)"
                    + "(?<county>[^县]+县|.+?区|.+?市|.+?旗|.+?海域|.+?岛)?"
                    + "(?<town>[^区]+区|.+?镇|.+?乡|.+?街道)?"
                    + "(?<village>.*)");

    /** One map (keys province, city, county, town, village; a missing part is "") per address found. */
    public static List<Map<String, String>> addressResolution(String address) {
        List<Map<String, String>> list = new ArrayList<>();
        // A null address throws NullPointerException, and text with no province and city part
        // gives an empty list; village stops at a line end, so each later line can yield another
        // map.
        Matcher m = ADDRESS.matcher(address);
        while (m.find()) {
            if (m.group().isEmpty()) {
                break;
            }
            Map<String, String> row = new HashMap<>();
            for (String name : new String[]{"province", "city", "county", "town", "village"}) {
                String value = m.group(name);
                row.put(name, value == null ? "" : value.trim());
            }
            list.add(row);
        }
        return list;
    }
}
