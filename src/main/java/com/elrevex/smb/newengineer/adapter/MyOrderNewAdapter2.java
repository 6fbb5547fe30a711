/*
 * Turns a list of MyOrderBean into order cards in a RecyclerView and sends a tapped card to one of
 * two detail screens. The first row gets its own layout and every other row shares a second one.
 * onBindViewHolder does all of the filling: the brand and tag labels, the formatted price, the
 * status light, the title width, the city and time line, and the requirement text. It first works
 * out cityx from serviceLocation into a field that every bind shares, then reads it, and for some
 * orders overwrites it, when it builds the address line. Taps go through
 * chooseWhichActivityByStatus and then goTo or startActivity, picked by platFormSourceFlag.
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

public class MyOrderNewAdapter2 extends RecyclerView.Adapter<MyOrderNewAdapter2.ViewHolder> {
    /**
     * Held by reference and never copied, so getItemCount and every bind see the caller's later
     * changes to the list; a null list counts as empty.
     */
    private List<MyOrderBean> data;
    private Context context;
    private Intent intentOrder;

    /**
     * Rewritten at the start of every bind from the order's serviceLocation and read later in the
     * same bind for the address line; the value left over from the previous row is never used.
     */
    private String cityx = "";
    /**
     * Matched with String.contains, so any piece of this text counts as a hit: "STATUS_FINISH"
     * matches, "STATUS_WAITING" matches, and an empty status also matches because every string
     * contains the empty string.
     */
    String arrayStatusStr2 = " STATUS_WAITING_CON_PAY,STATUS_WAITING_IMPLEMENT,STATUS_IMPLEMENTING,STATUS_WAITING,STATUS_FINISH,STATUS_CON_RIGHTS";

    /**
     * Keeps both arguments as given. Bind casts the context to Activity and it is also used to
     * start activities, so callers must pass an Activity.
     */
    public MyOrderNewAdapter2(List<MyOrderBean> data, Context context) {
        super();
        this.data = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Type 0 comes only from position 0 (see getItemViewType), so only the first row uses the
        // _0 layout. Both layouts feed the same ViewHolder, so both must carry every id it looks
        // up.
        if (viewType == 0) {
            view = InflateUtils.inflate(R.layout.item_fragment_order_all3_0, parent, false);
        } else {
            view = InflateUtils.inflate(R.layout.item_fragment_order_all3, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Picks the second space-separated word of the location as the city. "A B C" gives "B",
        // and " X" gives "X" because the leading space yields an empty first part. "A " gives the
        // whole "A " because split drops trailing empty parts and leaves one element. A null
        // location gives "".
        if(data.get(position).getServiceLocation()!=null) {
            String city = data.get(position).getServiceLocation();
            if(city.contains(" ")){
                String[] cityS = city.split(" ");
                if (cityS.length > 1) {
                    cityx = cityS[1];
                } else {
                    cityx = city;
                }
            }else{
                cityx = city;
            }
        }else {
            cityx = "";
        }
        if(TextUtils.isEmpty(cityx)) {
            cityx = "";
        }

        //品牌
        MyOrderBean mybean = data.get(position);
        // The brand label is shown only when brandId is non-empty, platFormSourceFlag is "1",
        // brandId is not "0" and brandName is non-empty. Every other case hides it, so a reused
        // row never keeps another order's brand.
        String platFormSourceFlag = mybean.getPlatFormSourceFlag();
        String orderIdentify = mybean.getOrderIdentify();
        String isInternShip = mybean.getIsInternShip();
        final String brandId = mybean.getBrandId();
        final String brandName = mybean.getBrandName();
        if (!TextUtils.isEmpty(brandId)) {
            if ("1".equals(platFormSourceFlag)) {
                if (!brandId.equals("0")) {
                    if (!TextUtils.isEmpty(brandName)) {
                        holder.item_order_sike.setText(brandName);
                        holder.item_order_sike.setVisibility(View.VISIBLE);

                        // The measured width only goes to the log; it changes nothing on screen.
                        float textWidth = holder.item_order_sike.getPaint().measureText(brandName);
                        LogUtils.MyAllLogE("textWidth"+textWidth);
                    } else {
                        holder.item_order_sike.setVisibility(View.GONE);
                    }
                } else {
                    holder.item_order_sike.setVisibility(View.GONE);
                }
            } else {
                holder.item_order_sike.setVisibility(View.GONE);
            }
        } else {
            holder.item_order_sike.setVisibility(View.GONE);
        }

        // Hidden on every bind and shown again only by the long-term branches below, because row
        // views are reused between orders.
        holder.totalPriceTv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(platFormSourceFlag)) {
            if(platFormSourceFlag.equals("1")){//优选订单
                //显示优选标签
                holder.tv_xuanType.setVisibility(View.VISIBLE);
                // A missing revenue, or the literal text "null", becomes "0.00", which the
                // formatting below shows as "0".
                String getC_price = data.get(position).getRevenue();
                if ("null".equals(getC_price)||TextUtils.isEmpty(data.get(position).getRevenue())) {
                    getC_price = "0.00";
                }
                //灵珠订单长期
                if (data.get(position).getOrderIdentify() != null&&data.get(position).getOrderIdentify().equals("1")) {
                    // Only orders with orderIdentify "1", longTeam "1" and engineerType "2" reach
                    // this branch. Their total line is "（总金额￥" plus sumRevenue plus "）". It stays
                    // hidden when haveTax is "1", but its text is still set.
                    if (data.get(position).getLongTeam()!=null&&data.get(position).getLongTeam().equals("1")) {
                        if (data.get(position).getEngineerType()!=null&&data.get(position).getEngineerType().equals("2")){
                            if("1".equals(data.get(position).getHaveTax())){
                                holder.totalPriceTv.setVisibility(View.GONE);
                            }else{
                                holder.totalPriceTv.setVisibility(View.VISIBLE);
                            }
                            holder.totalPriceTv.setText("（总金额￥"+data.get(position).getSumRevenue()+"）");
                        }
                    }
                }

                // Two passes. The first pads a single decimal digit and the second drops a
                // fraction that equals zero. "12.5" becomes "12.50" and stays, since 12 differs
                // from 12.5. "12.0" becomes "12.00" and then "12". "12.30" stays as it is. "12"
                // has no dot and is shown unchanged.
                if(getC_price!=null){
                    if(!getC_price.contains(".")){
                        //没有小数点
                        holder.totalPrice.setText(getC_price);
                    }else {
                        String substring = getC_price.substring(getC_price.indexOf(".")+1);
                        if(substring.length()==1){
                            holder.totalPrice.setText(getC_price+"0");
                        }else{
                            //有两位以上小数位
                            holder.totalPrice.setText(getC_price);
                        }
                    }
                    // Whenever the price holds a dot, both the whole string and the part before
                    // the dot go through Double.parseDouble, so the price must then be numeric.
                    String[] split = getC_price.split("\\.");
                    if(split!=null&&split.length>1){
                        if(Double.parseDouble(split[0])==Double.parseDouble(getC_price)){
                            holder.totalPrice.setText(split[0]);
                        }
                    }
                }

                // item_tv_order_lingzhu is shown only for orderIdentify "1", and only in this
                // flag-"1" branch; every other path through bind hides it.
                if(!TextUtils.isEmpty(orderIdentify)){
                    if(orderIdentify.equals("1")){//订单身份（0-参与者；1-灵珠）
                        holder.item_tv_order_lingzhu.setVisibility(View.VISIBLE);
                    }else{
                        holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                    }
                }else{
                    holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                }
            }else{
                //不是优选订单，不显示优选标签
                holder.tv_xuanType.setVisibility(View.GONE);
                holder.item_tv_order_lingzhu.setVisibility(View.GONE);

                String getC_price = "";
                // The status decides which amount is shown. A status1 found in arrayStatusStr2
                // uses revenue; anything else, null included, uses totalprice. A null amount then
                // becomes "", so the formatting below shows an empty price.
                if(data.get(position).getStatus1() != null && arrayStatusStr2.contains(data.get(position).getStatus1())) {//已完成、待上门、服务中、待安装、待付款。 显示修改后的金额。
                    getC_price = data.get(position).getRevenue();
                }else{//显示修改以前的金额
                    getC_price = data.get(position).getTotalprice();
                }
                if (getC_price == null) {
                    getC_price = "";
                }
                //灵珠订单长期
                if (data.get(position).getOrderIdentify() != null&&data.get(position).getOrderIdentify().equals("1")) {
                    if (data.get(position).getLongTeam()!=null&&data.get(position).getLongTeam().equals("1")) {
                        if (data.get(position).getEngineerType()!=null&&data.get(position).getEngineerType().equals("2")){

                            if("1".equals(data.get(position).getHaveTax())){
                                holder.totalPriceTv.setVisibility(View.GONE);
                            }else{
                                holder.totalPriceTv.setVisibility(View.VISIBLE);
                            }
                            holder.totalPriceTv.setText("（总金额￥"+data.get(position).getSumRevenue()+"）");
                        }
                    }
                }

                // Same two-pass formatting as the flag-"1" branch. An empty price has no dot, and
                // "".split gives a single element, so the text stays empty and parseDouble is
                // never reached.
                if(!getC_price.contains(".")){
                    //没有小数点
                    holder.totalPrice.setText(getC_price);
                }else {
                    String substring = getC_price.substring(getC_price.indexOf(".")+1);
                    if(substring.length()==1){
                        holder.totalPrice.setText(getC_price+"0");
                    }else{
                        //有两位以上小数位
                        holder.totalPrice.setText(getC_price);
                    }
                }
                String[] split = getC_price.split("\\.");
                if(split!=null&&split.length>1){
                    if(Double.parseDouble(split[0])==Double.parseDouble(getC_price)){
                        holder.totalPrice.setText(split[0]);
                    }
                }
            }
        } else {
            //不是优选订单，不显示优选标签
            holder.tv_xuanType.setVisibility(View.GONE);
            // With no platFormSourceFlag the price text is cleared and no tags are shown.
            // totalPrice is still made visible further down, but it stays empty.
            holder.item_tv_order_lingzhu.setVisibility(View.GONE);
            holder.totalPrice.setText("");
        }
        //是实习生，显示
        if(!TextUtils.isEmpty(isInternShip)){
            if(isInternShip.equals("1")){
                holder.item_tv_order_shixi.setVisibility(View.VISIBLE);
            }else {
                holder.item_tv_order_shixi.setVisibility(View.GONE);
            }
        }else {
            holder.item_tv_order_shixi.setVisibility(View.GONE);
        }
        //显示订单状态名字
        String statusText = mybean.getStatusText();
        // Cleared rather than left alone, so a reused row never shows another order's status.
        if (!TextUtils.isEmpty(statusText)) {
            holder.status.setText(statusText);
        } else {
            holder.status.setText("");
        }

        //红绿灯状态
        String schFlag = mybean.getSchFlag();
        // Only "0" to "3" set a background. Any other value, or an empty flag, leaves whatever
        // background the view already had.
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

        //动态设置服务名称的宽度
        holder.item_fragment_order_all_content_ll.measure(0, 0);
        // The measure(0, 0) call above passes UNSPECIFIED specs, so this is the content row's
        // natural width whatever the parent's size.
        int ll_width = holder.item_fragment_order_all_content_ll.getMeasuredWidth();
        LogUtils.MyAllLogE("....ll_content.ll_width:"+ll_width);
        // 80dp is turned into pixels for the current screen and kept free beside the title.
        int getWid = DensityUtil.dip2px(context, 80);
        LogUtils.MyAllLogE("//...转换的宽度getWid："+getWid);
        //屏幕宽
        int winWidth = DensityUtil.getMyWindowDisplay((Activity) context)[0];
        LogUtils.MyAllLogE("...屏幕的宽度。。.winWidth:"+winWidth);
        //设置title最大宽度 = 屏幕宽 -图片宽  -字宽，
        int textWidth = winWidth - getWid - ll_width;
        LogUtils.MyAllLogE("//last...textview 宽度textWidth："+textWidth);
        // For example, on a 1080px window where 80dp is 240px and the content row is 300px, the
        // title may grow to 540px. The cast used for winWidth needs context to be an Activity.
        holder.title.setMaxWidth(textWidth);

        // getServiceName must not be null anywhere below. Each occurrence of "故障维修" is replaced by
        // "故障处理" and the rest of the name is kept.
        if(data.get(position).getServiceName().contains("故障维修")){
            String arrStr = data.get(position).getServiceName();
            String endStr = arrStr.replace("故障维修","故障处理");
            holder.title.setText(endStr);
        }else {
            holder.title.setText(data.get(position).getServiceName());
        }


        // Cleared first because several paths below set nothing, such as a non-emergent order
        // whose serviceDate is ten characters or shorter.
        holder.address.setText("");
        // Orders with flag "2" and a plan take the line from the plan JSON. All other orders build
        // it from cityx, isEmergent and serviceDate.
        if("2".equals(data.get(position).getPlatFormSourceFlag())) {
            if (data.get(position).getPlan() != null) {
                try {
                    JSONObject ss = new JSONObject(data.get(position).getPlan());
                    String region = ss.optString("region");
                    String serviceTime = ss.optString("serviceTime");
                    // Only when both region and serviceTime are non-empty does the region's second
                    // word replace cityx; "A B C" gives "B", and a one-word region is used whole.
                    if (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(serviceTime)) {
                        String[] tempS = region.split(" ");
                        if (tempS.length > 1) {
                            cityx = tempS[1];
                        } else {
                            cityx = region;
                        }
                        if (TextUtils.isEmpty(cityx)) {
                            cityx = "";
                        }
                        if (!TextUtils.isEmpty(serviceTime)) {
                            if (serviceTime.contains("紧急")) {
                                holder.address.setText(cityx + ": 紧急");
                            } else {
                                // At most the first ten characters of serviceTime are shown.
                                holder.address.setText(cityx + ": " + serviceTime.substring(0, Math.min(10, serviceTime.length())));
                            }
                        }
                    } else {
                        // Reached when region or serviceTime is empty. The prefix comes from the
                        // service name, with "专家" checked before "售前". An empty serviceTime gives
                        // substring(0, 0), so the line reads "专家: " with nothing after it.
                        if (data.get(position).getServiceName().contains("专家")) {
                            if (serviceTime.contains("紧急")) {
                                holder.address.setText("专家: 紧急");
                            } else {
                                holder.address.setText("专家: " + serviceTime.substring(0, Math.min(10, serviceTime.length())));
                            }
                        } else if (data.get(position).getServiceName().contains("售前")) {
                            if (serviceTime.contains("紧急")) {
                                holder.address.setText("售前: 紧急");
                            } else {
                                holder.address.setText("售前: " + serviceTime.substring(0, Math.min(10, serviceTime.length())));
                            }
                        } else {
                            if (serviceTime.contains("紧急")) {
                                holder.address.setText(": 紧急");
                            } else {
                                holder.address.setText(": " + serviceTime.substring(0, Math.min(10, serviceTime.length())));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On plan text that is not valid JSON, only the city from serviceLocation is
                    // shown, with no time part.
                    if(TextUtils.isEmpty(cityx)){
                        cityx = "";
                    }
                    holder.address.setText(cityx);
                }
            } else {
                // Without a plan, emergent items show "紧急". Otherwise serviceDate is shown cut to
                // ten characters, and only when it is longer than ten; in all other cases the
                // address is left empty.
                if (!TextUtils.isEmpty(cityx)) {
                    if ("1".equals(data.get(position).getIsEmergent())) {
                        holder.address.setText(cityx + ": 紧急");
                    } else {
                        if (!TextUtils.isEmpty(data.get(position).getServiceDate())) {
                            if (data.get(position).getServiceDate().length() > 10) {
                                holder.address.setText(cityx + ": " + data.get(position).getServiceDate().substring(0, 10));
                            }
                        }
                    }
                } else {
                    // Without a city the prefix comes from the service name. A name holding both
                    // words shows the "售前" text, because that text is set second and overwrites
                    // the first.
                    if (data.get(position).getServiceName().contains("专家") ||
                            data.get(position).getServiceName().contains("售前")) {
                        if ("1".equals(data.get(position).getIsEmergent())) {
                            if (data.get(position).getServiceName().contains("专家")) {
                                holder.address.setText("专家: 紧急");
                            }
                            if (data.get(position).getServiceName().contains("售前")) {
                                holder.address.setText("售前: 紧急");
                            }

                        } else {
                            if (!TextUtils.isEmpty(data.get(position).getServiceDate())) {
                                if (data.get(position).getServiceDate().length() > 10) {
                                    if (data.get(position).getServiceName().contains("专家")) {
                                        holder.address.setText("专家: " + data.get(position).getServiceDate().substring(0, 10));
                                    }
                                    if (data.get(position).getServiceName().contains("售前")) {
                                        holder.address.setText("售前: " + data.get(position).getServiceDate().substring(0, 10));
                                    }
                                }
                            }
                        }
                    } else {
                        if ("1".equals(data.get(position).getIsEmergent())) {
                            holder.address.setText(": 紧急");
                        } else {
                            if (!TextUtils.isEmpty(data.get(position).getServiceDate())) {
                                if (data.get(position).getServiceDate().length() > 10) {
                                    holder.address.setText(": " + data.get(position).getServiceDate().substring(0, 10));
                                }
                            }
                        }
                    }
                }

            }
        }else{
            // Same rules as the no-plan case above, applied to every order whose flag is not "2".
            if (!TextUtils.isEmpty(cityx)) {
                if ("1".equals(data.get(position).getIsEmergent())) {
                    holder.address.setText(cityx + ": 紧急");
                } else {
                    if (!TextUtils.isEmpty(data.get(position).getServiceDate())) {
                        if (data.get(position).getServiceDate().length() > 10) {
                            holder.address.setText(cityx + ": " + data.get(position).getServiceDate().substring(0, 10));
                        }
                    }
                }
            } else {
                if (data.get(position).getServiceName().contains("专家") ||
                        data.get(position).getServiceName().contains("售前")) {
                    if ("1".equals(data.get(position).getIsEmergent())) {
                        if (data.get(position).getServiceName().contains("专家")) {
                            holder.address.setText("专家: 紧急");
                        }
                        if (data.get(position).getServiceName().contains("售前")) {
                            holder.address.setText("售前: 紧急");
                        }

                    } else {
                        if (!TextUtils.isEmpty(data.get(position).getServiceDate())) {
                            if (data.get(position).getServiceDate().length() > 10) {
                                if (data.get(position).getServiceName().contains("专家")) {
                                    holder.address.setText("专家: " + data.get(position).getServiceDate().substring(0, 10));
                                }
                                if (data.get(position).getServiceName().contains("售前")) {
                                    holder.address.setText("售前: " + data.get(position).getServiceDate().substring(0, 10));
                                }
                            }
                        }
                    }
                } else {
                    if ("1".equals(data.get(position).getIsEmergent())) {
                        holder.address.setText(": 紧急");
                    } else {
                        if (!TextUtils.isEmpty(data.get(position).getServiceDate())) {
                            if (data.get(position).getServiceDate().length() > 10) {
                                holder.address.setText(": " + data.get(position).getServiceDate().substring(0, 10));
                            }
                        }
                    }
                }
            }
        }

        // The plan's requirement takes priority over serviceContent. On a JSON error
        // serviceContent is shown.
        if("2".equals(data.get(position).getPlatFormSourceFlag())) {
            // The plan is parsed again here, apart from the address step. An empty or missing
            // requirement falls back to serviceContent just as a parse error does.
            if (data.get(position).getPlan() != null) {
                try {
                    JSONObject ss = new JSONObject(data.get(position).getPlan());
                    String requirement = ss.optString("requirement");
                    if (!TextUtils.isEmpty(requirement)) {
                        holder.item_fragment_order_all_tv_service.setText("服务要求：" + requirement);
                    } else {
                        holder.item_fragment_order_all_tv_service.setText("服务要求：" + data.get(position).getServiceContent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    holder.item_fragment_order_all_tv_service.setText("服务要求：" + data.get(position).getServiceContent());
                }
            } else {
                holder.item_fragment_order_all_tv_service.setText("服务要求：" + data.get(position).getServiceContent());
            }
        }else{
            holder.item_fragment_order_all_tv_service.setText("服务要求：" + data.get(position).getServiceContent());
        }

        String ticketStatus = data.get(position).getTicketStatus();
        String secondStatus = data.get(position).getSecondStatus();
        Resources res = context.getResources();
        // The listener keeps this bind's position and looks the order up only when tapped, so it
        // opens whatever order sits at that index in the list at click time.
        holder.listItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 这里处理条目点击事件
                MyOrderBean recommendBean = data.get(position);
                (MyOrderNewAdapter2.this).chooseWhichActivityByStatus(recommendBean);

            }
        });

        //修改定制化 ，不显示0元。
        holder.item_order_all_money_flag.setVisibility(View.VISIBLE);
        // Both views are made visible on every bind and hidden only in two cases. The first is
        // orderIdentify "1" with engineerType "4" and longTeam "0". The second is orderIdentify
        // "1" with engineerType "2", longTeam "0" and haveTax "1".
        holder.totalPrice.setVisibility(View.VISIBLE);
        if ("1".equals(mybean.getOrderIdentify())&&mybean.getEngineerType()!=null&&mybean.getEngineerType().equals("4")) {//订单身份（0-参与者；1-灵珠）
            if (mybean.getLongTeam()!=null&&mybean.getLongTeam().equals("0")) {
                holder.item_order_all_money_flag.setVisibility(View.GONE);
                holder.totalPrice.setVisibility(View.GONE);
            }
        }else if("1".equals(mybean.getOrderIdentify())&&mybean.getEngineerType()!=null&&mybean.getEngineerType().equals("2")){
            if (mybean.getLongTeam()!=null&&mybean.getLongTeam().equals("0")) {
                if (mybean.getHaveTax() != null && mybean.getHaveTax().equals("1")) {
                    holder.item_order_all_money_flag.setVisibility(View.GONE);
                    holder.totalPrice.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so no bind ever runs against it.
        return data == null ? 0 : data.size();
    }

    /**
     * 根据点击到的Item的状态选择需要跳转到那个Activity
     */

    private void chooseWhichActivityByStatus( MyOrderBean recommendBean) {
        // Flag "1" opens MyYouXuanGdDetails with the ticketId parsed to an int under "id", so that
        // ticketId must be numeric. Any other flag, or none, opens DemandDetailActivity with the
        // ticketId string under "ticketId".
        String platFormSourceFlag = recommendBean.getPlatFormSourceFlag();
        if(!TextUtils.isEmpty(platFormSourceFlag)){
            if(platFormSourceFlag.equals("1")){
                //优选订单，跳转优选工单详情
                Intent intent = new Intent(context, MyYouXuanGdDetails.class);
                intent.putExtra("id", Integer.parseInt(recommendBean.getTicketId()));
                context.startActivity(intent);
            }else{
                Bundle bundleStart = new Bundle();
                bundleStart.putString("ticketId", recommendBean.getTicketId());
                goTo(context, DemandDetailActivity.class, bundleStart);
            }
        }else{
            Bundle bundleStart = new Bundle();
            bundleStart.putString("ticketId", recommendBean.getTicketId());
            goTo(context, DemandDetailActivity.class, bundleStart);
        }
    }



    /**
     * The context argument only builds the Intent; the activity is started from the adapter's own
     * context.
     */
    protected void goTo(Context context, Class<? extends Activity> clazz,
                        Bundle bundleStart) {
        Intent intent = new Intent(context, clazz);
        intent.putExtras(bundleStart);
        this.context.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {
        // Gives the first row its own type, so onCreateViewHolder inflates the _0 layout for that
        // row alone.
        if(position==0){
            return 0;
        }else{
            return 1;
        }
    }

    /**
     * Looks every view up once per created row; bind then only sets text, visibility and
     * backgrounds on these references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ShadowView listItem4;
        private TextView item_fragment_order_all_tv_service;
        private TextView title;
        private TextView totalPrice;

        private TextView totalPriceTv;
        private TextView status;
        private ImageView perImage;
        private TextView address;
        private TextView item_order_all_money_flag;//服务费标签
        public TextView serviceDate;
        private TextView tv_xuanType;//优选订单，显示优选
        private TextView item_tv_order_lingzhu; //灵珠标签
        private TextView item_tv_order_shixi;  //实习标签
        private TextView item_order_sike;  //品牌标签
        private LinearLayout item_fragment_order_all_content_ll;

        public ViewHolder(View item) {
            super(item);
            // listItem4 is the ShadowView that bind gives the tap listener for the whole row.
            listItem4 = (ShadowView) item.findViewById(R.id.item_fragment_order_all_main);
            title = (TextView) item.findViewById(R.id.item_fragment_order_all_tv_content);
            item_fragment_order_all_tv_service = (TextView) item.findViewById(R.id.item_fragment_order_all_tv_service);
            totalPrice = (TextView) item.findViewById(R.id.item_fragment_order_all_tv_price);

            totalPriceTv = (TextView) item.findViewById(R.id.item_fragment_order_all_tv_priceTv);

            status = (TextView) item.findViewById(R.id.item_fragment_order_all_tv_status);
            address = (TextView) item.findViewById(R.id.item_order_service_address);
            item_order_all_money_flag = (TextView) item.findViewById(R.id.item_order_all_money_flag);
            serviceDate = (TextView) item.findViewById(R.id.item_order_service_time);
            tv_xuanType = (TextView) item.findViewById(R.id.item_tv_order_xuan_type);
            item_tv_order_lingzhu = (TextView) item.findViewById(R.id.item_tv_order_lingzhu);
            item_tv_order_shixi = (TextView) item.findViewById(R.id.item_tv_order_shixi);
            item_order_sike = (TextView) item.findViewById(R.id.item_tv_order_brand);
            perImage = (ImageView) item.findViewById(R.id.item_fragment_order_all_per);
            item_fragment_order_all_content_ll = (LinearLayout) item.findViewById(R.id.item_fragment_order_all_content_ll);
        }
    }
}
