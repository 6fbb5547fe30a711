/*
 * Builds a fresh map each call with the offline decoder setting and a base model file read from
 * the app's assets.
 */
package com.elrevex.smb.newengineer.activity.mine.advice.bdvoice;

import java.util.HashMap;
import java.util.Map;

/**
 * 离线识别引擎的参数
 */
public class OfflineRecogParams {

    public static Map<String, Object> fetchOfflineParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("decoder", 2);
        map.put("asr-base-file-path", "assets:///WakeUp.bin");
        return map;
    }
}
