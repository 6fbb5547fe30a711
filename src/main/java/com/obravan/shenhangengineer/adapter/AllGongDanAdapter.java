/*
 * Binds a list of GongDanDetailJB work orders into my_gongdan_item rows of a ListView, caching
 * each row's views in a ViewHolder kept as the row tag. getView fills the brand tag, type icon,
 * sign-up count, personal or enterprise badge, price, top or urgent mark, internship block, title,
 * city, description and times. The price text depends on login state, the order's identity, the
 * internship flag, the team-leader flag copied from GlobalConstant at construction, and the
 * pmoFlag read from the HasLogin preferences on every bind. The partner check runs last and can
 * override that price. Because rows are recycled, most fields are set or hidden again on every
 * bind.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.javabeen.GongDanDetailJB;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

//工单列表显示

public class AllGongDanAdapter extends BaseAdapter {

    /**
     * Replaced by the caller's list in the constructor and kept by reference; it must not be null,
     * since getCount calls size() on it.
     */
    private List<GongDanDetailJB> mObjects = new ArrayList<GongDanDetailJB>();
    private Context context;
    private boolean mIsLogin;
    /**
     * Copied from GlobalConstant.isTeamLead once, so a later change there is seen only by a new
     * adapter.
     */
    private boolean mIsTeamLeader;
    /**
     * When true, enterprise orders show their price even to users who are not team leaders or not
     * logged in.
     */
    private boolean mIsShiXi;
    private String TAG = "AllGongDanAdapter";

    public AllGongDanAdapter(Context context, List<GongDanDetailJB> objects, boolean isLogin, boolean isShiXi) {
        this.mObjects = objects;
        this.context = context;
        mIsLogin = isLogin;
        mIsTeamLeader = GlobalConstant.isTeamLead;
        mIsShiXi = isShiXi;
        LogUtils.e("TAG", "适配器。。。mIsLogin：" + mIsLogin);
        LogUtils.e("TAG", "适配器。。。mIsTeamLeader：" + mIsTeamLeader);
    }

    @Override
    public int getCount() {

        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean's toString() text, not the bean, so callers of getItem receive a
        // String.
        return mObjects.get(position).toString();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.my_gongdan_item, null);
            holder = new ViewHolder();
            holder.text0 = (TextView) convertView.findViewById(R.id.text0);
            holder.status = (TextView) convertView.findViewById(R.id.text11);
            holder.text1 = (TextView) convertView.findViewById(R.id.text1);
            holder.text2 = (TextView) convertView.findViewById(R.id.text2);
            holder.text3 = (TextView) convertView.findViewById(R.id.text3);
            holder.text4 = (TextView) convertView.findViewById(R.id.text4);
            holder.text5 = (TextView) convertView.findViewById(R.id.text5);
            holder.text7 = (TextView) convertView.findViewById(R.id.text7);
            holder.text9 = (TextView) convertView.findViewById(R.id.text9);
            holder.text10 = (TextView) convertView.findViewById(R.id.text10);
            holder.text_shixi_baomingrenshu = (TextView) convertView.findViewById(R.id.text_shixi_baomingrenshu);
            holder.tv_gdshixi_number = (TextView) convertView.findViewById(R.id.tv_gdshixi_number);
            holder.tv_gongdan_megged = (TextView) convertView.findViewById(R.id.tv_gongdan_megged);
            holder.rl_gondan_validitytime = (RelativeLayout) convertView.findViewById(R.id.rl_gondan_validitytime);
            holder.text_shixi_validityPeriod = (TextView) convertView.findViewById(R.id.text_shixi_validityPeriod);
            holder.changshan = (TextView) convertView.findViewById(R.id.changshan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The status view is hidden on every row, whatever the order.
        holder.status.setVisibility(View.GONE);
        GongDanDetailJB gongdan = mObjects.get(position);
        String orderType = gongdan.getOrderType();
        int brandId = gongdan.getBrandId();
        //厂商
        if (brandId != 0) {
            String brandName = gongdan.getBrandName();
            holder.changshan.setVisibility(View.VISIBLE);
            holder.changshan.setText(" 限" + brandName + "认证 ");
        } else {
            holder.changshan.setVisibility(View.GONE);
            holder.changshan.setText("");
        }
        holder.text1.setText(orderType);//上面的item模块(赋值)
        // Looked up on every bind rather than once with the other views.
        holder.imageView = (ImageView) convertView.findViewById(R.id.img1);//功能模块的图片

        //实习岗位报名人数显示
        String applyCount = gongdan.getApplyCount();
        // Both a null and an empty count hide the sign-up label.
        if (applyCount != null && !applyCount.equals("")) {
            holder.text_shixi_baomingrenshu.setVisibility(View.VISIBLE);
            holder.text_shixi_baomingrenshu.setText("报名:" + applyCount + "人");
        } else {
            holder.text_shixi_baomingrenshu.setVisibility(View.GONE);
        }

        int id = gongdan.getOrderTypeId();
        // Maps the order type id to its icon; ids not listed here, including 0, fall back to
        // other_services.
        if (id == 12) {//领取红包
            holder.imageView.setImageResource(R.drawable.iv_lingquhongbao);
        } else if (id == 5) {//故障处理
            holder.imageView.setImageResource(R.drawable.guzhangchuli_1x);
        } else if (id == 7) {//安装调试
            holder.imageView.setImageResource(R.drawable.anzhuangtiaoshi_1x);
        } else if (id == 8) {//专家服务
            holder.imageView.setImageResource(R.drawable.zhuanjiafuwu_1x);
        } else if (id == 9) {//其他类型
            holder.imageView.setImageResource(R.drawable.qitaleixing_1x);
        } else if (id == 10) {//售前支持
            holder.imageView.setImageResource(R.drawable.shouqianzhichi_1x);
        } else if (id == 15) {//工单试操
            holder.imageView.setImageResource(R.drawable.iv_gongdanshicao);
        } else if (id == 18) {//驻厂工单
            holder.imageView.setImageResource(R.drawable.iv_zhuchang);
        } else if (id == 19) {//培训工单
            holder.imageView.setImageResource(R.drawable.iv_peixun);
        } else {
            holder.imageView.setImageResource(R.drawable.other_services);
        }

        //getIdentify:订单表示0 表示个人，其他表示企业
        String identify = gongdan.getOrderIdentify();//个人、企业
        String supplyPrice = gongdan.getSupplyPrice();
        Integer pmoEbEngineerId = gongdan.getPmoEbEngineerId();//判断工单是否是合伙人工单
        // Read on each bind. A missing pmoFlag key yields -1, which counts as not a partner in the
        // check below.
        SharedPreferences share = context.getSharedPreferences(
                "HasLogin", 0);
        int pmoFlag = share.getInt("pmoFlag", -1);
        LogUtils.e(TAG, "///pmoEbEngineerId:" + pmoEbEngineerId);
        // Cleared first because the branches below leave the text untouched when identify or
        // supplyPrice is null, and a recycled row would otherwise keep the previous order's price.
        holder.text10.setText("");
        //////根据个人和企业显示背景颜色
        if (mIsLogin) {
            if (identify != null) {
                // Identity 0 is a personal order whose price every viewer sees; any other value is
                // an enterprise order.
                if (identify.equals("0")) {//本人
                    holder.text2.setText(" 个人 ");
                    holder.text2.setBackgroundResource(R.drawable.gongdan_person);
                    if (supplyPrice != null) {
                        if (supplyPrice.contains(".")) {
                            // Keeps only the digits before the first dot: 199.50 becomes 199元, and
                            // 0.5 becomes 0元.
                            String trim = supplyPrice.substring(0, supplyPrice.indexOf("."));
                            holder.text10.setText(trim + "元");
                        } else {
                            holder.text10.setText(supplyPrice + "元");
                        }
                    }
                } else {
                    holder.text2.setText(" 企业 ");
                    holder.text2.setBackgroundResource(R.drawable.gongdan_team);
                    if (mIsShiXi) {
                        if (supplyPrice != null) {
                            if (supplyPrice.contains(".")) {
                                String trim = supplyPrice.substring(0, supplyPrice.indexOf("."));
                                holder.text10.setText(trim + "元");
                            } else {
                                holder.text10.setText(supplyPrice + "元");
                            }
                        }
                    } else if (mIsTeamLeader) {
                        if (supplyPrice != null) {
                            if (supplyPrice.contains(".")) {
                                String trim = supplyPrice.substring(0, supplyPrice.indexOf("."));
                                holder.text10.setText(trim + "元");
                            } else {
                                holder.text10.setText(supplyPrice + "元");
                            }
                        }
                    } else {
                        // The enterprise price is withheld from logged-in users who are neither on
                        // the internship list nor team leaders.
                        holder.text10.setText("企业可见");
                    }
                }
            }
        } else {
            if (identify != null) {
                if (identify.equals("0")) {//本人
                    holder.text2.setText(" 个人 ");
                    holder.text2.setBackgroundResource(R.drawable.gongdan_person);
                    if (supplyPrice != null) {
                        if (supplyPrice.contains(".")) {
                            String trim = supplyPrice.substring(0, supplyPrice.indexOf("."));
                            holder.text10.setText(trim + "元");
                        } else {
                            holder.text10.setText(supplyPrice + "元");
                        }
                    }
                } else {

                    holder.text2.setText(" 企业 ");
                    holder.text2.setBackgroundResource(R.drawable.gongdan_team);
                    if (mIsShiXi) {
                        if (supplyPrice != null) {
                            if (supplyPrice.contains(".")) {
                                String trim = supplyPrice.substring(0, supplyPrice.indexOf("."));
                                holder.text10.setText(trim + "元");
                            } else {
                                holder.text10.setText(supplyPrice + "元");
                            }
                        }
                    } else {
                        holder.text10.setText("企业可见");
                    }
                }
            }
        }

        // Runs after the price logic so it takes precedence. A partner order shows the
        // partner-only text unless pmoFlag is exactly 1, regardless of login or identity.
        if (pmoEbEngineerId != null) {
            if (pmoFlag != 1) {
                holder.text10.setText("【合伙人可见】");
            }
        }

        //set top state
        int orderSpecial = gongdan.getOrderSpecial();//置顶、加急
        //orderSpecial==1---置顶  2----加急
        if (orderSpecial == 1) {
            SpannableString ss = new SpannableString(" 置顶 ");
            holder.text0.setText(ss);
            holder.text0.setBackgroundResource(R.drawable.gongdan_listtop);
            holder.text0.setVisibility(View.VISIBLE);
        } else if (orderSpecial == 2) {
            holder.text0.setText(" 加急 ");
            holder.text0.setBackgroundResource(R.drawable.gongdan_fast);
            holder.text0.setVisibility(View.VISIBLE);
        } else if (orderSpecial == 3) {
            holder.text0.setVisibility(View.GONE);
        } else {
            holder.text0.setVisibility(View.GONE);
        }

        Integer isInternShip = gongdan.getIsInternShip();
        final String orderStatus = gongdan.getOrderStatus();//已被抢
        String validityPeriod = gongdan.getValidityPeriod();
        // isInternShip is an Integer, so null is checked before the comparison unboxes it; only 1
        // marks an internship post.
        if (isInternShip != null && isInternShip == 1) {
            holder.rl_gondan_validitytime.setVisibility(View.VISIBLE);
            if (validityPeriod != null) {
                holder.text_shixi_validityPeriod.setText(validityPeriod);
            }
            // For internship posts, orderStatus holds the intern count text shown after the 实习生
            // label, and the grabbed mark is hidden.
            if (orderStatus != null&&!orderStatus.equals("")) {
                holder.tv_gdshixi_number.setText("实习生:" + orderStatus);
                holder.tv_gdshixi_number.setVisibility(View.VISIBLE);
                holder.tv_gongdan_megged.setVisibility(View.GONE);
            } else {
                holder.tv_gdshixi_number.setVisibility(View.GONE);
            }
        } else {
            holder.rl_gondan_validitytime.setVisibility(View.GONE);
            // For other posts, the grabbed mark appears only for the exact status text 已被抢.
            if (orderStatus != null && orderStatus.equals("已被抢")) {
                holder.tv_gongdan_megged.setVisibility(View.VISIBLE);
            } else {
                holder.tv_gongdan_megged.setVisibility(View.GONE);
            }
        }

        //set title content
        String orderTitle = gongdan.getOrderTitle();
        if (orderTitle != null) {
            holder.text3.setText(orderTitle);
        } else {
            holder.text3.setText("");
        }

        //设置城市
        if (gongdan.getInceptCity() != null) {
            holder.text4.setText(gongdan.getInceptCity());
        } else {
            holder.text4.setText("");
        }


        //设置故障描述
        if (gongdan.getServiceContent() != null) {
            holder.text5.setText(gongdan.getServiceContent());
        } else {
            holder.text5.setText("");
        }

        String time = gongdan.getCreateTime();
        if (time != null) {
            holder.text9.setText(time);
        } else {
            holder.text9.setText("");
        }

        String arrivalTime = gongdan.getArriveTime();//到达时间
        if (arrivalTime != null) {
            // Turns the Chinese date units into separators: 年 and 月 become -, 日 becomes a space, 时
            // becomes :, and 分 is dropped. So Y年M月D日H时m分 becomes Y-M-D H:m.
            String time1 = arrivalTime.replace("年", "-").replace("月", "-").replace("日", " ").replace("时", ":").replace("分", "");
            holder.text7.setText(time1);
        } else {
            holder.text7.setText("");
        }

        return convertView;
    }

    /**
     * Views of one row, found once when the row is inflated and then reused through the view tag;
     * status is bound to the text11 id.
     */
    public static class ViewHolder {
        private ImageView imageView;
        public TextView changshan;
        public TextView text0;
        public TextView status;
        public TextView text1;
        public TextView text2;
        public TextView text3;
        public TextView text4;
        public TextView text5;
        public TextView text6;
        public TextView text7;
        public TextView text9;
        public TextView text10;
        public TextView text11;
        public TextView text_shixi_baomingrenshu;//实习岗位工单的报名人数
        public TextView tv_gdshixi_number;//实习岗位的实习生人数
        public TextView text_shixi_validityPeriod;//实习岗位的有效期
        public TextView tv_gongdan_megged;//已被抢标记

        public RelativeLayout rl_gondan_validitytime;//有效期容器
    }
}
