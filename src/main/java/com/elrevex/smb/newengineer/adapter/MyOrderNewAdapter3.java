/*
 * Binds a list of MyOrderBean records into order cards, one row per list entry, and opens a detail
 * screen when a card is tapped. onCreateViewHolder inflates the row, and ViewHolder looks up its
 * views once. onBindViewHolder then fills one position: the tags, the price text, a city-and-date
 * line, the status text and image, a width-limited title and the service requirement. It also sets
 * a click listener that hands the bean to chooseWhichActivityByStatus. Many views are shown or
 * hidden on both sides of each test, so a reused holder does not keep a tag or price from an
 * earlier row, and the field cityx is shared by all binds and rewritten at the start of each one.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * The adapter stores the caller's list reference as it is, so edits to that list appear only after
 * the caller notifies the adapter of them.
 */
public class MyOrderNewAdapter3 extends RecyclerView.Adapter<MyOrderNewAdapter3.ViewHolder> {
    private List<MyOrderBean> data;
    private Context context;
    private Intent intentOrder;
    /**
     * Scratch city text shared across binds. It holds only the value derived for the row currently
     * being bound, which is why onBindViewHolder reassigns it before any use.
     */
    private String cityx = "";
    /**
     * The context is used for resources, for the screen-width lookup and to start detail
     * activities. The bind casts it to Activity, so it must be the hosting Activity.
     */
    public MyOrderNewAdapter3(List<MyOrderBean> data, Context context) {
        super();
        this.data = data;
        this.context = context;
    }

    @Override
    public MyOrderNewAdapter3.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = InflateUtils.inflate(R.layout.item_fragment_order_all3, viewGroup, false);
        MyOrderNewAdapter3.ViewHolder holder=new MyOrderNewAdapter3.ViewHolder(view);
        return holder;
    }

    /**
     * One plain string, not an array. A status is searched for anywhere inside it, with the
     * leading space and the commas counted as part of the text.
     */
    String arrayStatusStr2 = " STATUS_WAITING_CON_PAY,STATUS_WAITING_IMPLEMENT,STATUS_IMPLEMENTING,STATUS_WAITING,STATUS_FINISH,STATUS_CON_RIGHTS";
    @Override
    public void onBindViewHolder(final MyOrderNewAdapter3.ViewHolder holder, final int position) {
        // The city is the second space-separated word of serviceLocation, so "Guangdong Shenzhen
        // Nanshan" gives "Shenzhen". A value with no space, or one like "Beijing " whose split
        // leaves a single word, is used whole. A null location gives an empty city.
        if (data.get(position).getServiceLocation()!=null){
            String serviceLocation=data.get(position).getServiceLocation();
            if (serviceLocation.contains(" ")){
                String[] split = serviceLocation.split(" ");
                if (split.length>1){
                    cityx=split[1];
                }else {
                    cityx=serviceLocation;
                }
            }else {
                cityx=serviceLocation;
            }

        }else {
            cityx="";
        }
        if (TextUtils.isEmpty(cityx)) {
            cityx="";
        }

        MyOrderBean bean = data.get(position);
        String platFormSourceFlag = bean.getPlatFormSourceFlag();
        String orderIdentify = bean.getOrderIdentify();
        String isInternShip = bean.getIsInternShip();
        String brandId = bean.getBrandId();
        String brandName = bean.getBrandName();

        // The brand tag needs a non-empty brandId other than "0", platform flag "1" and a
        // non-empty brandName. Every other path hides it, so a recycled holder drops an old tag.
        if (!TextUtils.isEmpty(brandId)){
            if("1".equals(platFormSourceFlag)){
                if(!brandId.equals("0")){
                    if (!TextUtils.isEmpty(brandName)) {
                        holder.item_order_sike.setText(brandName);
                        holder.item_order_sike.setVisibility(View.VISIBLE);
                        // The measured width only feeds the log line below; it does not change the
                        // layout.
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

        // An empty flag hides the tags and the total amount and clears the price.
        if (!TextUtils.isEmpty(platFormSourceFlag)){
            if (platFormSourceFlag.equals("1")){
                // Flag "1" shows the type tag, and in this branch the price is taken from revenue.
                holder.tv_xuanType.setVisibility(View.VISIBLE);
                String revenue=data.get(position).getRevenue();
                // Only orders with identify "1", longTeam "1" and engineerType "2" set the
                // total-amount line. It is hidden when haveTax is "1".
                if (data.get(position).getOrderIdentify()!=null && data.get(position).getOrderIdentify().equals("1")
                        && data.get(position).getLongTeam()!=null && data.get(position).getLongTeam().equals("1")
                        && data.get(position).getEngineerType()!=null && data.get(position).getEngineerType().equals("2")){
                    if ("1".equals(data.get(position).getHaveTax())){
                        holder.totalPriceTv.setVisibility(View.GONE);
                    }else {
                        holder.totalPriceTv.setVisibility(View.VISIBLE);
                    }
                    // The text is sumRevenue inside full-width brackets with a ￥ sign, so 300
                    // reads "（总金额￥300）". It is set even when haveTax "1" has just hidden the line.
                    holder.totalPriceTv.setText("（总金额￥" + data.get(position).getSumRevenue()+"）");
                }else {
                    holder.totalPriceTv.setVisibility(View.GONE);
                }
                // Formatting runs in two passes. First, a single decimal digit is padded, so
                // "12.5" shows "12.50". Then, if the whole part equals the full number, only the
                // whole part is kept, so "12.0" ends as "12" while "12.50" stays. A value with a
                // dot must parse as a number, or parseDouble throws NumberFormatException.
                if (revenue!=null){
                    if (!revenue.contains(".")) {
                        holder.totalPrice.setText(revenue);
                    }else {
                        String substringdouble = revenue.substring(revenue.indexOf(".")+1);
                        if (substringdouble.length() == 1) {
                            holder.totalPrice.setText(revenue+"0");
                        }else {
                            holder.totalPrice.setText(revenue);
                        }
                    }
                    String[] sts = revenue.split("\\.");//split(".")是错误的
                    // "12." splits into a single part, so it skips the integer check and keeps the
                    // text set above.
                    if (sts.length > 1) {
                        if (Double.parseDouble(sts[0]) == Double.parseDouble(revenue)) {
                            holder.totalPrice.setText(sts[0]);
                        }
                    }
                }

                // The lingzhu tag is shown only for orderIdentify "1"; null, empty or any other
                // value hides it.
                if (!TextUtils.isEmpty(orderIdentify)){
                    if (orderIdentify.equals("1")){
                        holder.item_tv_order_lingzhu.setVisibility(View.VISIBLE);
                    }else {
                        holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                    }
                }else {
                    holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                }
            }else {
                // Any non-empty flag other than "1" hides both the type tag and the lingzhu tag.
                holder.tv_xuanType.setVisibility(View.GONE);
                holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                String totalPrice;
                // This is a substring test on the whole list, not a per-name compare, so any
                // status found inside one of the listed names selects revenue; otherwise
                // totalprice is used. A null value shows an empty price.
                if (data.get(position).getStatus1() != null && arrayStatusStr2.contains(data.get(position).getStatus1())) {
                    // For example, a status of "STATUS_FINISH", or just "FINISH", is found in the
                    // list and reads revenue, while "STATUS_NEW" is not found and reads
                    // totalprice.
                    totalPrice=data.get(position).getRevenue();
                }else {
                    totalPrice=data.get(position).getTotalprice();
                }
                // From here totalPrice is never null, so the contains, substring and split calls
                // below always get a string.
                if (totalPrice == null) { totalPrice = ""; }

                // Same total-amount rule as in the flag "1" branch, with haveTax "1" hiding the
                // line but still setting its text.
                if (data.get(position).getOrderIdentify()!=null && data.get(position).getOrderIdentify().equals("1")
                        && data.get(position).getLongTeam()!=null && data.get(position).getLongTeam().equals("1")
                        && data.get(position).getEngineerType()!=null && data.get(position).getEngineerType().equals("2")){
                    if ("1".equals(data.get(position).getHaveTax())){
                        holder.totalPriceTv.setVisibility(View.GONE);
                    }else {
                        holder.totalPriceTv.setVisibility(View.VISIBLE);
                    }
                    holder.totalPriceTv.setText("（总金额￥" + data.get(position).getSumRevenue()+"）");
                }else {
                    holder.totalPriceTv.setVisibility(View.GONE);
                }

                // Same two-pass formatting as for revenue: "8.5" shows "8.50", and "8.00" ends as
                // "8".
                if (!totalPrice.contains(".")) {
                    holder.totalPrice.setText(totalPrice);
                }else {
                    String substringdouble = totalPrice.substring(totalPrice.indexOf(".")+1);
                    if (substringdouble.length() == 1) {
                        holder.totalPrice.setText(totalPrice+"0");
                    }else {
                        holder.totalPrice.setText(totalPrice);
                    }
                }
                String[] sts = totalPrice.split("\\.");//split(".")是错误的
                if (sts.length > 1) {
                    // An empty price has no dot and splits into a single part, so parseDouble is
                    // never reached for it.
                    if (Double.parseDouble(sts[0]) == Double.parseDouble(totalPrice)) {
                        holder.totalPrice.setText(sts[0]);
                    }
                }
            }
        }else {
            holder.tv_xuanType.setVisibility(View.GONE);
            holder.item_tv_order_lingzhu.setVisibility(View.GONE);
            holder.totalPriceTv.setVisibility(View.GONE);
            holder.totalPrice.setText("");
        }
        // The intern tag is shown only for isInternShip "1"; a null, empty or other value hides
        // it.
        if (!TextUtils.isEmpty(isInternShip)) {
            if (isInternShip.equals("1")) {
                holder.item_tv_order_shixi.setVisibility(View.VISIBLE);
            }else {
                holder.item_tv_order_shixi.setVisibility(View.GONE);
            }
        }else {
            holder.item_tv_order_shixi.setVisibility(View.GONE);
        }
        //----------------------------------------------服务信息------------------------------------------------------------
        holder.address.setText("");
        // For flag "2" with a plan, the city and time come from the plan JSON. Otherwise, the city
        // from serviceLocation is combined with isEmergent and serviceDate. The address was
        // cleared just above, so a row where no branch sets it stays blank.
        if ("2".equals(data.get(position).getPlatFormSourceFlag())){
            if (data.get(position).getPlan()!=null) {
                try {
                    // A plan that is not valid JSON throws JSONException and lands in the catch,
                    // which shows only the city.
                    JSONObject object = new JSONObject(data.get(position).getPlan());
                    String region = object.optString("region");
                    String serviceTime = object.optString("serviceTime");

                    // This needs both region and serviceTime. If region is set but serviceTime is
                    // empty, the else branch runs and the city is dropped. A service whose name
                    // contains "专家" then shows "专家: " with no date after it.
                    if (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(serviceTime)){
                        // The region is reduced the same way as serviceLocation: "Guangdong
                        // Shenzhen" gives "Shenzhen", and a single word is kept whole.
                        String[] split = region.split(" ");
                        if (split.length > 1) {
                            cityx = split[1];
                        } else {
                            cityx = region;
                        }
                        if (TextUtils.isEmpty(cityx)) {
                            cityx = "";
                        }
                        if (!TextUtils.isEmpty(serviceTime)) {
                            // The emergency marker wins over the date. Otherwise at most the first 10
                            // characters of serviceTime are shown, e.g. the date part of a
                            // "yyyy-MM-dd HH:mm" value.
                            if (serviceTime.contains("紧急")) {
                                holder.address.setText(cityx + ": " + "紧急");
                            }else {
                                holder.address.setText(cityx+": "+serviceTime.substring(0, Math.min(10, serviceTime.length())));
                            }
                        }
                    }else {
                        // optString gives "" for a missing key, so serviceTime is non-null here.
                        // Values shorter than 10 characters are shown whole.
                        // getServiceName must be non-null.
                        if (data.get(position).getServiceName().contains("专家")) {
                            if (serviceTime.contains("紧急")) {
                                holder.address.setText("专家: " + "紧急");
                            } else {
                                holder.address.setText("专家: " + serviceTime.substring(0, Math.min(10, serviceTime.length())));
                            }
                        } else if (data.get(position).getServiceName().contains("售前")) {
                            if (serviceTime.contains("紧急")) {
                                holder.address.setText("售前: " + "紧急");
                            } else {
                                holder.address.setText("售前: " + serviceTime.substring(0, Math.min(10, serviceTime.length())));
                            }
                        } else {
                            if (serviceTime.contains("紧急")) {
                                holder.address.setText(": " + "紧急");
                            } else {
                                holder.address.setText(": " + serviceTime.substring(0, Math.min(10, serviceTime.length())));
                            }
                        }
                    }


                } catch (JSONException e) {
                    // When the plan can't be parsed, the address shows only the city taken from
                    // serviceLocation, which may be empty.
                    e.printStackTrace();
                    if (TextUtils.isEmpty(cityx)) {
                        cityx="";
                    }
                    holder.address.setText(cityx);
                }
            }else {
                // Without a plan, the address is built by the same rules that every flag other
                // than "2" uses further down, from cityx, isEmergent and serviceDate.
                if (!TextUtils.isEmpty(cityx)) {
                    // An emergent flag of "1" takes priority over the date. A serviceDate of 10
                    // characters or fewer leaves address empty in this bind.
                    if ("1".equals(data.get(position).getIsEmergent())) {
                        holder.address.setText(cityx + ": " + "紧急");
                    } else if (!TextUtils.isEmpty(data.get(position).getServiceDate()) && data.get(position).getServiceDate().length() > 10) {
                        holder.address.setText(cityx + ": " + data.get(position).getServiceDate().substring(0, 10));
                    }
                } else {
                    // Without a city, the prefix comes from the service name, so getServiceName
                    // must be non-null. A name containing both "专家" and "售前" is set twice and ends
                    // with the "售前" prefix, because that setText runs last.
                    if (data.get(position).getServiceName().contains("专家") || data.get(position).getServiceName().contains("售前")) {
                        if ("1".equals(data.get(position).getIsEmergent())) {
                            if (data.get(position).getServiceName().contains("专家")) {
                                holder.address.setText("专家: " + "紧急");
                            }
                            if (data.get(position).getServiceName().contains("售前")) {
                                holder.address.setText("售前: " + "紧急");
                            }
                        } else if (!TextUtils.isEmpty(data.get(position).getServiceDate()) && data.get(position).getServiceDate().length() > 10) {
                            if (data.get(position).getServiceName().contains("专家")) {
                                holder.address.setText("专家: " + data.get(position).getServiceDate().substring(0, 10));
                            }
                            if (data.get(position).getServiceName().contains("售前")) {
                                holder.address.setText("售前: " + data.get(position).getServiceDate().substring(0, 10));
                            }
                        }
                    } else {
                        if ("1".equals(data.get(position).getIsEmergent())) {
                            holder.address.setText(": " + "紧急");
                        } else if (!TextUtils.isEmpty(data.get(position).getServiceDate()) && data.get(position).getServiceDate().length() > 10) {
                            holder.address.setText(": " + data.get(position).getServiceDate().substring(0, 10));
                        }
                    }
                }
            }
        }else {
            // Every flag other than "2", including a null or empty flag, takes this path; its
            // rules match the no-plan case above.
            if (!TextUtils.isEmpty(cityx)) {
                if ("1".equals(data.get(position).getIsEmergent())) {
                    holder.address.setText(cityx + ": " + "紧急");
                } else if (!TextUtils.isEmpty(data.get(position).getServiceDate()) && data.get(position).getServiceDate().length() > 10) {
                    holder.address.setText(cityx + ": " + data.get(position).getServiceDate().substring(0, 10));
                }
            } else {
                // Same name-based prefixes as above: "售前" wins when the name holds both words, and
                // a name with neither gets a bare ": " prefix.
                if (data.get(position).getServiceName().contains("专家") || data.get(position).getServiceName().contains("售前")) {
                    if ("1".equals(data.get(position).getIsEmergent())) {
                        if (data.get(position).getServiceName().contains("专家")) {
                            holder.address.setText("专家: " + "紧急");
                        }
                        if (data.get(position).getServiceName().contains("售前")) {
                            holder.address.setText("售前: " + "紧急");
                        }
                    } else if (!TextUtils.isEmpty(data.get(position).getServiceDate()) && data.get(position).getServiceDate().length() > 10) {
                        if (data.get(position).getServiceName().contains("专家")) {
                            holder.address.setText("专家: " + data.get(position).getServiceDate().substring(0, 10));
                        }
                        if (data.get(position).getServiceName().contains("售前")) {
                            holder.address.setText("售前: " + data.get(position).getServiceDate().substring(0, 10));
                        }
                    }
                } else {
                    if ("1".equals(data.get(position).getIsEmergent())) {
                        holder.address.setText(": " + "紧急");
                    } else if (!TextUtils.isEmpty(data.get(position).getServiceDate()) && data.get(position).getServiceDate().length() > 10) {
                        holder.address.setText(": " + data.get(position).getServiceDate().substring(0, 10));
                    }
                }
            }
        }
        //----------------------------------------------状态 码------------------------------------------
        String statusText = bean.getStatusText();
        // Empty status text clears the view.
        if (!TextUtils.isEmpty(statusText)){
            holder.status.setText(statusText);
        } else {
            holder.status.setText("");
        }

        /*------------------------------------------状态颜色 -----------------------------------------------------*/
        String schFlag = bean.getSchFlag();
        // schFlag "0" to "3" select the gray, green, orange and blue backgrounds. An empty flag or
        // any other value leaves the image's background unchanged.
        if (!TextUtils.isEmpty(schFlag)) {
            if (schFlag.equals("0")) {
                holder.perImage.setBackground(context.getResources().getDrawable(R.mipmap.order_gray));
            } else if (schFlag.equals("1")) {
                holder.perImage.setBackground(context.getResources().getDrawable(R.mipmap.order_green));
            } else if (schFlag.equals("2")) {
                holder.perImage.setBackground(context.getResources().getDrawable(R.mipmap.order_orange));
            } else if (schFlag.equals("3")) {
                holder.perImage.setBackground(context.getResources().getDrawable(R.mipmap.order_blue));
            }
        }

        /*------------------------------------------title 最大宽度----- -----------------------------------------------------*/

        holder.item_fragment_order_all_content_ll.measure(0,0);
        // measure(0,0) passes an unspecified spec of size 0. The measured width is therefore the
        // content row's natural width, not its laid-out width.
        int ll_width=holder.item_fragment_order_all_content_ll.getMeasuredWidth();
        LogUtils.MyAllLogE("....ll_content.ll_width:"+ ll_width);

        int getWid= DensityUtil.dip2px(context,80);
        LogUtils.MyAllLogE("//...转换的宽度getWid："+getWid);

        // The cast throws ClassCastException unless the adapter was built with an Activity
        // context. Index 0 of the returned array is read as the window width.
        int winWidth = DensityUtil.getMyWindowDisplay((Activity) context)[0];
        LogUtils.MyAllLogE("...屏幕的宽度。。.winWidth:"+winWidth);

        // The title gets what the window leaves after the 80 dp reserve and the content row, so
        // 1080 - 240 - 300 gives a max width of 540 pixels. All three values are recomputed on
        // every bind.
        int y=winWidth-getWid-ll_width;
        LogUtils.MyAllLogE("//last...textview 宽度textWidth："+y);

        holder.title.setMaxWidth(y);
        // "故障维修" is replaced by "故障处理" only in the displayed title; the bean keeps its own name.
        // getServiceName must be non-null here.
        if (data.get(position).getServiceName().contains("故障维修")) {
            String s = data.get(position).getServiceName().replace("故障维修", "故障处理");
            holder.title.setText(s);
        }else {
            holder.title.setText(data.get(position).getServiceName());
        }
        //-------------------------------------------服务要求-----------------------------------------------------
        if ("2".equals(data.get(position).getPlatFormSourceFlag())) {
            if (data.get(position).getPlan()!=null) {
                try {
                    // The plan is parsed again here; the object from the address block is not
                    // kept.
                    JSONObject object = new JSONObject(data.get(position).getPlan());
                    String requirement = object.optString("requirement");
                    if (!TextUtils.isEmpty(requirement)) {
                        holder.item_fragment_order_all_tv_service.setText("服务要求：" + requirement);
                    } else {
                        holder.item_fragment_order_all_tv_service.setText("服务要求：" + data.get(position).getServiceContent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    holder.item_fragment_order_all_tv_service.setText("服务要求：" + data.get(position).getServiceContent());
                }
            }else {
                holder.item_fragment_order_all_tv_service.setText("服务要求：" + data.get(position).getServiceContent());
            }
        }else {
            holder.item_fragment_order_all_tv_service.setText("服务要求：" + data.get(position).getServiceContent());
        }


//---------------------------------------------状态码----------------------------------------------------------
        String ticketStatus = data.get(position).getTicketStatus();
        String secondStatus = data.get(position).getSecondStatus();
        Resources resources=context.getResources();

        // A new listener is set on each bind, replacing the one from the holder's previous row. It
        // reads the bean at the position captured when this bind ran.
        holder.listItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderBean bean = data.get(position);
                chooseWhichActivityByStatus(bean);
            }
        });
        // Both money views are made visible first. The two rules below only hide, so they start
        // from a known state on a reused holder.
        holder.item_order_all_money_flag.setVisibility(View.VISIBLE);
        holder.totalPrice.setVisibility(View.VISIBLE);
        //去掉长单（engineerType为4）的金额
        if ("1".equals(bean.getOrderIdentify()) && bean.getEngineerType()!=null && bean.getEngineerType().equals("4") && bean.getLongTeam()!=null && bean.getLongTeam().equals("0")){
            // orderIdentify may be null here, as in the null-checked tests above. This runs
            // after the price text is set, so it overrides that display for these long orders.
            holder.item_order_all_money_flag.setVisibility(View.GONE);
            holder.totalPrice.setVisibility(View.GONE);
        }
        //去掉 一般长单子 已含税 金额 的标志
        if ("1".equals(bean.getOrderIdentify()) && bean.getEngineerType()!=null && bean.getEngineerType().equals("2")
                && bean.getLongTeam()!=null && bean.getLongTeam().equals("0")
                && bean.getHaveTax()!=null && bean.getHaveTax().equals("1")){
            // Hidden for orderIdentify "1", engineerType "2", longTeam "0" and haveTax "1". With
            // longTeam "1", the haveTax test above decides only whether the total-amount line
            // shows.
            holder.item_order_all_money_flag.setVisibility(View.GONE);
            holder.totalPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so nothing is bound.
        return data==null?0:data.size();
    }
    /**
     * Picks the screen by platform flag only. Flag "1" opens MyYouXuanGdDetails with ticketId
     * passed as an int extra "id". A null, empty or any other flag opens DemandDetailActivity with
     * ticketId as a string extra "ticketId" through goTo.
     */
    private void chooseWhichActivityByStatus(MyOrderBean bean) {
        String platFormSourceFlag = bean.getPlatFormSourceFlag();
        if (!TextUtils.isEmpty(platFormSourceFlag)){
            if (platFormSourceFlag.equals("1")){
                Intent intent = new Intent(context, MyYouXuanGdDetails.class);
                // Integer.parseInt needs a numeric ticketId: "1024" gives 1024, while null or
                // non-digit text throws NumberFormatException before the screen is started.
                intent.putExtra("id",Integer.parseInt(bean.getTicketId()));
                context.startActivity(intent);
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("ticketId", bean.getTicketId());
                goTo(context, DemandDetailActivity.class, bundle);
            }
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("ticketId", bean.getTicketId());
            goTo(context, DemandDetailActivity.class, bundle);
        }
    }
    /**
     * The context parameter only builds the Intent; the activity is started from the adapter's own
     * context field.
     */
    protected void goTo(Context context, Class<? extends Activity> activityClass, Bundle extras) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtras(extras);
        this.context.startActivity(intent);
    }

    /**
     * Looks up each row view once when the holder is created, so a bind only sets text, visibility
     * and backgrounds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private TextView item_fragment_order_all_tv_service;
        private TextView totalPrice;
        private TextView status;
        private TextView address;
        public TextView serviceDate;
        private TextView item_tv_order_lingzhu,tv_xuanType,item_tv_order_shixi,item_order_sike;
        private LinearLayout item_fragment_order_all_content_ll;
        private ShadowView listItem4;
        private ImageView perImage;
        private TextView totalPriceTv;
        private TextView item_order_all_money_flag;

        public ViewHolder(View convertView) {
            super(convertView);
            // Each cast must match the view type declared in the layout, or building the holder
            // fails with ClassCastException.
            listItem4=(ShadowView) convertView.findViewById(R.id.item_fragment_order_all_main);
            title= (TextView) convertView.findViewById(R.id.item_fragment_order_all_tv_content);
            item_fragment_order_all_tv_service= (TextView) convertView.findViewById(R.id.item_fragment_order_all_tv_service);
            totalPrice= (TextView) convertView.findViewById(R.id.item_fragment_order_all_tv_price);
            totalPriceTv= (TextView) convertView.findViewById(R.id.item_fragment_order_all_tv_priceTv);
            status= (TextView) convertView.findViewById(R.id.item_fragment_order_all_tv_status);
            address = (TextView) convertView.findViewById(R.id.item_order_service_address);
            item_order_all_money_flag = (TextView) convertView.findViewById(R.id.item_order_all_money_flag);
            serviceDate= (TextView) convertView.findViewById(R.id.item_order_service_time);
            tv_xuanType= (TextView) convertView.findViewById(R.id.item_tv_order_xuan_type);
            item_tv_order_lingzhu= (TextView) convertView.findViewById(R.id.item_tv_order_lingzhu);
            item_tv_order_shixi= (TextView) convertView.findViewById(R.id.item_tv_order_shixi);
            // item_order_sike holds the brand tag view, item_tv_order_brand, which the bind shows
            // or hides from brandId, brandName and the platform flag.
            item_order_sike= (TextView)convertView. findViewById(R.id.item_tv_order_brand);
            perImage= (ImageView) convertView.findViewById(R.id.item_fragment_order_all_per);



            // This row is measured on each bind to work out the title's maximum width.
            item_fragment_order_all_content_ll=(LinearLayout) convertView.findViewById(R.id.item_fragment_order_all_content_ll);

        }
    }
}
