// Stand-in for the XG push SDK: the notification click an activity was opened from.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final String mCustomContent;

    XGPushClickedResult(String customContent) {
        mCustomContent = customContent;
    }

    /** The notification's custom key-value content, as a JSON string. */
    public String getCustomContent() {
        return mCustomContent;
    }
}
