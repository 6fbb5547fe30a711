/*
 * Binds a list of MyOrderBean rows into order cards for a RecyclerView, using a single row layout
 * and the same ViewHolder for every row. onBindViewHolder runs in a fixed order: it derives a city
 * and a date line, then picks and formats a price, then lets the secondStatus switch override the
 * status text, colours and price. After that it sets the brand and tag badges, caps the title
 * width against the screen width, and decides whether the money views are visible. The cityx field
 * carries the derived city between these steps within one bind. A tap on the card goes through
 * chooseWhichActivityByStatus and goTo, which open one of two detail screens chosen by
 * platFormSourceFlag.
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
 * 全部页
 */

public class MyOrderNewAdapter4 extends RecyclerView.Adapter<MyOrderNewAdapter4.ViewHolder> {


    /**
     * Rows shown by the adapter, kept as the given list reference rather than a copy, so later
     * changes to that list show up after a notify call. A null list shows no rows, and
     * onBindViewHolder reads it by position.
     */
    private List<MyOrderBean> data;
    /**
     * Used for colours, dp conversion and starting activities. onBindViewHolder casts it to
     * Activity to read the window size, so a context that is not an Activity fails on the first
     * bind.
     */
    private Context context;

    private Intent intentOrder;

    /**
     * City text shared by the steps of one onBindViewHolder call. The first block of every bind
     * assigns it on both the null and the non-null location path, so a value from the previous row
     * is never reused.
     */
    private String cityx = "";

    public MyOrderNewAdapter4(List<MyOrderBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * The membership test is String.contains on this whole text, so it matches substrings. For
     * example "STATUS_WAITING_CON" matches because it is part of "STATUS_WAITING_CON_PAY", and an
     * empty status1 also matches because every string contains the empty string.
     */
    String arrayStatusStr2 = " STATUS_WAITING_CON_PAY,STATUS_WAITING_IMPLEMENT,STATUS_IMPLEMENTING,STATUS_WAITING,STATUS_FINISH,STATUS_CON_RIGHTS";
    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never called for it.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base adapter, so every row has the same view type and onCreateViewHolder
        // can ignore viewType.
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //渲染布局
        View view = InflateUtils.inflate(R.layout.item_fragment_order_all2, parent, false);
        // The view is inflated with attachToRoot false because RecyclerView attaches the row
        // itself.
        return new ViewHolder(view);
    }

    /**
     * The steps must keep this order. The secondStatus switch runs after the base price is set, so
     * any price it writes replaces the earlier one. The title width is measured only after every
     * badge visibility is set.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The city is the second space-separated part of the location, so "Province City District"
        // gives "City". A location with no space, or only one part, is used whole. A null location
        // clears cityx and the colon view; a row with a location restores the colon.
        if (data.get(position).getServiceLocation() != null) {
            // maohaoText is the colon view's text as inflated, saved when the holder was built.
            // Restoring it here undoes a blank left on this recycled view by an earlier row that
            // had no location.
            holder.maohao.setText(holder.maohaoText);
            String serviceLocation = data.get(position).getServiceLocation();
            if (serviceLocation.contains(" ")) {
                // String.split drops trailing empty parts but keeps leading ones. So "A " splits
                // to ["A"] and cityx becomes the whole "A " with its space, while " A" splits to
                // ["", "A"] and cityx becomes "A".
                String[] str = serviceLocation.split(" ");
                //长度大于1,说明有市这一层
                if (str.length > 1) {
                    cityx = str[1];
                } else {//反之,就没有市这一层
                    cityx = serviceLocation;
                }
            } else {
                cityx = serviceLocation;
            }
        } else {
            cityx = "";
            holder.maohao.setText("");
        }

        // The date is blanked first because several paths below set nothing, and a recycled view
        // would otherwise keep the previous row's date.
        holder.serviceDate.setText("");
        // Only rows with platform flag "2" and a non-null plan take their time and region from the
        // plan JSON. Every other row uses isEmergent and serviceDate.
        if ("2".equals(data.get(position).getPlatFormSourceFlag())) {
            if (data.get(position).getPlan() != null) {

                try {
                    // Text that is not a JSON object throws JSONException, which goes to the
                    // fallback in the catch block.
                    JSONObject plan = new JSONObject(data.get(position).getPlan());
                    // optString gives an empty string when the key is missing, so serviceTime is
                    // never null and the contains and substring calls on it below work on "".
                    String serviceTime = plan.optString("serviceTime");

                    String region = plan.optString("region");

                    // A non-empty region replaces the city derived from serviceLocation, using the
                    // same rule of taking the second space-separated part: "A B C" gives "B", and
                    // "A" is used whole.
                    if (!TextUtils.isEmpty(region)) {
                        String[] strcity = region.split(" ");
                        if (strcity.length > 1) {
                            cityx = strcity[1];
                        } else {
                            cityx = region;
                        }

                        // Unless it contains 紧急, serviceTime is cut to at most its first ten
                        // characters, so a shorter value is shown whole. An empty
                        // serviceTime with a region sets no date here.
                        if (!TextUtils.isEmpty(serviceTime)) {
                            if (serviceTime.contains("紧急")) {
                                // "紧急" found anywhere in serviceTime replaces the whole time with
                                // the urgent label.
                                holder.serviceDate.setText(cityx + ": 紧急");
                            } else {
                                holder.serviceDate.setText(cityx + ": " + serviceTime.substring(0, Math.min(10, serviceTime.length())));
                            }
                        }
                    } else {
                        // Without a region, the label comes from the service name, and "专家" is
                        // tested before "售前", so a name containing both gets "专家". With an empty
                        // serviceTime, substring(0, 0) yields "" and the text becomes "专家: " with
                        // nothing after it.
                        if (data.get(position).getServiceName().contains("专家")) {
                            if (serviceTime.contains("紧急")) {
                                holder.serviceDate.setText("专家: 紧急");
                            } else {

                                // Math.min keeps substring in range. A 16-character time shows its
                                // first 10 characters, and a 7-character time shows all 7.
                                holder.serviceDate.setText("专家: " + serviceTime.substring(0, Math.min(10, serviceTime.length())));
                            }
                        } else if (data.get(position).getServiceName().contains("售前")) {

                            if (serviceTime.contains("紧急")) {
                                holder.serviceDate.setText("售前: 紧急");
                            } else {

                                holder.serviceDate.setText("售前: " + serviceTime.substring(0, Math.min(10, serviceTime.length())));
                            }
                        } else {

                            if (serviceTime.contains("紧急")) {
                                holder.serviceDate.setText(": 紧急");
                            } else {

                                holder.serviceDate.setText(": " + serviceTime.substring(0, Math.min(10, serviceTime.length())));
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // If the plan cannot be parsed, the text falls back to the first ten
                    // characters of serviceDate with no city or label prefix. This needs
                    // serviceDate to hold at least ten characters, because substring(0, 10) throws
                    // on anything shorter.
                    holder.serviceDate.setText(data.get(position).getServiceDate().substring(0, 10));
                }
            } else {

                // With no plan, the rule is the same as for rows whose flag is not "2": isEmergent
                // "1" shows the urgent label, and anything else shows a date.
                if ("1".equals(data.get(position).getIsEmergent())) {
                    if (!TextUtils.isEmpty(cityx)) {
                        holder.serviceDate.setText(cityx + ": 紧急");
                    } else {

                        // Both names are tested in sequence, and the "售前" assignment runs last. So
                        // a name containing both ends as "售前: 紧急", which is the opposite of the
                        // order used in the plan branch.
                        if (!data.get(position).getServiceName().contains("专家")
                                && !data.get(position).getServiceName().contains("售前")) {
                            holder.serviceDate.setText(": 紧急");
                        } else {
                            if (data.get(position).getServiceName().contains("专家")) {
                                holder.serviceDate.setText("专家: 紧急");
                            }
                            if (data.get(position).getServiceName().contains("售前")) {
                                holder.serviceDate.setText("售前: 紧急");
                            }
                        }
                    }

                } else {
                    // More than ten characters are required before the value is cut to the first
                    // ten. A value of ten or fewer characters sets no date and leaves the date
                    // view empty.
                    if (!TextUtils.isEmpty(data.get(position).getServiceDate()) && data.get(position).getServiceDate().length() > 10) {

                        // A city from serviceLocation takes priority over the service-name label.
                        if (!TextUtils.isEmpty(cityx)) {
                            holder.serviceDate.setText(cityx + ": " + data.get(position).getServiceDate().substring(0, 10));
                        } else {
                            if (!data.get(position).getServiceName().contains("专家")
                                    && !data.get(position).getServiceName().contains("售前")) {
                                holder.serviceDate.setText(": " + data.get(position).getServiceDate().substring(0, 10));
                            } else {
                                if (data.get(position).getServiceName().contains("专家")) {
                                    holder.serviceDate.setText("专家: " + data.get(position).getServiceDate().substring(0, 10));
                                }
                                if (data.get(position).getServiceName().contains("售前")) {
                                    holder.serviceDate.setText("售前: " + data.get(position).getServiceDate().substring(0, 10));
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // This covers every flag other than "2", including a null flag. cityx comes only from
            // serviceLocation here.
            if ("1".equals(data.get(position).getIsEmergent())) {
                if (!TextUtils.isEmpty(cityx)) {
                    holder.serviceDate.setText(cityx + ": 紧急");
                } else {

                    if (!data.get(position).getServiceName().contains("专家")
                            && !data.get(position).getServiceName().contains("售前")) {
                        holder.serviceDate.setText(": 紧急");
                    } else {
                        if (data.get(position).getServiceName().contains("专家")) {
                            holder.serviceDate.setText("专家: 紧急");
                        }
                        if (data.get(position).getServiceName().contains("售前")) {
                            holder.serviceDate.setText("售前: 紧急");
                        }
                    }
                }

            } else {
                // A serviceDate with more than ten characters shows only its first ten; for
                // example, a 16-character value is cut to 10 characters.
                if (!TextUtils.isEmpty(data.get(position).getServiceDate()) && data.get(position).getServiceDate().length() > 10) {

                    if (!TextUtils.isEmpty(cityx)) {
                        holder.serviceDate.setText(cityx + ": " + data.get(position).getServiceDate().substring(0, 10));
                    } else {

                        if (!data.get(position).getServiceName().contains("专家")
                                && !data.get(position).getServiceName().contains("售前")) {
                            holder.serviceDate.setText(": " + data.get(position).getServiceDate().substring(0, 10));
                        } else {
                            if (data.get(position).getServiceName().contains("专家")) {
                                holder.serviceDate.setText("专家: " + data.get(position).getServiceDate().substring(0, 10));
                            }
                            if (data.get(position).getServiceName().contains("售前")) {
                                holder.serviceDate.setText("售前: " + data.get(position).getServiceDate().substring(0, 10));
                            }
                        }
                    }
                }
            }
        }


        // rowsItem is the same row object the data.get(position) calls above return; the code
        // below reads from either one.
        final MyOrderBean rowsItem = data.get(position);

        String platFormSourceFlag = rowsItem.getPlatFormSourceFlag();
        String orderIdentify = rowsItem.getOrderIdentify();
        String isInternShip = rowsItem.getIsInternShip();

        String brandId = rowsItem.getBrandId();
        String brandName = rowsItem.getBrandName();

        // The total line starts hidden on every bind. Only the flag branches below, for
        // orderIdentify "1", longTeam "1" and engineerType "2", can make it visible.
        holder.totalPriceTv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(platFormSourceFlag)) {
            // Flag "1" rows always show the revenue figure as their base price, whatever their
            // status.
            if (platFormSourceFlag.equals("1")) {//运选就走这里
                holder.tv_xuanType.setVisibility(View.VISIBLE);
                String revenue = data.get(position).getRevenue();
                //利润

                //显示总金额
                if (data.get(position).getOrderIdentify() != null && data.get(position).getOrderIdentify().equals("1")) {
                    if (data.get(position).getLongTeam() != null && data.get(position).getLongTeam().equals("1")) {
                        if (data.get(position).getEngineerType() != null && data.get(position).getEngineerType().equals("2")) {

                            // Tax-included hides the total line, but the text is set either way.
                            // Outside this path totalPriceTv stays hidden.
                            if("1".equals(data.get(position).getHaveTax())){//含税
                                holder.totalPriceTv.setVisibility(View.GONE);
                            }else{
                                holder.totalPriceTv.setVisibility(View.VISIBLE);
                            }

                            // The sum is written between the full-width parentheses and the
                            // currency sign exactly as sumRevenue holds it, with no number
                            // formatting.
                            holder.totalPriceTv.setText("（总金额￥" +data.get(position).getSumRevenue()+
                                    "）");


                        }
                    }
                }


                //基础的利润
                if(revenue!=null) {

                    // Worked cases: "20" shows "20", "20.5" shows "20.50", and "20.55" shows as
                    // is. "20." has an empty fraction of length 0, so it also shows as is.
                    if (!revenue.contains(".")) {//不含有.  直接显示
                        holder.totalPrice.setText(revenue);
                    } else {

                        String substring = revenue.substring(revenue.indexOf(".") + 1);
                        if (substring.length() == 1) {//是1位   显示  20.x0


                            holder.totalPrice.setText(revenue + "0");
                        } else {//大于1位  显示  20.xx

                            holder.totalPrice.setText(revenue);
                        }
                    }

                    //小数部分为零时只显示整数
                    String[] split = revenue.split("\\.");
                    if (split.length > 1) {

                        if (Double.parseDouble(split[0]) == Double.parseDouble(revenue)) {
                            holder.totalPrice.setText(split[0]);
                        }
                    }

                }

                // The badge is shown only when orderIdentify is exactly "1". The visibility block
                // after the brand badge sets the same rule again.
                if (!TextUtils.isEmpty(orderIdentify)) {
                    if (orderIdentify.equals("1")) {
                        holder.item_tv_order_lingzhu.setVisibility(View.VISIBLE);
                    } else {
                        holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                    }
                } else {
                    holder.item_tv_order_lingzhu.setVisibility(View.GONE);
                }

            } else {    //sike2处理走这里
                // Any non-empty flag other than "1" hides both badges.
                holder.tv_xuanType.setVisibility(View.GONE);
                holder.item_tv_order_lingzhu.setVisibility(View.GONE);

                //金额

                String revenue;
                //这些状态展示收入，其余展示总价
                if (data.get(position).getStatus1() != null && arrayStatusStr2.contains(data.get(position).getStatus1())) {

                    revenue = data.get(position).getRevenue();
                } else {

                    revenue = data.get(position).getTotalprice();
                }



                //显示总金额
                if (data.get(position).getOrderIdentify() != null && data.get(position).getOrderIdentify().equals("1")) {
                    if (data.get(position).getLongTeam() != null && data.get(position).getLongTeam().equals("1")) {
                        if (data.get(position).getEngineerType() != null && data.get(position).getEngineerType().equals("2")) {

                            if("1".equals(data.get(position).getHaveTax())){//含税
                                holder.totalPriceTv.setVisibility(View.GONE);
                            }else{
                                holder.totalPriceTv.setVisibility(View.VISIBLE);
                            }

                            holder.totalPriceTv.setText("（总金额￥" +data.get(position).getSumRevenue()+
                                    "）");



                        }
                    }
                }

                // This uses the same formatting as the flag-1 branch. A null revenue or total
                // price is shown as an empty price.
                if (revenue == null) { revenue = ""; }
                // Formatting works on the text as it is, so "15" shows "15" and "15.5" shows
                // "15.50".
                if (!revenue.contains(".")) {//不含有.  直接显示

                    holder.totalPrice.setText(revenue);
                } else {


                    String substring = revenue.substring(revenue.indexOf(".") + 1);
                    if (substring.length() == 1) {//是1位   显示  20.x0

                        holder.totalPrice.setText(revenue + "0");
                    } else {//大于1位  显示  20.xx

                        holder.totalPrice.setText(revenue);
                    }
                }

                //小数部分为零时只显示整数
                String[] split = revenue.split("\\.");
                if (split.length > 1) {
                    if (Double.parseDouble(split[0]) == Double.parseDouble(revenue)) {
                        holder.totalPrice.setText(split[0]);
                    }
                }
            }

        } else {

            // Rows with no flag show no badges and no base price. Only the secondStatus switch
            // below can fill in a price.
            holder.tv_xuanType.setVisibility(View.GONE);
            holder.item_tv_order_lingzhu.setVisibility(View.GONE);
            holder.totalPrice.setText("");
        }


        // ticketStatus is the default status text. The switch below replaces it only in the cases
        // that call setText.
        holder.status.setText(rowsItem.getTicketStatus());

        String secondStatus = rowsItem.getSecondStatus();
        // Resources.getColor(int) resolves each colour id at the time of each call in the switch.
        final Resources resources = context.getResources();

        // A new listener is attached on every bind. It reads the list at the index bound here when
        // the tap happens, so it opens whatever row sits at that index at that moment.
        holder.listItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final MyOrderBean rowsItem = data.get(position);


                //判断点击事件在哪个activity中跳转
                chooseWhichActivityByStatus(rowsItem);
            }
        });

        // The cases mix English status constants and Chinese labels. A null secondStatus skips the
        // switch completely.
        if (secondStatus != null) {
            switch (secondStatus) {

                // Only some cases set the status text. The others change only colours and amount,
                // leaving the ticketStatus text set above.
                case "STATUS_DEMAND_CANCEL":
                // "STATUS_DEMAND_CANCEL" has no statements and falls through to this case, so both
                // show the same text.
                case "STATUS_CANCEL_SIGNUP":
                    holder.status.setText("已退出报名");
                    break;
                // Unlike the base price step, a whole number gets ".00" here, so "20" becomes
                // "20.00", and there is no integer-only reduction afterwards. A null totalprice
                // keeps the earlier price text.
                case "STATUS_REGISTRATION":
                    holder.item_order_all_money_flag.setTextColor(resources.getColor(R.color.h_main_color));

                    holder.totalPrice.setTextColor(resources.getColor(R.color.h_main_color));
                    holder.status.setTextColor(resources.getColor(R.color.h_main_color));
                    holder.status.setText("报名中");

                    if (data.get(position).getTotalprice() != null) {
                        if (!data.get(position).getTotalprice().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getTotalprice() + ".00");

                        } else {

                            String substring = data.get(position).getTotalprice().substring(data.get(position).getTotalprice().indexOf(".") + 1);
                            if (substring.length() == 1) {//是1位   显示  20.x0

                                holder.totalPrice.setText(data.get(position).getTotalprice() + "0");
                            } else {//大于1位  显示  20.xx

                                holder.totalPrice.setText(data.get(position).getTotalprice());
                            }

                        }
                    }

                    break;
                // These two labels show totalprice with the ".00" padding. Only the title, price
                // and status colours change; the status text is left as it was.
                case "工程师生成协议中":
                case "客户生成协议中":
                    holder.title.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.status.setTextColor(resources.getColor(R.color.order_my_status_wqz));

                    if (data.get(position).getTotalprice() != null) {
                        if (!data.get(position).getTotalprice().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getTotalprice() + ".00");
                        } else {

                            String substring = data.get(position).getTotalprice().substring(data.get(position).getTotalprice().indexOf(".") + 1);

                            if (substring.length() == 1) {//是1位   显示  20.x0

                                holder.totalPrice.setText(data.get(position).getTotalprice() + "0");
                            } else {//大于1位  显示  20.xx
                                holder.totalPrice.setText(data.get(position).getTotalprice());
                            }
                        }
                    }

                    break;
                // These three labels show revenue instead of totalprice, with the same padding:
                // "8" becomes "8.00" and "8.5" becomes "8.50".
                case "客户确认协议中":
                case "工程师确认协议中":
                case "等待托管服务费":
                    if(data.get(position).getRevenue()!=null) {
                        if (!data.get(position).getRevenue().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getRevenue() + ".00");
                        } else {

                            String substring = data.get(position).getRevenue().substring(data.get(position).getRevenue().indexOf(".") + 1);
                            if (substring.length() == 1) {//是1位   显示  20.x0

                                holder.totalPrice.setText(data.get(position).getRevenue() + "0");
                            } else {//大于1位  显示  20.xx
                                holder.totalPrice.setText(data.get(position).getRevenue());
                            }

                        }
                    }
                    holder.title.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.status.setTextColor(resources.getColor(R.color.order_my_status_wqz));

                    break;
                // These states format revenue the same way as the confirming states. They differ
                // only in the yellow status colour.
                case "实施中":
                case "已签到":
                    if(data.get(position).getRevenue()!=null) {
                        if (!data.get(position).getRevenue().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getRevenue() + ".00");
                        } else {

                            String substring = data.get(position).getRevenue().substring(data.get(position).getRevenue().indexOf(".") + 1);
                            if (substring.length() == 1) {//是1位   显示  20.x0

                                holder.totalPrice.setText(data.get(position).getRevenue() + "0");
                            } else {//大于1位  显示  20.xx
                                holder.totalPrice.setText(data.get(position).getRevenue());
                            }

                        }
                    }

                    holder.title.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.status.setTextColor(resources.getColor(R.color.color_yellow));
                    break;
                // All three views share one colour here, and the text is left as ticketStatus.
                case "维权中":
                    if(data.get(position).getRevenue()!=null) {
                        if (!data.get(position).getRevenue().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getRevenue() + ".00");
                        } else {

                            String substring = data.get(position).getRevenue().substring(data.get(position).getRevenue().indexOf(".") + 1);
                            if (substring.length() == 1) {//是1位   显示  20.x0

                                holder.totalPrice.setText(data.get(position).getRevenue() + "0");
                            } else {//大于1位  显示  20.xx
                                holder.totalPrice.setText(data.get(position).getRevenue());
                            }

                        }
                    }

                    holder.title.setTextColor(resources.getColor(R.color.allcolor));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.allcolor));
                    holder.status.setTextColor(resources.getColor(R.color.allcolor));
                    break;


                // Colours and price formatting match the 实施中 case.
                case "等待验收":
                    if(data.get(position).getRevenue()!=null) {
                        if (!data.get(position).getRevenue().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getRevenue() + ".00");
                        } else {

                            String substring = data.get(position).getRevenue().substring(data.get(position).getRevenue().indexOf(".") + 1);
                            if (substring.length() == 1) {//是1位   显示  20.x0

                                holder.totalPrice.setText(data.get(position).getRevenue() + "0");
                            } else {//大于1位  显示  20.xx
                                holder.totalPrice.setText(data.get(position).getRevenue());
                            }

                        }
                    }

                    holder.title.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.status.setTextColor(resources.getColor(R.color.color_yellow));
                    break;
                // The status colour here is order_my_status_wc. The price comes from revenue with
                // ".00" padding.
                case "已选择":
                    if(data.get(position).getRevenue()!=null) {
                        if (!data.get(position).getRevenue().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getRevenue() + ".00");
                        } else {

                            String substring = data.get(position).getRevenue().substring(data.get(position).getRevenue().indexOf(".") + 1);
                            if (substring.length() == 1) {//是1位   显示  20.x0

                                holder.totalPrice.setText(data.get(position).getRevenue() + "0");
                            } else {//大于1位  显示  20.xx
                                holder.totalPrice.setText(data.get(position).getRevenue());
                            }

                        }
                    }


                    holder.title.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.status.setTextColor(resources.getColor(R.color.order_my_status_wc));
                    break;

                // This case sets the text and price but no colours, so the status colour is
                // whatever the view already has.
                case "STATUS_SELECTED":
                    holder.status.setText("被选中，等待协议");

                    if (data.get(position).getTotalprice() != null) {
                        if (!data.get(position).getTotalprice().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getTotalprice() + ".00");
                        } else {

                            String substring = data.get(position).getTotalprice().substring(data.get(position).getTotalprice().indexOf(".") + 1);
                            if (substring.length() == 1) {//是1位   显示  20.x0

                                holder.totalPrice.setText(data.get(position).getTotalprice() + "0");
                            } else {//大于1位  显示  20.xx
                                holder.totalPrice.setText(data.get(position).getTotalprice());
                            }

                        }
                    }
                    break;

                // The money flag, price and status share colour j, and the title uses the normal
                // title colour.
                case "STATUS_LOSEBID":
                    holder.title.setTextColor(resources.getColor(R.color.order_my_title_color));
                    holder.totalPrice.setTextColor(resources.getColor(R.color.j));
                    holder.status.setTextColor(resources.getColor(R.color.j));
                    holder.status.setText("未中标");
                    holder.item_order_all_money_flag.setTextColor(resources.getColor(R.color.j));
                    if (data.get(position).getTotalprice() != null) {
                        if (!data.get(position).getTotalprice().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getTotalprice() + ".00");

                        } else {

                            String substring = data.get(position).getTotalprice().substring(data.get(position).getTotalprice().indexOf(".") + 1);
                            if (substring.length() == 1) {//是1位   显示  20.x0

                                holder.totalPrice.setText(data.get(position).getTotalprice() + "0");
                            } else {//大于1位  显示  20.xx

                                holder.totalPrice.setText(data.get(position).getTotalprice());
                            }

                        }
                    }
                    break;

                // The main colour is set on the money flag, price and status, the same as in the
                // registration case. The price, however, comes from revenue, not totalprice.
                case "STATUS_FINISH":
                    if(data.get(position).getRevenue()!=null) {
                        if (!data.get(position).getRevenue().contains(".")) {
                            holder.totalPrice.setText(data.get(position).getRevenue() + ".00");
                        } else {

                            String substring = data.get(position).getRevenue().substring(data.get(position).getRevenue().indexOf(".") + 1);
                            if (substring.length() == 1) {//是1位   显示  20.x0

                                holder.totalPrice.setText(data.get(position).getRevenue() + "0");
                            } else {//大于1位  显示  20.xx
                                holder.totalPrice.setText(data.get(position).getRevenue());
                            }

                        }
                    }


                    holder.item_order_all_money_flag.setTextColor(resources.getColor(R.color.h_main_color));

                    holder.totalPrice.setTextColor(resources.getColor(R.color.h_main_color));
                    holder.status.setTextColor(resources.getColor(R.color.h_main_color));
                    break;
                // An order in progress keeps its ticket status text.
                case "订单进行中":
                    break;
                // Only the text changes, so the price and colours keep the values from the earlier
                // steps.
                case  "STATUS_ABOLISH_SELECT"://中标资格被客户取消

                    holder.status.setText("中标资格被客户取消，重新进入报名中");
                    break;


                // Unlisted statuses change nothing, which leaves the ticketStatus text and the
                // base price in place.
                default:
                    break;
            }
        }

        //品牌板块

        if (!TextUtils.isEmpty(brandId)) {
            if ("1".equals(platFormSourceFlag)) {//运选
                if (!brandId.equals("0")) {
                    if (!TextUtils.isEmpty(brandName)) {
                        //运选

                        holder.item_order_sike.setText(brandName);
                        holder.item_order_sike.setVisibility(View.VISIBLE);

                        // This only logs the measured text width and has no effect on layout.
                        LogUtils.MyAllLogE("textWidth" + holder.item_order_sike.getPaint().measureText(brandName));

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





        // This sets tag visibility a second time with the same rules as the price block, so it
        // runs after the brand badge and before the width measurement. For an empty flag it hides
        // only tv_xuanType, because the lingzhu badge was already hidden above.
        if (!TextUtils.isEmpty(platFormSourceFlag)) {
            if (platFormSourceFlag.equals("1")) {//运选类型动态显示


                holder.tv_xuanType.setVisibility(View.VISIBLE);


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



        //是否实习的描述显示
        if (!TextUtils.isEmpty(isInternShip)) {
            if (isInternShip.equals("1")) {
                holder.item_tv_order_shixi.setVisibility(View.VISIBLE);

            } else {
                holder.item_tv_order_shixi.setVisibility(View.GONE);
            }
        } else {
            holder.item_tv_order_shixi.setVisibility(View.GONE);
        }




        //计算标题的最大宽度

        //布局1
        holder.item_fragment_order_all_content_ll.measure(0,0);
        int ll_width = holder.item_fragment_order_all_content_ll.getMeasuredWidth();
        LogUtils.MyAllLogE("....ll_content.ll_width:"+ll_width);
        //布局2
        int getWid = DensityUtil.dip2px(context,80);
        LogUtils.MyAllLogE("//...转换的宽度getWid："+getWid);

        //屏幕宽度
        int[] winWH = DensityUtil.getMyWindowDisplay((Activity) context);
        int winWidth = winWH[0];
        LogUtils.MyAllLogE("...屏幕的宽度。。.winWidth:"+ winWidth);

        // Worked case: a width of 1080, a reserved 240 and a content row of 300 leave 540 for the
        // title.
        int last = winWidth - getWid - ll_width;
        LogUtils.MyAllLogE("//last...textview 宽度textWidth："+ last);

        // Capping the title width keeps the badges in the content row from being pushed off screen
        // by a long title.
        holder.title.setMaxWidth(last);






        //故障维修显示为故障处理
        if (data.get(position).getServiceName().contains("故障维修")) {
            // replace changes every occurrence of "故障维修" in the name, not only the first.
            String replace = data.get(position).getServiceName().replace("故障维修", "故障处理");
            holder.title.setText(replace);
        } else {
            holder.title.setText(data.get(position).getServiceName());
        }




        //ORDER_IDENTIFY为1且long_team为0时，ENGINEER_TYPE为4，或ENGINEER_TYPE为2且haveTax为1，不显示金额
        holder.item_order_all_money_flag.setVisibility(View.VISIBLE);
        // Both views are made visible first so that a recycled view hidden for an earlier row
        // shows again. Worked case: orderIdentify "1", longTeam "0", engineerType "2" and haveTax
        // "0" reach no GONE call and stay visible.
        holder.totalPrice.setVisibility(View.VISIBLE);
        if (rowsItem.getOrderIdentify() != null) {
            if (rowsItem.getOrderIdentify().equals("1")) {
                if (rowsItem.getLongTeam() != null) {
                    if (rowsItem.getLongTeam().equals("0")) {
                        if (rowsItem.getEngineerType() != null) {
                            if (rowsItem.getEngineerType().equals("4")) {
                                holder.item_order_all_money_flag.setVisibility(View.GONE);
                                holder.totalPrice.setVisibility(View.GONE);
                            } else {
                                if (rowsItem.getEngineerType().equals("2")) {
                                    if (rowsItem.getHaveTax() != null) {
                                        if (rowsItem.getHaveTax().equals("1")) {
                                            holder.item_order_all_money_flag.setVisibility(View.GONE);
                                            holder.totalPrice.setVisibility(View.GONE);
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * 判断点击事件在哪个activity中跳转
     *
     * @param rowsItem 被点击的工单
     */
    private void chooseWhichActivityByStatus(MyOrderBean rowsItem) {
        // Despite the name, only platFormSourceFlag decides the target. An empty or null flag and
        // any flag other than "1" both open DemandDetailActivity with ticketId as a string, and
        // only "1" opens MyYouXuanGdDetails.
        String platFormSourceValue = rowsItem.getPlatFormSourceFlag();
        if (TextUtils.isEmpty(platFormSourceValue)) {//直接跳转维保
            Bundle bundle2 = new Bundle();
            bundle2.putString("ticketId", rowsItem.getTicketId());
            goTo(context, DemandDetailActivity.class, bundle2);
        } else {
            if (platFormSourceValue.equals("1")) { //进入运选详情
                Intent intent = new Intent(context, MyYouXuanGdDetails.class);

                // That screen takes the id as an int, so ticketId must be a decimal integer
                // string, or parseInt throws NumberFormatException.
                intent.putExtra("id", Integer.parseInt(rowsItem.getTicketId()));
                context.startActivity(intent);
            } else {//sike2走这里
                Bundle bundle2 = new Bundle();
                bundle2.putString("ticketId", rowsItem.getTicketId());
                goTo(context, DemandDetailActivity.class, bundle2);
            }
        }
    }

    /**
     * 根据上下文，跳转某个activity，并且不关掉其他
     *
     * @param from   上下文
     * @param to     目标类
     * @param extras 附带的参数
     */
    protected void goTo(Context from, Class<? extends Activity> to, Bundle extras) {
        // The intent is built from the from argument but started with the adapter's context. Every
        // caller here passes that same context.
        Intent intent = new Intent(from, to);
        // putExtras copies the bundle's entries into the intent, so extras must not be null.
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    public long getItemId(int position) {
        // The ID equals the position, so a row that moves in the list reports a different ID.
        return position;
    }

    /**
     * Views are looked up once when the holder is created, so each bind only sets text, colour and
     * visibility on them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_content;
        private ShadowView listItem4;

        private TextView title;
        private TextView totalPrice;
        private TextView status;
        private TextView address;

        private TextView item_order_all_money_flag;
        public TextView maohao;
        private CharSequence maohaoText;
        public TextView serviceDate;

        private TextView tv_xuanType;
        private TextView item_tv_order_lingzhu;

        private TextView item_order_sike;
        private TextView totalPriceTv;
        private TextView item_tv_order_shixi;

        private LinearLayout item_fragment_order_all_content_ll;
        public ViewHolder(View convertView) {
            super(convertView);
            // This shadow card is the click target set in onBindViewHolder.
            listItem4 = (ShadowView) convertView.findViewById(R.id.item_fragment_order_all_main);

            rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            title = (TextView) convertView.findViewById(R.id.item_fragment_order_all_tv_content);
            totalPrice = (TextView) convertView.findViewById(R.id.item_fragment_order_all_tv_price);
            totalPriceTv = (TextView) convertView.findViewById(R.id.item_fragment_order_all_tv_priceTv);
            status = (TextView) convertView.findViewById(R.id.item_fragment_order_all_tv_status);
            address = (TextView) convertView.findViewById(R.id.item_order_service_address);
            item_order_all_money_flag = (TextView) convertView.findViewById(R.id.item_order_all_money_flag);
            maohao = (TextView) convertView.findViewById(R.id.maohao);
            // The colon text is saved as inflated, before any bind, so onBindViewHolder can
            // restore it after a null-location row blanks it.
            maohaoText = maohao.getText();
            serviceDate = (TextView) convertView.findViewById(R.id.item_order_service_time);

            tv_xuanType = (TextView) convertView.findViewById(R.id.item_tv_order_xuan_type);
            item_tv_order_lingzhu = (TextView) convertView.findViewById(R.id.item_tv_order_lingzhu);
            item_tv_order_shixi = (TextView) convertView.findViewById(R.id.item_tv_order_shixi);
            item_order_sike = (TextView) convertView.findViewById(R.id.item_tv_order_brand);


            // This row's natural width is measured on each bind to work out how much width is left
            // for the title.
            item_fragment_order_all_content_ll = (LinearLayout) convertView.findViewById(R.id.item_fragment_order_all_content_ll);
        }
    }
}
