/*
 * Shows team members as tappable cells with an avatar, a name (or the phone when isReal is 2) and
 * a selection marker, and exposes the selection through getDatas. Each row's view type is its
 * position, so a holder is only reused for the same row. onViewRecycled cancels the holder's image
 * load.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.bean.TeamJB;
import com.qiniu.android.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The selection lives in chooseDatas, separate from each item's checked flag. Binding adds checked
 * items to it unless the user deselected them, and clicks add or remove items.
 */
public class ChooseMemberAdapter extends RecyclerView.Adapter<ChooseMemberAdapter.ViewHolder> {
    /**
     * setDatas copies element references into this list, so the caller's list object itself is not
     * kept.
     */
    private List<TeamJB.MyTeamJB> datas = new ArrayList<>();
    /**
     * Live selection; getDatas hands out this same instance, so the activity sees later taps too.
     */
    private List<TeamJB.MyTeamJB> chooseDatas = new ArrayList<>();
    /**
     * Items the user has unticked; consulted on every bind so a pre-checked item does not re-enter
     * the selection when its row is bound again.
     */
    private List<TeamJB.MyTeamJB> deselectedDatas = new ArrayList<>();
    private Context context;

    public ChooseMemberAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the shown items are replaced; the chosen and deselected lists keep their contents.
     */
    public void setDatas(List<TeamJB.MyTeamJB> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String url = datas.get(position).getHeadPortrait();
        if (!StringUtils.isNullOrEmpty(url)) {
            // Only URLs containing "http" are loaded from the network; a path such as "img/a.png"
            // or an empty value falls back to the default account image.
            if (url.contains("http")) {
                Glide.with(context)
                        .load(url)
                        .placeholder(R.mipmap.account)
                        .dontAnimate()
                        .into(holder.photoIV);
            } else {
                Glide.with(context)
                        .load(R.mipmap.account)
                        .dontAnimate()
                        .into(holder.photoIV);
            }
        } else {
            Glide.with(context)
                    .load(R.mipmap.account)
                    .dontAnimate()
                    .into(holder.photoIV);
        }
        Drawable drawable = context.getResources().getDrawable(R.drawable.leader_normal);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // isReal 2 shows the phone number; any other value shows the name followed by a space.
        if (datas.get(position).getIsReal() == 2) {
            holder.nameTv.setText(datas.get(position).getPhone());
        } else {
            holder.nameTv.setText(datas.get(position).getEbEngineerName() + " ");
        }
        // Checked items join the selection when bound, unless the user deselected them. The
        // contains check keeps a rebound row from being added twice.
        if (datas.get(position).isChecked() && !deselectedDatas.contains(datas.get(position))) {
            holder.choose.setBackground(context.getResources().getDrawable(R.drawable.order_selected));
            holder.choose.setSelected(true);
            if (!chooseDatas.contains(datas.get(position))) {
                chooseDatas.add(datas.get(position));
            }
        }
        // The toggle follows the marker's selected state on the holder, not the item's checked
        // flag, so rows the user taps start unselected unless bind selected them.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.choose.isSelected()) {
                    holder.choose.setBackground(context.getResources().getDrawable(R.drawable.order_normal));
                    holder.choose.setSelected(false);
                    // Removal and the contains checks rely on MyTeamJB equality; recording the
                    // item as deselected stops the next bind from re-adding it.
                    chooseDatas.remove(datas.get(position));
                    deselectedDatas.add(datas.get(position));
                } else {
                    // Reselecting clears the deselected mark so later binds keep it selected.
                    // Example: pre-checked row 0 bound, then row 2 tapped, gives a selection of
                    // [row 0, row 2].
                    deselectedDatas.remove(datas.get(position));
                    holder.choose.setBackground(context.getResources().getDrawable(R.drawable.order_selected));
                    holder.choose.setSelected(true);
                    if (!chooseDatas.contains(datas.get(position))) {
                        chooseDatas.add(datas.get(position));
                    }
                }
            }
        });
    }

    public List<TeamJB.MyTeamJB> getDatas() {
        return chooseDatas;
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        CircleImageView photoIV;
        RelativeLayout gotoRl;
        TextView choose;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.item_certificate_aptitude_name);
            gotoRl = (RelativeLayout) itemView.findViewById(R.id.item_certificate_aptitude);
            photoIV = (CircleImageView) itemView.findViewById(R.id.item_certificate_aptitude_arr);
            choose = (TextView) itemView.findViewById(R.id.choose);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // One view type per position, so RecyclerView never rebinds a holder to a different row.
        return position;
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        if (holder != null) {
            // Clearing the request keeps a late-arriving avatar from landing in a holder that has
            // been recycled.
            Glide.clear(holder.photoIV);
        }
        super.onViewRecycled(holder);
    }
}
