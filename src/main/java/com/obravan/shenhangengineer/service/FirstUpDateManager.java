package com.obravan.shenhangengineer.service;

import android.content.Context;

/**
 * 检查更新 (main screen start): offers a newer version like UpdateManager, and says nothing when the
 * app is up to date.
 */
public class FirstUpDateManager extends UpdateManager {

    public FirstUpDateManager(Context context) {
        super(context);
    }

    @Override
    protected void noUpdate() {
    }
}
