/*
 * Binds a list of MyOrderBean orders to list rows and opens a detail screen when a row is tapped.
 * getView picks one of two layouts, with position 0 getting its own, and caches the child views in
 * a ViewHolder. It then fills the tags, price, service date, status, colored marker, title and
 * location from the bean, taking several values from the JSON in getPlan when the platform flag is
 * "2". The fields cityx and intentOrder are overwritten on every bind or click, so each value
 * holds only for the call that just set it. A tap calls chooseWhichActivityByStatus, which picks
 * the target activity by platform flag and starts it through context.
 */
package com.elrevex.smb.newengineer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

public class MyOrderAdapter2 extends BaseAdapter {
    /**
     * Status names tested with String.contains, a substring test, so any status1 value found
     * inside this text, such as "STATUS_FINISH", makes the non-"1" price branch show getRevenue
     * instead of getTotalprice.
     */
    String arrayStatusStr2 = " STATUS_WAITING_CON_PAY,STATUS_WAITING_IMPLEMENT,STATUS_IMPLEMENTING,STATUS_WAITING,STATUS_FINISH,STATUS_CON_RIGHTS";
    private Context context;
    private List<MyOrderBean> data;
    private Intent intentOrder;

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it show up on the
     * next getView or click.
     */
    public MyOrderAdapter2(List<MyOrderBean> data, Context context) {
        super();
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the view asks for no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 gets its own view type so recycled views of the first-row layout are never handed
        // to other positions, and the reverse.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType can return, here 0 and 1.
        return 2;
    }

    /**
     * Shared scratch value for the city text; each getView recomputes it before reading it, so it
     * never carries meaning between rows.
     */
    private String cityx = "";

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int type = getItemViewType(position);
        ViewHolder holder = null;
        //当view为空的时候，
        if (convertView == null) {
            holder = new ViewHolder();
            // Chooses by position rather than by type, which gives the same result because only
            // position 0 has type 0.
            if (position == 0) {
                view = View.inflate(context, R.layout.item_fragment_order_all3_0, null);
            } else {
                view = View.inflate(context, R.layout.item_fragment_order_all3, null);
            }

            holder.listItem4 = (ShadowView) view.findViewById(R.id.item_fragment_order_all_main);
            holder.title = (TextView) view.findViewById(R.id.item_fragment_order_all_tv_content);
            holder.item_fragment_order_all_tv_service = (TextView) view.findViewById(R.id.item_fragment_order_all_tv_service);
            holder.totalPrice = (TextView) view.findViewById(R.id.item_fragment_order_all_tv_price);
            holder.totalPriceTv = (TextView) view.findViewById(R.id.item_fragment_order_all_tv_priceTv);
            holder.status = (TextView) view.findViewById(R.id.item_fragment_order_all_tv_status);
            holder.address = (TextView) view.findViewById(R.id.item_order_service_address);//服务地点
            holder.item_order_all_money_flag = (TextView) view.findViewById(R.id.item_order_all_money_flag);
            holder.serviceDate = (TextView) view.findViewById(R.id.item_order_service_time);
            holder.tv_xuanType = (TextView) view.findViewById(R.id.item_tv_order_xuan_type);
            holder.item_tv_order_lingzhu = (TextView) view.findViewById(R.id.item_tv_order_lingzhu);
            holder.item_tv_order_shixi = (TextView) view.findViewById(R.id.item_tv_order_shixi);
            holder.item_order_sike = (TextView) view.findViewById(R.id.item_tv_order_brand);
            holder.perImage = (ImageView) view.findViewById(R.id.item_fragment_order_all_per);
            holder.item_fragment_order_all_content_ll = (LinearLayout) view.findViewById(R.id.item_fragment_order_all_content_ll);

            // Storing the holder in the tag lets a recycled row skip all findViewById calls on
            // later binds.
            view.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //城市
        if (data.get(position).getServiceLocation() != null) {
            // Takes the second space-separated token of the location, e.g. "Province City
            // District" gives "City"; a location with no space, or with a single token after
            // splitting, is used whole.
            String loca = data.get(position).getServiceLocation();
            if (loca.contains(" ")) {
                String[] loca_sz = loca.split(" ");
                if (loca_sz.length > 1) {
                    cityx = loca_sz[1];
                } else {
                    cityx = loca;
                }
            } else {
                cityx = loca;
            }

        } else {
            cityx = "";
        }


        MyOrderBean myOrderBean = data.get(position);
        String orderType = myOrderBean.getPlatFormSourceFlag();//"1"代表优选
        String orderIdentify = myOrderBean.getOrderIdentify();//"1"代表为零驻
        String internShip = myOrderBean.getIsInternShip();
        String getBrandId = myOrderBean.getBrandId();
        String getBrandName = myOrderBean.getBrandName();


        //品牌标识
        if (!TextUtils.isEmpty(getBrandId)) {
            if ("1".equals(orderType)) {
                if (getBrandId.equals("0")) {
                    holder.item_order_sike.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(getBrandName)) {
                        holder.item_order_sike.setText(getBrandName);
                        holder.item_order_sike.setVisibility(View.VISIBLE);
                        // Logs the pixel width the brand name would take in the label's paint; it
                        // does not change layout.
                        LogUtils.MyAllLogE("textWidth" + holder.item_order_sike.getPaint().measureText(getBrandName));
                    } else {
                        holder.item_order_sike.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.item_order_sike.setVisibility(View.GONE);
            }
        } else {
            holder.item_order_sike.setVisibility(View.GONE);
        }

        // Reset first because the view may be recycled; only the long-team checks below can show
        // it again.
        holder.totalPriceTv.setVisibility(View.GONE);
        There:
        {
            // This if has no braces. The else further down pairs with it, so an empty platform
            // flag hides the tags and clears the price.
            if (!TextUtils.isEmpty(orderType))
                if (orderType.equals("1")) {//优选
                    holder.tv_xuanType.setVisibility(View.VISIBLE);
                    String getRevenue = "";
                    // A revenue that is null, empty or the literal text "null" is shown as "0.00".
                    if (!"null".equals(data.get(position).getRevenue()) && !TextUtils.isEmpty(data.get(position).getRevenue())) {
                        getRevenue = data.get(position).getRevenue();
                    } else {
                        getRevenue = "0.00";
                    }

                    // The total-amount note is shown only for orderIdentify "1", longTeam "1" and
                    // engineerType "2" when haveTax is not "1"; with haveTax "1" the text is still
                    // set but stays hidden.
                    if (data.get(position).getOrderIdentify() != null && data.get(position).getOrderIdentify().equals("1") && data.get(position).getLongTeam() != null && data.get(position).getLongTeam().equals("1") && data.get(position).getEngineerType() != null && data.get(position).getEngineerType().equals("2")) {
                        if ("1".equals(data.get(position).getHaveTax())) {
                            holder.totalPriceTv.setVisibility(View.GONE);
                        } else {
                            holder.totalPriceTv.setVisibility(View.VISIBLE);
                        }
                        holder.totalPriceTv.setText("（总金额￥" + data.get(position).getSumRevenue() + "）");
                    }

                    // Pads a single decimal digit to two, e.g. "12.5" becomes "12.50"; "12" and
                    // "12.345" are shown as they are.
                    if (getRevenue != null) {
                        if (!getRevenue.contains(".")) {
                            holder.totalPrice.setText(getRevenue);
                        } else {
                            // Everything after the first dot, so "3.5" gives "5", whose length 1
                            // triggers the extra "0".
                            String strEnd = getRevenue.substring(getRevenue.indexOf(".") + 1);
                            if (strEnd.length() == 1) {
                                holder.totalPrice.setText(getRevenue + "0");
                            } else {
                                holder.totalPrice.setText(getRevenue);
                            }
                        }
                    }

                    //灵驻标识
                    if (!TextUtils.isEmpty(orderIdentify)) {
                        if (orderIdentify.equals("1")) {
                            holder.item_tv_order_lingzhu.setVisibility(View.VISIBLE);
                        } else {
                            holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                        }
                    } else {
                        holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                    }

                } else {
                    holder.tv_xuanType.setVisibility(View.GONE);
                    holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                    String getRevenue = "";

                    // A null status1 always falls back to the total price.
                    if (data.get(position).getStatus1() != null && arrayStatusStr2.contains(data.get(position).getStatus1())) {
                        getRevenue = data.get(position).getRevenue();
                    } else {
                        getRevenue = data.get(position).getTotalprice();
                    }

                    if (data.get(position).getOrderIdentify() != null && data.get(position).getOrderIdentify().equals("1") && data.get(position).getLongTeam() != null && data.get(position).getLongTeam().equals("1") && data.get(position).getEngineerType() != null && data.get(position).getEngineerType().equals("2")) {
                        if ("1".equals(data.get(position).getHaveTax())) {
                            holder.totalPriceTv.setVisibility(View.GONE);
                        } else {
                            holder.totalPriceTv.setVisibility(View.VISIBLE);
                        }
                        holder.totalPriceTv.setText("（总金额￥" + data.get(position).getSumRevenue() + "）");
                    }


                    // A null revenue goes to setText directly, which empties the price field.
                    if (getRevenue == null || !getRevenue.contains(".")) {
                        holder.totalPrice.setText(getRevenue);
                    } else {
                        String strEnd = getRevenue.substring(getRevenue.indexOf(".") + 1);
                        if (strEnd.length() == 1) {
                            holder.totalPrice.setText(getRevenue + "0");
                        } else {
                            holder.totalPrice.setText(getRevenue);
                        }
                    }

                }
            else {
                holder.tv_xuanType.setVisibility(View.GONE);
                holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                holder.totalPrice.setText("");
            }
        }
        //实习标识
        if (!TextUtils.isEmpty(internShip)) {
            if (internShip.equals("1")) {
                holder.item_tv_order_shixi.setVisibility(View.VISIBLE);
            } else {
                holder.item_tv_order_shixi.setVisibility(View.GONE);
            }
        } else {
            holder.item_tv_order_shixi.setVisibility(View.GONE);
        }

        // For platform "2" with a plan, the date comes from the plan's serviceTime; if that is
        // missing the field is emptied.
        if ("2".equals(data.get(position).getPlatFormSourceFlag())) {
            if (data.get(position).getPlan() != null) {
                try {
                    JSONObject js = new JSONObject(data.get(position).getPlan());
                    String serviceTime = js.optString("serviceTime");
                    if (!TextUtils.isEmpty(serviceTime)) {
                        // Keeps at most the first 10 characters.
                        holder.serviceDate.setText(serviceTime.substring(0, Math.min(10, serviceTime.length())));
                    } else {
                        holder.serviceDate.setText("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // When the plan is not valid JSON the bean's own service date is used instead;
                    // getServiceDate must be non-null and at least ten characters long, or
                    // substring throws.
                    holder.serviceDate.setText(data.get(position).getServiceDate().substring(0, 10));
                }


            } else {
                // Urgent orders show the fixed urgent label in place of a date; the same
                // ten-character rule applies to the date otherwise.
                if ("1".equals(data.get(position).getIsEmergent()))
                    holder.serviceDate.setText("紧急");
                else
                    holder.serviceDate.setText(data.get(position).getServiceDate().substring(0, 10));
            }
        } else {
            if ("1".equals(data.get(position).getIsEmergent()))
                holder.serviceDate.setText("紧急");
            else
                holder.serviceDate.setText(data.get(position).getServiceDate().substring(0, 10));
        }

        // An empty status text clears the field so a recycled row does not keep the old status.
        String getStatus = myOrderBean.getStatusText();
        if (!TextUtils.isEmpty(getStatus)) {
            holder.status.setText(getStatus);
        } else {
            holder.status.setText("");
        }
        String headerPer = myOrderBean.getSchFlag();//灰色(0),绿色(1),橙色(2),蓝色(3)
        // schFlag "0" to "3" each pick one marker image; any other value, or an empty flag, leaves
        // the background the view already had.
        if (!TextUtils.isEmpty(headerPer)) {
            if (headerPer.equals("0")) {
                holder.perImage.setBackground(context.getResources().getDrawable(R.mipmap.order_gray));
            } else if (headerPer.equals("1")) {
                holder.perImage.setBackground(context.getResources().getDrawable(R.mipmap.order_green));
            } else if (headerPer.equals("2")) {
                holder.perImage.setBackground(context.getResources().getDrawable(R.mipmap.order_orange));
            } else if (headerPer.equals("3")) {
                holder.perImage.setBackground(context.getResources().getDrawable(R.mipmap.order_blue));
            }
        }

        // MeasureSpec value 0 is UNSPECIFIED, so the container reports the width its content
        // wants, not a width limited by the parent.
        holder.item_fragment_order_all_content_ll.measure(0, 0);
        int measuredWidth = holder.item_fragment_order_all_content_ll.getMeasuredWidth();
        LogUtils.MyAllLogE("....ll_content.ll_width:" + measuredWidth);
        int getWid = DensityUtil.dip2px(context, 80);
        LogUtils.MyAllLogE("//...转换的宽度getWid：" + getWid);
        // Needs context to be an Activity, since the screen size is read through it; another
        // Context type fails the cast.
        int winWidth = DensityUtil.getMyWindowDisplay((Activity) context)[0];
        LogUtils.MyAllLogE("...屏幕的宽度。。.winWidth:" + winWidth);
        // Title width is what remains of the screen after 80dp and the content width, e.g. screen
        // 1080px at density 3 (80dp = 240px) with content 300px leaves 540px.
        int widthText = winWidth - getWid - measuredWidth;
        LogUtils.MyAllLogE("//last...textview 宽度textWidth：" + widthText);
        holder.title.setMaxWidth(widthText);
        // getServiceName must be non-null; the first phrase is swapped for the second throughout
        // the title.
        if (data.get(position).getServiceName().contains("故障维修")) {
            String replace = data.get(position).getServiceName().replace("故障维修", "故障处理");
            holder.title.setText(replace);
        } else {
            holder.title.setText(data.get(position).getServiceName());
        }
        //服务要求
        if ("2".equals(data.get(position).getPlatFormSourceFlag())) {
            if (data.get(position).getPlan() != null) {
                try {
                    JSONObject js = new JSONObject(data.get(position).getPlan());
                    String requirement = js.optString("requirement");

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
        //区域
        if ("2".equals(data.get(position).getPlatFormSourceFlag())) {
            if (data.get(position).getPlan() != null) {
                try {
                    JSONObject js = new JSONObject(data.get(position).getPlan());
                    String region = js.optString("region");
                    //设置区域

                    if (!TextUtils.isEmpty(region)) {
                        String[] split = region.split(" ");
                        if (split.length > 1) {
                            cityx = split[1];
                        } else {
                            cityx = region;
                        }
                        holder.address.setText(cityx);
                    } else {

                        // With an empty region, the address shows one of the two matched phrases
                        // from the service name, or nothing.
                        if (data.get(position).getServiceName().contains("专家")) {
                            holder.address.setText("专家");

                        } else {
                            if (data.get(position).getServiceName().contains("售前")) {
                                holder.address.setText("售前");

                            } else {
                                holder.address.setText("");
                            }

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure the city taken earlier from getServiceLocation is shown.
                    holder.address.setText(cityx);
                }

            } else {

                // Without a plan, or off platform "2", an empty city shows the same fixed label
                // for either of the two service-name phrases and nothing otherwise.
                if (!TextUtils.isEmpty(cityx)) {
                    holder.address.setText(cityx);
                } else {

                    if (data.get(position).getServiceName().contains("专家")) {
                        holder.address.setText("远程");

                    } else {
                        if (data.get(position).getServiceName().contains("售前")) {
                            holder.address.setText("远程");

                        } else {
                            holder.address.setText("");
                        }

                    }

                }
            }
        } else {


            if (!TextUtils.isEmpty(cityx)) {
                holder.address.setText(cityx);
            } else {

                if (data.get(position).getServiceName().contains("专家")) {
                    holder.address.setText("远程");

                } else {
                    if (data.get(position).getServiceName().contains("售前")) {
                        holder.address.setText("远程");

                    } else {
                        holder.address.setText("");
                    }

                }

            }
        }


        String customerEvalTicket = data.get(position).getTicketStatus();//客户评价按钮工单状态
        String engineerEvalSecond = data.get(position).getSecondStatus();//工程师评价按钮 二级状态

        Resources res2 = context.getResources();


        //跳详情及其具体页面
        holder.listItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderBean data_myOrder = data.get(position);
                chooseWhichActivityByStatus(data_myOrder);

            }
        });

        MyOrderBean bean = myOrderBean;
        // Both are made visible first because a recycled row may have been hidden by the checks
        // below.
        holder.item_order_all_money_flag.setVisibility(View.VISIBLE);
        holder.totalPrice.setVisibility(View.VISIBLE);
        // The price and its currency mark are hidden for orderIdentify "1" with engineerType "4"
        // and longTeam "0".
        if ("1".equals(bean.getOrderIdentify()) && bean.getEngineerType() != null && bean.getEngineerType().equals("4") && bean.getLongTeam() != null && bean.getLongTeam().equals("0")) {
            holder.item_order_all_money_flag.setVisibility(View.GONE);
            holder.totalPrice.setVisibility(View.GONE);
        }
        // They are also hidden for orderIdentify "1", engineerType "2", longTeam "0" and haveTax
        // "1".
        if ("1".equals(bean.getOrderIdentify()) && bean.getEngineerType() != null && bean.getEngineerType().equals("2") && bean.getLongTeam() != null && bean.getLongTeam().equals("0") && bean.getHaveTax() != null && bean.getHaveTax().equals("1")) {
            holder.item_order_all_money_flag.setVisibility(View.GONE);
            holder.totalPrice.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Branches on the platform flag alone: "1" opens MyYouXuanGdDetails, while any other value,
     * empty or null opens DemandDetailActivity.
     */
    private void chooseWhichActivityByStatus(MyOrderBean bean) {

        String getPlatFormSourceFlag = bean.getPlatFormSourceFlag();
        if (!TextUtils.isEmpty(getPlatFormSourceFlag)) {
            if (getPlatFormSourceFlag.equals("1")) {//1 代表优选提供的单

                intentOrder = new Intent(context, MyYouXuanGdDetails.class);
                // The ticket id is sent as an int under "id", so getTicketId must parse as an
                // integer or parseInt throws NumberFormatException.
                intentOrder.putExtra("id", Integer.parseInt(bean.getTicketId()));
                context.startActivity(intentOrder);
            } else {
                // This screen instead receives the ticket id unparsed, as a string under
                // "ticketId".
                Bundle mBt = new Bundle();
                mBt.putString("ticketId", bean.getTicketId());
                goTo(context, DemandDetailActivity.class, mBt);
            }
        } else {
            Bundle mBt = new Bundle();
            mBt.putString("ticketId", bean.getTicketId());
            goTo(context, DemandDetailActivity.class, mBt);
        }

    }


    /**
     * The intent is built from the given from context, but it is started through the adapter's own
     * context field.
     */
    protected void goTo(Context from, Class<? extends Activity> to, Bundle bt) {
        intentOrder = new Intent(from, to);
        intentOrder.putExtras(bt);
        context.startActivity(intentOrder);
    }

    /**
     * Holds one row's child views, found once when the row is inflated and reused on every later
     * bind of that row.
     */
    public static class ViewHolder {
        private LinearLayout item_fragment_order_all_content_ll;
        private TextView item_tv_order_lingzhu, item_tv_order_shixi, item_order_sike, item_order_all_money_flag;
        private TextView title, totalPrice, totalPriceTv, status, address, tv_xuanType, item_fragment_order_all_tv_service;
        public TextView serviceDate;
        private ShadowView listItem4;
        private ImageView perImage;


    }


}
