/*
 * Chat-row view for an order or demand card, with separate layouts for received and sent messages.
 * After the base row inflates the layout and finds the views, onSetUpView fills the card from
 * message string attributes and shows the order number only when demand is "0". It then updates
 * send status or read receipts. Tapping the bubble opens a detail screen through a custom-scheme
 * VIEW intent chosen by demand, passing the ticketId saved during setup. The result goes back to
 * the hosting activity with request code 101.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.exceptions.HyphenateException;

public class SendRowMyOrder extends EaseChatRow {
    private TextView order_title;
    private TextView order_demand;
    private TextView order_money;
    private TextView order_city;
    private TextView tv_order_number;
    private TextView btn;
    private String serviceContent;
    private String ticketId;
    private String demand;


    public SendRowMyOrder(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Received messages use the left-aligned layout; sent ones use the other layout.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.add_ease_send_mes_custom_left
                : R.layout.add_ease_send_mes_custom, this);
    }

    @Override
    protected void onFindViewById() {
        order_title = (TextView) findViewById(R.id.order_title);
        order_demand = (TextView) findViewById(R.id.order_demand);
        order_money = (TextView) findViewById(R.id.order_money);
        order_city = (TextView) findViewById(R.id.order_city);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        btn = (TextView) findViewById(R.id.btn);
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole adapter, rebuilding every visible row rather than only this one.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        String serviceName = message.getStringAttribute("serviceName", "");
        serviceContent = message.getStringAttribute("serviceContent", "");
        ticketId = message.getStringAttribute("ticketId", "");
        demand = message.getStringAttribute("demand", "");
        String revenue = message.getStringAttribute("revenue", "");
        String cityAndTime = message.getStringAttribute("cityAndTime", "");
        String ticketNo = message.getStringAttribute("ticketNo", "");

        // Every read defaults to an empty string, so these checks keep the layout's default text
        // when an attribute is missing.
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
            order_city.setText(cityAndTime);
        }
        if (!TextUtils.isEmpty(ticketNo)) {
            tv_order_number.setText("订单号：" + ticketNo);
        }

        // Only the exact value 0 shows the order number; other values, including empty, hide it.
        if (!TextUtils.isEmpty(demand) && demand.equals("0")) {
            //表单详情
            tv_order_number.setVisibility(View.VISIBLE);
        } else {
            tv_order_number.setVisibility(View.GONE);
        }

        // Runs last, after the card text is filled, so that status views and receipts are synced
        // for the same message.
        handleTextMessage();

    }


    protected void handleTextMessage() {
        // For sent messages, the base row's send callback is set before the status is read. The
        // status icon stays visible for CREATE and FAIL, the spinner shows only for INPROGRESS,
        // and SUCCESS hides both.
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // Received one-to-one messages that are not yet acked send a read receipt to the
            // sender. Group chats and already-acked messages skip this, and a HyphenateException
            // is only printed, so rendering continues.
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Requires onSetUpView to have run first, since demand is null until then and calling equals
     * on it would throw. A demand of 1 opens the demand-detail URI, 0 opens the order-detail URI,
     * and any other value does nothing.
     */
    @Override
    protected void onBubbleClick() {
        //启动表单详情页面
        if (demand.equals("1")) {
            //需求详情
            Uri uri_xq = Uri.parse("zixuan://xvqiuxiangqing");
            // The extras go in one Bundle: from is always chat, and ticketId is the value read in
            // onSetUpView, which may be empty.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri_xq);
            Bundle bundle = new Bundle();
            bundle.putString("from", "chat");
            bundle.putString("ticketId", ticketId);
            intent.putExtras(bundle);
            //注意，这是startActivityForResult
            activity.startActivityForResult(intent, 101);
        }

        // A separate if rather than else-if, but the two values cannot both match, so at most one
        // screen opens.
        if (demand.equals("0")) {
            Uri uri_xq = Uri.parse("zixuan://gongdanxiangqing");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri_xq);
            Bundle bundle = new Bundle();
            bundle.putString("from", "chat");
            bundle.putString("ticketId", ticketId);
            intent.putExtras(bundle);
            //注意，这是startActivityForResult
            activity.startActivityForResult(intent, 101);
        }
    }


}
