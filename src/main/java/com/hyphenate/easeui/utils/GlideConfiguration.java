/*
 * Glide module that sets global image options before the first load and lets Glide load Picture
 * objects. applyOptions lowers colour depth to save memory, raises the default memory cache and
 * bitmap pool by 20 percent, and sets a 100 MB disk cache whose directory is built by
 * getDiskFileString. registerComponents adds the PictureLoader factory. Glide calls both methods
 * itself once the module is registered with it.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

import java.io.File;
import java.io.InputStream;

/**
 * GlideConfiguration
 */
public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置图片的显示格式ARGB_8888(指图片大小为32bit)
        //RGB_565(图片大小16bit)
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        // The calculator gives device-based defaults, so the 1.2 factor scales per device; for
        // example, a 20 MB default memory cache becomes 24 MB. The disk cache that follows is 1024
        // * 1024 * 100 = 104,857,600 bytes.
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        builder.setMemoryCache(new LruResourceCache((int) (1.2 * defaultMemoryCacheSize)));
        builder.setBitmapPool(new LruBitmapPool((int) (1.2 * defaultBitmapPoolSize)));
        //设置磁盘缓存大小(100m)
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, getDiskFileString(context, "glideCache"), 1024 * 1024 * 100));
    }

    /**
     * 创建用来存放缓存图片的目录，返回其路径
     */
    private String getDiskFileString(Context mContext, String cacheDirName) {
        // Appends cacheDirName directly to the cache directory string, then adds a bitmaps child.
        // Only that child's parent directory is created here, and the result of mkdirs is not
        // checked.
        File f = new File(mContext.getCacheDir().getAbsolutePath().toString() + cacheDirName);
        File imageFile = new File(f, "bitmaps");
        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }
        return imageFile.getAbsolutePath().toString();
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Maps Picture models to InputStream data through PictureLoader.Factory, so any load given
        // a Picture goes through that loader.
        glide.register(Picture.class, InputStream.class,new PictureLoader.Factory());
    }
}
