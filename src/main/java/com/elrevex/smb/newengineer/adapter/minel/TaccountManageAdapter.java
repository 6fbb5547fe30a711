/*
 * Lists sub-accounts in a RecyclerView, numbering the rows from one and showing each login name
 * behind the stored enterprise mark. Data arrives through setDatas, which replaces the list and
 * refreshes every row. Tapping a row opens the account check screen with that account's login
 * name, phone number, full name and employee id. The enterprise mark is read from shared
 * preferences on each bind.
 */
package com.elrevex.smb.newengineer.adapter.minel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.TaccountCheckBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.gcsteam.CheckTaccountActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;

import java.util.List;

public class TaccountManageAdapter extends RecyclerView.Adapter<TaccountManageAdapter.ViewHolder> {

    private Context context;
    private List<TaccountCheckBean.BodyBean> datas;



    /**
     * Starts with no data, so getItemCount reports zero until setDatas is called.
     */
    public TaccountManageAdapter(Context context) {
        this.context=context;


    }

    public void setDatas(List<TaccountCheckBean.BodyBean> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=LayoutInflater.from(context).inflate(R.layout.item_taccount_check,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // The label uses position plus one, so the first row reads "账号1".
        holder.accountTv.setText("账号"+(position+1));
        String enterpriseMark = ShareUtils.getString(context,Global.ENTERPRISEMARK, null);
        // A null login name clears the row's name text. Otherwise the stored enterprise
        // mark is prefixed to it.
        if (datas.get(position).getLoginName()!=null){
            holder.tNameTv.setText(enterpriseMark+datas.get(position).getLoginName());
        }else {
            holder.tNameTv.setText("");
        }


        // Values are read from datas by the captured position when the row is tapped, so they
        // reflect whatever list was last set.
        holder.itemRecycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it=new Intent(context, CheckTaccountActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString(Global.LOGIN_NAME,datas.get(position).getLoginName());
                bundle.putString(Global.PHONENUMBER,datas.get(position).getPhonenumber());
                bundle.putString(Global.FULLNAME,datas.get(position).getFullName());
                bundle.putString(Global.EMPLOYEEID,datas.get(position).getEmployeeId());
                it.putExtras(bundle);
                context.startActivity(it,bundle);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return datas==null?0:datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView accountTv,tNameTv;
        RelativeLayout itemRecycler;

        public ViewHolder(View itemView) {
            super(itemView);

            accountTv=itemView.findViewById(R.id.item_taccount_check_accountTv);
            tNameTv=itemView.findViewById(R.id.item_taccount_check_tnameTv);
            itemRecycler=itemView.findViewById(R.id.item_taccount_check_recycler);


        }
    }

}
