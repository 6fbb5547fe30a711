/*
 * Binds a list of service records into list rows, one row per record, showing the service name,
 * the requirement text, the revenue padded to two decimals, the location and the date. It also
 * shows tags chosen by the platform source flag and the order identify value. getView reuses rows
 * through a ViewHolder stored in the view's tag, so each bind must reset every field rather than
 * rely on an earlier record's state. Tapping a row calls chooseWhichActivityByStatus, which picks
 * a detail screen by the source flag and passes the ticket id to goTo. The context must be an
 * Activity, because getView casts it to read the window width.
 */
package com.elrevex.smb.newengineer.adapter.lingzhu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.lingzhu.ServiceRecordBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.youxuan.MyYouXuanGdDetails;
import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopeer.shadow.ShadowView;

import java.util.List;

public class ServiceRecordAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports 0 rows; getItem and getView index it directly,
     * so they assume a non-null list and a valid position.
     */
    private List<ServiceRecordBean.ServiceBean> data;
    private String cityx = "";
    private Context context;
    private Intent intentOrder;

    public ServiceRecordAdapter(List<ServiceRecordBean.ServiceBean> data,
                                Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids follow list order rather than record identity.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder vh;
        // A row is inflated only when no recycled view is offered; the holder keeps the child
        // views in the tag so findViewById runs once per inflated row.
        if (convertView == null) {
            vh = new ViewHolder();
            view = View.inflate(context, R.layout.item_fragment_order_all3, null);
            vh.listItem4 = (ShadowView) view.findViewById(R.id.item_fragment_order_all_main);//外层布局
            vh.title = (TextView) view.findViewById(R.id.item_fragment_order_all_tv_content);//服务类型,工程送修、上门勘察、等
            vh.item_fragment_order_all_tv_service = (TextView) view.findViewById(R.id.item_fragment_order_all_tv_service);//服务内容
            vh.item_tv_order_lingzhu = (TextView) view.findViewById(R.id.item_tv_order_lingzhu);//来源标签：ll or 其他
            vh.totalPrice = (TextView) view.findViewById(R.id.item_fragment_order_all_tv_price); //金额
            vh.item_order_type = (TextView) view.findViewById(R.id.item_tv_order_xuan_type);//来源标签：ll or 其他
            vh.address = (TextView) view.findViewById(R.id.item_order_service_address);
            vh.item_order_all_money_flag = (TextView) view.findViewById(R.id.item_order_all_money_flag);
            vh.serviceDate = (TextView) view.findViewById(R.id.item_order_service_time);
            vh.perImage = (ImageView) view.findViewById(R.id.item_fragment_order_all_per);
            vh.item_fragment_order_all_content_ll = (LinearLayout) view.findViewById(R.id.item_fragment_order_all_content_ll);//圆点和内容
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        //设置内容
        if (data.get(position).getServiceName() != null) {
            vh.title.setText(data.get(position).getServiceName());
        } else {
            vh.title.setText("");
        }
        //设置灵工还是task单子的tag
        //1为自营
        vh.item_order_type.setVisibility(View.GONE);
        // The tag is hidden first so a recycled row does not keep the self-operated tag from an
        // earlier record whose flag was "1".
        if (data.get(position).getPlatFormSourceFlag() != null) {
            // Flag "1" shows the self-operated tag; other flags leave it hidden.
            if (data.get(position).getPlatFormSourceFlag().equals("1")) {
                vh.item_order_type.setText("自营");
                vh.item_order_type.setVisibility(View.VISIBLE);
                vh.item_order_type.setBackgroundResource(R.drawable.textview_tag);
            }
            if (data.get(position).getPlatFormSourceFlag().equals("2")) {
            }
        }
        // The company tag shows only for orderIdentify "1"; null or any other value hides it,
        // which also clears it on recycled rows.
        if (data.get(position).getOrderIdentify() != null && data.get(position).getOrderIdentify().equals("1")) {
            vh.item_tv_order_lingzhu.setText("企业");
            vh.item_tv_order_lingzhu.setVisibility(View.VISIBLE);
            vh.item_tv_order_lingzhu.setBackgroundResource(R.drawable.textview_tag2);
        } else {
            vh.item_tv_order_lingzhu.setVisibility(View.GONE);
        }
        //设置服务要求
        if (data.get(position).getServiceContent() != null) {
            vh.item_fragment_order_all_tv_service.setText("服务要求：" + data.get(position).getServiceContent());
        } else {
            vh.item_fragment_order_all_tv_service.setText("");
        }
        //engineerType为4时隐藏金额和金额符号
        if (data.get(position).getEngineerType() != null && data.get(position).getEngineerType().equals("4")) {
            vh.item_order_all_money_flag.setVisibility(View.GONE);
            vh.totalPrice.setVisibility(View.GONE);
        } else {
            vh.item_order_all_money_flag.setVisibility(View.VISIBLE);
            vh.totalPrice.setVisibility(View.VISIBLE);
        }
        //金额补足两位小数
        if (data.get(position).getRevenue() != null) {
            if (!data.get(position).getRevenue().contains(".")) {
                vh.totalPrice.setText(data.get(position).getRevenue() + ".00");
            } else {
                // Counts the characters after the first dot: "8.5" gives 1, so a zero is appended
                // to show "8.50"; "12" took the branch above and shows "12.00"; "3.456" gives 3
                // and is shown unchanged.
                int length2 = data.get(position).getRevenue().substring(data.get(position).getRevenue().indexOf(".") + 1).length();
                if (length2 == 1) {
                    vh.totalPrice.setText(data.get(position).getRevenue() + "0");
                } else {
                    vh.totalPrice.setText(data.get(position).getRevenue());
                }
            }
        }
        if (data.get(position).getServiceLocation() != null) {
            vh.address.setText(data.get(position).getServiceLocation());
        } else {
            vh.address.setText("");
        }
        if (data.get(position).getServiceDate() != null) {
            vh.serviceDate.setText(data.get(position).getServiceDate());
        } else {
            vh.serviceDate.setText("");
        }
        //条目点击事件
        vh.listItem4.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                chooseWhichActivityByStatus(data.get(position));
                                            }
                                        }
        );
        //给圆点和服务标题设置最大长度，圆点前留出80dp的空间
        //标题的宽度 = 屏幕宽度 - （80dp + linearlayout的宽度）
        vh.item_fragment_order_all_content_ll.measure(0, 0);
        int ll_width = vh.item_fragment_order_all_content_ll.getMeasuredWidth();
        LogUtils.MyAllLogE("....ll_content.ll_width:" + ll_width);

        int getWid = DensityUtil.dip2px(context, 80);  //px
        LogUtils.MyAllLogE("//...转换的宽度getWid：" + getWid);

        // This cast throws ClassCastException if the adapter was built with a non-Activity
        // context.
        int[] myWindowDisplay = DensityUtil.getMyWindowDisplay((Activity) context);
        int winWidth = myWindowDisplay[0];  //px
        LogUtils.MyAllLogE("...屏幕的宽度。。.winWidth:" + winWidth);

        // With a 1080 px window, 240 px returned by dip2px and a 300 px measured layout, the title
        // may be at most 540 px wide; a result of zero or less leaves no room for the title.
        int textWidth = winWidth - getWid - ll_width;
        LogUtils.MyAllLogE("//last...textview 宽度textWidth：" + textWidth);

        vh.title.setMaxWidth(textWidth);
        // The name is set again after the max width so the title is laid out against the new
        // limit.
        vh.title.setText(data.get(position).getServiceName());

        return view;
    }

    /**
     * Only flags "2" and "1" navigate; null or any other value does nothing, because equals is
     * called on the literal. Flag "1" parses the ticket id as an int, so a null or non-numeric id
     * throws NumberFormatException.
     */
    private void chooseWhichActivityByStatus(ServiceRecordBean.ServiceBean serviceBean) {
        //根据flag判断跳转
        if ("2".equals(serviceBean.getPlatFormSourceFlag())) { //task
            Bundle mBundle = new Bundle();
            mBundle.putString("ticketId", serviceBean.getTicketId());
            goTo(context, DemandDetailActivity.class, mBundle);
        }
        if ("1".equals(serviceBean.getPlatFormSourceFlag())) {  //自营ll
            Bundle mBundle = new Bundle();
            mBundle.putInt("id", Integer.parseInt(serviceBean.getTicketId()));
            goTo(context, MyYouXuanGdDetails.class, mBundle);
        }
    }

    /**
     * Builds an explicit intent for the given screen with the bundle as extras, and starts it from
     * the adapter's own context rather than the context parameter.
     */
    protected void goTo(Context context, Class<? extends Activity> class1,
                        Bundle bundle) {
        Intent intent = new Intent(context, class1);
        intent.putExtras(bundle);
        this.context.startActivity(intent);
    }

    /**
     * Holds the child views of one inflated row, kept as that row's tag so recycled rows skip the
     * lookups.
     */
    public static class ViewHolder {
        private ShadowView listItem4;//外层布局
        private TextView title;//服务类型,工程送修、上门勘察、等
        private TextView item_fragment_order_all_tv_service;//服务内容
        private TextView item_tv_order_lingzhu;//来源标签：ll or 其他
        private TextView totalPrice; //金额
        private TextView item_order_type;//来源标签：ll or 其他
        private TextView item_order_all_money_flag;//金额符号
        private TextView address;
        public TextView serviceDate;
        private ImageView perImage;
        private LinearLayout item_fragment_order_all_content_ll;//圆点和内容
    }
}
