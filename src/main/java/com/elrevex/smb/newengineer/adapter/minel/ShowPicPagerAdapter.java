/*
 * Pages through a list of image URLs, inflating one view per page, loading each image with Glide
 * and showing a watermark overlay when the flag is set. The adapter talks back to its owner only
 * through the Handler: message 3 when a page is tapped, 1 when a download finishes and 2 when one
 * fails. downFile is independent of paging and saves a file into a folder on external storage.
 */
package com.elrevex.smb.newengineer.adapter.minel;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.R;
import com.obravan.shenhangengineer.util.DownloadUtilNew;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.ToastUtils;

import java.io.File;
import java.util.List;

public class ShowPicPagerAdapter extends PagerAdapter {
    private Context mContext;
    private Handler mHandler;
    private List<String> mList;
    private boolean mShowWater;
    public ShowPicPagerAdapter(Context context, List<String> list, Handler handler,boolean showWater) {
        mContext = context;
        mList = list;
        mHandler=handler;
        mShowWater=showWater;
    }

    @Override
    public int getCount() {
        // mList must not be null, since its size is read directly.
        return mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String item = mList.get(position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwin_enterprise_image_business, container, false);

        ImageView showimg = view.findViewById(R.id.iv_show);
        ImageView iv_water = view.findViewById(R.id.item_img_watermark);
        Glide.with(mContext).load(item)
                .placeholder(R.drawable.load)
                .into(showimg);
        showimg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (mShowWater){
            iv_water.setVisibility(View.VISIBLE);
        }else{
            iv_water.setVisibility(View.GONE);
        }
        // The page view is added here and removed in destroyItem. The same view is returned as the
        // page key, so isViewFromObject can compare by identity.
        container.addView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(3);
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    /**
     * The target folder is the external storage root plus "szgd", and the file name is fileName
     * followed by postfix, so "a" and ".jpg" give "a.jpg". The loading toast is dismissed on both
     * success and failure.
     */
    public void downFile(String url,String fileName,String postfix) {
        LogUtils.e("info", "存储的文件名是==" + fileName);
        ToastUtils.showLoadingToast(mContext);
        String rootp = Environment.getExternalStorageDirectory().getAbsolutePath();
        String dirStr = rootp + File.separator+"szgd";
        String getVideoName = fileName + postfix;
        DownloadUtilNew.get().download(url, dirStr, getVideoName, new DownloadUtilNew.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                ToastUtils.dismissLoadingToast();
                LogUtils.e("info", "下载成功," +
                        "文件已存入手机内部存储设备根目录下NBFile文件夾中");
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onDownloading(int progress) {
                LogUtils.e("info", "下载進度" + progress);

            }

            @Override
            public void onDownloadFailed(Exception e) {
                ToastUtils.dismissLoadingToast();
                mHandler.sendEmptyMessage(2);
            }
        });

    }



}
