package com.elrevex.smb.newengineer.activity.mine.advice.bdvoice;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 识别参数：从设置里取出识别用的参数（值为 Boolean、Integer 或 String）
 */
public abstract class CommonRecogParams {

    /** The keys this parameter set reads from the preferences, with the value kept when a key is absent. */
    protected final Map<String, Object> defaults = new HashMap<>();

    public Map<String, Object> fetch(SharedPreferences sp) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                map.put(entry.getKey(), sp.getBoolean(entry.getKey(), (Boolean) value));
            } else if (value instanceof Integer) {
                map.put(entry.getKey(), sp.getInt(entry.getKey(), (Integer) value));
            } else {
                map.put(entry.getKey(), sp.getString(entry.getKey(), String.valueOf(value)));
            }
        }
        return map;
    }
}
