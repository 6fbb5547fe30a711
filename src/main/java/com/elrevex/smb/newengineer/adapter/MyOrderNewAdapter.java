/*
 * Binds a list of MyOrderBean orders to RecyclerView rows and opens a detail screen when a row's
 * card is tapped. The first row uses one layout and every other row uses another. onBindViewHolder
 * fills each recycled ViewHolder in a fixed order: location and service-date text, then the title,
 * then price and badges by platform source flag, then status text and colours by secondStatus,
 * then brand and intern badges, and finally a title width worked out from the window size. Holders
 * are reused, so a step either resets the views it touches or leaves values from an earlier row in
 * place, and later steps may overwrite text that earlier steps set. The cityx field carries the
 * city parsed from the location between the steps of a single bind.
 */
package com.elrevex.smb.newengineer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.MyOrderBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.youxuan.MyYouXuanGdDetails;
import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter keeps the list it is given, not a copy. Changes made to that list later only show
 * once the owner notifies the adapter.
 */
public class MyOrderNewAdapter extends RecyclerView.Adapter<MyOrderNewAdapter.ViewHolder> {
    private Context context;
    /**
     * These are the status keys whose non-优选 rows show revenue instead of totalprice. The check is
     * String.contains on this whole string, so any fragment of a key, such as "STATUS_WAIT", also
     * counts as a match.
     */
    String arrayStatusStr2 = " STATUS_WAITING_CON_PAY,STATUS_WAITING_IMPLEMENT,STATUS_IMPLEMENTING,STATUS_WAITING,STATUS_FINISH,STATUS_CON_RIGHTS";
    private List<MyOrderBean> data;
    /**
     * Scratch value for the city shown before the date. Each bind sets it in every path before
     * reading it, so no value carries over from the previous row.
     */
    private String cityx = "";
    private Intent intentOrder;

    public MyOrderNewAdapter(List<MyOrderBean> data,Context context) {
        this.data=data;
        this.context=context;
    }

    @Override
    public int getItemCount() {
     // A null list gives zero rows instead of failing.
     if (data == null ) {
            return 0;
        }

        return data.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only the first row gets view type 0, and onCreateViewHolder maps that type to its own
        // layout.
        return (position == 0) ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever rows are inserted or removed above
        // it.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        // Both views are cleared first because the holder may be recycled and several branches
        // below set neither of them. One example is a non-urgent row whose service date is ten
        // characters or shorter.
        holder.serviceDate.setText("");
        holder.address.setText("");
        if(data.get(position).getServiceLocation()!=null){
            holder.maohao.setText(holder.maohaoText);
            String serviceLocation = data.get(position).getServiceLocation();
            // The second space-separated token is taken as the city, so "P C D" gives "C". For
            // "abc " the split drops the trailing empty token and leaves one part, so the whole
            // string, space included, is kept.
            if(serviceLocation.contains(" ")){
                String[] split = serviceLocation.split(" ");
                if(split.length>1){
                    cityx=split[1];
                }else{
                    cityx=serviceLocation;
                }
            }else{
                cityx=serviceLocation;
            }
        }else{
            cityx="";
            // The separator is cleared when there is no service location; a row with one restores it.
            holder.maohao.setText("");
        }
        //platFormSourceFlag:1--优选平台

        if("2".equals(data.get(position).getPlatFormSourceFlag())){
            // Flag 2 orders with a plan read the time and region from the plan's JSON. A region
            // found there replaces the city taken from serviceLocation and is split the same way.
            if(data.get(position).getPlan()!=null){
                try {
                    // optString returns an empty string for a missing key, so absent fields fall
                    // into the emptiness checks below instead of throwing.
                    JSONObject jsonObject=new JSONObject(data.get(position).getPlan());
                    String serviceTime = jsonObject.optString("serviceTime");
                    String region = jsonObject.optString("region");
                    if(!TextUtils.isEmpty(region)){
                        String[] split1 = region.split(" ");
                        if(split1.length>1){
                            cityx=split1[1];
                        }else{
                            cityx=region;
                        }
                        // If the region is present but serviceTime is empty, the date view is left
                        // empty.
                        if(!TextUtils.isEmpty(serviceTime)){
                            // Any serviceTime containing 紧急 is shown as urgent. Otherwise at most its
                            // first ten characters are shown.
                            if(serviceTime.contains("紧急")){
                                holder.serviceDate.setText(cityx+": 紧急");

                            }else{
                                // Math.min keeps substring in range. A 16-character serviceTime
                                // shows its first 10 characters, and a 6-character one shows all
                                // 6.
                                holder.serviceDate.setText(cityx+": "+serviceTime.substring(0, Math.min(10, serviceTime.length())));
                            }
                        }
                    }else{
                        // With no region, the label comes from the service name instead of a city.
                        // A name containing neither keyword gets a bare ": " prefix. An empty
                        // serviceTime still writes the label, with nothing after it.
                        if(data.get(position).getServiceName().contains("专家")){
                            if(serviceTime.contains("紧急")){
                                holder.serviceDate.setText("专家: 紧急");
                            }else{
                                holder.serviceDate.setText("专家: "+serviceTime.substring(0, Math.min(10, serviceTime.length())));
                            }
                        }else if (data.get(position).getServiceName().contains("售前")){

                            if(serviceTime.contains("紧急")){
                                holder.serviceDate.setText("售前: 紧急");
                            }else{
                                holder.serviceDate.setText("售前: "+serviceTime.substring(0, Math.min(10, serviceTime.length())));
                            }
                        }else{

                            if(serviceTime.contains("紧急")){
                                holder.serviceDate.setText(": 紧急");
                            }else{
                                holder.serviceDate.setText(": "+serviceTime.substring(0, Math.min(10, serviceTime.length())));
                            }
                        }
                    }

                } catch (JSONException e) {
                    // A plan that is not valid JSON falls back to the first ten characters of
                    // serviceDate, so substring(0,10) needs that value to be at least ten long.
                    e.printStackTrace();
                    String serviceDate = data.get(position).getServiceDate().substring(0,10);
                    holder.serviceDate.setText(serviceDate);

                }

            }else{
                // Flag 2 orders without a plan follow the same urgency and date rules as the other
                // platforms below.
                if("1".equals(data.get(position).getIsEmergent())){
                    if(!TextUtils.isEmpty(cityx)){
                        holder.serviceDate.setText(cityx+": 紧急");
                    }else{
                        // When no city is known, the expert and presales labels go to the address
                        // view, not the date view. A name containing both keywords ends with the
                        // 售前 label because that one is set last.
                        if(data.get(position).getServiceName().contains("专家") || data.get(position).getServiceName().contains("售前")){
                            if(data.get(position).getServiceName().contains("专家")){
                                holder.address.setText("专家: 紧急");
                            }
                            if(data.get(position).getServiceName().contains("售前")){
                                holder.address.setText("售前: 紧急");
                            }
                        }else{
                            holder.serviceDate.setText(": 紧急");
                        }

                    }
                }else{
                    // A date is shown only when it is longer than ten characters, and then only
                    // its first ten. A value of exactly ten characters leaves the date view empty.
                    if(!TextUtils.isEmpty(data.get(position).getServiceDate())   && data.get(position).getServiceDate().length()>10){
                        if(!TextUtils.isEmpty(cityx)){
                            // On this path cityx comes only from serviceLocation, because no plan
                            // was read.
                            String timer = data.get(position).getServiceDate().substring(0, 10);
                            holder.serviceDate.setText(cityx+": "+timer);
                        }else{
                            if(data.get(position).getServiceName().contains("专家") || data.get(position).getServiceName().contains("售前") ){

                                if(data.get(position).getServiceName().contains("专家")){
                                    String timer = data.get(position).getServiceDate().substring(0,10);
                                    holder.address.setText("专家: "+timer);
                                }
                                if(data.get(position).getServiceName().contains("售前")){
                                    String timer = data.get(position).getServiceDate().substring(0,10);
                                    holder.address.setText("售前: "+timer);
                                }
                            }else{
                                String timer = data.get(position).getServiceDate().substring(0,10);
                                holder.serviceDate.setText(": "+timer);
                            }

                        }
                    }
                }
            }
        }else{
            // This branch applies the same urgency and date logic as the flag 2 no-plan branch to
            // every other platform flag, a null flag included.
            if("1".equals(data.get(position).getIsEmergent())){
                if(!TextUtils.isEmpty(cityx)){
                    holder.serviceDate.setText(cityx+": 紧急");
                }else{
                    if(data.get(position).getServiceName().contains("专家") || data.get(position).getServiceName().contains("售前") ){
                        if(data.get(position).getServiceName().contains("专家")){
                            holder.address.setText("专家: 紧急");
                        }
                        if(data.get(position).getServiceName().contains("售前")){
                            holder.address.setText("售前: 紧急");
                        }
                    }else{
                        holder.serviceDate.setText(": 紧急");
                    }

                }
            }else{
                if(!TextUtils.isEmpty(data.get(position).getServiceDate())   && data.get(position).getServiceDate().length()>10){

                    if(!TextUtils.isEmpty(cityx)){
                        String timer = data.get(position).getServiceDate().substring(0, 10);
                        holder.serviceDate.setText(cityx+": "+timer);
                    }else{
                        if(data.get(position).getServiceName().contains("专家") || data.get(position).getServiceName().contains("售前") ){

                            if(data.get(position).getServiceName().contains("专家")){
                                String timer = data.get(position).getServiceDate().substring(0,10);
                                holder.address.setText("专家: "+timer);
                            }
                            if(data.get(position).getServiceName().contains("售前")){
                                String timer = data.get(position).getServiceDate().substring(0,10);
                                holder.address.setText("售前: "+timer);
                            }
                        }else{
                            String timer = data.get(position).getServiceDate().substring(0,10);
                            holder.serviceDate.setText(": "+timer);
                        }
                    }
                }
            }
        }




        // Every row's serviceName is dereferenced here and in several branches above, so each bean
        // needs a non-null name. The title is set again after its maximum width is computed
        // further down.
        if(data.get(position).getServiceName().contains("故障维修")){
            String replace = data.get(position).getServiceName().replace("故障维修", "故障处理");
            holder.title.setText(replace);
        }else{
            holder.title.setText(data.get(position).getServiceName());
        }
        // These values are read once here and reused by the brand, badge and money-visibility
        // steps after the status switch.
        MyOrderBean order = data.get(position);

        String platFormSourceFlag = order.getPlatFormSourceFlag();
        String orderIdentify = order.getOrderIdentify();
        String isInternShip = order.getIsInternShip();
        String brandId = order.getBrandId();
        String brandName = order.getBrandName();

        // A non-empty flag decides how the price is picked. "1" always uses revenue, and any other
        // value picks revenue or totalprice by status.
        if (!TextUtils.isEmpty(platFormSourceFlag)){

            if (platFormSourceFlag.equals("1")) {//优选

                holder.tv_xuanType.setVisibility(View.VISIBLE);
                String revenue1 = "";
                revenue1 = data.get(position).getRevenue();

                // Long-term supplier orders (orderIdentify 1, longTeam 1, engineerType 2) show the
                // summed revenue in a second view unless haveTax is "1". Every other row hides
                // that view, so a recycled holder does not keep it.
                if (data.get(position).getOrderIdentify() != null && data.get(position).getOrderIdentify().equals("1") &&
                        data.get(position).getLongTeam() != null && data.get(position).getLongTeam().equals("1") &&
                        data.get(position).getEngineerType() != null && data.get(position).getEngineerType().equals("2")) {
                    //供应商中标长期项目
                    holder.totalPriceTv.setVisibility(View.VISIBLE);
                    // This choice overrides the VISIBLE set just before, in either case.
                    if("1".equals(data.get(position).getHaveTax())){
                        holder.totalPriceTv.setVisibility(View.GONE);//已含税 隐藏
                    }else{
                        holder.totalPriceTv.setVisibility(View.VISIBLE);//未含税 显示
                    }
                    holder.totalPriceTv.setText("(总金额：￥" + data.get(position).getSumRevenue() + ")");

                } else {
                    holder.totalPriceTv.setVisibility(View.GONE);
                }

                // The price is normalised in two steps. First, one fractional digit is padded to
                // two. Then a value equal to its integer part is shown as that integer. "12.5"
                // becomes "12.50" and stays that way, while "12.0" becomes "12.00" and then "12",
                // because 12 equals 12.0.
                if (revenue1 != null) {
                    if (!revenue1.contains(".")) {
                        holder.totalPrice.setText(revenue1);
                    } else {
                        // Only the characters after the first dot are counted, so "7.5" gets a
                        // trailing 0 and "7.25" is left alone.
                        int index = revenue1.indexOf(".");
                        String revenue2 = revenue1.substring(index + 1);
                        if (revenue2.length() == 1) {
                            holder.totalPrice.setText(revenue1+"0");
                        } else {
                            holder.totalPrice.setText(revenue1);
                        }
                    }
                    //.00的 取点左边整数
                    String[] split = revenue1.split("\\.");
                    if(split.length>1){
                        // Once a dot is present, both the integer part and the whole string are
                        // parsed as doubles, so both must be numeric.
                        if (Double.parseDouble(split[0]) == Double.parseDouble(revenue1)) {
                            holder.totalPrice.setText(split[0]);
                        }
                    }

                }
                // item_tv_order_lingzhu is visible only when orderIdentify is exactly "1". This
                // decision is repeated after the status switch with the same result.
                if (!TextUtils.isEmpty(orderIdentify)){
                    if (orderIdentify.equals("1")){
                        holder.item_tv_order_lingzhu.setVisibility(View.VISIBLE);
                    }else{
                        //订单标示 1:领主单
                        holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                    }
                }else{
                    holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                }

            }else {//非优选

                // Non-优选 rows always hide both the platform badge and the lingzhu badge.
                holder.tv_xuanType.setVisibility(View.GONE);
                holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                String revenue1 = "";
                String status1 = "";

                status1 = data.get(position).getStatus1();

                // Statuses found in arrayStatusStr2 show revenue, and all others show totalprice.
                // Because the check is a substring match, an empty status1 also takes the revenue
                // branch. A null status1 takes the totalprice branch.
                if (status1 != null && arrayStatusStr2.contains(status1)) {
                    revenue1 = data.get(position).getRevenue();
                } else {
                    revenue1 = data.get(position).getTotalprice();
                }

                // This uses the same long-term supplier test and summed-revenue text as the 优选
                // branch. Here totalPriceTv is not forced visible first.
                if ( data.get(position).getOrderIdentify() != null && data.get(position).getOrderIdentify().equals("1") &&
                        data.get(position).getLongTeam() != null && data.get(position).getLongTeam().equals("1") &&
                        data.get(position).getEngineerType() != null && data.get(position).getEngineerType().equals("2")) {
                    //供应商-中标长期项目
                    if("1".equals(data.get(position).getHaveTax())){
                        holder.totalPriceTv.setVisibility(View.GONE);//已含税 隐藏
                    }else{
                        holder.totalPriceTv.setVisibility(View.VISIBLE);//未含税 显示
                    }
                    holder.totalPriceTv.setText("(总金额：￥"+data.get(position).getSumRevenue()+")");

                }else{
                    holder.totalPriceTv.setVisibility(View.GONE);
                }

                // A null revenue1 is shown as an empty price. It uses
                // the same one-decimal padding and zero-fraction collapse as the 优选 branch.
                if (revenue1 == null) { revenue1 = ""; }
                if (!revenue1.contains(".")) {
                    holder.totalPrice.setText(revenue1);
                } else {
                    int index = revenue1.indexOf(".");
                    String revenue2 = revenue1.substring(index + 1);
                    if (revenue2.length() == 1) {
                        holder.totalPrice.setText(revenue1+"0");
                    } else {
                        holder.totalPrice.setText(revenue1);
                    }
                }
                //.00的 取点左边整数
                String[] split = revenue1.split("\\.");
                if(split.length>1){
                    if (Double.parseDouble(split[0]) == Double.parseDouble(revenue1)) {
                        holder.totalPrice.setText(split[0]);
                    }
                }


            }
        }else{//平台来源字段空 隐藏
            // With no flag, the price is blanked and all three badges are hidden. The status
            // switch below can still write a price.
            holder.tv_xuanType.setVisibility(View.GONE);
            holder.item_tv_order_lingzhu.setVisibility(View.GONE);
            holder.totalPriceTv.setVisibility(View.GONE);
            holder.totalPrice.setText("");
        }

        // The ticket status is the default status text, and several secondStatus cases replace it.
        holder.status.setText(data.get(position).getTicketStatus());

        final String secondStatus = data.get(position).getSecondStatus();
        Resources resources = context.getResources();

        // A new listener is attached on every bind. It looks up the order at the position captured
        // during this bind, not at tap time.
        holder.listItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderBean order = data.get(position);
                chooseWhichActivityByStatus(order);

            }
        });

        // secondStatus can override the price text and colours set above. Statuses not listed here
        // keep the ticketStatus text and leave the colours as they already were.
        if (secondStatus != null) {

            // A switch on a null string throws, which is why the null check above is needed.
            // Matching is exact and case-sensitive.
            switch (secondStatus) {

                case "客户生成协议中":
                case "工程师生成协议中":
                    holder.title.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.status.setTextColor(resources.getColor(R.color.order_my_status_wqz));
                    // Totalprice gets a different format here from the earlier normalisation. With
                    // no dot, ".00" is appended ("300" becomes "300.00"), and one digit is padded.
                    // Nothing is collapsed, so this overwrites any integer shown earlier.
                    if (data.get(position).getTotalprice() != null) {
                        if (!data.get(position).getTotalprice().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getTotalprice()+".00");
                        } else {
                            int index = data.get(position).getTotalprice().indexOf(".");
                            String revenue2 = data.get(position).getTotalprice().substring(index + 1);
                            if (revenue2.length() == 1) {
                                holder.totalPrice.setText(data.get(position).getTotalprice()+"0");
                            } else {
                                holder.totalPrice.setText(data.get(position).getTotalprice());
                            }
                        }
                    }

                    break;
                // This case replaces the ticket status text and reformats totalprice, but leaves
                // the colours unchanged.
                case "STATUS_SELECTED":        //被选择，待协议
                    holder.status.setText("被选中，等待协议");
                    if (data.get(position).getTotalprice() != null) {
                        if (!data.get(position).getTotalprice().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getTotalprice()+".00");
                        } else {
                            int index = data.get(position).getTotalprice().indexOf(".");
                            String revenue2 = data.get(position).getTotalprice().substring(index + 1);
                            if (revenue2.length() == 1) {
                                holder.totalPrice.setText(data.get(position).getTotalprice()+"0");
                            } else {
                                holder.totalPrice.setText(data.get(position).getTotalprice());
                            }
                        }
                    }
                    break;
                // Colours set here stay on the recycled holder until some other row's case sets
                // them again.
                case "STATUS_REGISTRATION":
                    holder.item_order_all_money_flag.setTextColor(resources.getColor(R.color.h_main_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.h_main_color));
                    holder.status.setTextColor(resources.getColor(R.color.h_main_color));
                    holder.status.setText("报名中");

                    if (data.get(position).getTotalprice() != null) {
                        if (!data.get(position).getTotalprice().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getTotalprice()+".00");
                        } else {
                            int index = data.get(position).getTotalprice().indexOf(".");
                            String revenue2 = data.get(position).getTotalprice().substring(index + 1);
                            if (revenue2.length() == 1) {
                                holder.totalPrice.setText(data.get(position).getTotalprice()+"0");
                            } else {
                                holder.totalPrice.setText(data.get(position).getTotalprice());
                            }
                        }
                    }
                    break;
                // An order in progress keeps its ticket status text. A withdrawn win keeps the
                // price set earlier.
                case "订单进行中":
                    break;
                // Only the status text changes here; the price and colours stay as set earlier.
                case "STATUS_ABOLISH_SELECT":
                    holder.status.setText("中标资格被客户取消，重新进入报名中");
                    break;
                // These three states and the cases after them show revenue, not totalprice, in the
                // same format: "80" becomes "80.00" and "80.5" becomes "80.50".
                case "等待托管服务费":
                case "客户确认协议中":
                case "工程师确认协议中":
                    if (data.get(position).getRevenue() != null) {
                        if (!data.get(position).getRevenue().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getRevenue()+".00");
                        } else {
                            int index = data.get(position).getRevenue().indexOf(".");
                            String revenue2 = data.get(position).getRevenue().substring(index + 1);
                            if (revenue2.length() == 1) {
                                holder.totalPrice.setText(data.get(position).getRevenue()+"0");
                            } else {
                                holder.totalPrice.setText(data.get(position).getRevenue());
                            }
                        }
                    }
                    holder.title.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.status.setTextColor(resources.getColor(R.color.order_my_status_wqz));
                    break;
                // Revenue is formatted as above. This case differs from the agreement states only
                // in the status colour.
                case "等待验收":
                    if (data.get(position).getRevenue() != null) {
                        if (!data.get(position).getRevenue().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getRevenue()+".00");
                        } else {
                            int index = data.get(position).getRevenue().indexOf(".");
                            String revenue2 = data.get(position).getRevenue().substring(index + 1);
                            if (revenue2.length() == 1) {
                                holder.totalPrice.setText(data.get(position).getRevenue()+"0");
                            } else {
                                holder.totalPrice.setText(data.get(position).getRevenue());
                            }
                        }
                    }
                    holder.title.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.status.setTextColor(resources.getColor(R.color.color_yellow));
                    break;
                // All three views take the same colour in this state.
                case "维权中":
                    if (data.get(position).getRevenue() != null) {
                        if (!data.get(position).getRevenue().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getRevenue()+".00");
                        } else {
                            int index = data.get(position).getRevenue().indexOf(".");
                            String revenue2 = data.get(position).getRevenue().substring(index + 1);
                            if (revenue2.length() == 1) {
                                holder.totalPrice.setText(data.get(position).getRevenue()+"0");
                            } else {
                                holder.totalPrice.setText(data.get(position).getRevenue());
                            }
                        }
                    }
                    holder.title.setTextColor(resources.getColor(R.color.allcolor));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.allcolor));
                    holder.status.setTextColor(resources.getColor(R.color.allcolor));
                    break;
                case "已选择":
                    if (data.get(position).getRevenue() != null) {
                        if (!data.get(position).getRevenue().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getRevenue()+".00");
                        } else {
                            int index = data.get(position).getRevenue().indexOf(".");
                            String revenue2 = data.get(position).getRevenue().substring(index + 1);
                            if (revenue2.length() == 1) {
                                holder.totalPrice.setText(data.get(position).getRevenue()+"0");
                            } else {
                                holder.totalPrice.setText(data.get(position).getRevenue());
                            }
                        }
                    }
                    holder.title.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.status.setTextColor(resources.getColor(R.color.order_my_status_wc));
                    break;
                // Signed-in and in-progress rows share one style.
                case "实施中":
                case "已签到":
                    if (data.get(position).getRevenue() != null) {
                        if (!data.get(position).getRevenue().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getRevenue()+".00");
                        } else {
                            int index = data.get(position).getRevenue().indexOf(".");
                            String revenue2 = data.get(position).getRevenue().substring(index + 1);
                            if (revenue2.length() == 1) {
                                holder.totalPrice.setText(data.get(position).getRevenue()+"0");
                            } else {
                                holder.totalPrice.setText(data.get(position).getRevenue());
                            }
                        }
                    }
                    holder.title.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.status.setTextColor(resources.getColor(R.color.color_yellow));
                    break;

                // Both cancel keys change only the status text.
                case "STATUS_CANCEL_SIGNUP":
                case "STATUS_DEMAND_CANCEL":
                    holder.status.setText("已退出报名");
                    break;
                // Like STATUS_REGISTRATION, this case colours the money flag, price and status
                // with the main colour, but it shows revenue instead of totalprice.
                case "STATUS_FINISH":
                    if (data.get(position).getRevenue() != null) {
                        if (!data.get(position).getRevenue().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getRevenue()+".00");
                        } else {
                            int index = data.get(position).getRevenue().indexOf(".");
                            String revenue2 = data.get(position).getRevenue().substring(index + 1);
                            if (revenue2.length() == 1) {
                                holder.totalPrice.setText(data.get(position).getRevenue()+"0");
                            } else {
                                holder.totalPrice.setText(data.get(position).getRevenue());
                            }
                        }
                    }
                    holder.item_order_all_money_flag.setTextColor(resources.getColor(R.color.h_main_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.h_main_color));
                    holder.status.setTextColor(resources.getColor(R.color.h_main_color));
                    break;
                // A lost bid shows totalprice, not revenue, and uses colour j for the price, the
                // money flag and the status.
                case "STATUS_LOSEBID":
                    holder.title.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.j));
                    holder.status.setTextColor(resources.getColor(R.color.j));
                    holder.status.setText("未中标");
                    holder.item_order_all_money_flag.setTextColor(resources.getColor(R.color.j));
                    if (data.get(position).getTotalprice() != null) {
                        if (!data.get(position).getTotalprice().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getTotalprice()+".00");
                        } else {
                            int index = data.get(position).getTotalprice().indexOf(".");
                            String revenue2 = data.get(position).getTotalprice().substring(index + 1);
                            if (revenue2.length() == 1) {
                                holder.totalPrice.setText(data.get(position).getTotalprice()+"0");
                            } else {
                                holder.totalPrice.setText(data.get(position).getTotalprice());
                            }
                        }
                    }
                    break;
            }
        }

        //品牌信息
        if (!TextUtils.isEmpty(brandId)){
            // The brand label appears only when the flag is "1", the brandId is not "0" and the
            // brand name is non-empty. Every other path hides it, so a recycled holder drops an
            // old brand.
            if ("1".equals(platFormSourceFlag)){
                if (!brandId.equals("0")){
                    if (!TextUtils.isEmpty(brandName)){
                        holder.item_order_sike.setText(brandName);
                        holder.item_order_sike.setVisibility(View.VISIBLE);
                        // The measured text width is only logged and does not change the layout.
                        String textWidth = "textWidth"+holder.item_order_sike.getPaint().measureText(brandName);
                        LogUtils.MyAllLogE(textWidth);
                    }else holder.item_order_sike.setVisibility(View.GONE);
                }else {
                    holder.item_order_sike.setVisibility(View.GONE);
                }
            }else holder.item_order_sike.setVisibility(View.GONE);
        }else{
            holder.item_order_sike.setVisibility(View.GONE);
        }

        //订单平台字段
        if (!TextUtils.isEmpty(platFormSourceFlag)){
            // This repeats the badge decisions made in the price block. For an empty flag, the
            // lingzhu badge is left as it was hidden earlier.
            if (platFormSourceFlag.equals("1")){//优选
                holder.tv_xuanType.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(orderIdentify)){
                    if (orderIdentify.equals("1")){
                        holder.item_tv_order_lingzhu.setVisibility(View.VISIBLE);
                    }else{
                        holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                    }
                }else{
                    holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                }
            }else{
                holder.tv_xuanType.setVisibility(View.GONE);
                holder.item_tv_order_lingzhu.setVisibility(View.GONE);
            }
        }else{//平台来源字段空 隐藏
            holder.tv_xuanType.setVisibility(View.GONE);
        }
        //是否是实习生
        if (!TextUtils.isEmpty(isInternShip)){
            if (isInternShip.equals("1")){
                holder.item_tv_order_shixi.setVisibility(View.VISIBLE);
            }else {
                holder.item_tv_order_shixi.setVisibility(View.GONE);
            }
        }else {
            holder.item_tv_order_shixi.setVisibility(View.GONE);
        }
        // measure(0,0) passes UNSPECIFIED specs, so the content row reports the width it wants
        // regardless of its parent.
        holder.item_fragment_order_all_content_ll.measure(0,0);
        int measuredWidth = holder.item_fragment_order_all_content_ll.getMeasuredWidth();
        LogUtils.MyAllLogE("....ll_content.ll_width:"+measuredWidth);

        int  getWid =DensityUtil.dip2px(context,80);
        LogUtils.MyAllLogE("//...转换的宽度getWid："+getWid);
        // The cast requires the adapter's context to be an Activity. Element 0 of the returned
        // array is used as the window width.
        int winWidth  = DensityUtil.getMyWindowDisplay((Activity)context)[0];
        LogUtils.MyAllLogE("...屏幕的宽度。。.winWidth:"+winWidth);
        // The title gets whatever width remains after the converted 80 reserve and the content
        // row. For a 1080 px window, a 240 px reserve and a 300 px content row, the title may be
        // at most 540 px wide. A wide content row can make this value negative.
        int textWidth  = winWidth-getWid-measuredWidth;
        LogUtils.MyAllLogE("//last...textview 宽度textWidth："+textWidth);
        holder.title.setMaxWidth(textWidth);
        // This sets the same replaced title as before, now limited by the new maximum width.
        holder.title.setText(data.get(position).getServiceName().replace("故障维修", "故障处理"));

        // The money views are made visible again first, because the checks below can only hide
        // them and an earlier row may have hidden them on this holder.
        holder.item_order_all_money_flag.setVisibility(View.VISIBLE);
        holder.totalPrice.setVisibility(View.VISIBLE);

        //领主单、非长期项目时不显示金额
        if("1".equals(order.getOrderIdentify()) && order.getEngineerType()!=null && order.getEngineerType().equals("4") && order.getLongTeam() !=null && order.getLongTeam().equals("0")){
            holder.item_order_all_money_flag.setVisibility(View.GONE);
            holder.totalPrice.setVisibility(View.GONE);
        }
        //领主单、非长期项目、已含税时不显示金额
        if("1".equals(order.getOrderIdentify())
                && order.getEngineerType()!=null && order.getEngineerType().equals("2")
                && order.getLongTeam() !=null && order.getLongTeam().equals("0")
                && order.getHaveTax() !=null && order.getHaveTax().equals("1")){
            holder.item_order_all_money_flag.setVisibility(View.GONE);
            holder.totalPrice.setVisibility(View.GONE);
        }


    }

    /**
     * The target depends on the platform source flag. "1" opens MyYouXuanGdDetails with the ticket
     * id parsed to an int, so the id must be numeric. Any other flag, or an empty one, opens
     * DemandDetailActivity with the id as a string.
     */
    private void chooseWhichActivityByStatus(MyOrderBean order) {
        final String status1 = order.getPlatFormSourceFlag();//1--优选

        if (!TextUtils.isEmpty(status1)){
            if (status1.equals("1")) {
                Intent intent = new Intent(context, MyYouXuanGdDetails.class);
                intent.putExtra("id",Integer.parseInt(order.getTicketId()));
                context.startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("ticketId", order.getTicketId());
                goTo(context, DemandDetailActivity.class, bundle);
            }
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("ticketId", order.getTicketId());
            goTo(context, DemandDetailActivity.class, bundle);
        }
    }

    /**
     * Copies the extras into the intent and starts it through the adapter's context field. The
     * from argument is used only to build the intent.
     */
    protected void goTo(Context from, Class<? extends Activity> to, Bundle extras) {
        Intent intent = new Intent(from, to);
        intent.putExtras(extras);
        context.startActivity(intent);
    }


    @Override
    public MyOrderNewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Type 0, which getItemViewType gives only to position 0, gets item_fragment_order_all2_0.
        // Every other row gets item_fragment_order_all2.
        view = InflateUtils.inflate((viewType == 0) ? R.layout.item_fragment_order_all2_0 :R.layout.item_fragment_order_all2, parent, false);

        return new MyOrderNewAdapter.ViewHolder(view);
    }


    /**
     * The row views are looked up once per inflated layout. maohao must exist in both layouts
     * because its text is read immediately, and any other missing id would leave its field null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ShadowView listItem4;
        private TextView title;
        private TextView totalPrice; //总金额
        private TextView totalPriceTv; //总金额
        private TextView status;
        private TextView address;
        private RelativeLayout rl_content;
        private TextView item_order_all_money_flag;
        public TextView maohao;
        private CharSequence maohaoText;
        public TextView serviceDate;
        private TextView tv_xuanType;
        private TextView item_tv_order_lingzhu;
        private TextView item_tv_order_shixi;//实习生
        private TextView item_order_sike;//品牌
        private LinearLayout item_fragment_order_all_content_ll;

        public ViewHolder(View convertView) {
            super(convertView);

            // item_fragment_order_all_main is the card that gets the tap listener set in
            // onBindViewHolder.
            listItem4= (ShadowView) convertView.findViewById(R.id.item_fragment_order_all_main);
            rl_content= (RelativeLayout) convertView.findViewById(R.id.rl_content);
            title = (TextView) convertView
                    .findViewById(R.id.item_fragment_order_all_tv_content);
            totalPrice = (TextView) convertView
                    .findViewById(R.id.item_fragment_order_all_tv_price);
            totalPriceTv  = (TextView) convertView
                    .findViewById(R.id.item_fragment_order_all_tv_priceTv);
            status = (TextView) convertView
                    .findViewById(R.id.item_fragment_order_all_tv_status);
            address= (TextView) convertView
                    .findViewById(R.id.item_order_service_address);

            item_order_all_money_flag= (TextView) convertView
                    .findViewById(R.id.item_order_all_money_flag);
            maohao= (TextView) convertView
                    .findViewById(R.id.maohao);
            // The separator text from the layout is kept here so onBindViewHolder can restore it
            // after an earlier row without a location cleared it.
            maohaoText = maohao.getText();
            serviceDate= (TextView) convertView
                    .findViewById(R.id.item_order_service_time);
            tv_xuanType= (TextView) convertView
                    .findViewById(R.id.item_tv_order_xuan_type);
            item_tv_order_lingzhu= (TextView) convertView
                    .findViewById(R.id.item_tv_order_lingzhu);
            item_tv_order_shixi= (TextView) convertView
                    .findViewById(R.id.item_tv_order_shixi);
            item_order_sike= (TextView) convertView
                    .findViewById(R.id.item_tv_order_brand);
            //测量宽度用
            item_fragment_order_all_content_ll= (LinearLayout) convertView
                    .findViewById(R.id.item_fragment_order_all_content_ll);

        }
    }
}
