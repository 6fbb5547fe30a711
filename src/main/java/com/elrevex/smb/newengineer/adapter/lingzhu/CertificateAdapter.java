/*
 * Lists certificates, each row showing the certificate name and its picture decoded from the
 * bean's URI string. Tapping a row's delete icon removes that bean from the static
 * Global.mLordCertList and from the adapter's own list, then redraws every row. The adapter holds
 * the caller's list object, so removals here are visible to whoever passed it in.
 */
package com.elrevex.smb.newengineer.adapter.lingzhu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.lingzhu.LordCertificateBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.LogUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 认证资证
 */
public class CertificateAdapter extends RecyclerView.Adapter<CertificateAdapter.ViewHolder> {
    private Context mContext;
    private List<LordCertificateBean> mList;

    public CertificateAdapter(Context context, List<LordCertificateBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lord_certificate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Decoding runs at every bind, and a null bitmap leaves the ImageView empty.
        LordCertificateBean lordCertificateBean = mList.get(position);
        String cerName = lordCertificateBean.getCerName();
        holder.tv_certificate.setText(cerName);
        String uriStr = lordCertificateBean.getUriStr();
        Bitmap bitmap = decodeUriAsBitmap(Uri.parse(uriStr));
        LogUtils.MyAllLogE("//...onBindViewHolder、、cerName："+cerName);
        holder.iv_item_certi.setImageBitmap(bitmap);
        holder.deleteimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is removed from the global list first, by object, while
                // mList.get(position) still returns it. Swapping these two lines would remove the
                // following row's bean from the global list instead.
                Global.mLordCertList.remove(mList.get(position));
                mList.remove(position);
                // notifyDataSetChanged rebinds every row, so each delete listener captures its
                // row's new position. Without it, a click on a later row would use a stale index.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_certificate;
        ImageView iv_item_certi;
        /** 点击删除栏 **/
        RelativeLayout rl_item_certificate_delete;
        ImageView deleteimg;
        public ViewHolder(View itemView) {
            super(itemView);
            rl_item_certificate_delete = (RelativeLayout) itemView.findViewById(R.id.rl_item_certificate_delete);
            tv_certificate = (TextView) itemView.findViewById(R.id.tv_item_certificate);
            iv_item_certi = (ImageView) itemView.findViewById(R.id.iv_item_certi);
            deleteimg = (ImageView) itemView.findViewById(R.id.deleteimg);
        }
    }

    /**
     * Returns null when the URI cannot be opened, and BitmapFactory returns null for data it
     * cannot decode. A failure while closing only prints the stack trace, and the decoded bitmap
     * is still returned.
     */
    public Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = mContext.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

}
