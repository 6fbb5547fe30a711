/*
 * Binds income and expense entries to item_income_outcome rows in a RecyclerView and handles taps
 * on them. onBindViewHolder fills the title, time, memo, bank name and a signed amount. mFlag
 * decides whether createTime is read as epoch milliseconds or as the unit-marked text that
 * getymdhm converts. A tap re-reads the item and branches on transType: "5" opens a work-order
 * detail deep link chosen by platformSourceFlag, "2" with isClick "1" opens TixianDetailActivity2
 * with the id, amount and a yyyyMMdd date, and "12" opens the appmain redreward link.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.TixianDetailActivity2;
import com.obravan.shenhangengineer.javabeen.IncomeOutcomeJB;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.melvezo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IncomeOutAdapter extends RecyclerView.Adapter<IncomeOutAdapter.ViewHolder> {

    private List<IncomeOutcomeJB> mList;
    private Context mContext;
    /**
     * 1 means createTime holds epoch milliseconds; any other value means the unit-marked text that
     * getymdhm parses. Both binding and the click handler read it this way.
     */
    private int mFlag;

    public IncomeOutAdapter(Context context, List<IncomeOutcomeJB> list, int flag) {

        this.mContext = context;
        this.mList = list;
        this.mFlag = flag;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params while leaving it to the RecyclerView to add the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_outcome,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        IncomeOutcomeJB inoutcomeJB = mList.get(position);

        inoutcomeJB.getBalance();

        String transName = inoutcomeJB.getTransName();
        final String isClick = inoutcomeJB.getIsClick();
        final String transType = inoutcomeJB.getTransType();
        // A null name leaves the title unchanged, which on a recycled holder is the previous
        // item's text.
        if (transName != null) {
            holder.tvTitle.setText(transName);
        }

        String createTime = inoutcomeJB.getCreateTime();
        if (mFlag == 1) {
            if (createTime != null) {
                // Long.parseLong needs a plain digit string. The formatter uses the default locale
                // and time zone and stops at minutes.
                long cc = Long.parseLong(createTime);
                Date date = new Date(cc);
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
                holder.text2.setText(sdf.format(date));
            }
        } else {
            if (createTime != null) {
                // getymdhm output includes seconds, unlike the millisecond branch above.
                holder.text2.setText(getymdhm(createTime));
            }
        }

        String transMemo = inoutcomeJB.getTransMemo();
        if (transMemo != null) {
            holder.text3.setText(transMemo);
        } else {
            holder.text3.setText("");
        }
        // All three branches set img2 to INVISIBLE, so it keeps its layout space but is not drawn.
        if (!TextUtils.isEmpty(transType) && transType.equals("5")) {
            holder.img2.setVisibility(View.INVISIBLE);
        } else if (!TextUtils.isEmpty(transType) && transType.equals("2")) {
            holder.img2.setVisibility(View.INVISIBLE);
        } else {
            holder.img2.setVisibility(View.INVISIBLE);
        }

        // The bank name appears only for transType "2" with isClick "1" and a non-empty bankName.
        // Every other path sets GONE, which resets recycled holders.
        if (!TextUtils.isEmpty(transType) && transType.equals("2")) {

            if (!TextUtils.isEmpty(isClick) && isClick.equals("1")) {

                if (!TextUtils.isEmpty(inoutcomeJB.getBankName())) {
                    holder.bankname.setVisibility(View.VISIBLE);
                    holder.bankname.setText(inoutcomeJB.getBankName());
                } else {
                    holder.bankname.setVisibility(View.GONE);
                }

            } else {
                //隐藏银行名称
                holder.bankname.setVisibility(View.GONE);
            }
        } else {
            //隐藏银行名称
            holder.bankname.setVisibility(View.GONE);
        }

        // Two decimals in the default locale, so 12.5 becomes "12.50". Types "4", "2" and "6" show
        // as outgoing "-¥12.50" in color a, and all others show as "+¥12.50" in h_main_color.
        String format = String.format("%.2f", inoutcomeJB.getTransMoney());
        if ("4".equals(transType) || "2".equals(transType) || "6".equals(transType)) {
            holder.text4.setText("-¥" + format);
            holder.text4.setTextColor(mContext.getResources().getColor(R.color.a));
        } else {
            holder.text4.setText("+¥" + format);
            holder.text4.setTextColor(mContext.getResources().getColor(R.color.h_main_color));
        }

        // Each bind sets a new listener. It looks the item up again by the position captured at
        // bind time, so it reads whatever the list holds at that index when tapped.
        holder.item_ll_income.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.e("TAG","//....收支明细点击。。。");
                //跳转
                IncomeOutcomeJB inoutcomeJB = mList.get(position);
                String isClick = inoutcomeJB.getIsClick();
                final String transType = inoutcomeJB.getTransType();
                int id = inoutcomeJB.getId();
                int qosId = inoutcomeJB.getQosId();
                // Only types "5", "2" and "12" react to a tap; other types do nothing.
                if (!TextUtils.isEmpty(transType) && transType.equals("5")) {

                    Log.e("TAG", "id:" + id + "qosId:" + qosId);
                    final String gongdanId = Integer.toString(qosId);
                    final String platformSourceFlag = inoutcomeJB.getPlatformSourceFlag();//1代表优选,2代表自选
                    // "1" opens the youxuan link with an int id extra, and "2" opens the zixuan
                    // link with ticketId as a String in a Bundle. Any other flag value opens
                    // nothing.
                    if (platformSourceFlag.equals("1")) {

                        //优选
                        Uri uri = Uri.parse("youxuan://gongdan_details");
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        intent.putExtra("id", qosId);
                        mContext.startActivity(intent);
                    } else if (platformSourceFlag.equals("2")) {

                        //自选
                        Uri uri = Uri.parse("zixuan://gongdanxiangqing");
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        Bundle b = new Bundle();
                        b.putString("ticketId", gongdanId);
                        intent.putExtras(b);
                        mContext.startActivity(intent);
                    }
                } else if (!TextUtils.isEmpty(transType) && transType.equals("2")) {

                    // The withdrawal detail screen opens only when isClick is "1". All extras are
                    // Strings, with the id and amount turned into text by concatenation.
                    if (isClick != null && isClick.equals("1")) {
                        Intent intent = new Intent(mContext, TixianDetailActivity2.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("epWastebookId", "" + inoutcomeJB.getId());
                        bundle2.putString("withdrawMoney", "" + inoutcomeJB.getTransMoney() );
                        bundle2.putString("from", "IncomeOutcome");
                        if (!TextUtils.isEmpty(inoutcomeJB.getCreateTime())) {
                            try {
                                // createTime is read as in the bind code and formatted with
                                // yyyyMMdd. A ParseException gives an empty date extra rather
                                // than a missing one.
                                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
                                // Either path ends in a Date that sdf2 prints as eight digits:
                                // year, then month, then day.
                                Date createDate = mFlag == 1
                                        ? new Date(Long.parseLong(inoutcomeJB.getCreateTime()))
                                        : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(getymdhm(inoutcomeJB.getCreateTime()));

                                bundle2.putString("date", sdf2.format(createDate));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                bundle2.putString("date", "");
                            }
                        } else {
                            bundle2.putString("date", "");
                        }
                        intent.putExtras(bundle2);
                        mContext.startActivity(intent);
                    }
                } else if (!TextUtils.isEmpty(transType) && transType.equals("12")) {

                    // 领取红包
                    Uri uri = Uri.parse(
                            "appmain://redreward");

                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // The id goes as a String here, while the youxuan link passes an int.
                    intent.putExtra("id", "" + qosId + "");
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }


    /**
     * Takes the numbers between the unit characters and joins them, so "1年2月3日 4时5分6秒" gives
     * "1-2-3 4:5:6". The hour starts after the first space; with no space, indexOf gives -1 and
     * the hour slice starts at index 0. A missing unit character gives a bad index, and substring
     * throws StringIndexOutOfBoundsException.
     */
    public String getymdhm(String str) {
        // 输入格式: yyyy年MM月dd日 HH时mm分ss秒
        String year = str.substring(0, str.indexOf("年"));
        String month = str.substring(str.indexOf("年") + 1, str.lastIndexOf("月"));
        String day = str.substring(str.lastIndexOf("月") + 1, str.indexOf("日"));
        String h = str.substring(str.indexOf(" ") + 1, str.indexOf("时"));
        String m = str.substring(str.indexOf("时") + 1, str.lastIndexOf("分"));
        String s = str.substring(str.indexOf("分") + 1, str.lastIndexOf("秒"));
        return year + "-" + month + "-" + day + " " + h + ":" + m + ":" + s;

    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout item_ll_income;
        private TextView tvTitle;
        private TextView bankname;
        private RelativeLayout rl;
        private TextView text2;
        private TextView text3;
        private TextView text4;
        private ImageView img2;


        public ViewHolder(View view) {
            super(view);

            item_ll_income = (LinearLayout) view.findViewById(R.id.item_ll_income);

            tvTitle = (TextView) view.findViewById(R.id.text1);
            bankname = (TextView) view.findViewById(R.id.bankname);
            rl = (RelativeLayout) view.findViewById(R.id.rl);
            text2 = (TextView) view.findViewById(R.id.text2);
            text3 = (TextView) view.findViewById(R.id.text3);
            text4 = (TextView) view.findViewById(R.id.text4);
            img2 = (ImageView) view.findViewById(R.id.img2);

        }
    }
}
