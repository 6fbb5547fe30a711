/*
 * Binds a list of OrdersAllBean orders into RecyclerView cards that show service name, location,
 * time or "紧急", requirements, price, status text and icon, and up to four tags; tapping a card
 * opens a detail screen or the login screen. The constructor's from value, together with the
 * position, picks one of six view types in getItemViewType, and onCreateViewHolder inflates the
 * matching layout, read through one shared ViewHolder. onBindViewHolder first writes a short
 * location prefix into the itemAddtrss field, and the service-time step of the same call reads it,
 * so that order must hold. The platform source flag ("1", "2" or other) decides the tags and which
 * detail screen opens.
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

import com.elrevex.smb.newengineer.Bean.order.OrdersAllBean;
import com.elrevex.smb.newengineer.Bean.order.Plan;
import com.elrevex.smb.newengineer.Global.Config;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.LoginCodeActivity;
import com.elrevex.smb.newengineer.order.activity.DemandSecondDetailActivity;
import com.elrevex.smb.newengineer.order.activity.SearchResultActivity;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.GongDanDetailActivity;
import com.loopeer.shadow.ShadowView;

import java.util.List;

/**
 * 订单列表中服务信息的adapter
 */
public class OrdersAllAdapter extends RecyclerView.Adapter<OrdersAllAdapter.ViewHolder> {
    /**
     * Holds the Activity passed to the constructor; onBindViewHolder casts it back to Activity to
     * read the window size, so it must stay an Activity.
     */
    private Context mContext;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; a sixth code,
     * ITEM_POS_TOP_30 + 3 (value 5), is built inline, so no new constant may take the value 5.
     */
    private final int ITEM_POS_0 = 0;
    private final int ITEM_POS_OTHER = 1;
    private final int ITEM_POS_TOP_30 = 2;
    private final int ITEM_POS_DIS_30 = 3;
    private final int ITEM_POS_DIS_24 = 4;
    private List<OrdersAllBean> mList;
    /**
     * Selects the layout scheme: 0 and 1 share one scheme, 2 gives the first item a top layout, 3
     * follows the search screen's tag bar, and any other value falls through to the default
     * scheme.
     */
    private int from;
    /**
     * Scratch value shared between steps of one onBindViewHolder call; each call resets it before
     * the service time is set, so a recycled row never shows the previous row's prefix.
     */
    private String itemAddtrss = "";

    /**
     * Keeps the given list itself, so later changes to it show up after the adapter is notified.
     */
    public OrdersAllAdapter(Activity context, List<OrdersAllBean> list, int from) {
        this.mContext = context;
        this.mList = list;
        this.from = from;
    }

    /**
     * Example traces: from 1 gives 0 for position 0 and 3 for every later row; from 2 gives 2 then
     * 1; from 3 gives 5 or 0 for position 0, depending on the search tag bar, then 4; from 7 gives
     * 0 then 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (from == 0 || from == 1) {
            if (position == 0) {
                return ITEM_POS_0;
            } else {
                return ITEM_POS_DIS_30;
            }
        } else {
            if (position == 0 && from == 3) {
                // Reads a static view on SearchResultActivity, so with from 3 that screen's tag
                // bar must already exist when the first row's type is asked for.
                if (SearchResultActivity.horizontallistView.getVisibility() == View.VISIBLE) {
                    if (position == 0) {
                        return ITEM_POS_TOP_30 + 3;//搜索页标签栏可见时的首项
                    } else {
                        return ITEM_POS_DIS_24;
                    }
                } else {
                    if (position == 0) {
                        return ITEM_POS_0;
                    } else {
                        return ITEM_POS_OTHER;
                    }
                }
            } else if (position == 0 && from == 2) {
                return ITEM_POS_TOP_30;
            } else {
                if (position == 0) {
                    return ITEM_POS_0;
                } else {
                    if (from==3){
                        return ITEM_POS_DIS_24;
                    }else {
                        return ITEM_POS_OTHER;
                    }
                }
            }
        }
    }

    /**
     * Maps each code to a layout: 0 to item_fragment_order_all_2, 3 to dis_30, 2 to top_30, 4 to
     * al_bot_24l, 5 to top_20, and everything else, such as 1, to item_fragment_order_all.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == ITEM_POS_0) {
            view = InflateUtils.inflate(R.layout.item_fragment_order_all_2, parent, false);
        } else if (viewType == ITEM_POS_DIS_30) {
            view = InflateUtils.inflate(R.layout.item_fragment_order_all_dis_30, parent, false);
        } else if (viewType == ITEM_POS_TOP_30) {
            view = InflateUtils.inflate(R.layout.item_fragment_order_all_top_30, parent, false);
        } else if (viewType == ITEM_POS_DIS_24) {
            view = InflateUtils.inflate(R.layout.item_fragment_order_al_bot_24l, parent, false);
        } else if (viewType == ITEM_POS_TOP_30 + 3) {
            // Code 5 comes only from getItemViewType when from is 3 and the search tag bar is
            // visible.
            view = InflateUtils.inflate(R.layout.item_fragment_order_all_top_20, parent, false);
        } else {
            view = InflateUtils.inflate(R.layout.item_fragment_order_all, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Fills every view on each call, including hiding tags, because RecyclerView reuses holders
     * and any view left unset would keep the previous order's state.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        OrdersAllBean bean = mList.get(position);
        String serviceLocation = bean.getServiceLocation();
        if (!TextUtils.isEmpty(serviceLocation)){
            holder.serviceAddress.setVisibility(View.VISIBLE);
            // The location is split on single spaces, and the second token becomes the prefix.
            String[] addressArray = serviceLocation.split(" ");
            if (addressArray.length > 1 && addressArray[1] != null) {
                // Example: "X Y市 Z" splits into three tokens, and "Y市" + ":" with "市" and "区"
                // removed gives "Y:"; a location with no space yields an empty prefix.
                itemAddtrss = (addressArray[1] + ":").replace("市", "").replace("区", "");
            } else {
                itemAddtrss = "";
            }
        }else {
            itemAddtrss = "";
        }

        final String serviceName2 = bean.getServiceName();
        // The null check comes first, so a missing name reaches setText as null instead of
        // throwing on contains.
        if (serviceName2!=null&&serviceName2.contains("故障维修")){
            String item_contentStr = serviceName2.replace("故障维修","故障处理");
            holder.tvContent.setText(item_contentStr);
        }else {
            holder.tvContent.setText(serviceName2);
        }
        //标题服务地址
        if (bean.getServiceLocation()!=null){
            // Shows the full location here, while itemAddtrss only carries the shortened prefix
            // used in the time line.
            holder.serviceAddress.setText(bean.getServiceLocation());
        }else {
            holder.serviceAddress.setText("暂无");
        }

        //服务要求
        if (bean.getServiceContent() != null) {
            holder.tvRecord.setText("服务要求:" + bean.getServiceContent());
        }else {
            holder.tvRecord.setText("");
        }

        // With no plan, the time line is the prefix, two tabs, then "紧急" when isEmergent is "1",
        // or otherwise the service date formatted by DateUtils; with an empty prefix only the
        // second part is shown.
        if (TextUtils.isEmpty(bean.getPlan())){
            //若Plan字段为空，判断订单状态
            String secondStatus = bean.getSecondStatus();
            // Example: prefix "Y:" with isEmergent "1" gives "Y:\t\t紧急"; with isEmergent "0" the
            // date follows the tabs instead.
            if ((!TextUtils.isEmpty(itemAddtrss))){
                if ((!TextUtils.isEmpty(bean.getIsEmergent())&&(bean.getIsEmergent().equals("1")))) {
                    holder.serviceTime.setText(itemAddtrss + "\t\t紧急");
                }else {
                    holder.serviceTime.setText(itemAddtrss + "\t\t" + DateUtils.formateDateToDay(bean.getServiceDate()));
                }
            } else {
                if ((!TextUtils.isEmpty(bean.getIsEmergent())) && (bean.getIsEmergent().equals("1"))) {
                    holder.serviceTime.setText("紧急");
                } else {
                    holder.serviceTime.setText(DateUtils.formateDateToDay(bean.getServiceDate()));
                }
            }
        }else{
            //解析服务时间和平台来源
            String PlatFormSourceFlag = bean.getPlatFormSourceFlag();
            if (PlatFormSourceFlag!=null&&PlatFormSourceFlag.equals("2")){
                // The plan string is parsed as JSON into Plan only for source flag "2", and its
                // service time replaces the bean's service date; any other flag leaves the time
                // line blank.
                Gson gson = new Gson();
                Plan jsonObject = gson.fromJson(bean.getPlan(), Plan.class);
                if (!TextUtils.isEmpty(itemAddtrss)){
                    holder.serviceTime.setText(itemAddtrss + "\t\t" + DateUtils.formateDateToDay(jsonObject.getServiceTime()));

                }else {
                    holder.serviceTime.setText(DateUtils.formateDateToDay(jsonObject.getServiceTime()));
                }
            }else {
                holder.serviceTime.setText("");
            }
        }



        //这些状态下显示合同总收入，其他状态显示接单金额;如若为空，则显示总额
        if (!TextUtils.isEmpty(bean.getSecondStatus()) && (bean.getSecondStatus().equals(Config.STATUS_FINISH)
                    ||bean.getSecondStatus().equals(Config.STATUS_WAITING_IMPLEMENT)||bean.getSecondStatus().equals(Config.STATUS_WAITING_IMPLEMENT)
                    ||bean.getSecondStatus().equals(Config.STATUS_CON_RIGHTS)||bean.getSecondStatus().equals(Config.STATUS_WAITING))) {
                // For the statuses listed above, total revenue is preferred and total price is the
                // fallback; for every other status, revenue is preferred with the same fallback,
                // and the price is empty when both are missing.
                if (!TextUtils.isEmpty(bean.getTotalRevenue())) {
                    holder.tvPrice.setText(DecimalUtils.format2Decimal(bean.getTotalRevenue()));
                } else if (bean.getTotalprice() != null) {
                    holder.tvPrice.setText(DecimalUtils.format2Decimal(bean.getTotalprice()));
                } else {
                    holder.tvPrice.setText("");
                }

            } else {
                if (!TextUtils.isEmpty(bean.getRevenue())) {
                    holder.tvPrice.setText(DecimalUtils.format2Decimal(bean.getRevenue()));
                } else if (bean.getTotalprice() != null) {
                    holder.tvPrice.setText(DecimalUtils.format2Decimal(bean.getTotalprice()));
                } else {
                    holder.tvPrice.setText("");
                }

            }

            // Picks the status icon: finished, demand-cancelled and lost orders get gray, waiting
            // and waiting-to-implement get orange, STATUS_CON_RIGHTS gets blue, and an empty or
            // any other status gets green.
            if (!TextUtils.isEmpty(bean.getSecondStatus()) && (bean.getSecondStatus().equals(Config.STATUS_FINISH)||
                        bean.getSecondStatus().equals(Config.STATUS_DEMAND_CANCEL)||bean.getSecondStatus().equals(Config.STATUS_LOST))) {
                holder.perImage.setImageResource(R.mipmap.order_gray);
            } else if (!TextUtils.isEmpty(bean.getSecondStatus()) && (bean.getSecondStatus().equals(Config.STATUS_WAITING_IMPLEMENT) ||
                        bean.getSecondStatus().equals(Config.STATUS_WAITING))) {
                holder.perImage.setImageResource(R.mipmap.order_orange);
            } else if (!TextUtils.isEmpty(bean.getSecondStatus()) && (bean.getSecondStatus().equals(Config.STATUS_CON_RIGHTS))) {
                holder.perImage.setImageResource(R.mipmap.order_blue);
            } else {
                holder.perImage.setImageResource(R.mipmap.order_green);
            }

            final String signUpNum = bean.getSignUpNum();
                final String secondStatusText = bean.getSecondStatusText();
                LogUtils.MyAllLogE("//..报名人数signUpNum："+signUpNum);
                // An isEvaluate of "0" wins over every other case and appends "(未评价)" to the
                // status text.
                if (bean.getIsEvaluate() != null && bean.getIsEvaluate().equals("0")) {
                    holder.tvStatus.setText(bean.getSecondStatusText() + "(未评价)");
                } else {

                    // While the status text is "报名中", a non-empty count other than "0" replaces
                    // it, so "3" shows "3人已报名" and "0" keeps "报名中".
                    if (!TextUtils.isEmpty(secondStatusText) && (secondStatusText.equals("报名中"))) {
                        if (!TextUtils.isEmpty(signUpNum)&&!signUpNum.equals("0")) {
                            holder.tvStatus.setText(signUpNum + "人已报名");
                        }else {
                            holder.tvStatus.setText(secondStatusText);
                        }
                    }else {
                        holder.tvStatus.setText(secondStatusText);
                    }
                }

        //品牌标签，灵蛛标签，自营标签，实习标签
        final String brandId = bean.getBrandId();
        final String brandName = bean.getBrandName();
        final String isInternShip = bean.getIsInternShip();
        final String orderIdentify = bean.getOrderIdentify();
        final String platFormSourceFlag = bean.getPlatFormSourceFlag();
        // The brand tag shows only when all four conditions hold: brandId is non-empty, the source
        // flag is "1", brandId is not "0" and brandName is non-empty; every other path hides it.
        if (!TextUtils.isEmpty(brandId)){
            if (platFormSourceFlag!=null&&platFormSourceFlag.equals("1")){
                if (!brandId.equals("0")){
                    if (!TextUtils.isEmpty(brandName)){
                        holder.item_order_sike.setText(brandName);
                        holder.item_order_sike.setVisibility(View.VISIBLE);
                        float textWidth = holder.item_order_sike.getPaint().measureText(brandName);

                        LogUtils.MyAllLogE("textWidth"+textWidth);
                    }else {
                        holder.item_order_sike.setVisibility(View.GONE);
                    }
                }else {
                    holder.item_order_sike.setVisibility(View.GONE);
                }

            }else {
                holder.item_order_sike.setVisibility(View.GONE);
            }

        }else {
            holder.item_order_sike.setVisibility(View.GONE);
        }

        // The listener captures the bound position and the source flag, so a tap reads mList at
        // that position when it happens.
        holder.llMain.setOnClickListener(new View.OnClickListener() {//item点击监听
            @Override
            public void onClick(View view) {
                // With no stored access token, the tap opens LoginCodeActivity instead of any
                // detail screen.
                String accessToken = ShareUtils.getString(mContext, Global.ACCESS_TOKEN, null);
                if (TextUtils.isEmpty(accessToken)){
                    Intent intent = new Intent(mContext,LoginCodeActivity.class);
                    mContext.startActivity(intent);
                }else {
                    //按平台来源标识跳转
                    if (platFormSourceFlag!=null&&platFormSourceFlag.equals("2")){
                        // Flag "2" sends the whole bean as the serializable "detail" extra, with
                        // "from" set to "AllDemandFragment" and the ticket id.
                        String ticketId = mList.get(position).getTicketId();
                        OrdersAllBean ordersAllBean = mList.get(position);
                        Bundle b = new Bundle();
                        b.putSerializable("detail",ordersAllBean);
                        b.putString("from","AllDemandFragment");
                        b.putString("ticketId", mList.get(position).getTicketId());//工单号
                        Intent intent = new Intent(mContext, DemandSecondDetailActivity.class);
                        intent.putExtras(b);
                        mContext.startActivity(intent);

                    }else if (platFormSourceFlag!=null&&platFormSourceFlag.equals("1")){
                        // Flag "1" opens GongDanDetailActivity with only the ticket id as "id" and
                        // the isInternShip value, not the whole bean.
                        OrdersAllBean ordersAllBean = mList.get(position);
                        Intent intent = new Intent(mContext, GongDanDetailActivity.class);
                        String string = mList.get(position).getTicketId();
                        intent.putExtra("id",string);
                        intent.putExtra("isInternShip", ordersAllBean.getIsInternShip());//是否是实习生订单
                        mContext.startActivity(intent);
                    }else {
                        // Any other flag, including null, opens the same screen as flag "2", but
                        // with "from" set to "DemandDetailActivity".
                        String ticketId = mList.get(position).getTicketId();

                            OrdersAllBean ordersAllBean = mList.get(position);
                            Bundle b = new Bundle();
                            b.putSerializable("detail",ordersAllBean);
                            b.putString("from","DemandDetailActivity");
                            b.putString("ticketId", mList.get(position).getTicketId());//工单号
                            Intent intent = new Intent(mContext, DemandSecondDetailActivity.class);
                            intent.putExtras(b);
                            mContext.startActivity(intent);

                    }

                }
            }
        });
        //是否是实习生订单（1：是）
        if (!TextUtils.isEmpty(isInternShip)){
            // The internship tag shows only when the source flag is "1" and isInternShip is "1".
            if (platFormSourceFlag!=null&&platFormSourceFlag.equals("1")){
                if (isInternShip.equals("1")){
                    holder.item_order_shixi.setVisibility(View.VISIBLE);
                }else {
                    holder.item_order_shixi.setVisibility(View.GONE);
                }

            }else {
                holder.item_order_shixi.setVisibility(View.GONE);
            }

        }else {
            holder.item_order_shixi.setVisibility(View.GONE);
        }

        //如若是灵蛛订单显示灵蛛标签
        if (!TextUtils.isEmpty(orderIdentify)){
            // The item_order_lingzhu tag shows only when the source flag is "1" and orderIdentify
            // is "1"; every other path hides it.
            if (platFormSourceFlag!=null&&platFormSourceFlag.equals("1")){
                if (orderIdentify.equals("1")){
                    holder.item_order_lingzhu.setVisibility(View.VISIBLE);
                }else {
                    holder.item_order_lingzhu.setVisibility(View.GONE);
                }

            }else {
                holder.item_order_lingzhu.setVisibility(View.GONE);
            }

        }else {
            holder.item_order_lingzhu.setVisibility(View.GONE);
        }

        //自营标签
        if (platFormSourceFlag==null||TextUtils.isEmpty(platFormSourceFlag)){
            // Only flag "1" shows this tag, with its text and background set each time; empty, "2"
            // and any other value hide it.
            holder.item_order_ziying.setVisibility(View.GONE);
        }else if (platFormSourceFlag.equals("2")){
            holder.item_order_ziying.setVisibility(View.GONE);
        }else if (platFormSourceFlag!=null&&platFormSourceFlag.equals("1")){
            holder.item_order_ziying.setText("自营");
            holder.item_order_ziying.setBackgroundResource(R.drawable.textview_tag);
            holder.item_order_ziying.setVisibility(View.VISIBLE);
        }else {
            holder.item_order_ziying.setVisibility(View.GONE);
        }

        //tv_content最大宽度 = 屏幕宽度 - 80dp - 标签栏宽度
        holder.ll_content.measure(0, 0);
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED both ways, so the width is the natural
        // width of the tag row after the visibility changes above; this step must run after the
        // tags are shown or hidden.
        int ll_width=holder.ll_content.getMeasuredWidth();
        LogUtils.MyAllLogE("....ll_content.ll_width:"+ll_width);
        // 80dp is converted to pixels for the current screen density.
        int getWid = DensityUtil.dip2px(mContext, 80);
        LogUtils.MyAllLogE("//...转换的宽度getWid："+getWid);
        // Element 0 of the display array is used as the screen width.
        int winWidth = DensityUtil.getMyWindowDisplay((Activity) this.mContext)[0];
        LogUtils.MyAllLogE("...屏幕的宽度。。.winWidth:"+winWidth);
        // Example: 1080 px screen, 80dp = 240 px at density 3, tags 300 px wide gives 540 px left
        // for the name; if the tags are wider than what remains, this value goes negative.
        int last = winWidth-getWid-ll_width;
        LogUtils.MyAllLogE("//last...textview 宽度textWidth："+last);
        // Caps the service-name width so the name never pushes the tags off a row that is already
        // full.
        holder.tvContent.setMaxWidth(last);


    }

    /**
     * Builds an intent for cls with the given extras, but starts it through the adapter's own
     * context rather than the context passed in.
     */
    protected void goTo(Context activity, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter can be built before any data arrives.
        return null == mList ? 0 : mList.size();
    }

    /**
     * Inner, non-static class, so it can use the adapter's mContext to convert the shadow offset.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContent;
        private TextView tvPrice;
        private TextView tvRecord;
        private TextView tvStatus;
        private ShadowView llMain;
        private TextView serviceTime;//服务时间
        private TextView serviceAddress;
        private ImageView perImage;
        private TextView item_order_sike,item_order_lingzhu,item_order_ziying,item_order_shixi;//标签
        private LinearLayout ll_content;//标签

        /**
         * Every layout inflated in onCreateViewHolder must contain all of these ids, because
         * onBindViewHolder uses each view without a null check.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_content);
            tvRecord = (TextView) itemView.findViewById(R.id.item_fragment_order_service_requirement);
            tvPrice = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_price);
            tvStatus = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_status);
            llMain = (ShadowView) itemView.findViewById(R.id.item_fragment_order_all_main);
            // Sets a 4dp vertical shadow offset once per holder, at creation, so it is not
            // repeated on every bind.
            llMain.setShadowDy(DensityUtil.dip2px(mContext, 4));
            serviceTime = (TextView) itemView.findViewById(R.id.item_order_service_time);//服务时间
            serviceAddress = (TextView) itemView.findViewById(R.id.item_order_service_address);
            perImage = (ImageView) itemView.findViewById(R.id.item_fragment_order_all_per);
            //标签类
            item_order_sike = (TextView) itemView.findViewById(R.id.item_order_sike);
            item_order_lingzhu = (TextView) itemView.findViewById(R.id.item_order_lingzhu);
            item_order_ziying = (TextView) itemView.findViewById(R.id.item_order_ziying);
            item_order_shixi = (TextView) itemView.findViewById(R.id.item_order_shixi);
            ll_content = (LinearLayout) itemView.findViewById(R.id.item_fragment_order_all_content_ll);


        }
    }




}
