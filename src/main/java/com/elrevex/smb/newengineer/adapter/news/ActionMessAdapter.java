package com.elrevex.smb.newengineer.adapter.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.ActionMessBean;
import com.elrevex.smb.newengineer.R;

import java.util.List;

public class ActionMessAdapter extends RecyclerView.Adapter<ActionMessAdapter.ViewHolder> {
    private Context mContext;
    private List<ActionMessBean> mList;

    public ActionMessAdapter(Context context, List<ActionMessBean> list) {
        mContext = context;
        mList = list;

    }

    @Override
    public ActionMessAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_action_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActionMessAdapter.ViewHolder holder, int position) {
        ActionMessBean actionMessBean = mList.get(position);
        String message = actionMessBean.getMessage();
        if (!TextUtils.isEmpty(message)) {
            holder.tv_item_type.setText(message);
        } else {
            holder.tv_item_type.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_item_type;

        TextView tv_item_number;
        TextView tv_item_content;
        TextView tv_item_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_type = (TextView) itemView.findViewById(R.id.tv_item_type);
        }
    }


}
