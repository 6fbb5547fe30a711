/*
 * Binds member records to the grid cells of the team screen and opens MyMemberInfoActivity for a
 * tapped member. Each cell shows a display name chosen by fallback and a round avatar loaded with
 * Glide. setDatas must run before the first bind, because it supplies the activity context used
 * for URL avatar loads and for starting the detail screen. The constructor's context is used only
 * for inflating rows and loading the default icon. The detail screen receives the member's fields
 * as strings in a Bundle.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.bean.TeamJB;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.qiniu.android.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.ViewHolder> {
    private List<TeamJB.MyTeamJB> datas;
    private Context context;
    /**
     * Null until setDatas runs; used for Glide loads of URL avatars and to start the detail
     * activity.
     */
    private Context activity;
    public MyTeamAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<TeamJB.MyTeamJB> datas,Context activity) {
        // The caller's list is kept by reference and the view is told to redraw all rows.
        this.datas = datas;
        this.notifyDataSetChanged();
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_team, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // These values are captured as finals so the click listener can put them into the Bundle
        // later.
        final String name = datas.get(position).getRealname();
        final String photo = datas.get(position).getHeadPortrait();
        final String phone = datas.get(position).getMobiletelCode();
        // Concatenation with "" turns these fields into Strings, because the Bundle extras below
        // are all written with putString.
        final String orderNum = datas.get(position).getOrderNum()+"";
        final String ebEngineerId = datas.get(position).getId()+"";
        datas.get(position).getIsReal();
        final String engineerAlia = datas.get(position).getEngineerAlia();
        // The name falls back from alias to real name to phone; for example, an empty alias and an
        // empty real name leave the cell showing the mobile number.
        if (!TextUtils.isEmpty(engineerAlia)){
            holder.nameTv.setText(engineerAlia);
        }else if (!TextUtils.isEmpty(name)){
            holder.nameTv.setText(name);
        }else {
            holder.nameTv.setText(phone);
        }

        if(!StringUtils.isNullOrEmpty(photo)){
            //判断是否是完整的URL

            if (photo.contains("http")) {
                Glide.with(activity).load(photo).placeholder(R.mipmap.account).dontAnimate().into(holder.photoIV);
            } else {
                Glide.with(context).load(R.mipmap.account).dontAnimate().into(holder.photoIV);
            }
        }else {
            Glide.with(context).load(R.mipmap.account).dontAnimate().into(holder.photoIV);
        }
        // The listener is replaced on every bind, and teamNum and assignNum are read from datas at
        // click time using the position captured when the row was bound.
        holder.gotoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity,MyMemberInfoActivity.class);
                Bundle bundle=new Bundle();
                // The photo extra is added only for http URLs, so the detail screen sees no
                // "photo" key when the member has no loadable avatar.
                if (!StringUtils.isNullOrEmpty(photo)){
                    if(photo.contains("http")){
                        bundle.putString("photo",photo);
                    }
                }
                LogUtils.MyAllLogE("teamNum:" + datas.get(position).getTeamNum());
                bundle.putString("name",name);
                bundle.putString("phone",phone);
                bundle.putString("orderNum",orderNum);
                bundle.putString("ebEngineerId",ebEngineerId);
                bundle.putString("engineerAlia",engineerAlia);
                bundle.putString("teamNum", datas.get(position).getTeamNum() + "");
                bundle.putString("assignNum", datas.get(position).getAssignNum());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        if (holder!=null){
            // Clearing the view cancels any pending avatar load, so a recycled cell does not later
            // show the previous member's image.
            Glide.clear(holder.photoIV);
        }
        super.onViewRecycled(holder);
    }

    /**
     * Looks up each cell's views once, when the row is inflated; onBindViewHolder only sets their
     * contents.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView stateTv;
        RelativeLayout gotoRl;
        CircleImageView photoIV;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.item_certificate_aptitude_name);
            gotoRl = (RelativeLayout) itemView.findViewById(R.id.item_certificate_aptitude);
            photoIV = (CircleImageView)itemView.findViewById(R.id.item_certificate_aptitude_arr);


        }
    }
}
