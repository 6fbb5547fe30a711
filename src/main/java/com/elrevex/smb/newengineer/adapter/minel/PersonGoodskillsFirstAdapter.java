/*
 * Lists top-level skill tree nodes, each row showing the node's value and a tick image when it is
 * marked chosen. Tapping a row opens one of two screens depending on the node type. A node of type
 * "normal" goes to PersonGoodskillsTwiceActivity. Any other type, null included, goes to
 * FirstOtherActivity. Both screens receive the value and node id as extras. setDatas swaps the
 * list and redraws every row.
 */
package com.elrevex.smb.newengineer.adapter.minel;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.PersonGoodskillsFirstBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.FirstOtherActivity;
import com.elrevex.smb.newengineer.activity.mine.PersonGoodskillsTwiceActivity;

import java.util.List;

public class PersonGoodskillsFirstAdapter extends RecyclerView.Adapter<PersonGoodskillsFirstAdapter.ViewHolder> {

    private Context context;
    /**
     * Null until setDatas is called, which getItemCount treats as an empty list.
     */
    private List<PersonGoodskillsFirstBean.BodyBean.SkillTreeNodeListBean> datas;

    public void setDatas(List<PersonGoodskillsFirstBean.BodyBean.SkillTreeNodeListBean> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    public PersonGoodskillsFirstAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PersonGoodskillsFirstAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_person_goodskillsfirst, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PersonGoodskillsFirstAdapter.ViewHolder holder, int position) {
        // These are final so the click listeners below can capture this row's values.
        final String value = datas.get(position).getValue();
        final String skilltreeId = datas.get(position).getSkillTreeNodeId();
        final String nodeType = datas.get(position).getNodeType();
        holder.skillsNameTv.setText(value);
        String isChoose = datas.get(position).getIsChoose();
        // "0" hides the tick and "1" shows it. A null or other value leaves the visibility the
        // recycled view had before.
        if (isChoose != null && isChoose.equals("0")){
            holder.isSelectedImg.setVisibility(View.GONE);
        }
        else if (isChoose != null && isChoose.equals("1")){
            holder.isSelectedImg.setVisibility(View.VISIBLE);
        }

        //判断，非普通类型（常用则带有其他）跳往FirstOtherActivity，否则跳往PersonGoodskillsTwiceActivity
        if (nodeType != null && nodeType.equals("normal")){
            holder.gotoRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonGoodskillsTwiceActivity.class);
                    intent.putExtra("value", value);
                    // The extra key is "skillTreeId", spelled differently from the local variable;
                    // the target screens read it under this key.
                    intent.putExtra("skillTreeId", skilltreeId);
                    context.startActivity(intent);
                }
            });
        }else {
            // The listener is replaced on every bind, so a recycled row never keeps the previous
            // item's destination.
            holder.gotoRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, FirstOtherActivity.class);
                    intent.putExtra("value", value);
                    intent.putExtra("skillTreeId", skilltreeId);
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list.
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout gotoRl;
        TextView skillsNameTv;
        ImageView isSelectedImg;

        /**
         * Binds the name text, the tick image and the clickable row container, once per inflated
         * view.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            skillsNameTv = (TextView) itemView.findViewById(R.id.item_person_goodskillsfirst_nameTv);
            isSelectedImg = (ImageView) itemView.findViewById(R.id.item_person_goodskillsfirst_nike);
            gotoRl = (RelativeLayout) itemView.findViewById(R.id.item_person_goodskillsfirst);

        }
    }
}
