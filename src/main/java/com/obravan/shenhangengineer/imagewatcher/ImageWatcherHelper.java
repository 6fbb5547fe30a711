/*
 * Builds an ImageWatcher for one activity. with stores the activity, setLoader stores a Loader,
 * and create makes the watcher, hands it the loader and adds it full size to the activity's
 * content area.
 */
package com.obravan.shenhangengineer.imagewatcher;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 创建 ImageWatcher 并把它加到页面的内容区上
 */
public class ImageWatcherHelper {

    private final Activity mActivity;
    private ImageWatcher.Loader mLoader;

    private ImageWatcherHelper(Activity activity) {
        mActivity = activity;
    }

    public static ImageWatcherHelper with(Activity activity) {
        return new ImageWatcherHelper(activity);
    }

    public ImageWatcherHelper setLoader(ImageWatcher.Loader loader) {
        mLoader = loader;
        return this;
    }

    /**
     * Each call adds another watcher to the content and uses whatever Loader was set before the
     * call, or null if none was set.
     */
    public ImageWatcher create() {
        ImageWatcher imageWatcher = new ImageWatcher(mActivity);
        imageWatcher.setLoader(mLoader);
        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        content.addView(imageWatcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageWatcher;
    }
}
