/*
 * Binds a list of order records to RecyclerView rows, one row per record, and gives row 0 its own
 * layout. For each row, onBindViewHolder builds a location and date line, the service name and a
 * revenue amount, and sets several badges, all driven by the record's platform source flag. It
 * then caps the name's width from the screen width and attaches a click handler that opens a
 * detail screen through a deep-link URI chosen by the same flag. The cityx field is scratch state
 * that every bind overwrites first. The context must be an Activity, because binding casts it to
 * read the window size.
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

import com.obravan.shenhangengineer.javabeen.PersonageWithdrawJB;
import com.loopeer.shadow.DensityUtil;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class PersonageWithdrawAdapter extends RecyclerView.Adapter<PersonageWithdrawAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, stored by reference.
     * getItemCount treats a null list as zero rows, but binding indexes the list directly.
     */
    private List<PersonageWithdrawJB.QoOrderInfo> data = new ArrayList<>();
    private Context mContext;
    /**
     * Location text derived for the row being bound. It is reassigned on every bind, so nothing
     * carries over between rows.
     */
    private String cityx = "";

    public PersonageWithdrawAdapter(Context context, List<PersonageWithdrawJB.QoOrderInfo> data) {
        this.data = data;
        this.mContext = context;
        notifyDataSetChanged();
    }

    /**
     * viewType comes from getItemViewType, so only position 0 inflates item_fragment_order_all2_0.
     * Both layouts must hold every id that ViewHolder looks up, since binding calls methods on
     * each of those views.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_order_all2_0, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_order_all2, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Location with a space keeps its second space-separated token, so "A B C" gives "B". Text
        // without a space is used whole, and null gives "". With a trailing space only, as in "A
        // ", split yields one element, so the whole string is kept.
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
        // Keeps only the first 10 characters, so a "yyyy-MM-dd HH:mm:ss" value shrinks to its
        // "yyyy-MM-dd" part. Shorter or empty values pass through unchanged.
        String time = data.get(position).getServiceDate();
        if (!TextUtils.isEmpty(time) && time.length() > 10) {
            time = time.substring(0, 10);
        }
        // A null or empty flag becomes "", so the equals checks below cannot throw and no date
        // line is written.
        String platFormSourceFlag = data.get(position).getPlatFormSourceFlag();
        if (TextUtils.isEmpty(platFormSourceFlag))
            platFormSourceFlag = "";
        // Holders are recycled, so the text is cleared first. A flag other than 1, 2 or 3 then
        // shows a blank line instead of an earlier row's text.
        holder.serviceDate.setText("");
        // Flag "2" with a non-empty date shows "<city>: <date>". With no city, a name containing
        // either keyword gets the fixed "远程" prefix and any other name gets a bare ": " prefix.
        if (platFormSourceFlag.equals("2")) {
            if (!TextUtils.isEmpty(time)) {
                if (!TextUtils.isEmpty(cityx)) {
                    holder.serviceDate.setText(cityx + ": " + time);
                } else {
                    if (data.get(position).getServiceName().contains("专家") || (data.get(position).getServiceName().contains("售前"))) {
                        holder.serviceDate.setText("远程: " + time);
                    } else {
                        holder.serviceDate.setText(": " + time);
                    }
                }
            }
        } else if (platFormSourceFlag.equals("1")) {
            // Flag "1" prefixes the keyword found in the name. If the name holds both keywords,
            // the second setText runs last, so the "售前" prefix wins.
            if (!TextUtils.isEmpty(time)) {
                if (!TextUtils.isEmpty(cityx)) {
                    holder.serviceDate.setText(cityx + ": " + time);
                } else {
                    if (data.get(position).getServiceName().contains("专家") || (data.get(position).getServiceName().contains("售前"))) {
                        if (data.get(position).getServiceName().contains("专家")) {
                            holder.serviceDate.setText("专家: " + time);
                        }
                        if (data.get(position).getServiceName().contains("售前")) {
                            holder.serviceDate.setText("售前: " + time);
                        }
                    } else {
                        holder.serviceDate.setText(": " + time);
                    }

                }
            }
        } else if (platFormSourceFlag.equals("3")) {

            // Flag "3" shows the trimmed date alone, with no location prefix.
            holder.serviceDate.setText(time);
        }

        if (data.get(position).getServiceName().contains("故障维修")) {
            String replace = data.get(position).getServiceName().replace("故障维修", "故障处理");
            holder.name.setText(replace);
        } else {
            holder.name.setText(data.get(position).getServiceName());
        }

        PersonageWithdrawJB.QoOrderInfo myOrderBean = data.get(position);
        String sourceFlag = myOrderBean.getPlatFormSourceFlag();

        // Appending "" makes this never empty, because a null identifier becomes "null". Only the
        // exact value "1" shows the lingzhu badge.
        String orderIdentify = myOrderBean.getOrderIdentify() + "";
        String isInternShip = myOrderBean.getIsInternShip();
        String brandId = myOrderBean.getBrandId();
        String brandName = myOrderBean.getBrandName();

        //我的订单-灵筑  正常显示 其它隐藏

        if (!TextUtils.isEmpty(sourceFlag)) {
            if (sourceFlag.equals("1")) {//优选
                holder.ziying.setVisibility(View.VISIBLE);
                String monename = data.get(position).getRevenue();
                if (monename != null) {
                    // pad a single decimal digit with "0"; show whole amounts without the fraction
                    if (!monename.contains(".")) {
                        holder.money.setText(monename);
                    } else {
                        if (monename.substring(monename.indexOf(".") + 1).length() == 1) {
                            holder.money.setText(monename + "0");
                        } else {
                            holder.money.setText(monename);
                        }
                    }
                    // A fraction that is numerically zero is dropped after the padding above.
                    // "12.0" is first padded to "12.00", then split gives "12" and 12.0 == 12.0,
                    // so "12" is shown. "12.30" stays, because 12 != 12.3. A value with a dot must
                    // parse as a number, or parseDouble throws.
                    String[] split = monename.split("\\.");
                    if (split.length > 1) {
                        if (Double.parseDouble(split[0]) == Double.parseDouble(monename)) {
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
            } else {//自营、灵筑-隐藏
                holder.ziying.setVisibility(View.GONE);
                holder.lingzhu.setVisibility(View.GONE);
                // Revenue is read here without a null check, so any non-empty flag other than "1"
                // needs a non-null revenue. The same pad-then-trim rules as above apply.
                String monename = data.get(position).getRevenue();

                if (!monename.contains(".")) {
                    holder.money.setText(monename);
                } else {
                    if (monename.substring(monename.indexOf(".") + 1).length() == 1) {
                        holder.money.setText(monename + "0");
                    } else {
                        holder.money.setText(monename);
                    }
                }
                //未优选
                String[] split = monename.split("\\.");
                if (split.length > 1) {
                    if (Double.parseDouble(split[0]) == Double.parseDouble(monename)) {
                        holder.money.setText(split[0]);
                    }
                }
            }
        } else {
            // Without a flag the amount is cleared. lingzhu is not touched here, but the second
            // pass below hides it.
            holder.ziying.setVisibility(View.GONE);
            holder.money.setText("");

        }

        if (!TextUtils.isEmpty(brandId)) {
            // This is reached only with a non-empty brandId; a null sourceFlag counts as not "1".
            // The brand label shows only for flag "1" with a brandId other than
            // "0" and a non-empty brandName.
            if ("1".equals(sourceFlag)) {//优选
                if (!brandId.equals("0")) {
                    if (!TextUtils.isEmpty(brandName)) {//品牌名称
                        holder.item_order_sike.setText(brandName);
                        holder.item_order_sike.setVisibility(View.VISIBLE);
                        float textWidth = holder.item_order_sike.getPaint().measureText(brandName);
                    } else {
                        holder.item_order_sike.setVisibility(View.GONE);
                    }
                } else {
                    holder.item_order_sike.setVisibility(View.GONE);
                }
            } else {//自营
                holder.item_order_sike.setVisibility(View.GONE);
            }
        } else {
            holder.item_order_sike.setVisibility(View.GONE);
        }

        // A second pass re-applies the ziying and lingzhu visibility from the same inputs, so
        // these lines decide the final state of both badges.
        if (!TextUtils.isEmpty(sourceFlag)) {
            if (sourceFlag.equals("1")) {//优选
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
            } else {//自营
                holder.ziying.setVisibility(View.GONE);
                holder.lingzhu.setVisibility(View.GONE);
            }
        } else {
            holder.ziying.setVisibility(View.GONE);
            holder.lingzhu.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(isInternShip)) {
            //实习标识  1显示 0、空隐藏
            if (isInternShip.equals("1")) {
                holder.shixi.setVisibility(View.VISIBLE);
            } else {
                holder.shixi.setVisibility(View.GONE);
            }
        } else {
            holder.shixi.setVisibility(View.GONE);
        }

        // measure(0, 0) passes UNSPECIFIED specs, so the content row reports its natural width.
        // The name's maximum width is element 0 of getMyWindowDisplay minus 80dp minus that width.
        // For example, 1080 - 240 (80dp at density 3) - 300 = 540px. Nothing keeps the result from
        // going negative when the content is wide.
        holder.item_fragment_order_all_content_ll.measure(0, 0);
        int measuredWidth = holder.item_fragment_order_all_content_ll.getMeasuredWidth();
        int padding = DensityUtil.dip2px(mContext, 80);
        // Casting fails with ClassCastException unless the adapter was built with an Activity
        // context.
        int[] myWindowDisplay = DensityUtil.getMyWindowDisplay(((Activity) mContext));
        int sdsd = myWindowDisplay[0] - padding - measuredWidth;
        holder.name.setMaxWidth(sdsd);
        // This final name text is set after the width cap, with the same replacement as above.
        holder.name.setText(data.get(position).getServiceName().replace("故障维修", "故障处理"));


        // A new listener is attached on every bind, capturing this row's flag and record, so a
        // recycled holder never opens an earlier row. Flag 1 passes the raw ticket id as "id",
        // flag 2 passes it as the "ticketId" string in a Bundle, and flag 3 passes it as the "id"
        // string. An empty or other flag does nothing.
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(sourceFlag)) {
                    if (sourceFlag.equals("1")) {//优选平台
                        Uri parse = Uri.parse("youxuan://gongdan_details");
                        Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                        intent.putExtra("id", myOrderBean.getTicketId());
                        mContext.startActivity(intent);
                    } else if (sourceFlag.equals("2")) {
                        Uri parse = Uri.parse("zixuan://gongdanxiangqing");
                        Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                        Bundle bundle = new Bundle();
                        bundle.putString("ticketId", myOrderBean.getTicketId() + "");//订单的id
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if (sourceFlag.equals("3")) {
                        Uri parse = Uri.parse("appmain://redreward");
                        Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                        intent.putExtra("id", myOrderBean.getTicketId() + "");
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so an item's id changes whenever it moves in the list.
        return i;
    }

    public int getItemViewType(int position) {
        // Only the first row gets type 0, which picks the separate first-row layout in
        // onCreateViewHolder.
        return position == 0 ? 0 : 1;
    }


    /**
     * Each view is looked up once when a row is inflated, and binding reuses these references on
     * every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, money, ziying, shixi, lingzhu, item_order_sike, serviceDate;
        ImageView img2;
        LinearLayout item_fragment_order_all_content_ll;
        RelativeLayout rl_content;

        public ViewHolder(View inflate) {
            super(inflate);
            name = (TextView) inflate.findViewById(R.id.item_fragment_order_all_tv_content);
            money = (TextView) inflate.findViewById(R.id.item_fragment_order_all_tv_price);
            serviceDate = (TextView) inflate.findViewById(R.id.item_order_service_time);
            ziying = (TextView) inflate.findViewById(R.id.item_tv_order_xuan_type);//自营、优选
            shixi = (TextView) inflate.findViewById(R.id.item_tv_order_shixi);//实习生
            lingzhu = (TextView) inflate.findViewById(R.id.item_tv_order_lingzhu);//灵筑
            item_order_sike = (TextView) inflate.findViewById(R.id.item_tv_order_brand);
            item_fragment_order_all_content_ll = (LinearLayout) inflate.findViewById(R.id.item_fragment_order_all_content_ll);
            rl_content = (RelativeLayout) inflate.findViewById(R.id.rl_content);
        }

    }
}
