/*
 * Shows one corporate bank account and the income entries loaded for it. initData first shows the
 * bank name, a masked account number and the bank icon from Intent extras. It then fetches income
 * records for the current user and hands them to a RecyclerView through MyAdapter, which reads the
 * shared bankCardInfos list. When that list comes back empty, the RecyclerView is hidden and a
 * hint and a timeline block are shown.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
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
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The back icon is the only view whose click this activity handles.
 */
public class DuiGongInforDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView bankimg;
    private TextView bankname;
    private TextView cardnumber;
    private RecyclerView rvTrace;
    private RelativeLayout rlTimeline;
    private TextView tishi;
    /**
     * Holds the row view most recently inflated by MyAdapter; each onCreateViewHolder overwrites
     * it.
     */
    private View view;
    private MyAdapter adapter;
    /**
     * Replaced as a whole by the parsed response. MyAdapter reads this field directly, so it is
     * assigned before the adapter is set.
     */
    private List<MyBankCardBean> bankCardInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duigong_infor_details);

        initView();
        initData();

    }

    private void initView() {
        TextView allTitleName = (TextView) findViewById(R.id.allTitleName);
        allTitleName.setText("对公账户信息");
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);

        bankimg = (ImageView) findViewById(R.id.bankimg);
        bankname = (TextView) findViewById(R.id.bankname);
        cardnumber = (TextView) findViewById(R.id.cardnumber);
        rvTrace = (RecyclerView) findViewById(R.id.rvTrace);
          rlTimeline = (RelativeLayout) findViewById(R.id.rlTimeline);
        tishi= (TextView) findViewById(R.id.tishi);
    }

    private void initData() {
        //接收数据
        Intent intent = getIntent();
        if (intent != null) {
            String bankAccountName = intent.getStringExtra("bankAccountName");
            String bankTypeName = intent.getStringExtra("bankTypeName");
            String bankAccountNo = intent.getStringExtra("bankAccountNo");
            String bankIconUrl = intent.getStringExtra("bankIconUrl");
            LogUtils.MyAllLogE("//...获取到了数据bankAccountName：" + bankAccountName);

            // bankTypeName is shown, but only when the bankAccountName extra is non-empty.
            if (!TextUtils.isEmpty(bankAccountName)) {
                bankname.setText(bankTypeName);
            }
            if (!TextUtils.isEmpty(bankAccountNo)) {
                int length = bankAccountNo.length();
                // Only numbers longer than four characters are masked and shown. For example
                // "6222000012345678" gives "**** **** **** 5678"; shorter numbers leave the view
                // at its layout visibility.
                if (length > 4) {
                    cardnumber.setVisibility(View.VISIBLE);
                    String substring = bankAccountNo.substring(length - 4, length);
                    cardnumber.setText("**** **** **** " + substring);
                }
            }
            Glide.with(this).load(bankIconUrl).into(bankimg);
        }

        // The request is sent whether or not the Intent carried extras. userFlag "2" and userType
        // "ENGINEER" are fixed query values.
        ToastUtils.showLoadingToast(this);
        String userId = ShareUtils.getString(getApplicationContext(), Global.USER_ID, null);

        LogUtils.MyAllLogE("//GlobalURL.LOOK_BANK_INFO：https://service.example/server/bankCard/income");
        LogUtils.MyAllLogE("//userId.userId：" + userId);
        String access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);

        OkHttpUtils.get()
                .url("https://service.example/v3/bankCard/income")
                .addParams("userId", userId)
                .addParams("userFlag", "2")
                .addParams("userType", "ENGINEER")
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The loading toast is dismissed on both paths before the results are handled.
                ToastUtils.dismissLoadingToast();
                AllApplication.netWorkErrorTips(e.getMessage(), DuiGongInforDetailsActivity.this.activity);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.MyAllLogE("getBankListData2:" + response);
                ToastUtils.dismissLoadingToast();

                // The envelope is parsed into MyBankCardBean only for result, message and body.
                // The body string is then parsed again as an array of the same bean type.
                MyBankCardBean myBankCardBean = JSONObject.parseObject(response, MyBankCardBean.class);
                String result = myBankCardBean.getResult();
                String message = myBankCardBean.getMessage();
                // A result other than "success" shows the server message in a dialog toast and
                // leaves the list empty.
                if (!TextUtils.isEmpty(result) && result.equals("success")) {
                    String body = myBankCardBean.getBody();
                    bankCardInfos = JSONArray.parseArray(body, MyBankCardBean.class);
                    // The adapter and layout manager are attached only for a non-empty list. An
                    // empty or null list swaps in the hint and timeline views.
                    if (bankCardInfos != null && bankCardInfos.size() > 0) {
                        LogUtils.MyAllLogE("//...卡信息bankCardInfos：" + bankCardInfos.size());
                        adapter = new MyAdapter();
                        rvTrace.setLayoutManager(new LinearLayoutManager(DuiGongInforDetailsActivity.this));
                        rvTrace.setAdapter(adapter);
                    } else  {
                        LogUtils.MyAllLogE("//...卡信息bankCardInfos为空");
                        rvTrace.setVisibility(View.GONE);
                        tishi.setVisibility(View.VISIBLE);
                        rlTimeline.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showDialogToast(DuiGongInforDetailsActivity.this, message);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backTo:
                finish();
                break;
        }
    }


    /**
     * RecyclerView定义间隔
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        /**
         * Example with space 10: the first item gets 10 on all four sides, later items get 0 on
         * top, so neighbours end up 10 apart.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildPosition(view) == 0)
                outRect.top = space;
        }
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflated row is also stored in the activity-level view field before being
            // wrapped in a holder.
            view = InflateUtils.inflate(R.layout.item_bankcard, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Each row shows the entry's date label and income amount at the same index in
            // bankCardInfos.
            holder.tvAcceptTime.setText(bankCardInfos.get(position).getDateLable());
            holder.tvAcceptStation.setText(bankCardInfos.get(position).getIncomeAmount());
            // Only the last row shows its bottom line. Because getItemViewType returns the
            // position, a recycled holder goes back only to the same position, so the visible line
            // stays on the last row.
            if (position == bankCardInfos.size() - 1) {
                holder.BottomLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return bankCardInfos == null ? 0 : bankCardInfos.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvAcceptTime;
            private TextView tvAcceptStation;
            private TextView BottomLine;
            private TextView TopLine;

            public ViewHolder(View itemView) {
                super(itemView);
                tvAcceptTime = (TextView) itemView.findViewById(R.id.tvAcceptTime);
                tvAcceptStation = (TextView) itemView.findViewById(R.id.tvAcceptStation);
                BottomLine = (TextView) itemView.findViewById(R.id.BottomLine);
                TopLine = (TextView) itemView.findViewById(R.id.TopLine);
            }
        }
    }


}
