/*
 * Contract for screens that show and hide a loading indicator.
 */
package com.elrevex.smb.newengineer.basemvp;

/**
 * 绑定Activity的view标识interface，不做其他用途
 */
public interface BaseView {
    // 显示等待过程的加载动画
    void showLoading();

    void hideLoading();
}
