/*
 * Chat-row view for an order card, driven by EaseChatRow's hooks: it inflates the layout, finds
 * the card's text views, then fills them from string attributes on the message. Each attribute
 * defaults to an empty string, and an empty value leaves the layout's existing text in place. The
 * demand attribute picks the footer: "0" shows the order number and the send-order-info button
 * label, while any other value hides it and uses the send-demand-info label. Tapping the bubble
 * only shows a short toast.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;

public class ChatRowMyOrder extends EaseChatRow {
    private TextView order_title;
    private TextView order_demand;
    private TextView order_money;
    private TextView order_time;
    private TextView tv_order_number;
    private TextView btn;
    private String serviceContent;
    private String ticketId;
    private String demand;

    public ChatRowMyOrder(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Both branches name the same layout, so sent and received messages look the same in this
        // row.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.add_ease_send_mes_custom_local
                : R.layout.add_ease_send_mes_custom_local, this);
    }

    @Override
    protected void onFindViewById() {
        // These ids must exist in the inflated layout; otherwise the fields stay null and
        // onSetUpView fails when it uses them.
        order_title = (TextView) findViewById(R.id.order_title);
        order_demand = (TextView) findViewById(R.id.order_demand);
        order_money = (TextView) findViewById(R.id.order_money);
        order_time = (TextView) findViewById(R.id.order_time);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        btn = (TextView) findViewById(R.id.btn);
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole adapter rather than just this row, so every visible row is rebuilt.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        String serviceName = message.getStringAttribute("serviceName", "");
        // Stored in fields instead of locals, so the values stay available after this call
        // returns.
        serviceContent = message.getStringAttribute("serviceContent", "");
        ticketId = message.getStringAttribute("ticketId", "");
        demand = message.getStringAttribute("demand", "");
        String revenue = message.getStringAttribute("revenue", "");
        String cityAndTime = message.getStringAttribute("cityAndTime", "");
        String ticketNo = message.getStringAttribute("ticketNo", "");

        if (!TextUtils.isEmpty(serviceName)) {
            order_title.setText(serviceName);
        }
        if (!TextUtils.isEmpty(serviceContent)) {
            order_demand.setText("服务要求：" + serviceContent);
        }
        if (!TextUtils.isEmpty(revenue)) {
            order_money.setText(revenue);
        }
        if (!TextUtils.isEmpty(cityAndTime)) {
            order_time.setText(cityAndTime);
        }
        if (!TextUtils.isEmpty(ticketNo)) {
            tv_order_number.setText("订单号：" + ticketNo);
        }

        // Only the exact string 0 selects the order view; empty or any other value falls through
        // to the demand view.
        if (!TextUtils.isEmpty(demand) && demand.equals("0")) {
            //表单详情
            tv_order_number.setVisibility(View.VISIBLE);
            btn.setText("发送订单信息");
        } else {
            tv_order_number.setVisibility(View.GONE);
            btn.setText("发送需求信息");
        }


    }

    @Override
    protected void onBubbleClick() {
        Toast.makeText(context, "ddd", Toast.LENGTH_SHORT).show();


    }


}
