/*
 * Binds a list of WandianBean rows for viewing. Each row shows a title, a creation time, a remarks
 * button and a template button, and nests a grid of that row's files run by a WandSeePicAdapter.
 * The Context given to the constructor also acts as the click listener, so it must implement
 * WandShowPicInterface and WandRemarksInterface, and it must be an Activity if backgroundAlpha is
 * called. Row buttons report only the row position, while the nested grid reports the row position
 * together with the file index.
 */
package com.obravan.shenhangengineer.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.obravan.shenhangengineer.interfacelistener.WandRemarksInterface;
import com.obravan.shenhangengineer.interfacelistener.WandShowPicInterface;
import com.obravan.shenhangengineer.javabeen.UpWandBean;
import com.obravan.shenhangengineer.javabeen.WandMouldBean;
import com.obravan.shenhangengineer.javabeen.WandianBean;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.SubMyGridView;
import com.melvezo.R;

import java.util.List;

public class WandSeeAdapter extends RecyclerView.Adapter<WandSeeAdapter.ViewHolder> {
    private  String TAG = "WandSeeAdapter";
    private Context mContext;
    private List<WandianBean> mList;
    private WandShowPicInterface mShowPicInterface;
    private WandRemarksInterface mRemarksInterface;

    public WandSeeAdapter(Context mContext, List<WandianBean> mList) {
        this.mContext = mContext;
        // Both casts throw ClassCastException at construction if the Context does not implement
        // the interface, instead of failing later on a click.
        this.mShowPicInterface = (WandShowPicInterface) mContext;
        this.mRemarksInterface = (WandRemarksInterface) mContext;
        this.mList = mList;
    }

    /**
     * Keeps the given list by reference and calls notifyDataSetChanged, so every visible row is
     * rebound and its click listeners get fresh positions.
     */
    public void setData(List<WandianBean> mList) {
        LogUtils.e(TAG,"//setData:"+mList);
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wandin_see, viewGroup, false);
        return new WandSeeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final WandianBean wandianBean = mList.get(position);
        LogUtils.e(TAG,"//数据wandianBean:"+wandianBean);

        String deliverableName = wandianBean.getDeliverableName();
        Integer deliverableCount = wandianBean.getDeliverableCount();
        String isRequired = wandianBean.getIsRequired();
        // The minimum count is added only for a non-empty name with isRequired exactly "1". For
        // example, name "Site photo" with count 3 gives "Site photo（至少3张）", while isRequired "0"
        // or null gives just "Site photo".
        if (!TextUtils.isEmpty(deliverableName) && !TextUtils.isEmpty(isRequired) && isRequired.equals("1")){
            viewHolder.tv_wandian_title.setText(deliverableName+"（至少"+deliverableCount+"张）");
        }else {
            viewHolder.tv_wandian_title.setText(deliverableName);
        }

        String createTimeStr = wandianBean.getCreateTimeStr();
        // Holders are recycled, so the empty branch is needed to clear a time left over from the
        // row this holder showed before.
        if (!TextUtils.isEmpty(createTimeStr)){
            viewHolder.item_wand_time.setText(createTimeStr);
        }else {
            viewHolder.item_wand_time.setText("");
        }
        // The remarks button shows only when there is remark text, but its click handler below is
        // set either way.
        if(TextUtils.isEmpty(wandianBean.getRemarks())){
            viewHolder.tv_wandian_beizhu.setVisibility(View.GONE);
        }else {
            viewHolder.tv_wandian_beizhu.setVisibility(View.VISIBLE);
        }

        List<UpWandBean> showList = wandianBean.getShowList();
        // A fresh grid adapter is made on each bind and given this row's position, so picture
        // clicks in the grid can tell the Context which row they belong to.
        final WandSeePicAdapter allPageAdapter = new WandSeePicAdapter(mContext,showList,position);
        viewHolder.gridview.setAdapter(allPageAdapter);

        //用户自定义的模板列表
        List<WandMouldBean> mouldList = FastJsonUtils.jsonToList(wandianBean.getPicList(), WandMouldBean.class);
        // picList holds JSON text, and the template button shows only when that text parses to a
        // non-null, non-empty list.
        if (mouldList!= null && mouldList.size()>0){
            viewHolder.tv_wandian_mould.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_wandian_mould.setVisibility(View.GONE);
        }

        viewHolder.tv_wandian_mould.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured at bind time. It stays correct while list changes go
                // through setData, which rebinds every row.
                mRemarksInterface.setOnMouldPosiClick(position);
            }
        });

        viewHolder.tv_wandian_beizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRemarksInterface.setOnRemarksPosiClick(position);
            }
        });

    }

    /**
     * 设置手机屏幕透明度为0.0~1.0  完全透明~不透明 消失与显示
     */
    public void backgroundAlpha(float bgAlpha) {
        // Reads the current window attributes, changes only alpha and writes them back, so other
        // attributes keep their values. The cast fails unless the Context is an Activity.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return mList != null ? mList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_wandian_title,tv_wandian_mould,tv_wandian_beizhu,item_wand_time;
        SubMyGridView gridview;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_wandian_title = (TextView) itemView.findViewById(R.id.tv_wandian_title);
            tv_wandian_mould = (TextView) itemView.findViewById(R.id.tv_wandian_mould);
            tv_wandian_beizhu = (TextView) itemView.findViewById(R.id.tv_wandian_beizhu);
            item_wand_time = (TextView) itemView.findViewById(R.id.item_wand_time);
            gridview = (SubMyGridView)itemView. findViewById(R.id.subGridview);
        }
    }

}
