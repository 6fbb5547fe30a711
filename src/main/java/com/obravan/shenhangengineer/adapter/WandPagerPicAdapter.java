/*
 * Pages through a plain list of image path strings, building one square ImageView per page. It
 * also offers a download method whose result reaches the caller through a Handler. instantiateItem
 * adds the view to the container and returns it as the page key, and destroyItem takes it back out
 * by that key. downFile shows a loading toast, saves into the szgd folder under external storage
 * through DownloadUtilNew, and posts message 1 on success or 2 on failure.
 */
package com.obravan.shenhangengineer.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.obravan.shenhangengineer.util.DownloadUtilNew;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.loopeer.shadow.DensityUtil;
import com.melvezo.R;

import java.io.File;
import java.util.List;

public class WandPagerPicAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> mList;
    private Handler mHandler;

    public WandPagerPicAdapter(Context context, List<String> list, Handler handler) {
        this.mContext = context;
        this.mList = list;
        this.mHandler = handler;
    }


    @Override
    public int getCount() {
        // Reads the list size directly, so the list passed in must not be null.
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        // The cast requires an Activity context. The first entry of the returned array gives the
        // page's width and height.
        int[] size = DensityUtil.getMyWindowDisplay((Activity) mContext);

        int width = size[0];

        // Each entry is itself the path handed to Glide.
        String path = mList.get(position);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        //设置图片充满界面
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The load drawable is shown as a placeholder until the image arrives.
        Glide.with(mContext).load(path).placeholder(R.drawable.load).into(imageView);

        //将子View加入ViewPager
        container.addView(imageView);


        return imageView;
    }

    /**
     * Removes the view that instantiateItem returned for this position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //注意将object强制转换为View
        ((ViewPager) container).removeView((ImageView) object);
    }

    /**
     * 下载文件
     */

    public void downFile(String path, String name, String type) {
        LogUtils.e("info", "存储的文件名是==" + name);
        ToastUtils.showLoadingToast(mContext);
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "szgd";
        // The file name is name followed directly by type, so name "site" with type ".jpg" gives
        // "site.jpg".
        String fileName = name + type;
        DownloadUtilNew.get().download(path, filePath, fileName, new DownloadUtilNew.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {

                ToastUtils.dismissLoadingToast();
                LogUtils.e("info", "下载成功,文件已存入手机内部存储设备根目录下NBFile文件夾中");
                // Only what 1 is sent, with no file details, and the caller's Handler decides what
                // to show.
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onDownloading(int progress) {

                LogUtils.e("info", "下载進度" + progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                ToastUtils.dismissLoadingToast();
                // The exception is not passed on: after the toast is dismissed, the Handler only
                // sees what 2.
                mHandler.sendEmptyMessage(2);

            }
        });
    }
}
