/*
 * Renders one evaluation row per AchieTwoBean in a RecyclerView. On each bind, the role stored in
 * preferences decides whether the enterprise or the engineer score object supplies the comment,
 * follow-up and date. The platform source flag decides both a badge and which detail screen a row
 * tap opens. The context passed in must be an Activity, because the bind step casts it to read the
 * window width.
 */
package com.elrevex.smb.newengineer.activity.mine.student;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.AchieThreeBean;
import com.elrevex.smb.newengineer.Bean.AchieTwoBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.youxuan.MyYouXuanGdDetails;
import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;

import java.util.List;

public class ApraiseAdapter extends RecyclerView.Adapter<ApraiseAdapter.ViewHolder>{
    private Context context;
    private List<AchieTwoBean> datas;


    /**
     * The context is used to inflate rows, read preferences, start activities and measure the
     * screen, so it has to be an Activity.
     */
    public ApraiseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference; BadApraiseFragment passes its own accumulating list,
     * so later additions show after the next refresh.
     */
    public void setDatas(List<AchieTwoBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_appraise, parent, false);
                return new ViewHolder(view);
            }
    /**
     * The Intent is built with the given context, but it is started from the adapter's stored
     * context.
     */
    protected void goTo(Context context, Class<? extends Activity> goToActivityClass, Bundle bundle) {

        Intent intent = new Intent(context, goToActivityClass);
        intent.putExtras(bundle);//这里可以放跳转要传递的参数
        this.context.startActivity(intent);
    }
                    @Override
                    public void onBindViewHolder(final ViewHolder holder, final int position) {
                        // A role of "1001" selects the enterprise score; any other value, or no
                        // stored role, selects the engineer score.
                        String token_role = ShareUtils.getString(context, Global.ROLE, null);
                        AchieThreeBean finalThreeBean=null;
                        if(token_role!=null&&token_role.equals("1001")){
                            finalThreeBean=datas.get(position).getEnterpriseScore();
                        }else{
                            finalThreeBean=datas.get(position).getEngineerScore();
                        }
                        // A final copy is needed so the click listener below can read the chosen
                        // score.
                        final AchieThreeBean finalThreeBean1 = finalThreeBean;
                        holder.item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // A flag of "1" opens MyYouXuanGdDetails with the ticket id under
                                // "id"; any other flag opens DemandDetailActivity with the score's
                                // order id under "ticketId".
                                if("1".equals(datas.get(position).getPlatFormSourceFlag())){
                                    bundle.putString("id", datas.get(position).getTicketId());
                                    goTo(context, MyYouXuanGdDetails.class, bundle);
                                }else{
                                    bundle.putString("ticketId", finalThreeBean1.getOrderId());
                                    goTo(context, DemandDetailActivity.class, bundle);
                                }
                            }
                        });

                        //评价内容
                        if(!TextUtils.isEmpty(finalThreeBean.getComment())){
                            holder.pTv.setText(finalThreeBean.getComment());
                        }else {
                            holder.pTv.setText("此用户没有填写评价。");
                        }

                        //追评内容
                        List<AchieThreeBean.AddEvaluationBean> addEvaluation = finalThreeBean.getAddEvaluation();
                        // Only the first follow-up is shown. Both branches set visibility because
                        // holders are recycled and would otherwise keep a previous row's state.
                        if(addEvaluation!=null&&addEvaluation.size()>0){
                            holder.zpTv.setVisibility(View.VISIBLE);
                            holder.zpconTv.setVisibility(View.VISIBLE);
                            holder.lineLl.setVisibility(View.VISIBLE);
                        holder.zpTv.setText(addEvaluation.get(0).getTimeLable());
                        holder.zpconTv.setText(addEvaluation.get(0).getAddEvaluateContent());
                        }else{
                            holder.zpTv.setVisibility(View.GONE);
                            holder.zpconTv.setVisibility(View.GONE);
                            holder.lineLl.setVisibility(View.GONE);
                        }

                        holder.timeTv.setText(CommonlyuUtils.getTimei(finalThreeBean.getEvaluateDate()));


                        // The badge is shown only when the flag is exactly "1"; null, empty or any
                        // other value hides it.
                        String type = datas.get(position).getPlatFormSourceFlag();
                        if(!TextUtils.isEmpty(type)){
                            if(type.equals("1")){
                                holder.xuan_type.setVisibility(View.VISIBLE);
                            }else{
                                holder.xuan_type.setVisibility(View.GONE);
                            }

                        }else{
                            holder.xuan_type.setVisibility(View.GONE);
                        }


                        String pull = datas.get(position).getIsLordOrder();
                        if(!TextUtils.isEmpty(pull)&&pull.equals("1")){//是领主单平台
                            holder.lingzhu.setVisibility(View.VISIBLE);

                        }else{//不是领主单平台
                            holder.lingzhu.setVisibility(View.GONE);
                        }
                        // The container is shown if either badge applies, so the name width below
                        // accounts for it only in that case.
                        if((!TextUtils.isEmpty(pull))&&pull.equals("1") || (!TextUtils.isEmpty(type))&&type.equals("1")){
                            holder.all_content_ll.setVisibility(View.VISIBLE);
                        }else{
                            holder.all_content_ll.setVisibility(View.GONE);
                        }

                        // Measuring with unspecified specs gives the container's wrap width before
                        // layout has run.
                        holder.all_content_ll.measure(0, 0);
                        int ll_width = holder.all_content_ll.getMeasuredWidth();
                        LogUtils.MyAllLogE("....ll_content.ll_width:"+ll_width);

                        int getWid = DensityUtil.dip2px(context, 100);
                        LogUtils.MyAllLogE("//...转换的宽度getWid："+getWid);
                        int winWidth = DensityUtil.getMyWindowDisplay((Activity)(context))[0];
                        LogUtils.MyAllLogE("...屏幕的宽度。。.winWidth:"+winWidth);
                        // With a 1080 px window, 100 dp converted to 300 px at density 3 and a 200
                        // px container, the name gets at most 580 px.
                        int last=(winWidth-getWid-ll_width);
                        LogUtils.MyAllLogE("//last...textview 宽度textWidth："+last);
                        holder.nameTv.setMaxWidth(last);
                        holder.nameTv.setText(datas.get(position).getServiceName());
                    }
        @Override
        public int getItemCount() {
            // Returns 0 until setDatas has supplied a list.
            if(datas==null) return 0;
           return  datas.size();
        }

        /**
         * Looks up each row's views once, so binding only sets text and visibility.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            TextView nameTv,pTv,zpTv,zpconTv,timeTv,arrow_tv;
            LinearLayout lineLl,item,all_content_ll;
            TextView xuan_type,lingzhu;
            public ViewHolder(View itemView) {
                super(itemView);
                nameTv=itemView.findViewById(R.id.item_achievement_review_tv);
                pTv=itemView.findViewById(R.id.item_achievement_review_ptv);
                zpTv=itemView.findViewById(R.id.item_achievement_review_zpTv);
                zpconTv=itemView.findViewById(R.id.item_achievement_review_zpconTv);
                timeTv=itemView.findViewById(R.id.item_achievement_review_timeTv);
                lineLl=itemView.findViewById(R.id.item_apraise_review_line);
                item=itemView.findViewById(R.id.item);
                all_content_ll = itemView.findViewById(R.id.item_fragment_order_all_content_ll);
                xuan_type = itemView.findViewById(R.id.item_tv_order_xuan_type);
                lingzhu = itemView.findViewById(R.id.item_tv_order_lingzhu);

                arrow_tv = itemView.findViewById(R.id.item_achievement_arrow_tv);
            }
        }

}
