/*
 * Shows the details of one red-packet reward together with a summary card of the order it came
 * from. On creation the views are bound first, then a GET request is sent with the "id" extra. The
 * response arrives in HttpDataCallBack, which parses the reply twice: first the outer wrapper,
 * then its body into the reward bean, and then the reward's embedded ticket JSON into an order
 * bean. The reward fields and the order card (tags, price, address, status icon) are filled from
 * those beans. Tapping the card opens a login screen or one of two detail screens, chosen by the
 * order's platform flag.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.LoginCodeActivity;
import com.elrevex.smb.newengineer.order.activity.DemandSecondDetailActivity;
import com.obravan.shenhangengineer.GongDanDetailActivity;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.javabeen.OrdersAllBean;
import com.obravan.shenhangengineer.javabeen.RedRewardJB;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Every view is looked up once in initView. Nothing is filled until the HTTP callback runs, so
 * before the reply arrives, and after a failure, the layout's own default texts and visibilities
 * stay on screen.
 */
public class RedRewardActivity extends Activity implements View.OnClickListener {
    private TextView tv_redreward_money;
    private TextView tv_redreward_tips;
    private TextView tv_redreward_time;
    private TextView tv_redreward_name;
    private TextView tv_redreward_call;
    private TextView tv_redreward_order_code;
    private TextView tv_redreward_order_money;
    private TextView tv_redreward_reward_money;
    private TextView tv_redreward_finish_time;
    private TextView tv_redreward_number;
    private ImageView fanhui;
    /**
     * Tag passed to every LogUtils call in this screen.
     */
    private String TAG = "RedRewardActivity";
    private RelativeLayout rl_main;
    /**
     * Set only when a response is parsed. It is read again later by the card's click listener, so
     * the card refers to the last order loaded.
     */
    private OrdersAllBean ordersAllBean;
    /**
     * Views of the embedded order card; they are filled only from ordersAllBean.
     */
    private TextView tvStatus, item_order_sike, item_order_ziying, item_order_lingzhu, item_order_shixi, serviceRequirement, tvPrice, serviceTime, serviceAddress, tvContent;
    private ImageView perImage;
    /**
     * Read once in initView, where a missing value becomes an empty string. The card's click
     * listener reads it again on each tap, and the price branch in onSuccess checks it for
     * emptiness.
     */
    private String access_token;
    private LinearLayout ll_content;
    /**
     * initView must run before initData, because the request callback writes into the fields that
     * initView assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_reward);
        initView();
        initData();
    }
    /**
     * Sends the request for one reward item. The "id" extra is sent unchanged as
     * withdrawApplyItemID, and the reply is handled by a new HttpDataCallBack.
     */
    private void initData() {
        Intent intent = getIntent();
        // If the starting intent carries no "id" extra, this is null and the request is sent with
        // a null parameter value.
        String id = intent.getStringExtra("id");
        OkHttpUtils instance = OkHttpUtils.getInstance(RedRewardActivity.this);
        Map<String, Object> map =new HashMap<>();
        map.put("withdrawApplyItemID",id);
        instance.get(GlobalConstant.REDINFOR, map, new HttpDataCallBack(), true);
    }
    /**
     * Binds every view and registers this activity as the back button's click listener; no data is
     * shown yet.
     */
    private void initView() {
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (TextUtils.isEmpty(access_token)) {
            access_token = "";
        }
        fanhui = (ImageView) findViewById(R.id.fanhui);
        tv_redreward_money = (TextView) findViewById(R.id.tv_redreward_money);
        tv_redreward_tips = (TextView) findViewById(R.id.tv_redreward_tips);
        tv_redreward_time = (TextView) findViewById(R.id.tv_redreward_time);
        tv_redreward_name = (TextView) findViewById(R.id.tv_redreward_name);
        tv_redreward_call = (TextView) findViewById(R.id.tv_redreward_call);
        tv_redreward_order_code = (TextView) findViewById(R.id.tv_redreward_order_code);
        tv_redreward_order_money = (TextView) findViewById(R.id.tv_redreward_order_money);
        tv_redreward_reward_money = (TextView) findViewById(R.id.tv_redreward_reward_money);
        tv_redreward_finish_time = (TextView) findViewById(R.id.tv_redreward_finish_time);
        tv_redreward_number = (TextView) findViewById(R.id.tv_redreward_number);
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        tvContent = (TextView) findViewById(R.id.item_fragment_order_all_tv_content);
        ll_content = (LinearLayout) findViewById(R.id.item_fragment_order_all_content_ll);
        item_order_sike = (TextView) findViewById(R.id.item_order_sike);
        item_order_ziying = (TextView) findViewById(R.id.item_order_ziying);
        item_order_lingzhu = (TextView) findViewById(R.id.item_order_lingzhu);
        item_order_shixi = (TextView) findViewById(R.id.item_order_shixi);
        serviceRequirement = (TextView) findViewById(R.id.item_fragment_order_service_requirement);
        tvPrice = (TextView) findViewById(R.id.item_fragment_order_all_tv_price);
        serviceAddress = (TextView) findViewById(R.id.item_order_service_address);
        serviceTime = (TextView) findViewById(R.id.item_order_service_time);
        perImage = (ImageView) findViewById(R.id.item_fragment_order_all_per);
        tvStatus = (TextView) findViewById(R.id.item_fragment_order_all_tv_status);
        fanhui.setOnClickListener(this);
    }
    /**
     * Only the back button is registered with this listener, so every click that reaches it ends
     * the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
        }
    }
    /**
     * Declared as an inner class so its callbacks can write straight into the activity's views and
     * into ordersAllBean.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object obj) {
            // The reply object is turned into its string form before parsing. The outer object's
            // body is itself a JSON string, so it is parsed a second time into RedRewardJB.
            String string = obj.toString();
            LogUtils.e(TAG, "//...红包单的string：" + string);
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            String s = baseBean.getBody();
            RedRewardJB redRewardJB = FastJsonUtils.jsonToClass(s, RedRewardJB.class);
            // The reward amount is formatted once and used in two places: with a ¥ prefix in the
            // header, and bare in the detail row.
            String redOrderPrice = redRewardJB.getRedOrderPrice();
            if (!TextUtils.isEmpty(redOrderPrice)) {
                redOrderPrice = DecimalUtils.setTextFormat(redOrderPrice);
                tv_redreward_money.setText("¥" + redOrderPrice);
                tv_redreward_reward_money.setText(redOrderPrice);
            }
            // Each reward field below is written only when it is non-empty; otherwise its view
            // keeps the layout's default text. The hint is parsed as HTML, so markup in it is
            // rendered as formatted text.
            String redHint = redRewardJB.getRedHint();
            if (!TextUtils.isEmpty(redHint)) {
                tv_redreward_tips.setText(Html.fromHtml(redHint));
            }
            String recommendTime = redRewardJB.getRecommendTime();
            if (!TextUtils.isEmpty(recommendTime)) {
                tv_redreward_time.setText(recommendTime);
            }
            String referralName = redRewardJB.getReferralName();
            if (!TextUtils.isEmpty(referralName)) {
                tv_redreward_name.setText(referralName);
            }

            String orderScheduleId = redRewardJB.getOrderScheduleId();
            if (!TextUtils.isEmpty(orderScheduleId)) {
                tv_redreward_order_code.setText(orderScheduleId);
            }
            String orderPrice = redRewardJB.getOrderPrice();
            if (!TextUtils.isEmpty(orderPrice)) {
                orderPrice = DecimalUtils.setTextFormat(orderPrice);
                tv_redreward_order_money.setText(orderPrice);
            }
            String finishTime = redRewardJB.getFinishTime();
            if (!TextUtils.isEmpty(finishTime)) {
                tv_redreward_finish_time.setText(finishTime);
            }
            String redPacketNumber = redRewardJB.getRedPacketNumber();
            if (!TextUtils.isEmpty(redPacketNumber)) {
                tv_redreward_number.setText(redPacketNumber);
            }
            // The ticket item is a JSON string nested inside the reward. It is parsed into the
            // order bean that every following step and the click listener use.
            String ticketItem;
            ticketItem = redRewardJB.getTicketItem();
            ordersAllBean = FastJsonUtils.jsonToClass(ticketItem, OrdersAllBean.class);
            String ticketId = ordersAllBean.getTicketId();
            LogUtils.e(TAG, "//....获取的 ticketId：" + ticketId);
            // Both MeasureSpecs are 0, which is UNSPECIFIED in Android, so this yields the row's
            // natural width before any layout pass has run.
            ll_content.measure(0, 0);
            int ll_width = ll_content.getMeasuredWidth();
            LogUtils.e(TAG, "....ll_content.ll_width:" + ll_width);
            int getWid = DensityUtil.dip2px(RedRewardActivity.this, 80);
            LogUtils.e(TAG, "//...转换的宽度getWid：" + getWid);
            int winWidth = DensityUtil.getMyWindowDisplay(RedRewardActivity.this)[0];
            LogUtils.e(TAG, "...屏幕的宽度。。.winWidth:" + winWidth);
            // The service-name label gets whatever width is left after subtracting the 80
            // converted by DensityUtil.dip2px and the row's width from the window width. For
            // example, a window of 1080, a converted 80 of 240 and a row of 300 leave a maximum
            // width of 540.
            int textWidth = winWidth - getWid - ll_width;
            LogUtils.e(TAG, "//last...textview 宽度textWidth：" + textWidth);
            tvContent.setMaxWidth(textWidth);
            // Where the service name contains 故障维修, that phrase is shown as 故障处理; any other name
            // is shown unchanged.
            if (ordersAllBean.getServiceName().contains("故障维修")) {
                String replace = ordersAllBean.getServiceName().replace("故障维修", "故障处理");
                tvContent.setText(replace);
            } else {
                tvContent.setText(ordersAllBean.getServiceName());
            }
            String brandName = ordersAllBean.getBrandName();
            String brandId = ordersAllBean.getBrandId();
            String isInternShip = ordersAllBean.getIsInternShip();
            String orderIdentify = ordersAllBean.getOrderIdentify();
            String platFormSourceFlag = ordersAllBean.getPlatFormSourceFlag();
            // The brand tag is shown only when all four conditions hold: brandId is non-empty, the
            // platform flag is "1", brandId is not "0", and brandName is non-empty. Every other
            // combination hides it.
            if (!TextUtils.isEmpty(brandId)) {
                if ("1".equals(platFormSourceFlag)) {
                    if (!brandId.equals("0")) {
                        if (!TextUtils.isEmpty(brandName)) {
                            item_order_sike.setText(brandName);
                            item_order_sike.setVisibility(View.VISIBLE);
                            // The measured text width is only logged; it changes nothing on
                            // screen.
                            Paint paint = item_order_sike.getPaint();
                            float textWidth2 = paint.measureText(brandName);
                            LogUtils.e(TAG, "textWidth2" + textWidth2);
                        } else {
                            item_order_sike.setVisibility(View.GONE);
                        }

                    } else {
                        item_order_sike.setVisibility(View.GONE);
                    }
                } else {
                    item_order_sike.setVisibility(View.GONE);
                }
            } else {
                item_order_sike.setVisibility(View.GONE);
            }
            // Flag "2" hides the 自营 tag and flag "1" shows it. Any other non-empty flag leaves the
            // layout's default visibility in place.
            if (!TextUtils.isEmpty(platFormSourceFlag)) {
                if (platFormSourceFlag.equals("2")) {
                    item_order_ziying.setVisibility(View.GONE);
                } else if (platFormSourceFlag.equals("1")) {
                    item_order_ziying.setText("自营");
                    item_order_ziying.setVisibility(View.VISIBLE);
                }
            } else {
                item_order_ziying.setVisibility(View.GONE);
            }
            // This tag is shown only for flag "1" together with orderIdentify "1".
            if (!TextUtils.isEmpty(orderIdentify)) {
                if ("1".equals(platFormSourceFlag)) {
                    if (orderIdentify.equals("1")) {
                        item_order_lingzhu.setVisibility(View.VISIBLE);
                    } else {
                        item_order_lingzhu.setVisibility(View.GONE);
                    }
                } else {
                    item_order_lingzhu.setVisibility(View.GONE);
                }
            } else {
                item_order_lingzhu.setVisibility(View.GONE);
            }
            // The status text is set to the ticket status only when isInternShip is non-empty. The
            // secondStatus switch further down can overwrite it. The internship tag appears only
            // for flag "1" with isInternShip "1".
            if (!TextUtils.isEmpty(isInternShip)) {
                tvStatus.setText(ordersAllBean.getTicketStatus());
                if ("1".equals(platFormSourceFlag)) {
                    if (isInternShip.equals("1")) {
                        item_order_shixi.setVisibility(View.VISIBLE);
                    } else {
                        item_order_shixi.setVisibility(View.GONE);
                    }
                } else {
                    item_order_shixi.setVisibility(View.GONE);
                }
            } else {
                item_order_shixi.setVisibility(View.GONE);
            }
            serviceRequirement.setText("服务要求:" + ordersAllBean.getServiceContent());
            // The price is replaced by 企业可见 only for flag "1" orders with orderIdentify "1", and
            // then only when there is no token or engineerType is neither "4" nor "2". Every other
            // path shows the total price.
            String engineerType = ShareUtils.getString(RedRewardActivity.this, Global.ENGINEERTYPE, null);
            if (!TextUtils.isEmpty(orderIdentify)) {
                if ("1".equals(platFormSourceFlag)) {
                    if (orderIdentify.equals("1")) {
                        if (!TextUtils.isEmpty(access_token)) {
                            if (!TextUtils.isEmpty(engineerType) && (engineerType.equals("4") || engineerType.equals("2"))) {
                                // The total is turned into text. Exactly one digit after the point
                                // gets a trailing zero, so "12.5" becomes "12.50". "12" and
                                // "12.345" are shown as they are.
                                String t = ordersAllBean.getTotalprice() + "";

                                if (!t.contains(".")) {
                                    tvPrice.setText(t);
                                } else {
                                    String substring = t.substring(t.indexOf(".") + 1);
                                    if (substring.length() == 1) {
                                        tvPrice.setText(t + "0");
                                    } else {
                                        tvPrice.setText(t);
                                    }
                                }
                            } else {
                                tvPrice.setText("企业可见");
                            }
                        } else {
                            tvPrice.setText("企业可见");
                        }
                    } else {
                        String t = ordersAllBean.getTotalprice() + "";

                        if (!t.contains(".")) {
                            tvPrice.setText(t);
                        } else {
                            String substring = t.substring(t.indexOf(".") + 1);
                            if (substring.length() == 1) {
                                tvPrice.setText(t + "0");
                            } else {
                                tvPrice.setText(t);
                            }
                        }
                    }
                } else {
                    String t = ordersAllBean.getTotalprice() + "";

                    if (!t.contains(".")) {
                        tvPrice.setText(t);
                    } else {
                        String substring = t.substring(t.indexOf(".") + 1);
                        if (substring.length() == 1) {
                            tvPrice.setText(t + "0");
                        } else {
                            tvPrice.setText(t);
                        }
                    }
                }
            } else {
                String t = ordersAllBean.getTotalprice() + "";

                if (!t.contains(".")) {
                    tvPrice.setText(t);
                } else {
                    String substring = t.substring(t.indexOf(".") + 1);
                    if (substring.length() == 1) {
                        tvPrice.setText(t + "0");
                    } else {
                        tvPrice.setText(t);
                    }
                }
            }
            // The address line reads location, colon, then either 紧急 for urgent orders (isEmergent
            // "1") or the service date passed through StringUtils.substring10. A null location is
            // replaced by 暂无 and a second colon.
            if (ordersAllBean.getServiceLocation() != null) {
                if (ordersAllBean.getIsEmergent() != null && ordersAllBean.getIsEmergent().equals("1")) {
                    serviceAddress.setText(ordersAllBean.getServiceLocation() + ": 紧急");
                } else {
                    serviceAddress.setText(ordersAllBean.getServiceLocation() + ": " + StringUtils.substring10(ordersAllBean.getServiceDate()));
                }
            } else {
                if (ordersAllBean.getIsEmergent() != null && ordersAllBean.getIsEmergent().equals("1")) {
                    serviceAddress.setText("暂无: :紧急");
                } else {
                    serviceAddress.setText("暂无: :" + StringUtils.substring10(ordersAllBean.getServiceDate()));
                }
            }
            serviceRequirement.setText("服务要求:" + ordersAllBean.getServiceContent());
            // Chooses the card's status icon, and in some cases its status text. Statuses not
            // listed here leave the icon and the text from the earlier steps untouched.
            String secondStatus = ordersAllBean.getSecondStatus();
            if (secondStatus != null) {

                switch (secondStatus) {
                    case "中标资格被客户取消":
                        // This case sets the view's background instead of its image, so the
                        // applied icon is drawn over it when the order is signed for this user.
                        perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply));
                        if ("1".equals(ordersAllBean.getIsSignedForMe())) {
                            perImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_applied));
                        }
                        break;
                    case "完成":
                    case "报名取消":
                        perImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_apply));
                        // For the listed statuses the apply icon is shown; it is switched to the
                        // applied icon when isSignedForMe is "1".
                        if ("1".equals(ordersAllBean.getIsSignedForMe())) {
                            perImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_applied));
                        }
                        break;
                    case "客户确认协议中":
                    case "工程师生成协议中":
                    case "订单已生成":
                    case "重新进入报名中":
                        perImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_apply));
                        if ("1".equals(ordersAllBean.getIsSignedForMe())) {
                            perImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_applied));
                        }
                        break;
                    case "STATUS_REGISTRATION":
                        // The count is converted to text before comparing. A count of 0 puts the
                        // apply icon into the background and shows 0人已报名. Any other count, for
                        // example 3, sets the image and shows 3人已报名. In both branches the applied
                        // icon replaces the image when the order is signed for this user.
                        String signUpNumber = ordersAllBean.getSignUpNumber() + "";
                        if (signUpNumber.equals("0")) {
                            perImage.setBackground(getResources().getDrawable(R.drawable.icon_order_apply));
                            if ("1".equals(ordersAllBean.getIsSignedForMe())) {
                                perImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_applied));
                            }
                            tvStatus.setText("0人已报名");
                        } else {
                            signUpNumber = signUpNumber + "人已报名";
                            perImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_apply));
                            if ("1".equals(ordersAllBean.getIsSignedForMe())) {
                                perImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_applied));
                            }
                            tvStatus.setText(signUpNumber);
                        }
                        break;
                    // Waiting for acceptance and STATUS_LOST share the abnormal icon and take
                    // their status text from secondStatusText.
                    case "等待验收":
                    case "STATUS_LOST":
                        perImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_apply_abnormal));
                        tvStatus.setText(ordersAllBean.getSecondStatusText());
                        break;
                }
            }
            // The token is read again on each click, so a login started from this click takes
            // effect on the next one. Flag "2" opens the demand detail with the whole bean, flag
            // "1" opens the work-order detail by ticket id, and any other flag does nothing.
            rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This also updates the activity's access_token field, so later checks use the
                    // newest stored value.
                    access_token = ShareUtils.getString(RedRewardActivity.this, Global.ACCESS_TOKEN, null);
                    if (TextUtils.isEmpty(access_token)) {
                        Intent intent = new Intent(RedRewardActivity.this, LoginCodeActivity.class);
                        startActivity(intent);
                    } else {
                        if ("2".equals(platFormSourceFlag)) {
                            String ticketId = ordersAllBean.getTicketId();
                            Bundle mBundle = new Bundle();
                            // The demand screen receives the whole order bean serialized under
                            // "detail", together with a source marker and the ticket id.
                            mBundle.putSerializable("detail", ordersAllBean);
                            mBundle.putString("from", "AllDemandFragment");
                            mBundle.putString("ticketId", ordersAllBean.getTicketId());
                            Intent intent = new Intent(RedRewardActivity.this, DemandSecondDetailActivity.class);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        } else if ("1".equals(platFormSourceFlag)) {
                            Intent intent = new Intent(RedRewardActivity.this, GongDanDetailActivity.class);
                            // The work-order screen receives only the ticket id and the internship
                            // flag, not the bean.
                            intent.putExtra("id", ordersAllBean.getTicketId());
                            intent.putExtra("isInternShip", ordersAllBean.getIsInternShip());
                            startActivity(intent);
                        }
                    }
                }
            });

        }

        /**
         * Failures are ignored: nothing is shown, no retry is made, and the card gets no click
         * listener, so tapping it does nothing.
         */
        @Override
        public void onFailure(String msg) {
        }
    }
}
