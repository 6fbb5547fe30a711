/*
 * Shows one bank card's details together with its income records. The card arrives as the
 * Serializable extra "bankCardBean". initView fills the name, number and icon from it, then passes
 * the card's id to getBankListData2. That method requests the income list with the user id, card
 * id and access token. It stores the parsed entries in bankCardInfos, which the inner MyAdapter
 * reads directly, and then either binds a new adapter or shows the empty-state views.
 * SpacesItemDecoration supplies the row spacing.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.Bean.MyBankCardBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCornerView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BankCardInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView bankname;
    private TextView tishi;
    private ImageView bankimg;
    private BottomCornerView gotoRealname;
    private String access_token;
    /**
     * Overwritten by each onCreateViewHolder call, so it holds the most recently inflated row.
     */
    private View view;
    /**
     * Replaced by each successful response; MyAdapter reads this outer field directly, so it sees
     * whatever list was assigned last, including null.
     */
    private List<MyBankCardBean> bankCardInfos = new ArrayList<>();
    private MyAdapter adapter;
    private RecyclerView rvTrace;
    private TextView cardnumber;
    private TextView cardtype;
    private RelativeLayout rlTimeline;
    private TextView man;
    private TextView woman;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcardinfo);
        // Read once here and sent as a header by getBankListData2.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        initView();
    }

    private void initView() {
        TextView titleName = (TextView) findViewById(R.id.allTitleName);
        titleName.setText("我的银行卡");
        ImageView backView = (ImageView) findViewById(R.id.backTo);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);

        bankname = (TextView) findViewById(R.id.bankname);
        tishi = (TextView) findViewById(R.id.tishi);
        rvTrace = (RecyclerView) findViewById(R.id.rvTrace);
        cardnumber = (TextView) findViewById(R.id.cardnumber);
        bankimg = (ImageView) findViewById(R.id.bankimg);
        rlTimeline = (RelativeLayout) findViewById(R.id.rlTimeline);
        // A space of 0 makes every offset zero, so rows sit flush against each other.
        rvTrace.addItemDecoration(new SpacesItemDecoration(0));

        // Without the extra, nothing is filled in and no income request is made.
        Serializable serializableExtra = getIntent().getSerializableExtra("bankCardBean");
        if (serializableExtra != null) {
            MyBankCardBean bankCardBean = (MyBankCardBean) serializableExtra;
            // Without a card type only the bank name is shown; otherwise the two are joined with
            // no separator. For example, "X" and "Y" become "XY". Adding "" turns a null name into
            // the text "null".
            if (TextUtils.isEmpty(bankCardBean.getCardType())) {
                bankname.setText(bankCardBean.getBankName() + "");
            } else {
                bankname.setText(bankCardBean.getBankName() + bankCardBean.getCardType());
            }
            cardnumber.setText(bankCardBean.getCardId());
            // Glide loads the icon URL into bankimg asynchronously.
            Glide.with(this).load(bankCardBean.getBankIconUrl()).into(bankimg);
            getBankListData2(bankCardBean.getId());
        }
    }

    /*分割线*/
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int middleLineHight) {
            this.space = middleLineHight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space; //水平分割线
            outRect.right = space;//水平分割线
            outRect.bottom = space;//垂直分割线
            if (parent.getChildPosition(view) == 0) //垂直距离顶部分割线
                outRect.top = space;
        }
    }

    /**
     * 加载收入数据
     */
    public void getBankListData2(String id) {
        ToastUtils.showLoadingToast(BankCardInfoActivity.this);
        String role = ShareUtils.getString(BankCardInfoActivity.this, Global.ROLE, null);
        String userId = ShareUtils.getString(getApplicationContext(), Global.USER_ID, null);

        LogUtils.e(GlobalConstant.TAG, "//GlobalURL.LOOK_BANK_INFO：https://api.example/server/bankCard/income");
        LogUtils.e(GlobalConstant.TAG, "//userId.userId：" + userId);
        // For a GET request, OkHttpUtils appends these params to the URL's query string; userFlag
        // and userType are fixed values.
        OkHttpUtils
                .get()
                .url("https://api.example/v3/bankCard/income")
                .addParams("userId", userId)
                .addParams("userFlag", "1")
                .addParams("cardId", id)
                .addParams("userType", "ENGINEER")
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the toast is dismissed and the error is reported; no views
                        // change.
                        ToastUtils.dismissLoadingToast();
                        AllApplication.netWorkErrorTips(e.getMessage(),activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(GlobalConstant.TAG, "getBankListData2:" + response);
                        ToastUtils.dismissLoadingToast();
                        // The whole response is parsed into MyBankCardBean, which also carries the
                        // result, message and body fields read below.
                        MyBankCardBean bankCardBean = JSONObject.parseObject(response, MyBankCardBean.class);
                        String result = bankCardBean.getResult();
                        String message = bankCardBean.getMessage();

                        // A missing or different result shows the server's message in a dialog and
                        // leaves the list untouched.
                        if (!TextUtils.isEmpty(result) && result.equals("success")) {
                            // A new adapter and layout manager are attached on each successful
                            // response, rather than the old adapter being notified.
                            bankCardInfos = JSONArray.parseArray(bankCardBean.getBody(), MyBankCardBean.class);
                            if (bankCardInfos != null && bankCardInfos.size() > 0) {
                                com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("//...卡信息bankCardInfos："+bankCardInfos.size());
                                adapter = new MyAdapter();
                                rvTrace.setLayoutManager(new LinearLayoutManager(BankCardInfoActivity.this));
                                rvTrace.setAdapter(adapter);
                                rvTrace.setVisibility(View.VISIBLE);
                                rlTimeline.setVisibility(View.GONE);
                            } else {
                                // In the empty state the list is hidden and both the hint text and
                                // rlTimeline are shown.
                                com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("//...卡信息bankCardInfos为空");
                                rvTrace.setVisibility(View.GONE);
                                tishi.setVisibility(View.VISIBLE);
                                rlTimeline.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.showDialogToast(BankCardInfoActivity.this, message);
                        }
                    }
                });
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed with attach set to false, so layout params come from the parent
            // while the RecyclerView itself adds the row.
            view = InflateUtils.inflate(R.layout.item_bankcard, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            MyBankCardBean bankCardInfo = bankCardInfos.get(position);
            String dateLable = bankCardInfo.getDateLable();
            String incomeAmount = bankCardInfo.getIncomeAmount();
            LogUtils.e(GlobalConstant.TAG, "//..dateLable:" + dateLable + "incomeAmount:" + incomeAmount);
            // A null date label or an empty income amount leaves that text as inflated from the
            // layout.
            if (dateLable != null) {
                holder.tvAcceptTime.setText(dateLable);
            }
            if (!TextUtils.isEmpty(incomeAmount)) {
                holder.tvAcceptStation.setText(incomeAmount);
            }
            // The bottom line is shown only on the last row. Each position has its own view type,
            // so this holder is never reused at another position and the visible line does not
            // spread to other rows.
            if (position == bankCardInfos.size() - 1) {
                holder.BottomLine.setVisibility(View.VISIBLE);
            }

        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvAcceptTime;
            private TextView tvAcceptStation, BottomLine, TopLine;

            public ViewHolder(View itemView) {
                super(itemView);
                tvAcceptTime = itemView.findViewById(R.id.tvAcceptTime);
                tvAcceptStation = itemView.findViewById(R.id.tvAcceptStation);
                BottomLine = itemView.findViewById(R.id.BottomLine);
                TopLine = itemView.findViewById(R.id.TopLine);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when parseArray has produced null.
            return bankCardInfos == null ? 0 : bankCardInfos.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Gives every position a distinct view type, which keeps per-row visibility changes
            // from carrying over through recycling.
            return position;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
            finish();
                break;


        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
