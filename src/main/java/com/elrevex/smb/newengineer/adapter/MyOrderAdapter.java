/*
 * Renders a list of MyOrderBean orders as list rows and opens a detail screen when a row is
 * tapped. getView fills each row in a fixed order: location, service date, title, address, tags
 * and price, status text and colors, brand tag, intern tag, title width, then price visibility.
 * Several steps overwrite what an earlier step set, so the last writer for a view decides what the
 * user sees. The cityx field carries the location from the first step into the address step. The
 * click handler reads the bean at tap time and routes through chooseWhichActivityByStatus, which
 * uses the platform source flag to pick the screen. The Context passed in must be an Activity,
 * because getView casts it to one to read the window size.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Each row is drawn in getView, whose views are looked up once per inflated row and then reused
 * through a ViewHolder kept as the view's tag.
 */
public class MyOrderAdapter extends BaseAdapter {
    private List<MyOrderBean> data;
    private Context context;
    private Intent intentOrder;
    /**
     * Scratch value shared by all getView calls. Each call sets it in the location step before
     * anything reads it, so it never carries a city over from another row.
     */
    private String cityx = "";
    /**
     * Checked with String.contains, so any substring of this text counts as a match, including an
     * empty status. A null getStatus1() is not looked up.
     */
    String arrayStatusStr2 = " STATUS_WAITING_CON_PAY,STATUS_WAITING_IMPLEMENT,STATUS_IMPLEMENTING,STATUS_WAITING,STATUS_FINISH,STATUS_CON_RIGHTS";


    /**
     * Keeps the caller's list itself rather than a copy, so changes the caller makes to that list
     * show up in the rows the next time the list is redrawn.
     */
    public MyOrderAdapter(List<MyOrderBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows and getView is not asked for
        // any.
        return data == null ? 0 : data.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the bean at that index. An index outside the list throws from List.get.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it does not stay with an order if the list is reordered.
        return position;
    }


    @Override
    public int getViewTypeCount() {
        // Two view types let the ListView keep the first-row layout apart from the others when it
        // recycles views. Without this, a row-0 view could be reused for a later row, or the
        // reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is row 0 only. Every other position is type 1, matching the two layouts inflated
        // in getView.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        // A new view is built and its holder filled only when the list has no recycled view to
        // offer. Otherwise the holder cached on the view is reused.
        ViewHolder holder = null;
        if (convertView == null) {
            // Only inflation picks the layout. Row 0 reports its own view type, so a recycled
            // view always carries the layout of its row's type.
            if (position == 0) {
                convertView = View.inflate(context, R.layout.item_fragment_order_all2_0, null);
            } else {
                convertView = View.inflate(context, R.layout.item_fragment_order_all2, null);
            }
            // Each child view is looked up once here and cached, so rebinding a recycled row costs
            // no further lookups.
            holder = new ViewHolder();
            holder.listItem4 = (ShadowView) convertView
                    .findViewById(R.id.item_fragment_order_all_main);
            holder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            holder.title = (TextView) convertView.findViewById(R.id.item_fragment_order_all_tv_content);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.item_fragment_order_all_tv_price);
            holder.totalPriceTv = (TextView) convertView.findViewById(R.id.item_fragment_order_all_tv_priceTv);
            holder.status = (TextView) convertView.findViewById(R.id.item_fragment_order_all_tv_status);
            holder.address = (TextView) convertView.findViewById(R.id.item_order_service_address);
            holder.item_order_all_money_flag = (TextView) convertView.findViewById(R.id.item_order_all_money_flag);
            holder.maohao = (TextView) convertView.findViewById(R.id.maohao);
            // Saves the label text the layout was inflated with. A row without a location clears
            // this label, and a later row with a location restores it from this saved copy.
            holder.maohaoText = holder.maohao.getText();
            holder.serviceDate = (TextView) convertView.findViewById(R.id.item_order_service_time);
            holder.tv_xuanType = (TextView) convertView.findViewById(R.id.item_tv_order_xuan_type);//啦选标识
            holder.item_tv_order_lingzhu = (TextView) convertView.findViewById(R.id.item_tv_order_lingzhu);
            holder.item_tv_order_shixi = (TextView) convertView.findViewById(R.id.item_tv_order_shixi);
            holder.item_order_sike = (TextView) convertView.findViewById(R.id.item_tv_order_brand);
            holder.item_fragment_order_all_content_ll = (LinearLayout) convertView.findViewById(R.id.item_fragment_order_all_content_ll);
            // Stores the holder on the view so that the recycled branch below can read it back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置地址-----------------1-------
        if (data.get(position).getServiceLocation() != null) {
            holder.maohao.setText(holder.maohaoText);
            String serviceLocation = data.get(position).getServiceLocation();
            // Uses the second space-separated token as the city. For example, "Guangdong Shenzhen
            // Nanshan" gives "Shenzhen". For "abc ", split drops the trailing empty part and
            // returns one element, so the whole "abc " is kept.
            if (serviceLocation.contains(" ")) {
                String[] split = serviceLocation.split(" ");
                if (split.length > 1) {
                    cityx = split[1];
                } else {
                    cityx = serviceLocation;
                }
            } else {
                cityx = serviceLocation;
            }
        } else {
            cityx = "";
            // The colon label is cleared here; a row with a location restores it.
            holder.maohao.setText("");
        }

        //设置服务时间-----------------2-------
        if ("2".equals(data.get(position).getPlatFormSourceFlag())) {
            //协作订单
            if (data.get(position).getPlan() != null) {
                // Only reached for flag "2". The plan is JSON, and at most the first 10 characters of
                // serviceTime are shown, for example the "yyyy-MM-dd" part of "yyyy-MM-dd HH:mm".
                // An empty serviceTime clears the date text.
                try {
                    // The plan must be a JSON object. Invalid JSON falls through to the catch
                    // block, which shows the plain service date instead.
                    JSONObject jsonObject = new JSONObject(data.get(position).getPlan());
                    String serviceTime = jsonObject.optString("serviceTime");
                    if (!TextUtils.isEmpty(serviceTime))
                        holder.serviceDate.setText(serviceTime.substring(0, Math.min(10, serviceTime.length())));
                    else
                        holder.serviceDate.setText("");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Takes the first 10 characters of serviceDate. The text must have at least 10
                    // characters and must not be null, otherwise substring throws.
                    holder.serviceDate.setText(data.get(position).getServiceDate().substring(0, 10));//解析出错时使用服务时间
                }
            } else {
                // Orders without a plan show the urgent label in place of a date when isEmergent
                // is "1". Otherwise they show the first 10 characters of serviceDate.
                if ("1".equals(data.get(position).getIsEmergent())) {
                    holder.serviceDate.setText("紧急");
                } else {
                    holder.serviceDate.setText(data.get(position).getServiceDate().substring(0, 10));
                }
            }
        } else {
            // Every flag other than "2", including null, shows the urgent label or the date in the
            // same way as a flag-"2" order without a plan.
            if ("1".equals(data.get(position).getIsEmergent())) {
                holder.serviceDate.setText("紧急");
            } else {
                holder.serviceDate.setText(data.get(position).getServiceDate().substring(0, 10));
            }
        }


        //设置标题-----------------3-------
        if (data.get(position).getServiceName().contains("故障维修")) {
            // Shows the service name with one keyword swapped for another. getServiceName must not
            // be null, because contains is called on it. The title step near the end sets this
            // text again.
            String serviceName = data.get(position).getServiceName().replace("故障维修", "故障处理");
            holder.title.setText(serviceName);
        } else {
            holder.title.setText(data.get(position).getServiceName());
        }

        //设置地址-----------------3--------
        if ("2".equals(data.get(position).getPlatFormSourceFlag())) {
            //来自协作平台
            if (data.get(position).getPlan() != null) {
                try {
                    // Flag-"2" orders with a plan take the city from the plan's "region" in the
                    // same way step 1 does: the second space-separated token, or the whole value
                    // when there is only one token.
                    JSONObject jsonObject = new JSONObject(data.get(position).getPlan());
                    String region = jsonObject.optString("region");
                    if (!TextUtils.isEmpty(region)) {
                        String[] split = region.split(" ");
                        if (split.length > 1) {
                            cityx = split[1];
                        } else {
                            cityx = region;
                        }
                        holder.address.setText(cityx);
                    } else {
                        // With an empty region, the address shows the keyword found in the service
                        // name itself, checked in the order shown. This differs from the branches
                        // below, which show one fixed text for both keywords.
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
                    // At this point cityx still holds the value step 1 derived from this row's
                    // serviceLocation, or "" when that was null.
                    holder.address.setText(cityx); //解析出错时使用已有地址
                }
            } else {
                // With no plan, or with a flag other than "2", the city from step 1 is shown. Only
                // when it is empty does the service name decide between the fixed remote text and
                // an empty address.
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

        //设置啦选标识---------4-------
        MyOrderBean myOrderBean = data.get(position);
        String platFormSourceFlag = myOrderBean.getPlatFormSourceFlag();
        String orderIdentify = myOrderBean.getOrderIdentify();
        String isInternShip = myOrderBean.getIsInternShip();
        String brandId = myOrderBean.getBrandId();
        String brandName = myOrderBean.getBrandName();


        // A non-empty flag picks the price source: "1" always uses revenue, and any other flag
        // chooses between revenue and totalprice by status. An empty or null flag clears the price
        // and hides all tags.
        if (!TextUtils.isEmpty(platFormSourceFlag)) {
            if (platFormSourceFlag.equals("1")) {//是否展示啦选

                // For flag "1" orders, both the tag and the price are set here. The tag is set
                // again in the later tag pass.
                holder.tv_xuanType.setVisibility(View.VISIBLE);
                //设置价格
                String revenue = data.get(position).getRevenue();


                // The total-amount line is visible only when orderIdentify, longTeam and
                // engineerType are "1", "1" and "2", and haveTax is not "1".
                if (data.get(position).getOrderIdentify() != null && data.get(position).getOrderIdentify().equals("1")) {
                    if (data.get(position).getLongTeam() != null && data.get(position).getLongTeam().equals("1")) {
                        if (data.get(position).getEngineerType() != null && data.get(position).getEngineerType().equals("2")) {
                            // The first VISIBLE is replaced straight away by the haveTax check, so
                            // only that check decides the outcome.
                            holder.totalPriceTv.setVisibility(View.VISIBLE);
                            if ("1".equals(data.get(position).getHaveTax())) {
                                holder.totalPriceTv.setVisibility(View.GONE);
                            } else {
                                holder.totalPriceTv.setVisibility(View.VISIBLE);
                            }
                            // The total line shows sumRevenue inside fixed brackets with a
                            // currency sign, whether the line ends up visible or hidden.
                            holder.totalPriceTv.setText("(总金额：￥" + data.get(position).getSumRevenue() + ")");
                        } else {
                            holder.totalPriceTv.setVisibility(View.GONE);
                        }
                    } else {
                        holder.totalPriceTv.setVisibility(View.GONE);
                    }
                } else {
                    holder.totalPriceTv.setVisibility(View.GONE);
                }


                if (revenue != null) {
                    // Pads a single decimal digit to two, for example "12.5" becomes "12.50". "12"
                    // and "12.345" are shown unchanged. Unlike the status cases below, no ".00" is
                    // added when there is no dot. A null revenue leaves the price text untouched.
                    if (!revenue.contains(".")) {
                        holder.totalPrice.setText(revenue );
                    } else {
                        int length = revenue.substring(revenue.indexOf(".") + 1).length();
                        if (length == 1) {
                            holder.totalPrice.setText(revenue + "0");
                        } else {
                            holder.totalPrice.setText(revenue);
                        }
                    }
                }

                //添加是否是灵筑板块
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
                // This branch is for non-empty flags other than "1", such as "2". These orders
                // never show the selection or lingzhu tags.
                holder.tv_xuanType.setVisibility(View.GONE);
                holder.item_tv_order_lingzhu.setVisibility(View.GONE);

                String revenue = "";
                // A status1 of "STATUS_FINISH" is found in arrayStatusStr2 and uses revenue.
                // "STATUS_REGISTRATION" is not found there and falls back to totalprice.
                if (data.get(position).getStatus1() != null && arrayStatusStr2.contains(data.get(position).getStatus1())) {
                    revenue = data.get(position).getRevenue();
                } else {
                    revenue = data.get(position).getTotalprice();
                }


                // The total-amount line follows the same rule as in the flag "1" branch, without
                // the redundant first VISIBLE.
                if (data.get(position).getOrderIdentify() != null && data.get(position).getOrderIdentify().equals("1")) {
                    if (data.get(position).getLongTeam() != null && data.get(position).getLongTeam().equals("1")) {
                        if (data.get(position).getEngineerType() != null && data.get(position).getEngineerType().equals("2")) {
                            if ("1".equals(data.get(position).getHaveTax())) {
                                holder.totalPriceTv.setVisibility(View.GONE);
                            } else {
                                holder.totalPriceTv.setVisibility(View.VISIBLE);
                            }
                            holder.totalPriceTv.setText("(总金额：￥" + data.get(position).getSumRevenue() + ")");
                        } else {
                            holder.totalPriceTv.setVisibility(View.GONE);
                        }
                    } else {
                        holder.totalPriceTv.setVisibility(View.GONE);
                    }
                } else {
                    holder.totalPriceTv.setVisibility(View.GONE);
                }


                // A null revenue or totalprice is shown as an empty price.
                if (revenue == null || !revenue.contains(".")) {
                    holder.totalPrice.setText(revenue );
                } else {
                    // The decimal padding is the same as in the flag "1" branch: "7.5" becomes
                    // "7.50", while "7" and "7.25" are kept as they are.
                    int length = revenue.substring(revenue.indexOf(".") + 1).length();
                    if (length == 1) {
                        holder.totalPrice.setText(revenue + "0");
                    } else {
                        holder.totalPrice.setText(revenue);
                    }
                }
            }
        } else {
            // Also clears the price text, so a recycled view does not show the previous row's
            // amount. Price visibility is still decided at the end of getView.
            holder.tv_xuanType.setVisibility(View.GONE);
            holder.item_tv_order_lingzhu.setVisibility(View.GONE);
            holder.totalPriceTv.setVisibility(View.GONE);
            holder.totalPrice.setText("");
        }

        // Default status text. Some secondStatus cases below replace it with their own text, while
        // the others keep the ticket status.
        holder.status.setText(data.get(position).getTicketStatus());
        //设置工单状态
        String secondStatus = data.get(position).getSecondStatus();

        Resources resources = context.getResources();
        // Each rebind replaces the listener on the reused view. The handler looks up the bean by
        // position when the tap happens, not when the row is bound, so it gets whatever sits at
        // that index at tap time.
        holder.listItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderBean myOrderBean1 = data.get(position);
                chooseWhichActivityByStatus(myOrderBean1);
            }
        });

        // A null secondStatus skips the switch entirely, because a switch on a null String throws.
        // Text colors are set only in some cases and never reset elsewhere, so a row whose case
        // sets none keeps the colors its view last had.
        if (secondStatus != null) {
            switch (secondStatus) {
                // Shows the selected-awaiting-agreement text. The price comes from totalprice and
                // is padded to two decimals, for example "300" becomes "300.00" and "300.5"
                // becomes "300.50".
                case "STATUS_SELECTED":
                    //被选中，等待协议
                    holder.status.setText("被选中，等待协议");
                    if (data.get(position).getTotalprice() != null) {
                        if (!data.get(position).getTotalprice().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getTotalprice() + ".00");
                        } else {
                            int length = data.get(position).getTotalprice()
                                    .substring(data.get(position).getTotalprice().indexOf(".") + 1).length();
                            if (length == 1) {
                                holder.totalPrice.setText(data.get(position).getTotalprice() + "0");
                            } else {
                                holder.totalPrice.setText(data.get(position).getTotalprice());
                            }
                        }
                    }
                    break;

                // A lost bid draws the price, status and currency sign in the j color and the
                // title in the title color. The price comes from totalprice, padded in the same
                // way.
                case "STATUS_LOSEBID":
                    //未中标(已中标其他人)
                    holder.title.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.j));
                    holder.status.setTextColor(resources.getColor(R.color.j));
                    holder.status.setText("未中标");
                    holder.item_order_all_money_flag.setTextColor(resources.getColor(R.color.j));
                    if (data.get(position).getTotalprice() != null) {
                        if (!data.get(position).getTotalprice().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getTotalprice() + ".00" );
                        } else {
                            int length = data.get(position).getTotalprice()
                                    .substring(data.get(position).getTotalprice().indexOf(".") + 1).length();
                            if (length == 1) {
                                holder.totalPrice.setText(data.get(position).getTotalprice() + "0" );
                            } else {
                                holder.totalPrice.setText(data.get(position).getTotalprice() );
                            }
                        }
                    }
                    break;

                // During registration the currency sign, price and status use the main color. The
                // price comes from totalprice with two-decimal padding.
                case "STATUS_REGISTRATION":
                    //报名中
                    holder.item_order_all_money_flag.setTextColor(resources.getColor(R.color.h_main_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.h_main_color));
                    holder.status.setTextColor(resources.getColor(R.color.h_main_color));
                    holder.status.setText("报名中");
                    if (data.get(position).getTotalprice() != null) {
                        if (!data.get(position).getTotalprice().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getTotalprice() + ".00" );
                        } else {
                            int length = data.get(position).getTotalprice()
                                    .substring(data.get(position).getTotalprice().indexOf(".") + 1).length();
                            if (length == 1) {
                                holder.totalPrice.setText(data.get(position).getTotalprice() + "0" );
                            } else {
                                holder.totalPrice.setText(data.get(position).getTotalprice() );
                            }
                        }
                    }
                    break;

                // Both agreement-generation values share this branch. The title and price use the
                // title color, the status uses the wqz color, and the price comes from totalprice.
                case "客户生成协议中":
                case "工程师生成协议中":
                    //生成协议中
                    holder.title.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.status.setTextColor(resources.getColor(R.color.order_my_status_wqz));
                    if (data.get(position).getTotalprice() != null) {
                        if (!data.get(position).getTotalprice().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getTotalprice() + ".00");
                        } else {
                            int length = data.get(position).getTotalprice()
                                    .substring(data.get(position).getTotalprice().indexOf(".") + 1).length();
                            if (length == 1) {
                                holder.totalPrice.setText(data.get(position).getTotalprice() + "0");
                            } else {
                                holder.totalPrice.setText(data.get(position).getTotalprice());
                            }
                        }
                    }
                    break;

                // An order in progress keeps its ticket status text. A withdrawn win leaves the
                // price and colors as they are.
                case "订单进行中":
                    break;
                // Only the status text changes. The price and colors stay as earlier steps and the
                // view's previous binding left them.
                case "STATUS_ABOLISH_SELECT":
                    holder.status.setText("中标资格被客户取消，重新进入报名中");
                    break;

                // These three values take the price from revenue rather than totalprice, padded to
                // two decimals, for example "50" becomes "50.00". The colors match the
                // agreement-generation case.
                case "客户确认协议中":
                case "工程师确认协议中":
                case "等待托管服务费":
                    //确认协议中
                    if (data.get(position).getRevenue() != null) {
                        if (!data.get(position).getRevenue().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getRevenue() + ".00");
                        } else {
                            int length = data.get(position).getRevenue()
                                    .substring(data.get(position).getRevenue().indexOf(".") + 1).length();
                            if (length == 1) {
                                holder.totalPrice.setText(data.get(position).getRevenue() + "0");
                            } else {
                                holder.totalPrice.setText(data.get(position).getRevenue());
                            }
                        }
                    }
                    holder.title.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.status.setTextColor(resources.getColor(R.color.order_my_status_wqz));
                    break;

                // A finished order takes the price from revenue and draws the currency sign, price
                // and status in the main color.
                case "STATUS_FINISH":
                    //已完成
                    if (data.get(position).getRevenue() != null) {
                        if (!data.get(position).getRevenue().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getRevenue() + ".00");
                        } else {
                            int length = data.get(position).getRevenue()
                                    .substring(data.get(position).getRevenue().indexOf(".") + 1).length();
                            if (length == 1) {
                                holder.totalPrice.setText(data.get(position).getRevenue() + "0");
                            } else {
                                holder.totalPrice.setText(data.get(position).getRevenue());
                            }
                        }
                    }
                    holder.item_order_all_money_flag.setTextColor(resources.getColor(R.color.h_main_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.h_main_color));
                    holder.status.setTextColor(resources.getColor(R.color.h_main_color));
                    break;

                // Both values show the same quit-registration text. Price and colors are left
                // unchanged.
                case "STATUS_DEMAND_CANCEL":
                case "STATUS_CANCEL_SIGNUP":
                    holder.status.setText("已退出报名");
                    break;

                // These three in-progress values take the price from revenue, use the title color
                // for the title and price, and use the yellow color for the status.
                case "实施中":
                case "已签到":
                case "等待验收":
                    if (data.get(position).getRevenue() != null) {
                        if (!data.get(position).getRevenue().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getRevenue() + ".00");
                        } else {
                            int length = data.get(position).getRevenue()
                                    .substring(data.get(position).getRevenue().indexOf(".") + 1).length();
                            if (length == 1) {
                                holder.totalPrice.setText(data.get(position).getRevenue() + "0");
                            } else {
                                holder.totalPrice.setText(data.get(position).getRevenue());
                            }
                        }
                    }
                    holder.title.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.status.setTextColor(resources.getColor(R.color.color_yellow));
                    break;

                // Takes the price from revenue in the same way, but the status uses the wc color.
                case "已选择":
                    if (data.get(position).getRevenue() != null) {
                        if (!data.get(position).getRevenue().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getRevenue() + ".00");
                        } else {
                            int length = data.get(position).getRevenue()
                                    .substring(data.get(position).getRevenue().indexOf(".") + 1).length();
                            if (length == 1) {
                                holder.totalPrice.setText(data.get(position).getRevenue() + "0");
                            } else {
                                holder.totalPrice.setText(data.get(position).getRevenue());
                            }
                        }
                    }
                    holder.title.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.status.setTextColor(resources.getColor(R.color.order_my_status_wc));
                    break;

                // Title, price and status all use the allcolor color. The price comes from revenue
                // with two-decimal padding.
                case "维权中":
                    if (data.get(position).getRevenue() != null) {
                        if (!data.get(position).getRevenue().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getRevenue() + ".00");
                        } else {
                            int length = data.get(position).getRevenue()
                                    .substring(data.get(position).getRevenue().indexOf(".") + 1).length();
                            if (length == 1) {
                                holder.totalPrice.setText(data.get(position).getRevenue() + "0");
                            } else {
                                holder.totalPrice.setText(data.get(position).getRevenue());
                            }
                        }
                    }
                    holder.title.setTextColor(resources.getColor(R.color.allcolor));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.allcolor));
                    holder.status.setTextColor(resources.getColor(R.color.allcolor));
                    break;

                // Values not listed keep the ticket status text and the price set by the earlier
                // steps.
                default:
                    break;
            }
        }


        //设置品牌标签--------5-------
        //如果品牌id为0，不显示 如果有id，则显示
        if (!TextUtils.isEmpty(brandId)) {
            // The brand tag needs flag "1", a brandId other than "0", and a non-empty brandName.
            if ("1".equals(platFormSourceFlag)) {
                if (!brandId.equals("0")) {
                    if (!TextUtils.isEmpty(brandName)) {
                        // The text is measured only for the log call below. The result does not
                        // change the layout.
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
            } else {
                holder.item_order_sike.setVisibility(View.GONE);
            }
        } else {
            holder.item_order_sike.setVisibility(View.GONE);
        }


        //判断是否展示啦选标，以及灵筑标
        if (!TextUtils.isEmpty(platFormSourceFlag)) {
            if (platFormSourceFlag.equals("1")) {//是否展示啦选
                holder.tv_xuanType.setVisibility(View.VISIBLE);
                //添加是否是灵筑板块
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
            }
        } else {
            holder.tv_xuanType.setVisibility(View.GONE);
        }

        //判断是否展示实习工程师标
        if (!TextUtils.isEmpty(isInternShip)) {
            if (isInternShip.equals("1")) {//是否展示实习标
                holder.item_tv_order_shixi.setVisibility(View.VISIBLE);
            } else {
                holder.item_tv_order_shixi.setVisibility(View.GONE);
            }
        } else {
            holder.item_tv_order_shixi.setVisibility(View.GONE);
        }

        // Passing 0 for both specs means UNSPECIFIED with size 0, so the measured width is the
        // content's natural width rather than a size limited by the parent.
        holder.item_fragment_order_all_content_ll.measure(0, 0);
        int ll_width = holder.item_fragment_order_all_content_ll.getMeasuredWidth();
        LogUtils.MyAllLogE("....ll_content.ll_width:" + ll_width);
        int getWid = DensityUtil.dip2px(context, 80.0F);
        LogUtils.MyAllLogE("//...转换的宽度getWid：" + getWid);
        // The Context must be an Activity, otherwise this cast throws ClassCastException. The
        // first element of the returned array is used as the window width.
        int[] myWindowDisplay = DensityUtil.getMyWindowDisplay((Activity) context);
        int winWidth = myWindowDisplay[0];
        LogUtils.MyAllLogE("...屏幕的宽度。。.winWidth:" + winWidth);
        // The title gets whatever width is left after the fixed 80 dp reserve and the content row.
        // For example, a 1080-pixel window with getWid 240 and ll_width 300 gives a maximum title
        // width of 540 pixels.
        int textWidth = winWidth - getWid - ll_width;
        LogUtils.MyAllLogE("//last...textview 宽度textWidth：" + textWidth);

        holder.title.setMaxWidth(textWidth);
        // Sets the title again together with the width limit. The replace has no effect when the
        // keyword is absent, so this gives the same text as the title step above.
        holder.title.setText(data.get(position).getServiceName().replace("故障维修", "故障处理"));

        // The price and currency sign are first reset to visible, because a recycled view may have
        // had them hidden. The two checks below then hide them again where needed.
        holder.item_order_all_money_flag.setVisibility(View.VISIBLE);
        holder.totalPrice.setVisibility(View.VISIBLE);
        //工程师类型为4且非长期团队的不显示价格
        if ("1".equals(myOrderBean.getOrderIdentify())) {
            // Hidden when orderIdentify is "1", engineerType is "4" and longTeam is "0".
            if (myOrderBean.getEngineerType() != null && myOrderBean.getEngineerType().equals("4")) {
                if (myOrderBean.getLongTeam() != null && myOrderBean.getLongTeam().equals("0")) {
                    holder.item_order_all_money_flag.setVisibility(View.GONE);
                    holder.totalPrice.setVisibility(View.GONE);
                }
            }
        }
        //含税的不显示价格
        if ("1".equals(myOrderBean.getOrderIdentify())) {
            // Hidden when orderIdentify is "1", engineerType is "2", longTeam is "0" and haveTax
            // is "1". With longTeam "1" instead, the price stays visible and only the total line
            // depends on haveTax.
            if (myOrderBean.getEngineerType() != null && myOrderBean.getEngineerType().equals("2")) {
                if (myOrderBean.getLongTeam() != null && myOrderBean.getLongTeam().equals("0")) {
                    if (myOrderBean.getHaveTax() != null && myOrderBean.getHaveTax().equals("1")) {
                        holder.item_order_all_money_flag.setVisibility(View.GONE);
                        holder.totalPrice.setVisibility(View.GONE);
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * 根据订单来源跳转不同的界面
     */
    private void chooseWhichActivityByStatus(MyOrderBean myOrderBean1) {

        // Flag "1" opens MyYouXuanGdDetails with an int "id". Every other flag, including null or
        // empty, opens DemandDetailActivity with a String "ticketId" extra.
        String platFormSourceFlag = myOrderBean1.getPlatFormSourceFlag();
        if (!TextUtils.isEmpty(platFormSourceFlag)) {
            if (platFormSourceFlag.equals("1")) {
                //啦选订单
                Intent intent = new Intent(context, MyYouXuanGdDetails.class);
                // ticketId must be a decimal integer string. A null or non-numeric value makes
                // parseInt throw NumberFormatException, and the screen is not opened.
                intent.putExtra("id", Integer.parseInt(myOrderBean1.getTicketId()));
                context.startActivity(intent);

            } else {
                //其他订单
                Bundle bundle = new Bundle();
                bundle.putString("ticketId", myOrderBean1.getTicketId());
                goTo(context, DemandDetailActivity.class, bundle);


            }

        } else {
            //原有的逻辑，不是啦选的
            Bundle bundle = new Bundle();
            bundle.putString("ticketId", myOrderBean1.getTicketId());
            goTo(context, DemandDetailActivity.class, bundle);
        }
    }

    //跳转,若有包裹信息，需要传包裹过去
    protected void goTo(Context from, Class<? extends Activity> to, Bundle extras) {
        // The intent is built from the given Context, but it is started through the adapter's own
        // context field, which is the same object when called from this adapter.
        Intent intent = new Intent(from, to);
        intent.putExtras(extras);
        context.startActivity(intent);
    }


    /**
     * One holder is created for each inflated row view and stored as that view's tag. maohaoText
     * keeps the colon label's original text so it can be restored.
     */
    public static class ViewHolder {

        private ShadowView listItem4;
        private TextView title;
        private TextView totalPrice;
        private TextView totalPriceTv;
        private RelativeLayout rl_content;
        private TextView status;
        private TextView address;
        private TextView item_order_all_money_flag;
        public TextView serviceDate;
        public TextView maohao;
        private CharSequence maohaoText;
        private TextView tv_xuanType;
        private TextView item_tv_order_lingzhu;//灵筑
        private TextView item_tv_order_shixi;//实习
        private TextView item_order_sike;
        private LinearLayout item_fragment_order_all_content_ll;

    }
}
