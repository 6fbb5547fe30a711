package com.hyphenate.easeui.utils;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

/**
 * Loads a Picture from its URL. The cache key is the URL without its query (Picture.getImageId),
 * so a picture whose signed URL changes is still found in the cache.
 */
public class PictureLoader implements StreamModelLoader<Picture> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final Picture model, int width, int height) {
        return new HttpUrlFetcher(new GlideUrl(model.getImageUrl()) {
            @Override
            public String getCacheKey() {
                return model.getImageId();
            }
        });
    }

    public static class Factory implements ModelLoaderFactory<Picture, InputStream> {
        @Override
        public ModelLoader<Picture, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new PictureLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
