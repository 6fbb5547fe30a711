/*
 * Shows deliverables in a RecyclerView, one row per bean showing its link name. Tapping a row
 * opens the bean's link in HuaZhuWebActivity. The link travels in the "URL" extra together with
 * the fixed "flag" value "25". The list is held by reference, so changes its owner makes appear
 * once the adapter is notified.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.HuaZhuWebActivity;
import com.obravan.shenhangengineer.javabeen.DeliverableBean;
import com.melvezo.R;

import java.util.List;

/**
 * @Description: (交付物适配器)
 */
public class DeliverableAdapter extends RecyclerView.Adapter<DeliverableAdapter.ViewHolder> {
    private Context mContext;
    private List<DeliverableBean> mList;

    public DeliverableAdapter(Context context, List<DeliverableBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public DeliverableAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself, while the parent still
        // supplies layout params. Attaching here would leave the view with a parent before
        // RecyclerView adds it, which throws.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_deliverable_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DeliverableBean deliverableBean = mList.get(position);
        final String DeliverableLinkName = deliverableBean.getDeliverableLinkName();
        final String DeliverableLink = deliverableBean.getDeliverableLink();
        // An empty or null name clears the text view.
        if (!TextUtils.isEmpty(DeliverableLinkName)) {
            holder.tv_deliverable_item.setText(DeliverableLinkName);
        } else {
            holder.tv_deliverable_item.setText("");
        }
        // A new listener is set on every bind, so a recycled row opens the link of the item it now
        // shows. That link is captured from the final local above.
        holder.rl_deliverable_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(mContext, HuaZhuWebActivity.class);
                webIntent.putExtra("URL", DeliverableLink);
                webIntent.putExtra("flag", "25");
                mContext.startActivity(webIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_deliverable_item;
        RelativeLayout rl_deliverable_item;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_deliverable_item = (TextView) itemView.findViewById(R.id.tv_deliverable_item);
            rl_deliverable_item = (RelativeLayout) itemView.findViewById(R.id.rl_deliverable_item);
        }
    }
}
