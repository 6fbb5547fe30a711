/*
 * A RecyclerView adapter for a grid of protected pictures, where each row holds a hash rather than
 * an image address. Each bind sends the hash and the stored access token to a download-URL
 * endpoint. On success it records the returned URL in mapUrl under the row's position and loads
 * the URL into the row's ImageView with Glide. Tapping a resolved thumbnail opens ImageWatcher
 * over every URL resolved so far, in position order. A long press there opens a bottom popup that
 * can save the picture on a background thread. The constructor resets Global.photoBytes, and the
 * response for position 0 also sets Global.imageShare.
 */
package com.elrevex.smb.newengineer.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.imagewatcher.ImageWatcher;
import com.obravan.shenhangengineer.imagewatcher.ImageWatcherHelper;
import com.obravan.shenhangengineer.util.ImgUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SecrecyPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageWatcher.OnPictureLongPressListener {
    private Context mContext;
    private List<String> picUrls;
    /**
     * Maps an adapter position to the image URL the server returned for it. Only successful
     * responses are stored, and the first one for a position is kept. The tap handler reads this
     * map to decide which images the viewer shows.
     */
    private Map<Integer, String> mapUrl = new HashMap<>();
    private ImageWatcher vImageWatcher;
    private View mPopupView;
    private PopupWindow mPopupWindow;
    final SparseArray<ImageView> mapping = new SparseArray<>();//保存已加载了图片的位置,以备小图预览动画时寻址
    private int from = 0;

    /**
     * Rebuilt on every tap, so the viewer always gets a fresh list of the URLs resolved at that
     * moment.
     */
    private List<Uri> dataList = new ArrayList<>();
    /**
     * Written from the download thread in returnBitMap, and overwritten on each call.
     */
    private Bitmap bitmap;
    public SecrecyPicAdapter(Context mContext, List<String> picUrls) {
        this.picUrls = picUrls;
        this.mContext = mContext;
        // Each new adapter replaces this shared map with an empty one.
        Global.photoBytes = new HashMap<>();

        // mContext must be an Activity, or this cast throws ClassCastException. The popup and
        // dimming code below relies on the same cast.
        vImageWatcher = ImageWatcherHelper.with((Activity) mContext)
                .setLoader(new GlideSimpleLoader()) //实现一小段图片读取代码就可以切换任意图片加载器
                .create();
        // A long press inside the viewer comes back to onPictureLongPress.
        vImageWatcher.setOnPictureLongPressListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = InflateUtils.inflate(R.layout.item_secrecy_pic, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 图片预览秘密资料截图
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        LogUtils.MyAllLogE("//.... picUrls.size():" + picUrls.size());
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.imageView.setVisibility(View.VISIBLE);
        // The list entry is sent to the server as the "hash" parameter and is never loaded
        // directly.
        String UrlCase = picUrls.get(position);
        LogUtils.MyAllLogE("//....imageUrl:" + UrlCase + "  position:" + position);
        // Read from shared preferences, with null as the default when no token has been stored.
        String ACCESS_TOKEN = ShareUtils.getString(mContext,Global.ACCESS_TOKEN,null);
        // A request goes out on every bind, even when mapUrl already holds this position.
        // Responses arrive later and may come in any order.
        OkHttpUtils.get()
                .url("https://images.example/server/picture/downloadUrl")
                .addParams("hash", UrlCase)
                .addParams(Global.ACCESS_TOKEN, ACCESS_TOKEN)
                .addParams(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                    // Nothing is stored on error, so the row stays unresolved and the tap handler
                    // ignores taps on it.
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // 获取图片资源
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns an empty string for a missing key, so the equals
                            // check below cannot throw on a response without a result field.
                            String result = jsonObject.optString(Global.RESULT);
                            String body = jsonObject.optString(Global.BODY);
                            // Only position 0 sets Global.imageShare, and an empty body for
                            // position 0 clears it.
                            if (!TextUtils.isEmpty(body)) {
                                if(position == 0){
                                    Global.imageShare = body ;
                                }
                            } else if (position == 0)
                                Global.imageShare = "";
                            // A body that comes back without the success result is still used for
                            // Global.imageShare above, but the row does not display it.
                            if (result.equals(Global.SUCCESS)) {
                                LogUtils.MyAllLogE("//....body:" + body + "  position:" + position);
                                if(!mapUrl.containsKey(position)){
                                    mapUrl.put(position, body);
                                }
                                // The image goes into the holder captured when this bind ran,
                                // only while that holder still shows this position.
                                if (holder.getAdapterPosition() == position) {
                                    Glide.with(mContext)
                                            .load(body)
                                            .into(((ViewHolder)holder).imageView);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
        // ImageWatcher reads this to animate from the tapped thumbnail. A recycled view leaves
        // the position it showed before.
        int oldIndex;
        while ((oldIndex = mapping.indexOfValue(viewHolder.imageView)) >= 0) {
            mapping.removeAt(oldIndex);
        }
        mapping.put(position, viewHolder.imageView);
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row has not resolved yet, so the tap is ignored.
                if (!mapUrl.containsKey(position)) return;
                Map<Integer, String> t = sortMapByKey(mapUrl);
                dataList.clear();
                SparseArray<ImageView> shown = new SparseArray<>();
                // The index counts down from the number of resolved rows. The map iterates from
                // the highest position down, so the lowest position ends at index 0. Example: with
                // positions {0, 2, 5} resolved and 2 tapped, 5 gets index 2, 2 gets index 1 (so
                // current = 1), and 0 gets index 0.
                int index = t.size();
                int current = 0;
                for (Map.Entry<Integer, String> entry : t.entrySet()) {
                    LogUtils.MyAllLogE("key= " + entry.getKey() + " and value= " + entry.getValue());
                    dataList.add(Uri.parse(entry.getValue()));
                    // If a row's ImageView has been rebound to another position, mapping has no
                    // entry for this key, and null is stored for that index.
                    shown.put(--index, mapping.get(entry.getKey()));
                    if (entry.getKey() == position) current = index;
                }
                // The URLs were appended from the highest position down, so reversing them puts
                // them in ascending order. The URL at index i then matches the thumbnail stored
                // under key i in shown. In the example, the list becomes [url0, url2, url5], and
                // current = 1 points at url2.
                Collections.reverse(dataList);
                vImageWatcher.show(((ViewHolder) holder).imageView, shown, dataList, current);
            }
        });
    }

    /**
     * Returns null for a null or empty map. The tap handler first checks that the tapped position
     * has resolved, so it never gets null here.
     */
    public Map<Integer, String> sortMapByKey(Map<Integer, String> map) {

        if (map == null || map.isEmpty()) {
            return null;
        }

        // The TreeMap orders keys with MapKeyComparator, so iteration runs from the largest
        // position down to the smallest.
        Map<Integer, String> sortMap = new TreeMap<Integer, String>(new MapKeyComparator());

        sortMap.putAll(map);

        return sortMap;

    }

    // 比较器类
    class MapKeyComparator implements Comparator<Integer> {

        public int compare(Integer obj1, Integer obj2) {
            // Keys are non-negative adapter positions, so this subtraction stays in int range.
            return obj2 - obj1;//降序排列
        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return picUrls == null ? 0 : picUrls.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_demand_detail);
        }
    }


    /**
     * 长按相应事件
     */
    @Override
    public void onPictureLongPress(ImageView v, Uri uri, final int pos) {
        // Only the image URI is used; the pager index pos is not used.
        showPopupWindow(pos, uri);
    }

    /**
     * Each call inflates a new content view and a new focusable PopupWindow, and shows the window
     * at once. The fields mPopupView and mPopupWindow then point at this newest window, and
     * showPopupWindow reads them.
     */
    public void setPopWindow(int layout) {
        mPopupView = ((Activity) mContext).getLayoutInflater().inflate(layout, null);
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置PopupWindow背景渐变动画
        mPopupWindow.setAnimationStyle(R.style.AnimationBottomFade);

        //设置PopupWindow背景颜色
        ColorDrawable cd = new ColorDrawable(-1);
        // -1 as an ARGB int is opaque white.
        mPopupWindow.setBackgroundDrawable(cd);

        //将window视图显示在activity的根视图中
        View parent = ((Activity) mContext).getLayoutInflater().inflate(R.layout._activity_main2, null);
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        //使背景阴影效果
        backgroundAlpha(0.5f);

        // Dismissing the popup restores full window opacity, undoing the 0.5 dim applied above.
        mPopupWindow.setOnDismissListener(new PopupDismissListener());

        mPopupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touch events unconsumed, so the popup's children still
                // receive them.
                return false;
            }
        });
    }

    protected void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) (mContext)).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) (mContext)).getWindow().setAttributes(lp);
    }

    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    private void showPopupWindow(final int position, final Uri uri) {
        // This must run first, because it assigns the mPopupView that the lookups below search.
        setPopWindow(R.layout.popup_save_image);
        TextView tvSave = (TextView) mPopupView.findViewById(R.id.save_image_tv_save);
        TextView tvCancel = (TextView) mPopupView.findViewById(R.id.save_image_tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes first; the save then runs off the main thread on a new cached
                // pool that is created for each tap. ImgUtils receives the URI as a string.
                mPopupWindow.dismiss();
                ExecutorService e = Executors.newCachedThreadPool();

                e.execute(new Runnable() {
                    @Override
                    public void run() {
                        ImgUtils.saveImage(mContext, String.valueOf(uri));
                    }
                });

            }
        });
    }

    private class GlideSimpleLoader implements ImageWatcher.Loader {

        @Override
        public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
            // Only success reaches the viewer's callback. If Glide fails to load, lc is never
            // called.
            Glide.with(context)
                    .load(uri)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            lc.onResourceReady(resource);
                        }
                    });
        }
    }

    /**
     * 保存网络图片到手机
     *
     * @param url
     */
    public void returnBitMap(final String url) {
        // The connection and decode run on a new thread because network I/O is not allowed on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageUrl = null;
                try {
                    imageUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // 获得连接
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    // 获得输入流
                    InputStream is = conn.getInputStream();
                    // 获得Bitmap
                    bitmap = BitmapFactory.decodeStream(is);
                    ImgUtils.saveImageToGallery(mContext, bitmap);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
