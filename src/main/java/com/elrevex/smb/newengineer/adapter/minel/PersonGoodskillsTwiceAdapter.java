/*
 * Binds a list of skill-tree nodes to rows that show each node's value text and a tick icon, and
 * sends a tap on a row to one of two activities depending on the node's type. The caller fills the
 * list through setDatas, which replaces it and redraws all rows; until then the adapter reports
 * zero items. Each bound row captures its node's value and id at bind time, and a click puts them
 * into the Intent. Nodes whose type is "normal" open PersonGoodskillsThirdActivity with the id
 * under "skillTree". Every other type, null included, opens TwiceOtherActivity with the id under
 * "skillTreeId".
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

import com.elrevex.smb.newengineer.Bean.PersonGoodskillsTwiceBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.PersonGoodskillsThirdActivity;
import com.elrevex.smb.newengineer.activity.mine.TwiceOtherActivity;

import java.util.List;

/**
 * 个人资料 --  个人资料 -- 个人资料详情--选择擅长技能--选择擅长技能分类
 */

public class PersonGoodskillsTwiceAdapter extends RecyclerView.Adapter<PersonGoodskillsTwiceAdapter.ViewHolder> {
    private Context context;

    /**
     * Stores the given list reference as the data and redraws every row; passing null makes the
     * list show no rows.
     */
    public void setDatas(List<PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    private List<PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean> datas;

    public PersonGoodskillsTwiceAdapter(
            Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_person_goodskillsfirst, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final String value = datas.get(position).getValue();
        final String skillTree = datas.get(position).getSkillTreeNodeId();
        final String nodeType = datas.get(position).getNodeType();
        holder.skillsNameTv.setText(value);

        String isChoose = datas.get(position).getIsChoose();

        // "0" hides the tick and "1" shows it; any other value, null included, leaves the icon's
        // visibility as the reused view last had it.
        if (isChoose != null && isChoose.equals("0")) {

            holder.isSelectedImg.setVisibility(View.GONE);

        } else if (isChoose != null && isChoose.equals("1")) {

            holder.isSelectedImg.setVisibility(View.VISIBLE);

        }
        // A null nodeType fails this test, so such a node takes the TwiceOtherActivity branch.
        if (nodeType != null && nodeType.equals("normal")) {

            holder.gotoRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, PersonGoodskillsThirdActivity.class);

                    intent.putExtra("value", value);
                    intent.putExtra("skillTree", skillTree);
                    context.startActivity(intent);

                }
            });
        } else {
            holder.gotoRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, TwiceOtherActivity.class);

                    intent.putExtra("value", value);
                    intent.putExtra("skillTreeId", skillTree);
                    context.startActivity(intent);

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Guards the state before setDatas has been called.
        return datas == null ? 0 : datas.size();
    }


    /**
     * Caches the name text, tick icon and clickable row from the shared
     * item_person_goodskillsfirst layout so binding does no view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView skillsNameTv;
        RelativeLayout gotoRl;
        ImageView isSelectedImg;

        public ViewHolder(View itemView) {
            super(itemView);
            skillsNameTv = itemView.findViewById(R.id.item_person_goodskillsfirst_nameTv);
            isSelectedImg = itemView.findViewById(R.id.item_person_goodskillsfirst_nike);
            gotoRl = itemView.findViewById(R.id.item_person_goodskillsfirst);
        }
    }
}
