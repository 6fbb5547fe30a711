/*
 * Callback that the image adapter uses to tell its host activity that an image was tapped.
 */
package com.elrevex.smb.newengineer.activity.abmain;

public interface CheckViewInterface {
    /**
     * 点击图片回调
     */
    void inCheckViewInterface();
}
