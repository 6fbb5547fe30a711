/*
 * Lists the teams the user has joined, one row per bean, with team type, leader, company name and
 * join time. Each field is blanked first and filled only when its value is non-empty, with a fixed
 * label prefixed to the value.
 */
package com.elrevex.smb.newengineer.adapter.lingzhu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.lingzhu.MyJoinBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.LogUtils;

import java.util.List;

public class MyJoinAdapter extends RecyclerView.Adapter<MyJoinAdapter.ViewHolder> {

    private Context mContext;
    private List<MyJoinBean> mList;

    public MyJoinAdapter(Context context, List<MyJoinBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyJoinAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_join, parent,false);
        return new MyJoinAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyJoinAdapter.ViewHolder holder, int position) {
        MyJoinBean myJoinBean = mList.get(position);
        String ebEngineerType = myJoinBean.getEbEngineerType();
        String joinDate = myJoinBean.getJoinDate();
        String leadName = myJoinBean.getLeadName();
        String companyName = myJoinBean.getCompanyName();
        LogUtils.MyAllLogE("//.....ebEngineerType："+ebEngineerType
                +"joinDate:"+joinDate
                +"leadName:"+leadName);

        // Clearing all four fields first matters because holders are recycled. Without it, a row
        // with an empty value would keep the text of the row previously bound to that holder.
        holder.tv_item_type.setText("");
        holder.tv_item_lord.setText("");
        holder.tv_item_lord_name.setText("");
        holder.tv_item_time.setText("");
        //团队类型
        if (!TextUtils.isEmpty(ebEngineerType)){
            // Only codes "2" and "4" have labels. For any other code, or an empty one, the field
            // is left blank, and the same applies to the leader, company and time fields below.
            if (ebEngineerType.equals("2")){
                holder.tv_item_type.setText("个人企业团队");
            }else if (ebEngineerType.equals("4")){
                holder.tv_item_type.setText("企业企业团队");
            }
        }
        //团队中 队主
        if (!TextUtils.isEmpty(leadName)){
            // The leader name goes to tv_item_lord and the company name to tv_item_lord_name, each
            // with its own prefix.
            holder.tv_item_lord.setText("企       业："+leadName);
        }
        //企业名称
        if (!TextUtils.isEmpty(companyName)){
            holder.tv_item_lord_name.setText("企业名称："+companyName);
        }
        //时间
        if (!TextUtils.isEmpty(joinDate)){
            // Keeps the first 16 characters. For a value laid out as "yyyy-MM-dd HH:mm:ss" this
            // gives "yyyy-MM-dd HH:mm", dropping the seconds. A non-empty value shorter than 16
            // characters makes substring throw StringIndexOutOfBoundsException.
            String substring = joinDate.substring(0, 16);
            holder.tv_item_time.setText("加入时间："+substring);
        }

        // The listener is set again on every bind and replaces any listener set for a previous
        // row.
        holder.tv_item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.MyAllLogE("//..点击事件");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the five TextViews, looked up once per inflated row so binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_type;
        TextView tv_item_back;
        TextView tv_item_lord;
        TextView tv_item_time;
        TextView tv_item_lord_name;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_type = (TextView) itemView.findViewById(R.id.tv_item_type);
            tv_item_back = (TextView) itemView.findViewById(R.id.tv_item_back);
            tv_item_lord = (TextView) itemView.findViewById(R.id.tv_item_lord);
            tv_item_time = (TextView) itemView.findViewById(R.id.tv_item_time);
            tv_item_lord_name = (TextView) itemView.findViewById(R.id.tv_item_lord_name);
        }
    }

}
