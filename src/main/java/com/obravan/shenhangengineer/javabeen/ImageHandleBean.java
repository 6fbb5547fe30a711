/*
 * Groups one picture's name, suffix, decoded Bitmap and file path. The class is not Serializable
 * and holds a live Bitmap reference.
 */
package com.obravan.shenhangengineer.javabeen;

import android.graphics.Bitmap;

/**
 * 相册里选中的一张图片
 */
public class ImageHandleBean {

    private String picname;
    private String picsuf;
    /**
     * The Bitmap is held by reference, so as long as this object stays reachable, the image's
     * pixel memory stays reachable too.
     */
    private Bitmap bitmap;
    private String picturePath;

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getPicsuf() {
        return picsuf;
    }

    public void setPicsuf(String picsuf) {
        this.picsuf = picsuf;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }
}
