// Stand-in for the XG push SDK: the result callback of register and bind calls.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    /** @param data the device token */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
