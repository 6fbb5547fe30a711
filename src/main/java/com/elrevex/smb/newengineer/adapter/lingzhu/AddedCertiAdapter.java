/*
 * Shows each already-added certificate as one image in a RecyclerView row, decoding the picture
 * from the bean's URI string on every bind. Binding reads the list handed to the constructor by
 * position, so the caller owns that list and must notify the adapter after changing it. Tapping
 * any image opens UploadCertificateActivity with the extra "type" set to "teamLord", and the row's
 * bean is not passed along.
 */
package com.elrevex.smb.newengineer.adapter.lingzhu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrevex.smb.newengineer.Bean.lingzhu.LordCertificateBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.UploadCertificateActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 查看已添加的证书
 */
public class AddedCertiAdapter extends RecyclerView.Adapter<AddedCertiAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and to open the content resolver and start activities.
     */
    private Context mContext;
    private List<LordCertificateBean> mList;

    public AddedCertiAdapter(Context context, List<LordCertificateBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public AddedCertiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lord_add_certificate, parent, false);
        return new AddedCertiAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddedCertiAdapter.ViewHolder holder, int position) {
        // The image is decoded on each bind, including when a recycled holder is rebound during
        // scrolling. A null result from decodeUriAsBitmap leaves the ImageView with no image.
        LordCertificateBean lordCertificateBean = mList.get(position);
        final String cerName = lordCertificateBean.getCerName();
        String uriStr = lordCertificateBean.getUriStr();
        Bitmap bitmap = decodeUriAsBitmap(Uri.parse(uriStr));
        LogUtils.MyAllLogE("//...onBindViewHolder、、cerName："+cerName);
        holder.iv_item_certi.setImageBitmap(bitmap);
        // The same bundle is built for every row, so every image opens the same screen whichever
        // certificate was tapped.
        holder.iv_item_certi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "teamLord");
                goTo(mContext,UploadCertificateActivity.class,bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_certi;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_item_certi = (ImageView) itemView.findViewById(R.id.iv_item_certi_add);
        }
    }

    /**
     * Returns null when the content resolver cannot open the URI, and BitmapFactory returns null
     * for data it cannot decode. Only FileNotFoundException is caught when opening; errors while
     * closing the stream are ignored.
     */
    public Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = mContext.getContentResolver().openInputStream(uri);
            // decodeStream reads the whole stream at the image's full size, because no sampling
            // options are passed.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }

    /**
     * 跳转界面
     */
    protected void goTo(Context context, Class<? extends Activity> toClas, Bundle bundle) {
        // The Intent is built with the context argument, but the activity is started through
        // mContext.
        Intent intent = new Intent(context, toClas);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
