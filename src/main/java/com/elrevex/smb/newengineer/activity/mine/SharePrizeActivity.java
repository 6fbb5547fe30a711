/*
 * Shows the invite-reward screen: the point totals, a one-time lottery entry, and a grid of gifts
 * that unlock once the user's points reach each gift's price. initData fetches the account summary
 * and, when isRefresh is set, the gift list. Both callbacks write shared fields (integral, isLuck,
 * isExchange, invitation, beanList) that the click handlers and GridViewAdapter read later.
 * Unlocking a gift calls initData with isRefresh cleared, so only the tapped row is re-evaluated.
 * Returning from the lottery screen with the expected result code sets it again for a full reload.
 * Exchange requires a stored, real-name verified profile before the server is asked.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.ExchangePrizeBean;
import com.elrevex.smb.newengineer.Bean.Share01PrizeBean;
import com.elrevex.smb.newengineer.Bean.Share02PrizeBean;
import com.elrevex.smb.newengineer.Bean.SharePrizeBean;
import com.elrevex.smb.newengineer.Bean.SharePrizeTwoBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.activity.ExchangePrizeActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享有大礼
 */
public class SharePrizeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the gift grid. Its adapter is replaced by a new GridViewAdapter after each successful
     * gift-list load, and getAdapter returns null until the first one.
     */
    private GridView gridviewContainer;
    /**
     * Gifts in display order, which is the reverse of the server's order. Null until the first
     * successful list response, and read directly by the adapter and by refreshAdapter.
     */
    private ArrayList<Share02PrizeBean> beanList;
    /**
     * Read once in onCreate. When empty, initData makes no requests and unlock taps do nothing.
     */
    private String access_token;
    private TextView getPrizeTV;

    /**
     * "1" once the user has drawn and "0" while a draw is still available. Null until the account
     * response arrives, and a lottery tap does nothing until then.
     */
    private String isLuck;
    private RelativeLayout getPrizeRL;
    private TextView integralTV,selfIntegralTV,friendIntegralTV;

    /**
     * True means initData rebuilds the whole gift list. It is set to false after a successful
     * unlock and set back to true when the lottery screen returns, so in between initData only
     * refreshes a single row. The account response then re-evaluates all visible rows.
     */
    private boolean isRefresh = true;
    /**
     * Invitation number from the account response, handed to the share screen. Null if the share
     * button is tapped before that response.
     */
    private String invitation;
    /**
     * Current point total, which every row's lock state compares against the gift price. It starts
     * at 0, so all gifts show locked until the account response arrives.
     */
    private int integral;
    /**
     * Set only from the account response, so the exchange handler decides from the last account
     * refresh and not from its own request.
     */
    private String isExchange;//是否有礼品可以兑换，1 代表可以

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_prize);

        // The token must be read before initData, which skips every request when it is empty.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);

        // Views are bound first because the callbacks started by initData write into them.
        initView();
        initData(null, 0);
    }

    /**
     * Requests the account summary, then either reloads the whole gift list (isRefresh true) or
     * re-evaluates only the given holder's row. The two requests run concurrently. If the list
     * lands first, rows bind with the old integral (0 on first load) until the account response
     * rebinds them. If the account lands first, there is no adapter yet and the list binds with
     * the new integral. A null holder with isRefresh false refreshes only the account data.
     */
    private void initData(final ViewHolder viewHolder, final int position) {

        if (!TextUtils.isEmpty(access_token)) {
            OkHttpUtils.get().url("https://api.example/server/prize/integralAccountInfo?userId=" + user_Id)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            SharePrizeBean bean = gson.fromJson(response, SharePrizeBean.class);
                            if (Global.SUCCESS.equals(bean.getResult())) {
                                SharePrizeTwoBean body = bean.getBody();
                                invitation = body.getInvitationNo();
                                isLuck = body.getIsLuck();
                                integral = body.getIntegral();
                                int selfIntegral = body.getSelfIntegral();
                                int friendIntegral = body.getFriendIntegral();
                                isExchange = body.getIsExchange();

                                // Rebinding the visible rows picks up the new integral, because
                                // getView compares each price against that field.
                                if (gridviewContainer.getAdapter() != null) {
                                    ((BaseAdapter) gridviewContainer.getAdapter()).notifyDataSetChanged();
                                }
                                integralTV.setText(""+integral);
                                selfIntegralTV.setText(""+selfIntegral);
                                friendIntegralTV.setText(""+friendIntegral);

                                //根据返回的值决定是“您有一次抽奖机会” 还是 “已抽奖”
                                if ("1".equals(isLuck)) {
                                    getPrizeTV.setText("已抽奖");
                                    getPrizeTV.setTextColor(getResources().getColor(R.color.color_gray1));
                                } else if ("0".equals(isLuck)) {
                                    getPrizeTV.setText("您有一次抽奖机会");
                                    getPrizeTV.setTextColor(getResources().getColor(R.color.viewfinder_laser));
                                }
                            }
                        }
                    });

        }

        if (isRefresh) {
            //获取礼品列表
            if (!TextUtils.isEmpty(access_token)) {
                OkHttpUtils.get().url("https://api.example/server/prize/allExchangePrize")
                        .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                        .addHeader(Global.ACCESS_TOKEN, access_token)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                AllApplication.netWorkErrorTips(e.getMessage(), activity);
                            }

                            @Override
                            public void onResponse(String response, int id) {

                                Gson gson = new Gson();
                                Share01PrizeBean bean = gson.fromJson(response, Share01PrizeBean.class);
                                String result = bean.getResult();
                                // beanList is replaced only on success. The adapter reads this
                                // field directly, so after a failed load it keeps the old list.
                                if (Global.SUCCESS.equals(result)) {
                                    beanList = new ArrayList<>();
                                    List<Share02PrizeBean> body = bean.getBody();  //原始的从网上请求的数据

                                    int size = body.size();
                                    // Copies the body back to front: a server order A, B, C is
                                    // shown as C, B, A. An empty body gives an empty grid.
                                    for (int i = size - 1; i >= 0; i--) {
                                        Share02PrizeBean bean02 = body.get(i);
                                        beanList.add(bean02);
                                    }
                                    // A fresh adapter is created for each successful load, each
                                    // with its own image cache.
                                    gridviewContainer.setAdapter(new GridViewAdapter());
                                }
                            }
                        });
            }
        } else {
            if (viewHolder != null) {
                refreshAdapter(viewHolder, position);
            }
        }
    }

    /**
     * Sets one row's button by the same rule getView uses: locked when the price exceeds integral,
     * unlockable when it is equal or lower. For example, price 50 against 30 points disables the
     * button with "待解锁", while price 30 against 30 enables "立即解锁". The price is parsed through its
     * string form, so it must be an integer.
     */
    public void refreshAdapter(ViewHolder viewHolder, int position) {
        if (Integer.parseInt("" + beanList.get(position).getPrizePrice()) > integral) {
            viewHolder.buttonTV.setEnabled(false);
            viewHolder.buttonTV.setText("待解锁");
        } else {
            viewHolder.buttonTV.setEnabled(true);
            viewHolder.buttonTV.setText("立即解锁");
        }
    }

    private void initView() {
        //设置中间标头
        TextView title = (TextView) findViewById(R.id.allTitleName);
        title.setText("分享有大礼");

        //返回
        ImageView imageView = (ImageView) findViewById(R.id.backTo);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);

        //分享
        LinearLayout shareImage = (LinearLayout) findViewById(R.id.shareImage);
        shareImage.setOnClickListener(this);

        //Gridview
        gridviewContainer = (GridView) findViewById(R.id.gridviewContainer);

        //可以抽奖次数
        getPrizeTV = (TextView) findViewById(R.id.getPrizeTV);
        //可以抽奖点击区域
        getPrizeRL = (RelativeLayout) findViewById(R.id.getPrizeRL);
        getPrizeRL.setOnClickListener(this);

        //点击兑换区域
        RelativeLayout exchangePrizeRL = (RelativeLayout) findViewById(R.id.exchangePrizeRL);
        exchangePrizeRL.setOnClickListener(this);

        //工币区域
        integralTV = (TextView) findViewById(R.id.integralTV);
        selfIntegralTV = (TextView)findViewById(R.id.selfIntegralTV);
        friendIntegralTV = (TextView) findViewById(R.id.friendIntegralTV);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backTo:
                finish();
                break;
            case R.id.shareImage:
                // Passes the invitation number, which is null until the account response has
                // arrived.
                Intent intent = new Intent(SharePrizeActivity.this, SharePrize2Activity.class);
                intent.putExtra("invitation",invitation);
               this.startActivity(intent);
                break;

            case R.id.getPrizeRL: //点击抽奖
                // Already drawn: only an informational dialog appears. "0" opens the lottery
                // screen, and any other value, including null before the account loads, does
                // nothing.
                if ("1".equals(isLuck)) {
                    DialogUtils.setAlertDialog(this, null, "对不起，你已参加过抽奖。快去参加邀请有礼，有更多的大奖等你解锁。", null, null, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else if ("0".equals(isLuck)) {
                    // onActivityResult reloads everything only when this request returns with
                    // result code 2047.
                    startActivityForResult(new Intent(this, JoinInActivity.class), 2046);
                }

                break;
            case R.id.exchangePrizeRL: //兑换礼品
                // Each profile value defaults to "-1", so "-1" means the key was never stored. All
                // four must be present and the real-name flag must be exactly "1" before exchange
                // is requested.
                String sex = ShareUtils.getString(this, Global.SEX, "-1");
                String email = ShareUtils.getString(this, Global.EMAIL, "-1");
                String workLife = ShareUtils.getString(this, Global.WORKLIFE, "-1");
                String introduction = ShareUtils.getString(this, Global.INTRODUCTION, "-1");
                String isRealName = ShareUtils.getString(this, Global.ISREALNAME, "-1");

                if (("-1".equals(sex)) || ("-1".equals(email)) || ("-1".equals(workLife)) || ("-1".equals(introduction)) || !"1".equals(isRealName)) {
                    DialogUtils.setAlertDialog(this, "温馨提示", "亲，非常抱歉，你还没有通过认证，根据兑换的规则，你需要先通过认证才能兑换礼品。\n将来抢单赚钱也需要通过认证，现在认证一举两得，辛苦你动动手指，快去认证吧。",
                            "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming opens the profile editor and closes this screen,
                                    // so the screen is rebuilt when reopened.
                                    startActivity(new Intent(SharePrizeActivity.this, PersonInformationActivity.class));
                                    finish();
                                }
                            });
                } else {


                    final String  userId = ShareUtils.getString(SharePrizeActivity.this,Global.USER_ID,null);
                    OkHttpUtils.get().url("https://api.example/server/prize/exchangePrizeList")
                            .addParams(Global.USER_ID,userId)
                            .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                            .addHeader(Global.ACCESS_TOKEN, access_token)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    AllApplication.netWorkErrorTips(e.getMessage(), activity);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Gson gson = new Gson();
                                    ExchangePrizeBean prizeBean = gson.fromJson(response, ExchangePrizeBean.class);
                                    // The list response only gates on its result. Whether a gift
                                    // can be exchanged comes from the isExchange saved by the last
                                    // account response. A result that is neither SUCCESS nor ERROR
                                    // shows nothing.
                                    if (Global.SUCCESS.equals(prizeBean.getResult())) {
                                        if ("1".equals(isExchange)) {   //有礼品可以兑换
                                            Intent intent1 = new Intent(SharePrizeActivity.this, ExchangePrizeActivity.class);
                                            startActivity(intent1);
                                        } else {
                                            DialogUtils.setAlertDialog(SharePrizeActivity.this, "温馨提示", "您还没有可以兑换的礼品", null, null, "确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                                        }

                                    } else if(Global.ERROR.equals(prizeBean.getResult())){
                                        DialogUtils.setAlertDialog(SharePrizeActivity.this, "温馨提示", prizeBean.getMessage(), null, null, "确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                    }

                                }
                            });
                }


                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; returning from the lottery any other way leaves the screen as it
        // was.
        if(requestCode == 2046 && resultCode == 2047){
            // Set so that initData reloads the gift list as well as the account data.
            isRefresh = true;
            initData(null,0);
        }
    }

    class GridViewAdapter extends BaseAdapter {
        /**
         * The image cache budget is one eighth of the maximum heap, in bytes; a 256 MB heap gives
         * 32 MB.
         */
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 8;

        LruCache<String, BitmapDrawable> mMemoryCache = new LruCache<String, BitmapDrawable>(cacheSize) {

            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Entries are weighed by bitmap byte count, so the budget above is in bytes, not
                // entries.
                return value.getBitmap().getByteCount();
            }
        };

        public int getCount() {
            // beanList is always assigned before this adapter is created, so it is non-null here.
            return beanList.size();
        }

        public Share02PrizeBean getItem(int i) {
            return beanList.get(i);
        }

        public long getItemId(int i) {
            // Positions double as item ids.
            return i;
        }

        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Row views are recycled. A view is inflated and its holder stored as the tag only
            // once, and later bindings reuse that holder.
            if (view == null) {
                view = View.inflate(SharePrizeActivity.this, R.layout.gridviewitem, null);
                holder = new ViewHolder();
                holder.headImageView = (ImageView) view.findViewById(R.id.headImageView);
                holder.titleTV = (TextView) view.findViewById(R.id.titleTV);
                holder.scoresTV = (TextView) view.findViewById(R.id.scoresTV);
                holder.buttonTV = (TextView) view.findViewById(R.id.buttonTV);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            // Caps the picture at a third of the screen width minus 20 pixels; a 1080-pixel-wide
            // screen gives 340.
            holder.headImageView.setMaxWidth(widthPixels/3 - 20);

            holder.titleTV.setText(beanList.get(position).getPrizeName());  //名字
            holder.scoresTV.setText(beanList.get(position).getPrizePrice() + "");  //绑定价格

            // Same lock rule as refreshAdapter, applied again on every bind so a recycled row
            // never keeps another gift's state.
            if (Integer.parseInt("" + beanList.get(position).getPrizePrice()) > integral) {
                holder.buttonTV.setEnabled(false);
                holder.buttonTV.setText("待解锁");
            } else {
                holder.buttonTV.setEnabled(true);
                holder.buttonTV.setText("立即解锁");
            }

            // A white placeholder shows until the gift image loads into this row's image view.
            Picasso.with(SharePrizeActivity.this)
                            .load(beanList.get(position).getPrizeImageUrl())
                            .placeholder(R.color.white)
                            .into(holder.headImageView); //图片

            // The holder and position are fixed at bind time. If this view has been recycled for
            // another row by the time the response arrives, only the account info is refreshed.
            final ViewHolder  holder1 = holder;
            holder.buttonTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The prize id is read from beanList at click time, using the position
                    // captured when the row was bound.
                    String  userId = ShareUtils.getString(SharePrizeActivity.this,Global.USER_ID,null);
                    if (!TextUtils.isEmpty(access_token)) {
                        //解锁工币
                        OkHttpUtils.get().url("https://api.example/server/prize/unlockPrize")
                                .addParams(Global.USER_ID,userId)
                                .addParams("prizeId",beanList.get(position).getPrizeId())
                                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                                .addHeader(Global.ACCESS_TOKEN, access_token)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        JSONObject object = null;
                                        try {
                                            object = new JSONObject(response);
                                            String message = object.optString(Global.MESSAGE);
                                            // Success is judged by the message field equal to
                                            // Global.SUCCESS. Any other message shows the failure
                                            // toast, and unparseable JSON is only logged, with no
                                            // toast.
                                            if(message != null && message.equals(Global.SUCCESS)){
                                                ToastUtils.set(SharePrizeActivity.this,"解锁成功,请点击兑换,填写您的详细信息");
                                                // Cleared before initData so it skips the list
                                                // reload and only recalculates the tapped row. The
                                                // account fetch it also starts updates integral and
                                                // rebinds every visible row.
                                                isRefresh = false;
                                                initData(gridviewContainer.getPositionForView(holder1.buttonTV) == position ? holder1 : null, position);
                                            }else{
                                                ToastUtils.set(SharePrizeActivity.this,"解锁失败,请联系工作人员");
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                }
            });
            return view;
        }

    }

    /**
     * Caches the four views of a recycled grid cell. buttonTV is also the view whose grid position
     * decides whether a late unlock response may update this row.
     */
    class ViewHolder {
        ImageView headImageView;
        TextView titleTV;
        TextView scoresTV;
        TextView buttonTV;
    }

}
