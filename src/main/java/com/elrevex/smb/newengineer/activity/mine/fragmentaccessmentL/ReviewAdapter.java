/*
 * Binds a list of evaluated tickets to rows of item_achievement_review. Each row shows the ticket
 * number, service name, finish date and comment, plus two read-only star ratings.
 * GoodReviewFragment hands it the list through setDatas after each successful load. Each row reads
 * the stored role at bind time to choose whether the ticket's enterprise score or its engineer
 * score is shown.
 */
package com.elrevex.smb.newengineer.activity.mine.fragmentaccessmentL;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.AchieThreeBean;
import com.elrevex.smb.newengineer.Bean.AchieTwoBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.RatingBarView;
import com.elrevex.smb.newengineer.utils.ShareUtils;

import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ViewHolder> {
    private Context context;
    private List<AchieTwoBean> datas;

    public ReviewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list reference rather than a copy and redraws every row; passing null makes
     * getItemCount report 0.
     */
    public void setDatas(List<AchieTwoBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_achievement_review,parent,false);
        ViewHolder vh=new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AchieThreeBean achieThreeBean=null;
        // The role is read from preferences for every row, so a role change shows up on the next
        // bind. For role "1001" the enterprise score is used, otherwise the engineer score.
        // Whichever is chosen must be non-null, because its fields are read below.
        String role = ShareUtils.getString(context, Global.ROLE, null);
        if(role!=null&&role.equals("1001"))
            achieThreeBean=datas.get(position).getEnterpriseScore();
        else
            achieThreeBean=datas.get(position).getEngineerScore();
        holder.orderNumber.setText(datas.get(position).getTicketNo());
        holder.serviceType.setText(datas.get(position).getServiceName());
        holder.completeTime.setText(datas.get(position).getFinishDate());
        holder.acquireComment.setText(achieThreeBean.getComment());
        // Both rating bars are made non-clickable, so they only display the stored score.
        holder.serviceStars.setClickable(false);
        // Satisfaction and speciality arrive as strings and must hold integers, since
        // Integer.parseInt throws NumberFormatException otherwise. For example, "4" is passed to
        // setStar as 4.
        holder.serviceStars.setStar(Integer.parseInt(achieThreeBean.getSatisfaction()),true);
        holder.technologyLevel.setClickable(false);
        holder.technologyLevel.setStar(Integer.parseInt(achieThreeBean.getSpeciality()),true);
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setDatas, yields zero rows instead of a
        // NullPointerException.
        return datas==null?0:datas.size();
    }
    /**
     * Looks up each row's views once when the holder is created, so onBindViewHolder only has to
     * set values.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
             TextView orderNumber;
             TextView serviceType;
             TextView completeTime;
             TextView acquireComment;
            RatingBarView serviceStars;
            RatingBarView technologyLevel;
            RelativeLayout engineerGrade;
        public ViewHolder(View itemView) {
            super(itemView);
            orderNumber= (TextView) itemView.findViewById(R.id.orderNumber);
            serviceType= (TextView) itemView.findViewById(R.id.serviceType);
            completeTime= (TextView) itemView.findViewById(R.id.completeTime);
            acquireComment= (TextView) itemView.findViewById(R.id.acquireComment);
            serviceStars= (RatingBarView) itemView.findViewById(R.id.serviceStars);
            technologyLevel= (RatingBarView) itemView.findViewById(R.id.technologyLevel);
            engineerGrade = (RelativeLayout) itemView.findViewById(R.id.engineerGrade);
        }
    }
}
