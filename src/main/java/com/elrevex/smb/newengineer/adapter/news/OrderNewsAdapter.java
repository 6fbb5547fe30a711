/*
 * Shows a list of v3CustMessage notices in a RecyclerView and turns a tap on a row into a read
 * request and a jump to a detail screen. onBindViewHolder fills each row from the message at its
 * position: a time that reads "今天" when its date part matches DateUtils.currentTime(), the title
 * and description, an order or ticket number chosen by skipFlag and platformSourceFlag, and an
 * unread marker when an access token is stored. The click listener picks a target from the title
 * text. Work, order, reward, income and unmatched titles first call getNewsData, while the
 * enterprise titles only open a screen with the message id. A successful read request makes the
 * owning OrderNewsFragment run its own getNewsData.
 */
package com.elrevex.smb.newengineer.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.EnterJoinSuccessActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.EnterpriseNoticeActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.MemNoticeActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.MemberApplyActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.MyEnterpriseMessActivity;
import com.elrevex.smb.newengineer.activity.youxuan.MyYouXuanGdDetails;
import com.elrevex.smb.newengineer.fragment.OrderNewsFragment;
import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;
import com.elrevex.smb.newengineer.order.activity.DemandSecondDetailActivity;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.GongDanDetailActivity;
import com.obravan.shenhangengineer.MyAccountActivity;
import com.obravan.shenhangengineer.javabeen.v3CustMessage;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.loopeer.shadow.ShadowView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderNewsAdapter extends RecyclerView.Adapter<OrderNewsAdapter.ViewHolder> {

    /**
     * Owning fragment, used only after a read request succeeds; getNewsData checks it for null
     * before calling it.
     */
    private OrderNewsFragment mOrderNewsFragment;
    /**
     * Used for inflating rows, reading stored preferences and starting every activity, including
     * those started through both goTo overloads.
     */
    private Context mContext;
    /**
     * Read directly on every bind and in getItemCount; a null list counts as zero rows.
     */
    private List<v3CustMessage> mList;

    public OrderNewsAdapter(OrderNewsFragment orderNewsFragment, Context context, List<v3CustMessage> list) {
        mOrderNewsFragment = orderNewsFragment;
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position comes from RecyclerView and is below getItemCount, so the lookup stays inside
        // mList.
        final v3CustMessage newsBean = mList.get(position);

        // The Date constructor treats createTime as milliseconds since the epoch.
        Date d1 = new Date(newsBean.getCreateTime());
        // The formatter uses the device's default time zone and locale; its pattern puts a single
        // space between the date and the time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currentTime = DateUtils.currentTime();
        LogUtils.MyAllLogE("../////currentTime:" + currentTime);
        String format = sdf.format(d1);
        if (format.contains(" ")) {
            // The date part before the space is compared as text with DateUtils.currentTime(), so
            // both strings must use the same date layout for a match.
            if (format.substring(0, format.indexOf(" ")).equals(currentTime)) {
                // The substring starts at the space itself, so a time of 09:30 on a matching day
                // shows as "今天 09:30" with the space kept.
                holder.tv_item_time.setText("今" + "天" + format.substring(format.indexOf(" "), format.length()));
            } else {
                holder.tv_item_time.setText(sdf.format(d1));
            }
        } else {
            holder.tv_item_time.setText(sdf.format(d1));
        }

        String descption = newsBean.getDescption();
        String titleMessage = newsBean.getTitleMessage();
        newsBean.getId();

        // The ">>" suffix is only added to a non-empty description; otherwise the text is cleared
        // so a recycled row keeps nothing from its last item.
        if (!TextUtils.isEmpty(descption)) {
            holder.tv_item_content.setText(descption + ">>");
        } else {
            holder.tv_item_content.setText("");
        }
        if (!TextUtils.isEmpty(titleMessage)) {
            String s = holder.tv_item_time.getText().toString();
            // The formatted date holds only digits and separators, so "天" appears only when the
            // today label was used. Those rows get a 650 pixel limit on the title, and all others
            // get 500.
            if (!TextUtils.isEmpty(s)&&s.contains("天")) {
                holder.tv_item_type.setMaxWidth(650);
            } else {
                holder.tv_item_type.setMaxWidth(500);
            }
            holder.tv_item_type.setText(titleMessage);
        } else {
            holder.tv_item_type.setText("");
        }

        final String platFormSourceFlag = newsBean.getPlatformSourceFlag();
        String qosId = newsBean.getQosId();
        String skipFlag = newsBean.getSkipFlag();

        String orderNo = newsBean.getOrderNo();
        String ticketId = newsBean.getTicketId();
        // A skipFlag of "1" shows a ticket number, taken from ticketId when platformSourceFlag is
        // "1" and from qosId otherwise; an empty id hides the row.
        if (!TextUtils.isEmpty(skipFlag) && skipFlag.equals("1")) {
            if (!TextUtils.isEmpty(platFormSourceFlag) && platFormSourceFlag.equals("1")) {
                if (!TextUtils.isEmpty(ticketId)) {
                    holder.tv_item_number.setText("工单号：" + ticketId);
                    holder.tv_item_number.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_item_number.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(qosId)) {
                    holder.tv_item_number.setText("工单号：" + qosId);
                    holder.tv_item_number.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_item_number.setVisibility(View.GONE);
                }
            }
        } else {
            if (!TextUtils.isEmpty("" + orderNo)) {
                holder.tv_item_number.setText("订单号：" + orderNo);
                holder.tv_item_number.setVisibility(View.VISIBLE);
            } else {
                holder.tv_item_number.setVisibility(View.GONE);
            }
            // This check runs after the order number is set and decides the final visibility.
            // Without skipFlag "1", the number row stays visible only when the description
            // contains "报名成功" and qosId is non-empty, and it then shows qosId.
            if (TextUtils.isEmpty(descption) || !descption.contains("报名成功")) {
                holder.tv_item_number.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(qosId)) {
                    holder.tv_item_number.setText("工单号：" + qosId);
                    holder.tv_item_number.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_item_number.setVisibility(View.GONE);
                }
            }
        }

        final Integer messageFlag = newsBean.getMessageFlag();
        // The unread markers are only changed while an access token is stored; without one, both
        // views keep whatever visibility they had before.
        if (!TextUtils.isEmpty(ShareUtils.getString(mContext, Global.ACCESS_TOKEN, null))) {
            int isRead = newsBean.getIsRead();
            // An isRead of 0 is unread. A positive messageFlag shows the number view in place of
            // the dot image, and a null or zero flag shows the dot.
            if (isRead == 0) {
                if (messageFlag != null && messageFlag > 0) {
                    com.elrevex.smb.newengineer.utils.LogUtils.e("TAG", "///显示时间time 列表显示:" + DateUtils.getCurrentTime());
                    holder.tv_sysnews_red_number.setVisibility(View.VISIBLE);
                    holder.iv_item_red.setVisibility(View.GONE);
                } else {
                    holder.iv_item_red.setVisibility(View.VISIBLE);
                    holder.tv_sysnews_red_number.setVisibility(View.GONE);
                }
            } else {
                holder.iv_item_red.setVisibility(View.GONE);
                holder.tv_sysnews_red_number.setVisibility(View.GONE);
            }
        }
        // A new listener is set on every bind and captures this row's message, so a recycled row
        // always acts on the item it currently shows.
        holder.item_choose_order_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String skipFlag = newsBean.getSkipFlag();
                String titleMessage = newsBean.getTitleMessage();
                // Order decides the branch. Work notices match by substring, while "订单通知" must
                // match exactly. An empty title matches none of these and is only marked as read.
                // Each matched notice first sends the read request and then opens its screen; a
                // youxuan ticket id that is not a number opens none.
                if (!TextUtils.isEmpty(titleMessage) && (newsBean.getTitleMessage().contains("工单通知") || newsBean.getTitleMessage().equals("订单通知") || newsBean.getTitleMessage().contains("任务审核通知"))) {
                    getNewsData(newsBean.getId() + "");
                    // With skipFlag "1" and an empty platformSourceFlag, no screen opens and only
                    // the read request goes out.
                    if (!TextUtils.isEmpty(skipFlag) && skipFlag.equals("1")) {
                        if (!TextUtils.isEmpty(platFormSourceFlag)) {
                            // Platform "1" passes the ticket id as a String extra named "id". Any
                            // other platform opens the second detail screen with the ticket id and
                            // a "from" marker in a Bundle.
                            if (platFormSourceFlag.equals("1")) {
                                Intent intent = new Intent(mContext, GongDanDetailActivity.class);
                                intent.putExtra("id", newsBean.getTicketId());
                                mContext.startActivity(intent);
                            } else {
                                String ticketId = newsBean.getTicketId();
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "AllDemandFragment");
                                bundle.putString("ticketId", ticketId);
                                Intent intent = new Intent(mContext, DemandSecondDetailActivity.class);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(platFormSourceFlag)) {
                            if (platFormSourceFlag.equals("1")) {
                                Intent intent = new Intent(mContext, MyYouXuanGdDetails.class);
                                try {
                                    // MyYouXuanGdDetails takes the id as an int, so "12" is passed
                                    // as 12; parseInt also fails on a null id, which is caught in
                                    // the same way.
                                    intent.putExtra("id", Integer.parseInt(newsBean.getTicketId()));
                                    mContext.startActivity(intent);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("ticketId", newsBean.getTicketId());
                                // A platform other than "1" and an empty platform both open
                                // DemandDetailActivity with the ticket id as a String.
                                goTo(mContext, DemandDetailActivity.class, bundle);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("ticketId", newsBean.getTicketId());
                            goTo(mContext, DemandDetailActivity.class, bundle);
                        }
                    }
                } else if (!TextUtils.isEmpty(titleMessage) && (newsBean.getTitleMessage().equals("奖励通知") || newsBean.getTitleMessage().contains("收入通知"))) {
                    // Reward and income notices are marked read and open the account screen;
                    // "奖励通知" must match exactly, while "收入通知" may appear anywhere in the title.
                    getNewsData(newsBean.getId() + "");
                    mContext.startActivity(new Intent(mContext, MyAccountActivity.class));
                } else if (!TextUtils.isEmpty(titleMessage) && titleMessage.contains("企业管理员待接收")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", newsBean.getId() + "");
                    // The enterprise notices below skip the read request and hand only the message
                    // id, as a String, to their screens.
                    goTo(mContext, MyEnterpriseMessActivity.class, bundle);
                } else if (!TextUtils.isEmpty(titleMessage) && titleMessage.contains("企业成员申请待审核")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", newsBean.getId() + "");
                    goTo(mContext, MemberApplyActivity.class, bundle);
                } else if (!TextUtils.isEmpty(titleMessage) && titleMessage.contains("成员退出通知")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", newsBean.getId() + "");
                    bundle.putString("titleMes", titleMessage);
                    // Member exit and enterprise result notices also pass the full title as
                    // "titleMes", since one screen serves several titles.
                    goTo(mContext, MemNoticeActivity.class, bundle);
                } else if (!TextUtils.isEmpty(titleMessage) && titleMessage.contains("企业加入成功")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", newsBean.getId() + "");
                    goTo(mContext, EnterJoinSuccessActivity.class, bundle);
                } else if (!TextUtils.isEmpty(titleMessage) && (titleMessage.contains("拒绝接收企业管理员") || titleMessage.contains("已接收您的企业管理员") || titleMessage.contains("企业加入失败"))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", newsBean.getId() + "");
                    bundle.putString("titleMes", titleMessage);
                    goTo(mContext, EnterpriseNoticeActivity.class, bundle);
                } else {
                    getNewsData(newsBean.getId() + "");
                }
            }
        });
    }

    /**
     * Sends a GET that marks the message with this id as read. It returns at once, and the
     * response handlers run later.
     */
    public void getNewsData(String id) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The 60000 ms limit applies to opening the connection only.
        client.setConnectTimeout(60000);
        String Authorization = com.elrevex.smb.newengineer.utils.ShareUtils.getString(mContext, "Authorization", null);
        // Both the Authorization and the Content-Type headers are added only when a stored
        // Authorization value exists; otherwise the request goes out without either.
        if (!TextUtils.isEmpty(Authorization)) {
            client.addHeader("Authorization", Authorization);
            client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        // The id is appended as is, so id 42 gives the query "?weMessageId=42".
        String urlInfo = GlobalConstant.urlUpdateInformationInfo + "?weMessageId=" + id;
        LogUtils.MyAllLogE("点击时读取" + urlInfo);
        client.get(urlInfo,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        // The body is decoded with the platform's default charset and is only
                        // logged.
                        String s = new String(bytes);
                        LogUtils.MyAllLogE("updateIsRead。。。onSuccess" + s);
                        // Each successful response triggers one call to the fragment's
                        // getNewsData; a null fragment skips it.
                        if (mOrderNewsFragment != null) {
                            mOrderNewsFragment.getNewsData();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // no response body when the request fails before the server answers
                        String s = bytes == null ? "" : new String(bytes);
                        LogUtils.MyAllLogE("updateIsRead。。。onFailure" + s);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the row's views once when a row is inflated, so binding only sets text, width and
     * visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_type;
        TextView tv_item_time;
        TextView tv_item_content;
        ShadowView item_choose_order_shadow;
        TextView tv_item_number;
        TextView tv_sysnews_red_number;
        ImageView iv_item_red;
        public ViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in item_order_news, or the field is null and binding fails on it.
            tv_item_number = (TextView) itemView.findViewById(R.id.tv_item_number);
            tv_item_time = (TextView) itemView.findViewById(R.id.tv_item_time);
            tv_item_type = (TextView) itemView.findViewById(R.id.tv_item_type);
            tv_item_content = (TextView) itemView.findViewById(R.id.tv_item_content);
            tv_sysnews_red_number = (TextView) itemView.findViewById(R.id.tv_sysnews_red_number);
            iv_item_red = (ImageView) itemView.findViewById(R.id.iv_item_red);

            item_choose_order_shadow = (ShadowView) itemView.findViewById(R.id.item_choose_order_shadow);
        }
    }

    /**
     * The intent is built with the given context, but the activity is always started through
     * mContext.
     */
    protected void goTo(Context context, Class<? extends Activity> target) {
        Intent intent = new Intent(context, target);
        mContext.startActivity(intent);
    }

    protected void goTo(Context context, Class<? extends Activity> target, Bundle bundle) {
        Intent intent = new Intent(context, target);
        // The bundle's entries are copied into the intent's extras, so it must not be null.
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
