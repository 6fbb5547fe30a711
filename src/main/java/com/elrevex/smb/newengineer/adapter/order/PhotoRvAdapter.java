/*
 * Lays out a list of image paths as a RecyclerView grid of square thumbnails and keeps a JPEG copy
 * of each loaded bitmap in the shared Global.photoBytes map, keyed by adapter position. When built
 * with the four-argument constructor, a tap also opens the ImageWatcher viewer. Binding records
 * which ImageView currently shows each position in mapping, and both the load callback and the
 * viewer read that map. On return from another screen, the owner passes the result intent to
 * setCallBackImage or setCallBackImage2, which stores the returned position for the exit
 * shared-element callback and holds the enter transition until the list has been laid out.
 */
package com.elrevex.smb.newengineer.adapter.order;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.obravan.shenhangengineer.imagewatcher.ImageWatcher;
import com.obravan.shenhangengineer.imagewatcher.ImageWatcherHelper;
import com.hyphenate.easeui.utils.Picture;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoRvAdapter extends RecyclerView.Adapter<PhotoRvAdapter.PhotoViewHolder> {

    private Context mContext;
    private Bundle bundle;
    private Activity mActivity;
    private Bundle bundle2;
    private RecyclerView recyclerView;
    private List<String> imagePaths;
    private int mRowPhotos = -1;
    private final int mAllImageWidth;
    private OnItemClickListener onItemClickListener;
    private ImageWatcherHelper iwHelper;

    /**
     * Maps position to thumbnail view for bound rows, and each ImageView sits under at most one
     * position, its latest. The load callback reads it to drop stale images, and the viewer
     * receives it whole.
     */
    final SparseArray<ImageView> mapping = new SparseArray<>();
    private ImageWatcher vImageWatcher;

    /**
     * Grid-only form. No watcher, RecyclerView or activity is set here, so a tap reaches only the
     * item click listener and the callback methods need the other constructor. rowPhotos is the column count: -1 means four, and 0
     * would divide by zero when binding.
     */
    public PhotoRvAdapter(Context mContext, List<String> imagePaths, int rowPhotos) {
        this.imagePaths = imagePaths;
        this.mContext = mContext;
        // Each construction, in either form, installs a fresh shared map, so bytes cached by any
        // earlier adapter are no longer reachable through Global.photoBytes.
        Global.photoBytes = new HashMap<>();
        // This is the width left for the grid after a 64 dp allowance. The four-argument form
        // subtracts 104 dp instead.
        mAllImageWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth() - DensityUtil.dip2px(mContext, 64);
        this.mRowPhotos = rowPhotos;
    }

    public PhotoRvAdapter(Context mContext, List<String> imagePaths, final RecyclerView recyclerView, ImageWatcher imageWatcher) {
        this.imagePaths = imagePaths;
        this.mContext = mContext;
        this.vImageWatcher = imageWatcher;
        mActivity= (Activity) mContext;
        Global.photoBytes = new HashMap<>();
        mAllImageWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth() - DensityUtil.dip2px(mContext, 104);

        this.recyclerView = recyclerView;
        ((AppCompatActivity) this.mContext).setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (bundle != null) {
                    int mCurrentPosition = bundle.getInt("STATE_POSITION", 0);
                    sharedElements.clear();
                    sharedElements.put("img",
                            recyclerView.getLayoutManager().findViewByPosition(mCurrentPosition));
                    bundle = null;
                }

                // This is checked after bundle, so if both are set, bundle2's position is the one
                // that remains mapped.
                if (bundle2 != null) {
                    int mCurrentPosition = bundle2.getInt("STATE_POSITION", 0);
                    sharedElements.clear();
                    sharedElements.put("img",
                            recyclerView.getLayoutManager().findViewByPosition(mCurrentPosition));
                    bundle2 = null;
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateUtils.inflate(R.layout.item_demand_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        RelativeLayout.LayoutParams layoutParams;
        // Tiles are square. With mAllImageWidth 888 and the default -1, each side is 888 / 4 = 222
        // px, and with rowPhotos 3 it is 296 px. Integer division drops the remainder.
        if (mRowPhotos == -1) {
            layoutParams = new RelativeLayout.LayoutParams(mAllImageWidth / 4, mAllImageWidth / 4);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(mAllImageWidth / mRowPhotos, mAllImageWidth / mRowPhotos);
        }
        layoutParams.rightMargin = DensityUtil.dip2px(mContext, 6);
        layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 6);
        holder.photoIv.setLayoutParams(layoutParams);

        // A recycled holder keeps its ImageView, which may still be registered under the position
        // it showed before. Removing every such entry leaves the view under only the position it
        // now shows.
        int oldIndex;
        while ((oldIndex = mapping.indexOfValue(holder.photoIv)) >= 0) {
            mapping.removeAt(oldIndex);
        }
        mapping.put(position, holder.photoIv);

        // A null or empty path loads nothing and blanks the view. A load still pending for the
        // holder's old position then fails the mapping check when it arrives.
        if (!TextUtils.isEmpty(imagePaths.get(position))) {
            Glide.with(mContext).load(new Picture(imagePaths.get(position)))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                            // Every successful load, including reloads on rebind, overwrites this
                            // position's entry with a quality-20 JPEG. This happens before the
                            // check below, so it runs even when the image is no longer shown.
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            resource.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                            Global.photoBytes.put(position, baos.toByteArray());

                            // Skip the image if the holder now shows another position.
                            if (mapping.get(position) == holder.photoIv) {
                                holder.photoIv.setImageBitmap(resource);
                            }
                        }
                    });
        } else {
            holder.photoIv.setImageDrawable(null);
        }

        holder.photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                // Rebuilt on every tap so the viewer gets the current list. vImageWatcher is only
                // set by the four-argument constructor; the grid-only form opens no viewer.
                if (vImageWatcher == null) {
                    return;
                }
                dataList.clear();
                for (int i = 0; i<imagePaths.size(); i++){
                    dataList.add(Uri.parse(imagePaths.get(i)));
                }
                // The viewer receives the tapped view, the whole position-to-view map, and one Uri
                // per path, each made by Uri.parse.
                vImageWatcher.show(holder.photoIv, mapping, dataList);
            }
        });
    }
    private List<Uri> dataList = new ArrayList<>();

    /**
     * This is always a quarter of mAllImageWidth, whatever column count was passed in.
     */
    public int getImageWidth() {
        return mAllImageWidth / 4;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind reads it.
        return imagePaths == null ? 0 : imagePaths.size();
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoIv;
        private View viewStop;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoIv = (ImageView) itemView.findViewById(R.id.item_demand_photo_iv);
            viewStop = itemView.findViewById(R.id.item_demand_photo_iv);
        }
    }

    /**
     * This needs the four-argument constructor, for recyclerView and mActivity, and an intent that
     * has extras. A missing STATE_POSITION falls back to 0. The method stores the extras for the
     * exit callback, scrolls so that row gets laid out, and postpones the enter transition until
     * the next pre-draw.
     */
    public void setCallBackImage(Intent data) {
        bundle = data.getExtras();
        int mCurrentPosition = bundle.getInt("STATE_POSITION", 0);
        recyclerView.scrollToPosition(mCurrentPosition);
        ActivityCompat.postponeEnterTransition(mActivity);
        recyclerView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener is removed on its first call, so the transition starts only
                        // once. Returning true lets this frame draw.
                        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        recyclerView.requestLayout();
                        ActivityCompat.startPostponedEnterTransition(mActivity);
                        return true;
                    }
                });
    }

    /**
     * Same steps as setCallBackImage, but the extras go into bundle2, which the exit callback
     * reads after bundle.
     */
    public void setCallBackImage2(Intent data) {
        bundle2 = data.getExtras();
        int mCurrentPosition = bundle2.getInt("STATE_POSITION", 0);
        recyclerView.scrollToPosition(mCurrentPosition);
        ActivityCompat.postponeEnterTransition(mActivity);
        recyclerView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        recyclerView.requestLayout();
                        ActivityCompat.startPostponedEnterTransition(mActivity);
                        return true;
                    }
                });
    }

    /**
     * Adapts Glide to the viewer's loader interface: once the drawable for uri is ready it is
     * handed straight to lc, and only that ready case is relayed.
     */
    private class GlideSimpleLoader implements ImageWatcher.Loader {

        @Override
        public void load(Context context, final Uri uri, final ImageWatcher.LoadCallback lc) {
            Glide.with(context).load(uri).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    lc.onResourceReady(resource);
                }
            });
        }

    }
}
