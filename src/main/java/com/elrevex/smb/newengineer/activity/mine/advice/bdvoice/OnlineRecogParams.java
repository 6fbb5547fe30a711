/*
 * Registers four default recognition settings in the inherited map, which fetch then overrides
 * with any matching values saved in preferences.
 */
package com.elrevex.smb.newengineer.activity.mine.advice.bdvoice;

import android.app.Activity;

/**
 * 在线识别的参数：普通话输入法模型，带标点，一句话说完自动结束
 */
public class OnlineRecogParams extends CommonRecogParams {

    public OnlineRecogParams(Activity context) {
        defaults.put("pid", 1537);
        defaults.put("accept-audio-volume", true);
        defaults.put("vad.endpoint-timeout", 0);
        defaults.put("disable-punctuation", false);
    }
}
