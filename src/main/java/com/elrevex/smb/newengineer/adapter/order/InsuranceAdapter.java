/*
 * Binds one row per insurance policy record, filling number, status, holder, insured person, start
 * and end dates, sum insured and a download link. Tapping the underlined link stores that row's
 * URL in pdfUrl and calls setPowerRequest. That method either asks for storage permission or
 * downloads the file with OkHttpUtils into the folder and file name held in Global. A copy control
 * puts the link text on the clipboard. When permission has to be requested, no download starts,
 * and pdfUrl keeps the last tapped URL.
 */
package com.elrevex.smb.newengineer.adapter.order;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.DownloadFileCallBack;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.javabeen.BaoXianDanJB;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.List;

public class InsuranceAdapter extends RecyclerView.Adapter<InsuranceAdapter.ViewHolder> {
    /**
     * Must be an Activity whenever a permission request is needed, since setPowerRequest casts it
     * to one.
     */
    private Context mContext;
    private List<BaoXianDanJB> mList;
    //读写SD卡的权限
    private static String[] PERMISSIONS_STORAGE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code sent with the storage permission request, to be matched against the code the
     * system returns with the result.
     */
    public static int REQUEST_PERMISSION_CODE = 1;
    /**
     * URL of the most recently tapped row, shared by all rows, so setPowerRequest downloads
     * whichever link was tapped last.
     */
    public String pdfUrl;

    /**
     * The list is kept by reference; a null list yields zero rows.
     */
    public InsuranceAdapter(Context context, List<BaoXianDanJB> list) {
        mContext = context;
        mList = list;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_insurance_infor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //初始化
        BaoXianDanJB baoXianDanJB = mList.get(position);
        //保单号
        String policyno = baoXianDanJB.getPolicyno();
        // Each text field is set only when its value is non-null and non-empty; otherwise the view
        // keeps whatever text it already holds.
        if (policyno != null && !policyno.equals("")) {
            holder.tv_detalis_adapter_baodanhao.setText(policyno);
        }
        //保单状态
        String policyStatus = baoXianDanJB.getPolicyStatus();
        if (policyStatus != null && !policyStatus.equals("")) {
            // The status is wrapped in parentheses, so "Active" is shown as "(Active)".
            holder.tv_details_adapter_state.setText("(" + policyStatus + ")");
        }
        //投保人name
        String policyHolderName = baoXianDanJB.getPolicyHolderName();
        if (policyHolderName != null && !policyHolderName.equals("")) {
            holder.tv_details_adapter_toubaoName.setText(policyHolderName);
        }
        //被保险人
        String insureName = baoXianDanJB.getInsureName();
        if (insureName != null && !insureName.equals("")) {
            holder.tv_details_adapter_beibaoName.setText(insureName);
        }
        //保单下载地址
        String policyDownloadUrl = baoXianDanJB.getPolicyDownloadUrl();

        // With no URL, the else branch clears the listener, so a recycled view from a row that had
        // a link does not keep its old click handler.
        if (policyDownloadUrl != null && !policyDownloadUrl.equals("")) {
            holder.tv_details_adapter_load.setText(policyDownloadUrl);
            // 设置下划线文字
            holder.tv_details_adapter_load.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // LinkMovementMethod lets the TextView handle link spans in its text; the download
            // itself is driven by the click listener below.
            holder.tv_details_adapter_load.setMovementMethod(LinkMovementMethod.getInstance());
            //下载并查看
            holder.tv_details_adapter_load.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //APP申请READ_EXTERNAL_STORAGE和WRITE_EXTERNAL_STORAGE权限
                    //获取url
                    pdfUrl = mList.get(position).getPolicyDownloadUrl();
                    setPowerRequest();
                }
            });
        } else {
            holder.tv_details_adapter_load.setOnClickListener(null);
        }
        //起保日期
        String policyBeginDate = baoXianDanJB.getPolicyBeginDate();
        if (policyBeginDate != null && !policyBeginDate.equals("")) {
            holder.tv_details_adapter_startDate.setText(policyBeginDate);
        }
        //终保日期
        String policyEndDate = baoXianDanJB.getPolicyEndDate();
        if (policyEndDate != null && !policyEndDate.equals("")) {
            holder.tv_details_adapter_endDate.setText(policyEndDate);
        }
        holder.tv_detalis_adapter_copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 得到剪贴板管理器

                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies what the link view currently shows, trimmed of surrounding spaces.
                String string = holder.tv_details_adapter_load.getText().toString().trim();
                // Logs the copied text through LogUtils, then ToastUtils shows the confirmation to
                // the user.
                LogUtils.MyAllLogE("//..我来复制：" + string);
                cmb.setText(string);
                ToastUtils.showDialogToast(mContext,"复制成功");
            }
        });

        //保额

        Integer sumInsured = baoXianDanJB.getSumInsured();

        // Unboxes the Integer to int; a value of 50000 is shown as 50000元.
        int baoe = sumInsured;

        holder.tv_details_baoemoney.setText(baoe + "元");


    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the row's views once per inflated layout, so binding does not search the view tree
     * each time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        TextView tv_details_baoemoney, tv_details_baofeimoney, tv_detalis_adapter_baodanhao, tv_details_adapter_state, tv_details_adapter_toubaoName,
                tv_details_adapter_beibaoName, tv_details_adapter_load, tv_details_adapter_startDate, tv_details_adapter_endDate;
        ImageView iv_details_baoxian;
        View view_space, line_baodanadapter;
        TextView tv_detalis_adapter_copy;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_detalis_adapter_baodanhao = (TextView) itemView.findViewById(R.id.tv_detalis_adapter_baodanhao);
            tv_details_adapter_state = (TextView) itemView.findViewById(R.id.tv_details_adapter_state);
            tv_details_adapter_toubaoName = (TextView) itemView.findViewById(R.id.tv_details_adapter_toubaoName);
            tv_details_adapter_beibaoName = (TextView) itemView.findViewById(R.id.tv_details_adapter_beibaoName);
            tv_details_adapter_load = (TextView) itemView.findViewById(R.id.tv_details_adapter_load);
            tv_details_adapter_startDate = (TextView) itemView.findViewById(R.id.tv_details_adapter_startDate);
            tv_details_baofeimoney = (TextView) itemView.findViewById(R.id.tv_details_baofeimoney);
            tv_details_adapter_endDate = (TextView) itemView.findViewById(R.id.tv_details_adapter_endDate);
            tv_details_baoemoney = (TextView) itemView.findViewById(R.id.tv_details_baoemoney);
            tv_detalis_adapter_baodanhao = (TextView) itemView.findViewById(R.id.tv_detalis_adapter_baodanhao);
            tv_detalis_adapter_copy = (TextView) itemView.findViewById(R.id.tv_detalis_adapter_copy);
            line_baodanadapter = itemView.findViewById(R.id.line_baodanadapter);
            view_space = itemView.findViewById(R.id.view_space);
            iv_details_baoxian = (ImageView) itemView.findViewById(R.id.iv_details_baoxian);
        }
    }

    /**
     * Reads pdfUrl, so it must run after a row tap has set it. When permission is present, the GET
     * is tagged with this adapter and its response goes to DownloadFileCallBack together with the
     * target folder and file name from Global.
     */
    public void setPowerRequest() {
        // The permission check runs only on API levels above 21; on 21 and below the download
        // starts directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //判断保存读写的权限
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Casts mContext to Activity and returns without downloading; nothing in this
                // method retries the download after the grant.
                ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            } else {


                OkHttpUtils.get(pdfUrl).tag(this)
                        .execute(new DownloadFileCallBack(mContext, Global.pdfRoute, Global.pdfName));
            }
        } else {
            OkHttpUtils.get(pdfUrl).tag(this)
                    .execute(new DownloadFileCallBack(mContext, Global.pdfRoute, Global.pdfName));
        }
    }
}
