/*
 * Turns each certificate record into a grid cell that shows its name, image and review status, and
 * opens CertificateDetailActivity when the cell is tapped. The activity passes in the list through
 * setDatas, which replaces the whole list and redraws every cell. onBindViewHolder picks which
 * image to load, styles the status label from the record's numeric status, and builds the detail
 * screen's extras from the same record.
 */
package com.elrevex.smb.newengineer.activity.mine.certificate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.elrevex.smb.newengineer.Bean.mine.CertificateAptitudeBean;
import com.elrevex.smb.newengineer.R;
import com.qiniu.android.utils.StringUtils;

import java.util.List;

/**
 * 资质证书
 *
 */

public class CertificateAptitudeAdapter extends RecyclerView.Adapter<CertificateAptitudeAdapter.ViewHolder> {
    private Context context;
    /**
     * Stays null until setDatas is first called; getItemCount reports 0 until then, so no bind
     * ever reads a null list.
     */
    private List<CertificateAptitudeBean.BodyBean> datas;

    /**
     * Stores the caller's list reference itself, and notifyDataSetChanged rebinds every visible
     * cell.
     */
    public void setDatas(List<CertificateAptitudeBean.BodyBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public CertificateAptitudeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_certificate_aptitude, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String photokey;
        // These values are captured as finals so the click listener set below reads the record as
        // it was at this bind.
        final String Cfname = datas.get(position).getBrandFname();
        final int Astatus;
        final String certOriginId;
        final String certId;
        final String reason = datas.get(position).getAuditRemark();

        photokey = datas.get(position).getFileUrl();
        Astatus = datas.get(position).getStatus();
        certOriginId = datas.get(position).getCertOriginId();
        certId = datas.get(position).getId();

        // The plain name is set first; for status 1 it is written again further down with a check
        // icon added.
        holder.nameTv.setText(datas.get(position).getFileName());
        // A brand image is loaded as it is; without one, the uploaded file image is center-cropped
        // and drawn as a circle. Both paths show R.drawable.load if loading fails.
        if (!StringUtils.isNullOrEmpty(datas.get(position).getBrandFileUrl())) {
            Glide.with(context).load(datas.get(position).getBrandFileUrl())
                    .error(R.drawable.load).into(holder.photoIV);
        } else {
            Glide.with(context).load(photokey).asBitmap().error(R.drawable.load).
                    centerCrop().into(new BitmapImageViewTarget(holder.photoIV) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    holder.photoIV.setImageDrawable(circularBitmapDrawable);
                }
            });
        }

        // Status 0 shows a blue "审核中", 1 hides the label and adds a check icon, and 2 shows a red
        // "审核失败". Any other value leaves the label as it is.
        if (Astatus == 0) {
            holder.stateTv.setVisibility(View.VISIBLE);
            holder.stateTv.setTextColor(context.getResources().getColor(R.color.certificate_color_blue));
            holder.stateTv.setText("审核中");
        }
        if (Astatus == 1) {
            holder.stateTv.setVisibility(View.GONE);
            holder.stateTv.setTextColor(context.getResources().getColor(R.color.certificate_color_green));

            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.checksuccess);
            ImageSpan imgspan = new ImageSpan(context, bitmap);
            SpannableString spannableString = new SpannableString("icon");
            // The span covers characters 0 to 4, which is the whole word "icon", so the image
            // replaces the text completely; the space appended to the name keeps the icon apart
            // from it.
            spannableString.setSpan(imgspan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.nameTv.setText(datas.get(position).getFileName() + " ");
            holder.nameTv.append(spannableString);
        }
        if (Astatus == 2) {
            holder.stateTv.setVisibility(View.VISIBLE);
            holder.stateTv.setTextColor(context.getResources().getColor(R.color.red_login));
            holder.stateTv.setText("审核失败");
        }

        // The listener is set again on every bind, so a recycled holder always opens the record at
        // its current position.
        holder.gotoRl.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent intent = new Intent(context, CertificateDetailActivity.class);
                Bundle bundle = new Bundle();

                // 优先使用品牌证书图片，没有时用上传的证书图片
                String key = datas.get(position).getBrandFileUrl();


                // If the record has no brand image, its uploaded file URL is used instead; if both
                // are empty, photoKey is sent as "".
                if (TextUtils.isEmpty(key)) {
                    key = datas.get(position).getFileUrl();
                }
                bundle.putString("photoKey", TextUtils.isEmpty(key) ? "" : key);
                bundle.putString("cfName", Cfname);
                // The status is sent as text, for example 2 becomes "2".
                bundle.putString("aState", String.valueOf(Astatus));
                bundle.putString("reason", reason);
                bundle.putString("sign", "Certificate");//认证填Certificate,查看详情填detail
                bundle.putString("certOriginId", certOriginId);
                bundle.putString("certId", certId);
                bundle.putString("from", "1");


                intent.putExtras(bundle);
                // The same bundle is sent both as the intent's extras and as the options argument
                // of startActivity.
                context.startActivity(intent, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {

        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up the cell's four views once per inflated cell, so binding does not have to search
     * the view tree each time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, stateTv;
        ImageView photoIV;
        RelativeLayout gotoRl;

        public ViewHolder(View itemView) {
            super(itemView);

            nameTv = (TextView) itemView.findViewById(R.id.item_certificate_aptitude_name);
            stateTv = (TextView) itemView.findViewById(R.id.item_certificate_aptitude_doingTv);
            gotoRl = (RelativeLayout) itemView.findViewById(R.id.item_certificate_aptitude);
            photoIV = (ImageView) itemView.findViewById(R.id.item_certificate_aptitude_arr);
        }
    }
}
