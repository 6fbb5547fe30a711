/*
 * Binds a list of MyOrderBean4 orders into rows inflated from R.layout.orderingitem, caching each
 * row's views in a ViewHolder kept in the row's tag. For each row, getView sets several things: an
 * icon chosen by service type, a marker view shown only on the first row, and the status text and
 * emergency marker. It then gives each of six ticket statuses its own prompt text, button label
 * and visibility, and an amount drawn from either the total price or the revenue. Tapping a row
 * stores its status through ShareUtils under Global.ORDERTHREEISREFRESHthree and, for those six
 * statuses, opens OrderDetailTwoActivity with the ticket id. Tapping the button hands the row
 * position to the MyCallBack given to the constructor.
 */
package com.elrevex.smb.newengineer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.MyOrderBean4;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.MyOrder.OrderTwo.OrderDetailTwoActivity;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.qiniu.android.utils.StringUtils;

import java.util.List;

/**
 * 类描述：订单列表中处于协议生成、协议确认、托管服务费等阶段的订单的adapter
 */
public class OrderingListViewAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy, so edits the owner makes to it appear after the view
     * is refreshed; it must be non-null because getCount reads its size directly.
     */
    private List<MyOrderBean4> data;
    private Context context;
    /**
     * Prompt texts for the pointOut view; the status switch in getView picks among them by ticket
     * status.
     */
    private String pointOut1 = "温馨提示:请和客户确认服务细节和价格，并由您发起和生成订单给客户确认。双方确认订单，客户托管服务费后，服务协议生效，即可按约定进入服务设施。";
    private String pointOut2 = "温馨提示:客户需要确认您完善的信息并付款，请您耐心等待！";
    private String pointOut3 = "•客户选择由你来生成服务协议，请尽快按双方约定好的服务细节和价格，生成服务协议。";
    private String pointOut4 = "•客户正在生成服务协议，请耐心等待并和客户保持沟通！";
    private String pointOut5 = "•客户正在确认服务协议，请耐心等待并和客户保持沟通。";
    private String pointOut6 = "•客户已生成服务协议，请务必确认服务细节和服务费是否与双方协商的一致，检查无误后，请尽快确认服务协议。";
    private String pointOut7 = "•客户正在托管服务费，请耐心等待并和客户保持沟通。";
    /**
     * Held in a field rather than a local, so it is overwritten on every getView call and only
     * reflects the row bound most recently.
     */
    private String ticketStatusString;


    /**
     * The callback must be non-null, because the button listener calls it without a check and a
     * null value would throw on the first tap.
     */
    public OrderingListViewAdapter(List<MyOrderBean4> data, Context context
            , MyCallBack myCallBack) {
        this.data = data;
        this.context = context;
        this.myCallBack = myCallBack;
    }

    /**
     * Implemented by the owner to learn which row's action button was tapped; it receives the
     * adapter position captured when that row was bound.
     */
    public interface MyCallBack {         //回调函数，用于传递点击位置
        void sendPosition(int mPosition);
    }

    private MyCallBack myCallBack;

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        View view;
        // A null convertView means a new row: inflate it, look up its views once and keep them in
        // the tag; a recycled row reuses that tag. Because recycled rows keep their old state,
        // each visual property below is set again on every call.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.orderingitem, null);
            viewHolder.icon = (ImageView) view.findViewById(R.id.icon_reset_create);
            viewHolder.reset_create_serviceType = (TextView) view.findViewById(R.id.reset_create_serviceType);
            viewHolder.reset_create_orderButton = (TextView) view.findViewById(R.id.reset_create_order);
            viewHolder.reset_create_totalprice = (TextView) view.findViewById(R.id.reset_create_totalprice);
            viewHolder.ticketStatus = (TextView) view.findViewById(R.id.ticketStatus);
            viewHolder.pointOut = (TextView) view.findViewById(R.id.pointOut);
            viewHolder.emergentTV = (TextView) view.findViewById(R.id.emergentTV);
            viewHolder.llMain = (LinearLayout) view.findViewById(R.id.orderingitem_main);
            viewHolder.pp_view = view.findViewById(R.id.orderingitem_pp);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // A switch on a null String throws NullPointerException, so every order needs a non-null
        // service type.
        String serviceType = data.get(position).getServiceType();
        // Only the first row shows this view; GONE on the others also removes the space it takes.
        if (position == 0) {
            viewHolder.pp_view.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pp_view.setVisibility(View.GONE);
        }

        // Only these exact type strings pick an icon; for any other type the icon is cleared.
        switch (serviceType) {
            case "设备巡检服务":
                viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.sbxjfw));
                break;
            case "安装调试服务":
                viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.azts));
                break;
            case "售前方案服务":
                viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.shouqianzhichifuwu));
                break;
            case "其它服务":
                viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.other));
                break;
            case "培训服务":
                viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.zjfw));
                break;
            case "故障排除服务":
                viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.handleproblem));
                break;

            case "远程专家服务":
                viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ycfw));
                break;
            default:
                viewHolder.icon.setImageDrawable(null);
                break;
        }
        // The status is read when the tap happens, not at bind time. It is stored before the null
        // check, so every tap writes it; only the six listed statuses open the detail screen, and
        // any other status leaves the tap with no visible effect.
        viewHolder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ticketStatus = data.get(position).getTicketStatus();
                ShareUtils.setString(context, Global.ORDERTHREEISREFRESHthree, ticketStatus);
                if (ticketStatus != null) {
                    switch (ticketStatus) {
                        case "客户生成协议中":
                        case "客户确认协议中":
                        case "工程师生成协议中":
                        case "被选中":
                        case "工程师确认协议中":
                        case "等待托管服务费":

                            Intent intent = new Intent(context, OrderDetailTwoActivity.class);
                            intent.putExtra(Global.TICKET_ID, data.get(position).getTicketId());
                            context.startActivity(intent);
                            break;

                    }
                }
            }
        });
        // Read once per bind and switched on below; a null status skips the whole switch.
        ticketStatusString = data.get(position).getTicketStatus();

        viewHolder.ticketStatus.setText(data.get(position).getTicketStatus());
        viewHolder.reset_create_serviceType.setText(data.get(position).getServiceName());


        // The marker shows only when isEmergent is exactly "1"; null, empty or any other value
        // makes it INVISIBLE, which keeps its space in the layout.
        if (!StringUtils.isNullOrEmpty(data.get(position).getIsEmergent())) {
            if (data.get(position).getIsEmergent().equals("1")) {
                viewHolder.emergentTV.setVisibility(View.VISIBLE);
            } else {
                viewHolder.emergentTV.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.emergentTV.setVisibility(View.INVISIBLE);
        }
        /**
         * 处理的状态：
         * 客户生成协议中
         * 客户确认协议中
         * 工程师生成协议中
         * 被选中
         * 工程师确认协议中
         * 等待托管服务费
         * 不同状态的提示语、按钮和金额显示不同。
         */
        if (ticketStatusString != null) {
            // Any status missing from these cases sets none of the prompt, button, color or
            // amount, so those views keep whatever a recycled row last showed.
            switch (ticketStatusString) {
                // The customer is drafting the agreement, so the engineer has no action and the
                // button is hidden; the amount comes from the total price.
                case "客户生成协议中":
                    //客户生成协议中
                    viewHolder.pointOut.setText(pointOut4);
                    viewHolder.reset_create_orderButton.setVisibility(View.INVISIBLE);
                    viewHolder.ticketStatus.setTextColor(context.getResources().getColor(R.color.order_my_status_wqz));
                    // The total price is turned into text and padded to two decimals. Text with no
                    // dot gets ".00" ("80" becomes "80.00"); exactly one digit after the first dot
                    // gets "0" ("80.5" becomes "80.50"); anything longer is shown as it is
                    // ("80.25").
                    if (("" + data.get(position).getTotalprice()) != null) {
                        if (!("" + data.get(position).getTotalprice()).contains(".")) {
                            viewHolder.reset_create_totalprice.setText(data.get(position).getTotalprice() + ".00");
                        } else {
                            // The text after the first dot; its length decides whether a trailing
                            // zero is added.
                            String lastString = ("" + data.get(position).getTotalprice()).
                                    substring(("" + data.get(position).getTotalprice()).indexOf(".") + 1);
                            if (lastString.length() == 1) {
                                viewHolder.reset_create_totalprice.setText(data.get(position).getTotalprice() + "0");

                            } else {
                                viewHolder.reset_create_totalprice.setText(data.get(position).getTotalprice() + "");
                            }
                        }
                    }
                    break;
                case "客户确认协议中":
                    //客户确认协议中
                    viewHolder.pointOut.setText(pointOut5);
                    viewHolder.reset_create_orderButton.setVisibility(View.VISIBLE);
                    viewHolder.ticketStatus.setTextColor(context.getResources().getColor(R.color.order_my_status_wqz));
                    // The button label offers to regenerate the agreement; a tap goes only to
                    // myCallBack.sendPosition, and the owner decides what happens.
                    viewHolder.reset_create_orderButton.setText("重新生成协议");
                    // From the customer-confirming status on, the amount shown is the revenue
                    // rather than the total price; a null revenue clears the amount. The padding is
                    // the same as for the total price: "80" gives "80.00" and "80.5" gives
                    // "80.50".
                    viewHolder.reset_create_totalprice.setText("");
                    if ((data.get(position).getRevenue() != null)) {
                        if (!(data.get(position).getRevenue()).contains(".")) {
                            viewHolder.reset_create_totalprice.setText(data.get(position).getRevenue() + ".00");
                        } else {
                            String lastString = (data.get(position).getRevenue()).
                                    substring((data.get(position).getRevenue()).indexOf(".") + 1);
                            if (lastString.length() == 1) {
                                viewHolder.reset_create_totalprice.setText(data.get(position).getRevenue() + "0");
                            } else {
                                viewHolder.reset_create_totalprice.setText((data.get(position).getRevenue() + ""));

                            }
                        }
                    }
                    break;
                // The engineer must draft the agreement, so the button appears with the generate
                // label and the total price is shown with the same padding.
                case "工程师生成协议中":
                    //工程师生成协议中
                    viewHolder.pointOut.setText(pointOut3);
                    viewHolder.reset_create_orderButton.setVisibility(View.VISIBLE);
                    viewHolder.ticketStatus.setTextColor(context.getResources().getColor(R.color.order_my_status_wqz));
                    viewHolder.reset_create_orderButton.setText("生成协议");
                    if (("" + data.get(position).getTotalprice()) != null) {
                        if (!("" + data.get(position).getTotalprice()).contains(".")) {
                            viewHolder.reset_create_totalprice.setText(data.get(position).getTotalprice() + ".00");
                        } else {
                            String lastString = ("" + data.get(position).getTotalprice()).
                                    substring(("" + data.get(position).getTotalprice()).indexOf(".") + 1);
                            if (lastString.length() == 1) {
                                viewHolder.reset_create_totalprice.setText(data.get(position).getTotalprice() + "0");

                            } else {
                                viewHolder.reset_create_totalprice.setText(data.get(position).getTotalprice() + "");
                            }
                        }
                    }
                    break;
                // Selected as the engineer: a fixed two-line prompt split by a newline, no button,
                // and the total price as the amount.
                case "被选中":
                    //被选中
                    viewHolder.pointOut.setText("•您已被客户选中为项目的服务工程师，下一步是生成服务协。\n" +
                            "•客户正在选择生成服务协议的方法，请保持与客户的联系和沟通。");
                    viewHolder.reset_create_orderButton.setVisibility(View.INVISIBLE);
                    viewHolder.ticketStatus.setTextColor(context.getResources().getColor(R.color.order_my_status_wqz));

                    if (("" + data.get(position).getTotalprice()) != null) {
                        if (!("" + data.get(position).getTotalprice()).contains(".")) {
                            viewHolder.reset_create_totalprice.setText(data.get(position).getTotalprice() + ".00");
                        } else {
                            String lastString = ("" + data.get(position).getTotalprice()).
                                    substring(("" + data.get(position).getTotalprice()).indexOf(".") + 1);
                            if (lastString.length() == 1) {
                                viewHolder.reset_create_totalprice.setText(data.get(position).getTotalprice() + "0");

                            } else {
                                viewHolder.reset_create_totalprice.setText(data.get(position).getTotalprice() + "");
                            }
                        }
                    }
                    break;
                // The engineer must confirm the customer's agreement, so the button reads "确认".
                // The amount is cleared first and then filled from the revenue, so a null revenue
                // leaves it empty.
                case "工程师确认协议中":
                    //工程师确认协议中
                    viewHolder.pointOut.setText(pointOut6);
                    viewHolder.reset_create_orderButton.setVisibility(View.VISIBLE);
                    viewHolder.reset_create_orderButton.setText("确认");
                    viewHolder.ticketStatus.setTextColor(context.getResources().getColor(R.color.order_my_status_wqz));
                    viewHolder.reset_create_totalprice.setText("");

                    if ((data.get(position).getRevenue() != null)) {
                        if (!(data.get(position).getRevenue()).contains(".")) {
                            viewHolder.reset_create_totalprice.setText(data.get(position).getRevenue() + ".00");
                        } else {
                            String lastString = (data.get(position).getRevenue()).
                                    substring((data.get(position).getRevenue()).indexOf(".") + 1);
                            if (lastString.length() == 1) {
                                viewHolder.reset_create_totalprice.setText(data.get(position).getRevenue() + "0");
                            } else {
                                viewHolder.reset_create_totalprice.setText((data.get(position).getRevenue() + ""));

                            }
                        }
                    }

                    break;
                // Waiting for the customer to place the fee in escrow: no button, and the amount
                // is the revenue, cleared first so a null revenue shows nothing.
                case "等待托管服务费":
                    //等待托管服务费
                    viewHolder.pointOut.setText(pointOut7);
                    viewHolder.reset_create_totalprice.setText("");
                    viewHolder.reset_create_orderButton.setVisibility(View.INVISIBLE);
                    viewHolder.ticketStatus.setTextColor(context.getResources().getColor(R.color.order_my_status_wqz));

                    if ((data.get(position).getRevenue() != null)) {
                        if (!(data.get(position).getRevenue()).contains(".")) {
                            viewHolder.reset_create_totalprice.setText(data.get(position).getRevenue() + ".00");
                        } else {
                            String lastString = (data.get(position).getRevenue()).
                                    substring((data.get(position).getRevenue()).indexOf(".") + 1);
                            if (lastString.length() == 1) {
                                viewHolder.reset_create_totalprice.setText(data.get(position).getRevenue() + "0");
                            } else {
                                viewHolder.reset_create_totalprice.setText((data.get(position).getRevenue() + ""));

                            }
                        }
                    }
                    break;
            }
        }
        viewHolder.reset_create_serviceType.setText(data.get(position).getServiceName());

        //对按钮监听
        viewHolder.reset_create_orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回调点击位置
                myCallBack.sendPosition(position);
            }
        });
        return view;
    }

    /**
     * Holds the row's views after a single findViewById lookup per inflated row; stored in the
     * row's tag so recycled rows skip the lookups.
     */
    class ViewHolder {
        private TextView ticketStatus;
        private TextView reset_create_serviceType;
        private TextView reset_create_totalprice;
        private TextView reset_create_orderButton;
        private TextView pointOut;
        private ImageView icon;
        private LinearLayout llMain;
        private TextView emergentTV;
        private View pp_view;
    }

}
