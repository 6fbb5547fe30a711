/*
 * Binds a list of MyOrderBean records to order cards in a RecyclerView. getItemViewType picks one
 * of four card layouts from the row position and the constructor's `from` value, and
 * onCreateViewHolder inflates that layout. onBindViewHolder fills each card from its bean: title,
 * area, requirement, date or urgent label, price, tag labels and status icon, most of them chosen
 * by platFormSourceFlag. It then caps the title width so the title fits beside the tag row.
 * Tapping a card opens one of two detail screens, picked by platFormSourceFlag, with the bean's
 * ticket id.
 */
package com.elrevex.smb.newengineer.adapter.orderwh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.MyOrderBean;
import com.elrevex.smb.newengineer.Bean.order.Plan;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.youxuan.MyYouXuanGdDetails;
import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.google.gson.Gson;
import com.loopeer.shadow.ShadowView;

import java.util.List;

public class OrdersAllOldAdapter extends RecyclerView.Adapter<OrdersAllOldAdapter.ViewHolder> {
   /**
    * View type codes returned by getItemViewType and mapped to layout files in onCreateViewHolder.
    */
   private final int ITEM_POS_0=0;
    private final int ITEM_POS_OTHER=1;
    private final int ITEM_POS_TOP_30=2;
    private final int ITEM_POS_DIS_30=3;
    /**
     * The caller's list is stored as given, not copied, and every bind and click reads it by
     * index.
     */
    private List<MyOrderBean> mList;
    private Context mContext;
    /**
     * Chooses the layout scheme: 0 or 1 use the "dis_30" card after the first row, 2 gives the
     * first row the "top_30" card, and other values use the plain card after the first row.
     */
    private int from;
    /**
     * Takes an Activity because onBindViewHolder casts mContext to Activity to read the window
     * size.
     */
    public OrdersAllOldAdapter(Activity context, List<MyOrderBean> list, int from) {
        super();
        mContext = context;
        mList = list;
        this.from=from;
    }

    /**
     * Field shared across bind calls and rewritten at the start of each one. It holds the second
     * space-separated part of serviceLocation plus a colon, with "市" and "区" removed; for example
     * "A市 B区 C" gives "B:".
     */
    private String itemAddtrss = "";
    /**
     * Status1 values checked with String.contains, so any substring of this text matches, an empty
     * string included.
     */
    String arrayStatusStr2 = " STATUS_WAITING_CON_PAY,STATUS_WAITING_IMPLEMENT,STATUS_IMPLEMENTING,STATUS_WAITING,STATUS_FINISH,STATUS_CON_RIGHTS";
    @Override
    public int getItemViewType(int position){
        if(from==1||from==0){
            return position == 0 ? ITEM_POS_0 : ITEM_POS_DIS_30 ;
        }else{
            return position == 0&&from==3 ? ITEM_POS_0 : position == 0&&from==2?ITEM_POS_TOP_30 : position == 0 ? ITEM_POS_0 : ITEM_POS_OTHER;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(viewType==ITEM_POS_0){
            view=InflateUtils.inflate(R.layout.item_fragment_order_all_2,parent,false);
        }else if(viewType==ITEM_POS_DIS_30){
            view= InflateUtils.inflate(R.layout.item_fragment_order_all_dis_30,parent,false);
        }
        else if(viewType==ITEM_POS_TOP_30){
            view= InflateUtils.inflate(R.layout.item_fragment_order_all_top_30,parent,false);
        }
        else{
            view= InflateUtils.inflate(R.layout.item_fragment_order_all,parent,false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MyOrderBean bean = mList.get(position);

        String serviceLocation = bean.getServiceLocation();
        if (!TextUtils.isEmpty(serviceLocation)) {
            holder.serviceAddress.setVisibility(View.VISIBLE);
                String[] ss = serviceLocation.split(" ");
                // A location without a space gives one element, so itemAddtrss becomes empty.
                if (ss.length > 1 && ss[1] != null) {
                    itemAddtrss = (ss[1] + ":").replace("市", "").replace("区", "");
                } else {
                    itemAddtrss = "";
                }
        }else{
            itemAddtrss = "";
        }
        String serviceName = bean.getServiceName();
        // Service names containing "故障维修" are shown with that phrase replaced by "故障处理"; a null
        // name is passed to setText unchanged.
        if(serviceName!=null&&serviceName.contains("故障维修")){
            String s = serviceName.replace("故障维修", "故障处理");
            holder.tvContent.setText(s);
        }else{
            holder.tvContent.setText(serviceName);
        }
        // The address view shows only the part before the first space, the whole string when it
        // has no space, or "暂无" when the location is null.
        String serviceLocation1 = bean.getServiceLocation();
        if(serviceLocation1!=null){
            if(serviceLocation1.contains(" ")){
            String[] ss = serviceLocation1.split(" ");
            holder.serviceAddress.setText(ss[0]);
            }else{
                holder.serviceAddress.setText(serviceLocation1);
            }
        }else{
            holder.serviceAddress.setText("暂无");
        }

        String serviceContent = bean.getServiceContent();
        if(serviceContent!=null){
            holder.tvRecord.setText("服务要求:"+serviceContent);
        }else{
            holder.tvRecord.setText("");
        }


        // With a plan, flag "2" parses the plan JSON with Gson and shows its service time, and
        // flag "1" shows the bean's serviceDate. Any other flag leaves serviceTime holding
        // whatever text the recycled view already had.
        if (!TextUtils.isEmpty(bean.getPlan())) {
            if(bean.getPlatFormSourceFlag() != null && bean.getPlatFormSourceFlag().equals("2")){
                Gson gson = new Gson();
                Plan plan = gson.fromJson(bean.getPlan(), Plan.class);
                holder.serviceTime.setText(DateUtils.formateDateToDay(plan.getServiceTime()));
            }
            if("1".equals(bean.getPlatFormSourceFlag())){
                holder.serviceTime.setText(DateUtils.formateDateToDay(bean.getServiceDate()));
            }
        } else {

                // Without a plan, both sides of the itemAddtrss check show "紧急" when isEmergent is
                // "1" and the formatted serviceDate otherwise.
                if(!TextUtils.isEmpty(itemAddtrss) ){
                    if(!TextUtils.isEmpty(bean.getIsEmergent())&&bean.getIsEmergent().equals("1")){
                         holder.serviceTime.setText("紧急");
                    }else{
                        holder.serviceTime.setText(DateUtils.formateDateToDay(bean.getServiceDate()));
                    }
                }else{
                     if(!TextUtils.isEmpty(bean.getIsEmergent())&&bean.getIsEmergent().equals("1")){
                       holder.serviceTime.setText("紧急");
                    }else{
                        holder.serviceTime.setText(DateUtils.formateDateToDay(bean.getServiceDate()));
                    }
                }
            }

        // The total-price view is cleared and hidden first, so a recycled card never keeps an
        // earlier row's total; the branches below can show it again.
        holder.totalPriceTv.setText("");
        holder.totalPriceTv.setVisibility(View.GONE);
        String platFormSourceFlag1 = bean.getPlatFormSourceFlag();
        String orderIdentify = bean.getOrderIdentify();
        if(!TextUtils.isEmpty(platFormSourceFlag1)){
            // Flag "1" cards show the self-run tag and always price from revenue.
            if(platFormSourceFlag1.equals("1")){
                  holder.item_order_ziying.setVisibility(View.VISIBLE);
            String revenue = mList.get(position).getRevenue();
                // The total line is filled only when orderIdentify, longTeam and engineerType are
                // "1", "1" and "2". It stays hidden when haveTax is "1", even though its text is
                // still set.
                if(mList.get(position).getOrderIdentify()!=null && mList.get(position).getOrderIdentify().equals("1")){
                    if(mList.get(position).getLongTeam()!=null && mList.get(position).getLongTeam().equals("1")){
                        if(mList.get(position).getEngineerType()!=null && mList.get(position).getEngineerType().equals("2")){
                            String sumRevenue = mList.get(position).getSumRevenue();
                            if("1".equals(mList.get(position).getHaveTax())){
                                holder.totalPriceTv.setVisibility(View.GONE);
                            }else{
                                holder.totalPriceTv.setVisibility(View.VISIBLE);
                            }
                            holder.totalPriceTv.setText("（总金额￥" + sumRevenue + "）");
                        }
                    }
                }
            // Pads a one-digit fraction to two: "12.5" becomes "12.50", while "12", "12.50" and
            // "12.555" are shown unchanged.
            if(!revenue.contains(".")){
                 holder.tvPrice.setText(revenue);
            }else{
                if(revenue.substring(revenue.indexOf(".")+1).length() == 1 ){
                holder.tvPrice.setText(revenue+"0");
                }else{
                holder.tvPrice.setText(revenue);
                }
            }


            // Sets the lingzhu tag here, but the later orderIdentify check runs after this one and
            // decides what the card finally shows.
            if(!TextUtils.isEmpty(orderIdentify)){
                if(orderIdentify.equals("1")){
                    holder.item_order_lingzhu.setVisibility(View.VISIBLE);
                }else{
                    holder.item_order_lingzhu.setVisibility(View.GONE);
                }
            }else{
                holder.item_order_lingzhu.setVisibility(View.GONE);
            }
            }else{
                // For any non-empty flag other than "1", both tags are hidden and the price source
                // depends on status1.
                holder.item_order_ziying.setVisibility(View.GONE);

                holder.item_order_lingzhu.setVisibility(View.GONE);

                String revenue ="";
                // A status1 found in arrayStatusStr2 prices the card from revenue; a null or
                // unlisted status1 uses totalprice.
                if (mList.get(position).getStatus1() != null && arrayStatusStr2.contains(mList.get(position).getStatus1())) {
                    revenue = mList.get(position).getRevenue();
                } else {
                    revenue = mList.get(position).getTotalprice();
                }
                if(mList.get(position).getOrderIdentify()!=null && mList.get(position).getOrderIdentify().equals("1")){
                    if(mList.get(position).getLongTeam()!=null && mList.get(position).getLongTeam().equals("1")){
                        if(mList.get(position).getEngineerType()!=null && mList.get(position).getEngineerType().equals("2")){
                            String sumRevenue = mList.get(position).getSumRevenue();
                            if("1".equals(mList.get(position).getHaveTax())){
                                holder.totalPriceTv.setVisibility(View.GONE);
                            }else{
                                holder.totalPriceTv.setVisibility(View.VISIBLE);
                            }
                            holder.totalPriceTv.setText("（总金额￥" + sumRevenue + "）");
                        }
                    }
                }
                if(!revenue.contains(".")){
                    holder.tvPrice.setText(revenue);
                }else{
                    if(revenue.substring(revenue.indexOf(".")+1).length() == 1 ){
                        holder.tvPrice.setText(revenue+"0");
                    }else{
                        holder.tvPrice.setText(revenue);
                    }
                }

            }

        }else{
            // With an empty flag, tvPrice is not written here, so it keeps the text of the view's
            // earlier bind.
            holder.item_order_ziying.setVisibility(View.GONE);
        }


        // schFlag "0", "1" and "2" give gray, green and orange icons; other values leave the icon
        // the view already had.
        String schFlag = bean.getSchFlag();
        if (!TextUtils.isEmpty(schFlag)) {
            if (schFlag.equals("0")) {
                holder.perImage.setBackground(mContext.getResources().getDrawable(R.mipmap.order_gray));
            } else if (schFlag.equals("1")) {
                holder.perImage.setBackground(mContext.getResources().getDrawable(R.mipmap.order_green));
            } else if (schFlag.equals("2")) {
                holder.perImage.setBackground(mContext.getResources().getDrawable(R.mipmap.order_orange));
            }
        }
        // statusText is written only when non-empty, so an empty value leaves the previous status
        // showing.
        String statusText = bean.getStatusText();
        if(!TextUtils.isEmpty(statusText)){
            holder.tvStatus.setText(statusText);
        }
        String brandId = bean.getBrandId();
        String brandName = bean.getBrandName();
        String isInternShip = bean.getIsInternShip();
        String platFormSourceFlag = bean.getPlatFormSourceFlag();
        // The brand label appears only for flag "1" with a non-empty brandId other than "0" and a
        // non-empty brandName.
        if(!TextUtils.isEmpty(brandId)){
            if(platFormSourceFlag!=null&&platFormSourceFlag.equals("1")){
                if(brandId.equals("0")){
                    holder.item_order_sike.setVisibility(View.GONE);
                }else{
                    if(!TextUtils.isEmpty(brandName)){
                        holder.item_order_sike.setText(brandName);
                        holder.item_order_sike.setVisibility(View.VISIBLE);

                        // The measured brand width is only logged and is not used for layout.
                        float textWidth = holder.item_order_sike.getPaint().measureText(brandName);
                        LogUtils.MyAllLogE("textWidth"+textWidth);
                    }else{
                        holder.item_order_sike.setVisibility(View.GONE);
                    }
                }
            }else{
                holder.item_order_sike.setVisibility(View.GONE);
            }
        }else{
            holder.item_order_sike.setVisibility(View.GONE);
        }


        // The listener reads platFormSourceFlag from this bind, but reads the bean again from
        // mList at click time.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flag "2" opens DemandDetailActivity with the whole bean as Serializable
                // "detail", "from" set to "AllDemandFragment", and the ticket id.
                if(platFormSourceFlag != null && platFormSourceFlag.equals("2")){
                    String ticketId = mList.get(position).getTicketId();
                    MyOrderBean myOrderBean = mList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("detail", myOrderBean);
                    bundle.putString("from", "AllDemandFragment");
                    bundle.putString("ticketId", mList.get(position).getTicketId());
                    Intent intent = new Intent(mContext, DemandDetailActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }else if(platFormSourceFlag != null && platFormSourceFlag.equals("1")){
                    MyOrderBean myOrderBean = mList.get(position);
                    Intent intent = new Intent(mContext, MyYouXuanGdDetails.class);
                    intent.putExtra("id",mList.get(position).getTicketId());
                    intent.putExtra("isInternShip",myOrderBean.getIsInternShip());
                    mContext.startActivity(intent);
                }else{
                    // A null or any other flag also opens DemandDetailActivity, but with "from"
                    // set to "DemandDetailActivity".
                    String ticketId = mList.get(position).getTicketId();
                    MyOrderBean myOrderBean = mList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("detail", myOrderBean);
                    bundle.putString("from", "DemandDetailActivity");
                    bundle.putString("ticketId", mList.get(position).getTicketId());
                    Intent intent = new Intent(mContext, DemandDetailActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }


            }
        });
        // The intern tag shows only for flag "1" with isInternShip "1".
        if(!TextUtils.isEmpty(isInternShip)){
            if(platFormSourceFlag!=null&&platFormSourceFlag.equals("1")){
                if(isInternShip.equals("1")){
                    holder.item_order_shixi.setVisibility(View.VISIBLE);
                }else{
                    holder.item_order_shixi.setVisibility(View.GONE);
                }
            }else{
                holder.item_order_shixi.setVisibility(View.GONE);
            }
        }else{
            holder.item_order_shixi.setVisibility(View.GONE);
        }

        // Last check of the lingzhu tag: it is visible only when the flag is "1" and orderIdentify
        // is "1".
        if(!TextUtils.isEmpty(orderIdentify)){
            if(platFormSourceFlag!=null&&platFormSourceFlag.equals("1")){
                if(orderIdentify.equals("1")){
                    holder.item_order_lingzhu.setVisibility(View.VISIBLE);
                }else{
                    holder.item_order_lingzhu.setVisibility(View.GONE);
                }
            }else{
                holder.item_order_lingzhu.setVisibility(View.GONE);
            }
        }else{
            holder.item_order_lingzhu.setVisibility(View.GONE);
        }

         // Flag "1" also gets its tag text and background set here. For a non-empty flag other
         // than "1" or "2", the visibility set earlier in the price block stays.
         if(platFormSourceFlag == null || TextUtils.isEmpty(platFormSourceFlag) ){
            holder.item_order_ziying.setVisibility(View.GONE);
         }else{
             if(platFormSourceFlag.equals("2")){
                 holder.item_order_ziying.setVisibility(View.GONE);
             }else if(platFormSourceFlag != null && platFormSourceFlag.equals("1")){
                 holder.item_order_ziying.setText("自营");
                 holder.item_order_ziying.setBackgroundResource(R.drawable.textview_tag);
                 holder.item_order_ziying.setVisibility(View.VISIBLE);
             }

         }
        // measure(0,0) passes UNSPECIFIED for both sizes, so the tag row reports its natural width
        // no matter how the parent constrains it.
        holder.ll_content.measure(0,0);//测量标签布局的宽高
        int ll_width = holder.ll_content.getMeasuredWidth();

        LogUtils.MyAllLogE("....ll_content.ll_width:"+ll_width);
        int getWid = DensityUtil.dip2px(mContext,80);
        LogUtils.MyAllLogE("//...转换的宽度getWid："+getWid);
        // Element 0 of the returned array is read as the window width in pixels.
        int[] winWH = DensityUtil.getMyWindowDisplay((Activity) mContext);
        int winWidth = winWH[0];
        LogUtils.MyAllLogE("...屏幕的宽度。。.winWidth:"+winWidth);

        // 标题最大宽度 = 屏幕宽度 - 80dp - 标签布局宽度
        int textWidth = winWidth-getWid-ll_width;
        LogUtils.MyAllLogE("//last...textview 宽度textWidth："+textWidth);
        // With a 1080px window, getWid of 240 and a 200px tag row, the title is capped at
        // 1080-240-200 = 640px, which keeps it from pushing the tags off the card.
        holder.tvContent.setMaxWidth(textWidth);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * The Intent is built with the `from` context, but the activity is started through mContext.
     */
    protected void goTo(Context from, Class<? extends Activity> to, Bundle extras) {
        Intent intent = new Intent(from, to);
        intent.putExtras(extras);
        mContext.startActivity(intent);
    }

    /**
     * Inner, non-static class so the constructor can read the adapter's mContext to size the
     * shadow. Each view is looked up once per holder and reused when the row is recycled.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvContent, tvRecord;
        private TextView tvPrice;
        private TextView tvStatus;
        public TextView totalPriceTv;
        private ShadowView llMain;
        private TextView serviceTime, serviceAddress;
        private ImageView perImage;
        private TextView item_order_sike;
        private TextView item_order_lingzhu;
        private TextView item_order_ziying;
        private TextView item_order_shixi;
        private LinearLayout ll_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_content);
            tvRecord = (TextView) itemView.findViewById(R.id.item_fragment_order_service_requirement);
            tvPrice = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_price);
            tvStatus = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_status);

            totalPriceTv = (TextView)itemView.findViewById(R.id.item_fragment_order_all_tv_priceTv);

            llMain = (ShadowView) itemView.findViewById(R.id.item_fragment_order_all_main);
            // Offsets the card's shadow 4dp downward, converted to pixels for this context.
            llMain.setShadowDy(DensityUtil.dip2px(mContext, 4));
            serviceTime = (TextView) itemView.findViewById(R.id.item_order_service_time);
            serviceAddress = (TextView) itemView.findViewById(R.id.item_order_service_address);
            perImage = (ImageView) itemView.findViewById(R.id.item_fragment_order_all_per);
            item_order_sike = (TextView) itemView.findViewById(R.id.item_order_sike);
            item_order_lingzhu = (TextView) itemView.findViewById(R.id.item_order_lingzhu);
            item_order_ziying = (TextView) itemView.findViewById(R.id.item_order_ziying);
            item_order_shixi = (TextView) itemView.findViewById(R.id.item_order_shixi);
            ll_content = (LinearLayout) itemView.findViewById(R.id.item_fragment_order_all_content_ll);

        }
    }
}
