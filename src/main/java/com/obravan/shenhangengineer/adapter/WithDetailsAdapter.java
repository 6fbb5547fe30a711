/*
 * Binds a list of WithOrderInfo records into RecyclerView rows, using one layout for the first row
 * and another for the rest. Each bind works out a city from the service location and trims the
 * service date. It then builds the date line and the revenue amount according to the platform
 * source flag, toggles several badge views, and caps the name's width using the measured width of
 * the row's content block. The cityx field is scratch state that every bind rewrites. Tapping a
 * row fires a view intent whose target and extras depend on the source flag, and the context must
 * be an Activity because the width step casts it.
 */
package com.obravan.shenhangengineer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.WithOrderInfo;
import com.loopeer.shadow.DensityUtil;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class WithDetailsAdapter extends RecyclerView.Adapter<WithDetailsAdapter.ViewHolder> {
    private List<WithOrderInfo> data = new ArrayList<>();
    private Context mContext;
    /**
     * Holds the city worked out during the current bind only; onBindViewHolder sets it again for
     * every row, so no value carries from one row to the next.
     */
    private String cityx = "";

    /**
     * Keeps the caller's list reference itself, so later changes to that list appear once the
     * caller notifies the adapter.
     */
    public WithDetailsAdapter(Context mContext, List<WithOrderInfo> list) {
        this.data = list;
        this.mContext = mContext;
        notifyDataSetChanged();
    }

    @Override
    public WithDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // getItemViewType returns 0 only for position 0, so only the first row gets the
        // item_fragment_order_all2_0 layout.
        if (viewType == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_order_all2_0, parent, false);

        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_order_all2, parent, false);

        }
        return new WithDetailsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WithDetailsAdapter.ViewHolder holder, final int position) {
        String orderIdentify;//1-零猪(零猪订单)
        String sourceFlag;//判断自营和优选的标示
        String brandId;
        String isInternShip;//1-实习
        String brandName;
        WithOrderInfo withOrderInfo = data.get(position);

        // Takes the second space-separated word as the city. "A B" gives "B", and " B" also gives
        // "B" because the leading empty piece is kept. "A " splits to length 1, so the whole "A "
        // is used. A null location gives an empty city.
        if (data.get(position).getServiceLocation() != null) {
            String serviceLocation = data.get(position).getServiceLocation();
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
        }
        // A longer date keeps only its first 10 characters, for example a 19-character
        // date-and-time value; shorter or empty values pass through unchanged.
        String substring = data.get(position).getServiceDate();
        if (!TextUtils.isEmpty(substring)) {
            if (substring.length() > 10) {
                substring = substring.substring(0, 10);
            }
        }
        // A null flag becomes empty, so the equals checks below cannot throw; the empty flag then
        // falls through and leaves the date line blank.
        String platFormSourceFlag = data.get(position).getPlatFormSourceFlag();
        if (TextUtils.isEmpty(platFormSourceFlag)) {
            platFormSourceFlag = "";
        }
        // Flags "2" and "1" put the city before the date, or a label taken from the service name
        // when there is no city. Flag "3" shows the date alone. Any other flag leaves serviceDate
        // empty.
        holder.serviceDate.setText("");
        if (platFormSourceFlag.equals("2")) {

            // This check uses the raw service date, so an empty date leaves the line blank even
            // when a city is known.
            if (!TextUtils.isEmpty(data.get(position).getServiceDate())) {

                if (!TextUtils.isEmpty(cityx)) {
                    holder.serviceDate.setText(cityx + ": " + substring);
                } else {
                    //有可能是远程,也有可能还是空
                    if (data.get(position).getServiceName().contains("专家") || data.get(position).getServiceName().contains("售前")) {
                        holder.serviceDate.setText("远程: " + substring);
                    } else {
                        holder.serviceDate.setText(": " + substring);
                    }
                }
            }
        } else if (platFormSourceFlag.equals("1")) {

            if (!TextUtils.isEmpty(data.get(position).getServiceDate())) {
                if (!TextUtils.isEmpty(cityx)) {
                    holder.serviceDate.setText(cityx + ": " + substring);
                } else {
                    //有可能是专家或售前,也有可能还是空
                    if (data.get(position).getServiceName().contains("专家") || data.get(position).getServiceName().contains("售前")) {
                        // If the name contains both keywords, the second setText wins and the
                        // pre-sales prefix is shown.
                        if (data.get(position).getServiceName().contains("专家")) {
                            holder.serviceDate.setText("专家: " + substring);
                        }
                        if (data.get(position).getServiceName().contains("售前")) {
                            holder.serviceDate.setText("售前: " + substring);
                        }
                    } else {
                        holder.serviceDate.setText(": " + substring);
                    }
                }
            }

        } else if (platFormSourceFlag.equals("3")) {
            //自有平台奖励详情
            holder.serviceDate.setText(substring);

        }
        // The repair wording is swapped before display; the name is set once more, with the same
        // swap, after its width cap is applied below.
        if (data.get(position).getServiceName().contains("故障维修")) {
            String replace = data.get(position).getServiceName().replace("故障维修", "故障处理");
            holder.name.setText(replace);
        } else {
            holder.name.setText(data.get(position).getServiceName());
        }
        sourceFlag = withOrderInfo.getPlatFormSourceFlag();
        // Appending an empty string turns the identifier into a string even if the getter returns
        // a number; a null becomes "null", which is not empty but is not "1" either, so the badge
        // stays hidden.
        orderIdentify = withOrderInfo.getOrderIdentify() + "";
        isInternShip = withOrderInfo.getIsInternShip();
        brandId = withOrderInfo.getBrandId();
        brandName = withOrderInfo.getBrandName();
        // Cleared so that a row with a null revenue or an empty flag shows no stale amount from a
        // recycled holder.
        holder.money.setText("");
        if (!TextUtils.isEmpty(sourceFlag)) {
            if (sourceFlag.equals("1")) {
                holder.ziying.setVisibility(View.VISIBLE);
                // Pads a single decimal digit to two and then drops a zero fraction. "12" stays
                // "12", "12.5" becomes "12.50" and "12.34" stays as it is. "12.0" first becomes
                // "12.00" and then "12", because 12.0 equals 12. A non-numeric value that contains
                // a point makes parseDouble throw NumberFormatException.
                String revenue = data.get(position).getRevenue();
                if (revenue != null) {
                    if (!revenue.contains(".")) {
                        holder.money.setText(revenue);
                    } else {
                        String substring1 = revenue.substring(revenue.indexOf(".") + 1);

                        if (substring1.length() == 1) {
                            holder.money.setText(revenue + "0");
                        } else {
                            holder.money.setText(revenue);
                        }
                    }
                    String[] split = revenue.split("\\.");
                    if (split.length > 1) {
                        double s1 = Double.parseDouble(split[0]);
                        double s2 = Double.parseDouble(revenue);
                        if (s1 == s2) {
                            holder.money.setText(split[0]);
                        }
                    }
                }

                if (!TextUtils.isEmpty(orderIdentify)) {
                    if (orderIdentify.equals("1")) {
                        holder.lingzhu.setVisibility(View.VISIBLE);
                    } else {
                        holder.lingzhu.setVisibility(View.GONE);
                    }
                } else {
                    holder.lingzhu.setVisibility(View.GONE);
                }

            } else {
                holder.ziying.setVisibility(View.GONE);
                holder.lingzhu.setVisibility(View.GONE);
                // Uses the same revenue formatting as the flag "1" branch; the only difference is
                // that both badges are hidden.
                String revenue = data.get(position).getRevenue();
                if (revenue != null) {
                    if (!revenue.contains(".")) {
                        holder.money.setText(revenue);
                    } else {
                        String substring2 = revenue.substring(revenue.indexOf(".") + 1);

                        if (substring2.length() == 1) {
                            holder.money.setText(revenue + "0");
                        } else {
                            holder.money.setText(revenue);
                        }
                    }
                    String[] split = revenue.split("\\.");
                    if (split.length > 1) {
                        double s1 = Double.parseDouble(split[0]);
                        double s2 = Double.parseDouble(revenue);
                        if (s1 == s2) {
                            holder.money.setText(split[0]);
                        }
                    }
                }
            }
        } else {
            // With no flag, only the ziying badge is hidden here; the block further down also
            // hides lingzhu.
            holder.ziying.setVisibility(View.GONE);
        }

        // The brand label is shown only when the flag is "1", the brand id is neither empty nor
        // "0", and a brand name exists; every other case hides it.
        if (!TextUtils.isEmpty(brandId)) {
            if ("1".equals(sourceFlag)) {
                if (!brandId.equals("0")) {
                    if (!TextUtils.isEmpty(brandName)) {
                        holder.item_order_sike.setText(brandName);
                        holder.item_order_sike.setVisibility(View.VISIBLE);

                        holder.item_order_sike.getPaint().measureText(brandName);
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

        // Repeats the badge visibility for each flag value, and in the empty-flag case it also
        // hides lingzhu.
        if (!TextUtils.isEmpty(sourceFlag)) {
            if (sourceFlag.equals("1")) {
                holder.ziying.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(orderIdentify)) {
                    if (orderIdentify.equals("1")) {
                        holder.lingzhu.setVisibility(View.VISIBLE);
                    } else {
                        holder.lingzhu.setVisibility(View.GONE);

                    }
                } else {
                    holder.lingzhu.setVisibility(View.GONE);

                }
            } else {
                holder.ziying.setVisibility(View.GONE);
                holder.lingzhu.setVisibility(View.GONE);

            }
        } else {
            holder.ziying.setVisibility(View.GONE);
            holder.lingzhu.setVisibility(View.GONE);

        }


        // The internship badge appears only for the value "1".
        if (!TextUtils.isEmpty(isInternShip)) {
            if (isInternShip.equals("1")) {
                holder.shixi.setVisibility(View.VISIBLE);

            } else {
                holder.shixi.setVisibility(View.GONE);

            }

        } else {
            holder.shixi.setVisibility(View.GONE);

        }
        // measure(0, 0) passes UNSPECIFIED specs, so the block reports its natural width, and it
        // does so after the badges above have been toggled.
        holder.item_fragment_order_all_content_ll.measure(0, 0);
        int measuredWidth = holder.item_fragment_order_all_content_ll.getMeasuredWidth();
        int dip2px = DensityUtil.dip2px(mContext, 80);
        // The name's max width is the screen width minus 80dp minus the content width. For
        // example, a 1080px screen where 80dp is 240px and a 300px block give 540px. The cast
        // needs mContext to be an Activity.
        int[] myWindowDisplay = DensityUtil.getMyWindowDisplay((Activity) mContext);
        int width = myWindowDisplay[0];
        width -= dip2px;
        width = width - measuredWidth;
        holder.name.setMaxWidth(width);
        holder.name.setText(data.get(position).getServiceName().replace("故障维修", "故障处理"));

        // Each bind replaces the listener, which captures this row's flag and record. Flag "1"
        // sends the ticket id as it is under "id", flag "2" sends it as a string in a bundle under
        // "ticketId", and flag "3" sends it as a string under "id". Any other flag, or an empty
        // one, does nothing.
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(sourceFlag)) {
                    if (sourceFlag.equals("1")) {
                        Uri uri = Uri.parse("youxuan://gongdan_details");
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        it.putExtra("id", withOrderInfo.getTicketId());
                        mContext.startActivity(it);
                    } else if (sourceFlag.equals("2")) {
                        //第二个平台
                        Uri uri = Uri.parse("zixuan://gongdanxiangqing");
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        Bundle bundle = new Bundle();
                        bundle.putString("ticketId", withOrderInfo.getTicketId() + "");
                        it.putExtras(bundle);
                        mContext.startActivity(it);
                    } else if (sourceFlag.equals("3")) {

                        Uri uri = Uri.parse("appmain://redreward");
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        it.putExtra("id", withOrderInfo.getTicketId() + "");
                        mContext.startActivity(it);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the item id.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Looks up each row view once when its layout is inflated, so binds reuse the references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView money;
        TextView ziying;
        TextView shixi;
        TextView lingzhu;
        TextView item_order_sike;
        LinearLayout item_fragment_order_all_content_ll;
        TextView serviceDate;
        RelativeLayout rl_content;
        ImageView img2;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_content);
            money = (TextView) itemView.findViewById(R.id.item_fragment_order_all_tv_price);

            serviceDate = (TextView) itemView.findViewById(R.id.item_order_service_time);
            ziying = itemView.findViewById(R.id.item_tv_order_xuan_type);
            shixi = itemView.findViewById(R.id.item_tv_order_shixi);
            lingzhu = itemView.findViewById(R.id.item_tv_order_lingzhu);
            item_order_sike = itemView.findViewById(R.id.item_tv_order_brand);
            item_fragment_order_all_content_ll = itemView.findViewById(R.id.item_fragment_order_all_content_ll);
            rl_content = itemView.findViewById(R.id.rl_content);
        }
    }
}
