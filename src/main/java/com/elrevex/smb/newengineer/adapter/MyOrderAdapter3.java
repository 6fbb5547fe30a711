/*
 * Binds a list of order records to list rows and opens a detail screen when a row is tapped.
 * getView reuses a ViewHolder attached to each recycled row, then fills it in a fixed order: brand
 * tag, price, intern tag, service date, address, status text and icon, title width and text,
 * service requirement, click handler, and finally amount visibility. The platform flags "1" and
 * "2" pick the branch in most sections. For "2", an optional plan JSON string supplies
 * serviceTime, region and requirement, each with a fallback to bean fields. The cityx field
 * carries the city parsed at the start of getView into the address section, and the adapter's
 * context must be an Activity.
 */
package com.elrevex.smb.newengineer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.MyOrderBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.youxuan.MyYouXuanGdDetails;
import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over a caller-owned list of MyOrderBean; it keeps the list reference itself, so changes
 * the caller makes to that list appear once the list view refreshes.
 */
public class MyOrderAdapter3 extends BaseAdapter {
    private Context context;
    private List<MyOrderBean> data;
    private Intent intentOrder;
    /**
     * Working value for the city shown in the address column; getView assigns it in every branch
     * at the start of each call before the address section reads it, so no value carries over from
     * an earlier row.
     */
    private String cityx = "";
    /**
     * Platform "2" statuses whose amount is taken from revenue rather than totalprice; membership
     * is tested with String.contains on this whole string, so a status matches if its text occurs
     * anywhere in it, including inside a longer name.
     */
    String arrayStatusStr2 = " STATUS_WAITING_CON_PAY,STATUS_WAITING_IMPLEMENT,STATUS_IMPLEMENTING,STATUS_WAITING,STATUS_FINISH,STATUS_CON_RIGHTS";

    public MyOrderAdapter3(List<MyOrderBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        ViewHolder holder = null;

        // A new row inflates the layout once and caches each child lookup in a ViewHolder kept as
        // the view's tag; a recycled row reads that holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(context,
                    R.layout.item_fragment_order_all3, null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.item_fragment_order_all_tv_content);

            holder.item_fragment_order_all_tv_service = (TextView) convertView
                    .findViewById(R.id.item_fragment_order_all_tv_service);
            holder.totalPrice = (TextView) convertView
                    .findViewById(R.id.item_fragment_order_all_tv_price);
            holder.totalPriceTv = (TextView) convertView
                    .findViewById(R.id.item_fragment_order_all_tv_priceTv);
            holder.status = (TextView) convertView
                    .findViewById(R.id.item_fragment_order_all_tv_status);
            holder.address = (TextView) convertView
                    .findViewById(R.id.item_order_service_address);
            holder.item_order_all_money_flag = (TextView) convertView
                    .findViewById(R.id.item_order_all_money_flag);
            holder.serviceDate = (TextView) convertView
                    .findViewById(R.id.item_order_service_time);
            holder.tv_xuanType = (TextView) convertView
                    .findViewById(R.id.item_tv_order_xuan_type);
            holder.item_tv_order_lingzhu = (TextView) convertView
                    .findViewById(R.id.item_tv_order_lingzhu);
            holder.item_tv_order_shixi = (TextView) convertView
                    .findViewById(R.id.item_tv_order_shixi);
            holder.item_order_sike = (TextView) convertView
                    .findViewById(R.id.item_tv_order_brand);
            holder.perImage = (ImageView) convertView.findViewById(R.id.item_fragment_order_all_per);
            holder.listItem4 = (ShadowView) convertView.findViewById(R.id.item_fragment_order_all_main);
            holder.item_fragment_order_all_content_ll = (LinearLayout) convertView
                    .findViewById(R.id.item_fragment_order_all_content_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /*获取服务地址*/
        if (data.get(position).getServiceLocation() != null) {
            String serviceLocation = data.get(position).getServiceLocation();
            if (serviceLocation.contains(" ")) {

                String[] serGroup = serviceLocation.split(" ");
                if (serGroup.length > 1) {
                    cityx = serGroup[1];
                } else {
                    cityx = serviceLocation;
                }

            } else {
                cityx = serviceLocation;
            }
        } else {

            cityx = "";

        }

        MyOrderBean orderBean = data.get(position);

        String platFormSourceFlag = orderBean.getPlatFormSourceFlag();
        //领主标识 1是有，其他是没有
        String orderIdentify = orderBean.getOrderIdentify();
        //实习工程师是1
        String isInternShip = orderBean.getIsInternShip();
        //0和空是全牌，其他有牌
        String brandId = orderBean.getBrandId();
        //牌子名
        String brandName = orderBean.getBrandName();
        //         设置牌子
        if (!TextUtils.isEmpty(brandId)) {
            // Reached only with a non-empty brandId.
            // The brand tag shows only for platform "1" with a brandId other than "0" and a
            // non-empty brandName.
            if ("1".equals(platFormSourceFlag)) {
                if (!brandId.equals("0")) {
                    if (!TextUtils.isEmpty(brandName)) {
                        holder.item_order_sike.setText(brandName);
                        holder.item_order_sike.setVisibility(View.VISIBLE);
                        float textWidth = holder.item_order_sike.getPaint().measureText(brandName);
                        LogUtils.MyAllLogE("textWidth"+textWidth);
                    } else {
                        holder.item_order_sike.setVisibility(View.GONE);
                    }
                } else {
                    holder.item_order_sike.setVisibility(View.GONE);
                }
            }else{
                holder.item_order_sike.setVisibility(View.GONE);
            }
        } else {
            holder.item_order_sike.setVisibility(View.GONE);
        }
        // The total-amount note is hidden on every bind and shown again below only for long-term
        // orders in their normal stage, so a recycled row does not keep another order's note.
        holder.totalPriceTv.setVisibility(View.GONE);
        // An empty platform flag hides both platform tags and clears the price; "1" shows the
        // selection tag and revenue; any other value shows the status-dependent amount.
        if (!TextUtils.isEmpty(platFormSourceFlag)) {
            if (platFormSourceFlag.equals("1")) {
                holder.tv_xuanType.setVisibility(View.VISIBLE);
                //优选平台仅显示收入
                String revenue = data.get(position).getRevenue();
                //判断是不是长期现场单的正常阶段
                if (data.get(position).getOrderIdentify()!=null&&data.get(position).getOrderIdentify().equals("1")
                        && data.get(position).getLongTeam()!=null&&data.get(position).getLongTeam().equals("1")
                        && data.get(position).getEngineerType()!=null&&data.get(position).getEngineerType().equals("2")){
                    // For orderIdentify "1", longTeam "1" and engineerType "2", the note shows
                    // sumRevenue in full-width parentheses, and it stays hidden when haveTax is
                    // "1".
                    if ("1".equals(data.get(position).getHaveTax())){
                       holder.totalPriceTv.setVisibility(View.GONE);
                    }else{
                        holder.totalPriceTv.setVisibility(View.VISIBLE);
                    }
                    holder.totalPriceTv.setText("（总金额￥" + data.get(position).getSumRevenue()+"）");
                }


                // A single decimal digit is padded to two: "12.5" becomes "12.50", while "12" and
                // "12.55" show unchanged; when revenue is null the price text is not set here.
                if (revenue != null) {
                    if (!revenue.contains(".")) {
                        holder.totalPrice.setText(revenue);
                    } else {
                        if (revenue.substring(revenue.indexOf(".")+1).length() == 1) {
                         holder.totalPrice.setText(revenue+"0");
                        } else {
                            holder.totalPrice.setText(revenue);
                        }
                    }
                }
                //优选平台是领主标识
                if (!TextUtils.isEmpty(orderIdentify)) {

                    // The tag view item_tv_order_lingzhu shows only when orderIdentify is exactly
                    // "1"; empty or other values hide it.
                    if (orderIdentify.equals("1")) {
                        //领主标识
                        holder.item_tv_order_lingzhu.setVisibility(View.VISIBLE);
                    } else {
                        holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                    }

                } else {
                    holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                }

            } else {
                // Non-"1" platforms hide both platform tags before choosing which amount to show.
                holder.tv_xuanType.setVisibility(View.GONE);
                holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                String revenue;
                // For platform "2" orders, the amount shown comes from revenue while the status is
                // in arrayStatusStr2, and from totalprice otherwise. A null value shows an empty
                // price.
                if (data.get(position).getStatus1() != null && arrayStatusStr2.contains(data.get(position).getStatus1())){
                    revenue = data.get(position).getRevenue();
                }else {
                    revenue = data.get(position).getTotalprice();
                }
                //判断是不是长期现场单的正常阶段
                if (data.get(position).getOrderIdentify()!=null&&data.get(position).getOrderIdentify().equals("1")
                        && data.get(position).getLongTeam()!=null&&data.get(position).getLongTeam().equals("1")
                        && data.get(position).getEngineerType()!=null&&data.get(position).getEngineerType().equals("2")){
                    // Same long-term note rule as in the platform "1" branch, using the same
                    // fields.
                    if ("1".equals(data.get(position).getHaveTax())){
                        holder.totalPriceTv.setVisibility(View.GONE);
                    }else{
                        holder.totalPriceTv.setVisibility(View.VISIBLE);
                    }
                    holder.totalPriceTv.setText("（总金额￥" + data.get(position).getSumRevenue()+"）");
                }
                // Same one-digit padding as the platform "1" branch, except a null amount is
                // passed to setText and shows as empty text.
                if (revenue == null || !revenue.contains(".")) {
                    holder.totalPrice.setText(revenue);
                } else {
                    if (revenue.substring(revenue.indexOf(".")+1).length() == 1) {
                        holder.totalPrice.setText(revenue+"0");
                    } else {
                        holder.totalPrice.setText(revenue);
                    }
                }
            }
        } else {
            holder.tv_xuanType.setVisibility(View.GONE);
            holder.item_tv_order_lingzhu.setVisibility(View.GONE);
            holder.totalPrice.setText("");
        }
//            判断是不是实习工程师
        if (!TextUtils.isEmpty(isInternShip)) {
            // The intern tag shows only for "1"; empty or any other value hides it.
            if (isInternShip.equals("1")) {
                holder.item_tv_order_shixi.setVisibility(View.VISIBLE);
            } else {
                holder.item_tv_order_shixi.setVisibility(View.GONE);
            }
        } else {
            holder.item_tv_order_shixi.setVisibility(View.GONE);
        }
        // Service date: platform "2" with a plan reads serviceTime from the plan JSON; without a
        // plan, and for other platforms, an order with isEmergent "1" shows "紧急" and otherwise
        // shows the first 10 characters of serviceDate, which must be at least 10 characters long.
        if ("2".equals(data.get(position).getPlatFormSourceFlag())){
             if (data.get(position).getPlan() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.get(position).getPlan());
                        String serviceTime = jsonObject.optString("serviceTime");

                        if (!TextUtils.isEmpty(serviceTime)) {
                            // At most the first 10 characters of serviceTime are shown.
                            holder.serviceDate.setText(serviceTime.substring(0, Math.min(10, serviceTime.length())));
                        } else {
                            holder.serviceDate.setText("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A plan that is not valid JSON falls back to the first 10 characters of
                        // serviceDate without checking isEmergent.
                        holder.serviceDate.setText(data.get(position).getServiceDate().substring(0, 10));
                    }

                }else {
                if ("1".equals(data.get(position).getIsEmergent())) {
                    holder.serviceDate.setText("紧急");
                } else {
                    holder.serviceDate.setText(data.get(position).getServiceDate().substring(0, 10));
                }
             }
        }else {
            if ("1".equals(data.get(position).getIsEmergent())) {
                holder.serviceDate.setText("紧急");
            } else {
                holder.serviceDate.setText(data.get(position).getServiceDate().substring(0, 10));
            }
        }
        // Address: platform "2" with a plan takes the second token of the plan's region the same
        // way as serviceLocation and stores it in cityx; an empty region labels the row "专家" or
        // "售前" from serviceName. In the other cases cityx is shown, falling back to "远程" for those
        // service names. serviceName must be non-null on these paths.
        if ("2".equals(data.get(position).getPlatFormSourceFlag())) {
            if (data.get(position).getPlan() != null) {
                try {
                    JSONObject jsonObject = new JSONObject(data.get(position).getPlan());
                    String region = jsonObject.optString("region");

                    if (!TextUtils.isEmpty(region)) {

                        String[] serGroup = region.split(" ");
                        if (serGroup.length > 1) {
                            cityx = serGroup[1];
                        } else {
                            cityx = region;
                        }
                        holder.address.setText(cityx);

                    } else {

                        if (data.get(position).getServiceName().contains("专家")) {
                            holder.address.setText("专家");
                        } else if (data.get(position).getServiceName().contains("售前")) {
                            holder.address.setText("售前");
                        } else {
                            holder.address.setText("");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed plan JSON keeps the cityx parsed from serviceLocation at the start
                    // of getView.
                    holder.address.setText(cityx);
                }

            } else {
                if (!TextUtils.isEmpty(cityx)) {
                    holder.address.setText(cityx);
                } else {

                    if (data.get(position).getServiceName().contains("专家")) {
                        holder.address.setText("远程");
                    } else if (data.get(position).getServiceName().contains("售前")) {
                        holder.address.setText("远程");
                    } else {
                        holder.address.setText("");
                    }

                }
            }
        } else {
            if (!TextUtils.isEmpty(cityx)) {
                holder.address.setText(cityx);
            } else {
                if (data.get(position).getServiceName().contains("专家")) {
                    holder.address.setText("远程");
                } else if (data.get(position).getServiceName().contains("售前")) {
                    holder.address.setText("远程");
                } else {
                    holder.address.setText("");
                }
            }
        }

        String statusText = orderBean.getStatusText();
        // An empty status writes "" so a recycled row does not keep the previous order's status
        // text.
        if (!TextUtils.isEmpty(statusText)) {
            holder.status.setText(statusText);
        } else {
            holder.status.setText("");
        }

        String schFlag = orderBean.getSchFlag();
        // schFlag values "0" to "3" each select one of four icons; an empty or any other value
        // sets no background, so the row keeps the icon it last had.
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

                /**测量ll_content*/
        holder.item_fragment_order_all_content_ll.measure(0, 0);
        // measure(0, 0) passes unspecified measure specs, so the measured width is the content
        // row's natural width, independent of its parent.
        int ll_width = holder.item_fragment_order_all_content_ll.getMeasuredWidth();
        LogUtils.MyAllLogE("....ll_content.ll_width:" + ll_width);
        //将80dp转换成为像素
        int getWid = DensityUtil.dip2px(context, 80);
        LogUtils.MyAllLogE("//...转换的宽度getWid：" + getWid);
        //....屏幕的宽度
        int winWidth = DensityUtil.getMyWindowDisplay((Activity) context)[0];
        LogUtils.MyAllLogE("...屏幕的宽度。。.winWidth:" + winWidth);
        //last...textview 宽度textWidth
        int textWidth = winWidth - getWid - ll_width;
        LogUtils.MyAllLogE("//last...textview 宽度textWidth：" + textWidth);
        // The title's maximum width is screen width minus 80dp minus content width; for example, a
        // 1080 px screen with 240 px for 80dp and 300 px of content leaves 540 px for the title.
        holder.title.setMaxWidth(textWidth);


                // A service name containing "故障维修" is shown with that phrase replaced by "故障处理";
                // serviceName must not be null here.
                if (data.get(position).getServiceName().contains("故障维修")) {

                    String newStr = data.get(position).getServiceName().replace("故障维修", "故障处理");
                    holder.title.setText(newStr);

                } else {

                    holder.title.setText(data.get(position).getServiceName());
                }

        // Requirement line: platform "2" with a plan uses the plan's requirement when it is
        // non-empty; every other case, including malformed plan JSON, shows serviceContent after
        // the "服务要求：" prefix.
        if ("2".equals(data.get(position).getPlatFormSourceFlag())) {
            if (data.get(position).getPlan() != null) {
                try {
                    JSONObject jsonObject = new JSONObject(data.get(position).getPlan());
                    String requirement = jsonObject.optString("requirement");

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
        } else {
            holder.item_fragment_order_all_tv_service.setText("服务要求：" + data.get(position).getServiceContent());
        }

        data.get(position).getTicketStatus();
        data.get(position).getSecondStatus();

        context.getResources();

        // The listener is replaced on each bind, so a recycled row opens the order now at this
        // position; it reads the list at click time, so the list must still hold that index then.
        holder.listItem4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyOrderBean bean = data.get(position);
                chooseWhichActivityByStatus(bean);
            }
        });
        // The amount and its flag are made visible first so a recycled row undoes an earlier hide;
        // the two checks below can only hide them again.
        holder.item_order_all_money_flag.setVisibility(View.VISIBLE);
        holder.totalPrice.setVisibility(View.VISIBLE);
        // The amount and its currency flag are hidden for identify "1", engineerType "4", longTeam
        // "0".
        if ("1".equals(orderBean.getOrderIdentify()) && orderBean.getEngineerType() != null && orderBean.getEngineerType().equals("4")&& orderBean.getLongTeam()!=null&&orderBean.getLongTeam().equals("0")){
            holder.item_order_all_money_flag.setVisibility(View.GONE);
            holder.totalPrice.setVisibility(View.GONE);
        }
        // They are also hidden for orderIdentify "1", engineerType "2" and longTeam "0" when
        // haveTax is "1".
        if ("1".equals(orderBean.getOrderIdentify()) && orderBean.getEngineerType() != null && orderBean.getEngineerType().equals("2")&& orderBean.getLongTeam()!=null&&orderBean.getLongTeam().equals("0")&& orderBean.getHaveTax()!=null&&orderBean.getHaveTax().equals("1")){
            holder.item_order_all_money_flag.setVisibility(View.GONE);
            holder.totalPrice.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 根据不同的状态跳转到不同的activity上面，
     */
    private void chooseWhichActivityByStatus(MyOrderBean bean) {
        // Platform "1" opens MyYouXuanGdDetails with ticketId parsed into an int extra "id", and
        // Integer.parseInt throws NumberFormatException for a non-numeric id; any other flag,
        // including an empty one, opens DemandDetailActivity with ticketId as a String extra.
        String platFormSourceFlag = bean.getPlatFormSourceFlag();
        if (!TextUtils.isEmpty(platFormSourceFlag)) {
            if (platFormSourceFlag.equals("1")){
                Intent intent = new Intent(context, MyYouXuanGdDetails.class);
                intent.putExtra("id", Integer.parseInt(bean.getTicketId()));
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
     * Builds an intent from the from context to the target class with the given extras, but starts
     * it through the adapter's own context field; the callers here pass that same context as from.
     */
    protected void goTo(Context from, Class<? extends Activity> to,
                        Bundle extras) {

        Intent intent = new Intent(from, to);

        intent.putExtras(extras);

        context.startActivity(intent);
    }

    /**
     * Caches the child views of one row so a recycled row skips the findViewById lookups; only
     * serviceDate is public.
     */
    public static class ViewHolder {
        private ShadowView listItem4;
        private TextView title;
        private TextView item_fragment_order_all_tv_service;
        private TextView totalPrice;
        private TextView totalPriceTv;
        private TextView status;
        private TextView address;
        private TextView item_order_all_money_flag;
        public TextView serviceDate;
        private TextView tv_xuanType;
        private TextView item_tv_order_lingzhu;
        private TextView item_tv_order_shixi;
        private TextView item_order_sike;
        private ImageView perImage;
        private android.widget.LinearLayout item_fragment_order_all_content_ll;
    }
}
