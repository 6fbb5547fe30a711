/*
 * Single callback that passes an Android View to the implementing listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

import android.view.View;

public interface OnSetOnAddlisterner {
    void setOnAddlisterner(View view);//添加按钮点击操作
}
