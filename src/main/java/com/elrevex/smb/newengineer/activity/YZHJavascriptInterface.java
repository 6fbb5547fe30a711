/*
 * Bridge object for page JavaScript: postMessage takes a JSON string, reads its "type" field and,
 * for "CLOSE_VIEW", calls closeView on the provider given to the constructor. Other types are
 * logged.
 */
package com.elrevex.smb.newengineer.activity;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class YZHJavascriptInterface {

    private static final String TYPE_CLOSE_VIEW = "CLOSE_VIEW";

    // 提供给js的接口
    public interface YZHJavaScriptMethodProvider {
        void closeView();
    }

    // callback
    private final YZHJavaScriptMethodProvider provider;

    public YZHJavascriptInterface(YZHJavaScriptMethodProvider provider) {
        this.provider = provider;
    }


    @JavascriptInterface
    public void postMessage(String message) {

        try {
            String type = getType(message);

            switch (type) {
                case TYPE_CLOSE_VIEW:
                    closeView();
                    break;

                default:
                    Log.d("JavascriptInterface", "Unknown message " + message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void closeView() {
        provider.closeView();
    }

    private String getType(String message) throws JSONException {
        return new JSONObject(message).getString("type");
    }

}
