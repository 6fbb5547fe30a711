/*
 * Shows issued bills as rows with service type, invoice amount and creation date. It takes its
 * data only through setDatas, which replaces the list and refreshes every row. The row layout is
 * the same one CustomerBillAdapter inflates.
 */
package com.elrevex.smb.newengineer.adapter.minel.billl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.mine.MyBilledBean;
import com.elrevex.smb.newengineer.R;

import java.util.List;

public class BilledAdapter extends RecyclerView.Adapter<BilledAdapter.ViewHolder> {
    private Context context;
    private List<MyBilledBean.BodyBean> datas;


    public BilledAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<MyBilledBean.BodyBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_allbill_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String type = datas.get(position).getServiceType();
        // Appending an empty string turns the amount into text as is. Unlike the other bill
        // adapters, no cacelScien or settleFormatMoney step is applied.
        String price = datas.get(position).getInvoiceAmount() + "";
        String time = datas.get(position).getCreateDate();

        holder.typeTv.setText(type);
        holder.priceTv.setText(price);
        // The date is shown unformatted here, while CustomerBillAdapter passes it through
        // timeFormat.
        holder.timeTv.setText(time);


        holder.goDetailLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns zero until setDatas has been called.
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView typeTv;
        TextView priceTv;
        TextView timeTv;
        TextView gobillTv;
        LinearLayout goDetailLl;

        public ViewHolder(View itemView) {
            super(itemView);
            typeTv = itemView.findViewById(R.id.item_allbill_list_serviceType_contentTv);
            priceTv = itemView.findViewById(R.id.item_allbill_list_price_Tv);
            timeTv = itemView.findViewById(R.id.item_allbill_list_time_contentTv);
            gobillTv = itemView.findViewById(R.id.item_allbill_list_statusTv);
            goDetailLl = itemView.findViewById(R.id.item_mybill_list_goLl);
        }
    }
}
