/*
 * Shows and edits the user's order preferences: expected service types, work areas and, for the
 * stored role "1001", a price threshold. onCreate binds the views and then initData loads the
 * current profile from one of two endpoints, chosen by role, to fill the two tag layouts and the
 * price text. Tapping a row opens a child screen for a result. onActivityResult stores the
 * returned string, redraws the matching tag layout and at once calls startSaveRequire, which posts
 * both strings and the price as JSON. The fields returnDataOne, returnDatatwo and expectType are
 * the state shared by loading, editing and saving.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.elrevex.smb.newengineer.Bean.EngineerInfo;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.activity.CustomOneActivity;
import com.elrevex.smb.newengineer.activity.CustomThree2Activity;
import com.elrevex.smb.newengineer.activity.CustomTwoActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.qiniu.android.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加定制
 */
public class CustomMadeMyRequireActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the first child screen; each key below is paired with the result code of the
     * same number declared after them.
     */
    public static String CUSTOM_ONE = "customOne";

    /**
     * Key read in onActivityResult for request code 2; its value is a comma-separated list of
     * types.
     */
    public static String CUSTOM_TWO = "customTwo";

    /**
     * Key read for request code 3; its value is a semicolon-separated list of areas.
     */
    public static String CUSTOM_THREE = "customThree";

    /**
     * onActivityResult accepts only RETURN_CODE_TWO for request 2 and RETURN_CODE_THREE for
     * request 3. Any other code, including the cancel code a plain back press gives, leaves the
     * state and the server data unchanged.
     */
    public static int RETURN_CODE_ONE = 111;

    public static int RETURN_CODE_TWO = 222;

    public static int RETURN_CODE_THREE = 333;

    /**
     * type holds the expected-type tags and address holds the work-area tags; each is refilled as
     * a whole by setting a new adapter.
     */
    private TagFlowLayout type, address;
    /**
     * Set just before each startActivityForResult; onActivityResult switches on its own parameter
     * and not on this field.
     */
    private int requestCode;
    /**
     * Selections sent on save: returnDataOne is the comma-separated type list and returnDatatwo is
     * the semicolon-separated area list. Both stay null until the profile response or a child
     * screen supplies them.
     */
    String returnDataOne, returnDatatwo;
    /**
     * Tracks returnDataOne but starts as an empty string; it is handed to CustomTwoActivity as the
     * current selection.
     */
    String expectType = "";
    private String userId;
    private Context mContext;
    private String access_token;
    private ImageView iv, iv2;
    /**
     * Price row, shown by initData only for role "1001" and opening the price picker when tapped.
     */
    private RelativeLayout mPriceRL;
    private TextView mTxtPrice;
    private TextView customOneTV, customTwoTV, customThreeTV;

    /**
     * access_token is read before initData runs, because initData skips the profile request when
     * the token is empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_made_my_require2);
        mContext = this;
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);

        initView();
        initData();
    }

    /**
     * Role "1001" shows the price row and loads from the enterprise endpoint; every other role,
     * null included, hides it and loads engineer info. With no token nothing is requested and the
     * layout defaults stay in place.
     */
    private void initData() {
        userId = ShareUtils.getString(getApplicationContext(), Global.USER_ID, null);
        String mRole = ShareUtils.getString(this, Global.ROLE, null);
        String departmentId = ShareUtils.getString(getApplicationContext(), Global.DEPARTMENTID, null);

        String url;
        if (mRole != null && mRole.equals("1001")) {
            mPriceRL.setVisibility(View.VISIBLE);
            url = "https://service.example/server/enterprise/enterpriseInfo";
        } else {
            mPriceRL.setVisibility(View.GONE);
            url = "https://service.example/v3/engineer/view/info";
        }

        if (!TextUtils.isEmpty(access_token)) {
            ToastUtils.showLoadingToast(this);
            OkHttpUtils.get()
                    .url(url)
                    .addParams(Global.USER_ID, userId)
                    .addParams(Global.DEPARTMENTID, departmentId)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure goes to the application-wide helper, and the
                            // selections keep their defaults.
                            AllApplication.netWorkErrorTips(e.getMessage(), CustomMadeMyRequireActivity2.this.activity);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // A result other than success changes nothing on screen. Only a
                            // response that cannot be parsed as JSON shows a toast.
                            ToastUtils.dismissLoadingToast();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                String body = jsonObject.optString(Global.BODY);
                                if (Global.SUCCESS.equals(result)) {
                                    EngineerInfo engineerInfo = new Gson().fromJson(body, EngineerInfo.class);
                                    // Each block below runs only when its field is non-empty. A
                                    // missing field leaves that row's placeholder text and arrow
                                    // as laid out.
                                    if (!StringUtils.isNullOrEmpty(engineerInfo.getExpectType())) {
                                        expectType = engineerInfo.getExpectType();
                                        // Example: "A,B" gives two tags, A and B. The raw string
                                        // is kept in both expectType and returnDataOne, so a save
                                        // without edits sends it again unchanged.
                                        String[] mExpectType = engineerInfo.getExpectType().split(",");
                                        customTwoTV.setText(engineerInfo.getExpectType());
                                        customTwoTV.setVisibility(View.GONE);
                                        iv.setVisibility(View.GONE);
                                        returnDataOne = engineerInfo.getExpectType();
                                        initFlowLayout(mExpectType);
                                    }
                                    if (!StringUtils.isNullOrEmpty(engineerInfo.getWorkArea())) {
                                        customThreeTV.setVisibility(View.GONE);
                                        // Areas are split on semicolons, not commas, so "X;Y"
                                        // becomes two tags. The raw string goes to returnDatatwo
                                        // for later saves.
                                        String[] mWorkArea = engineerInfo.getWorkArea().split(";");
                                        returnDatatwo = engineerInfo.getWorkArea();
                                        initFlowLayout2(mWorkArea);
                                    }
                                    // The saved price label replaces the layout text only when
                                    // present.
                                    if (!StringUtils.isNullOrEmpty(engineerInfo.getMoneyLimitText())) {
                                        mTxtPrice.setText(engineerInfo.getMoneyLimitText());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.set(mContext, "数据请求失败,请检查网络");
                            }
                        }
                    });
        }

    }

    //View初始化
    private void initView() {
        // Binds views and listeners only. It must run before initData because the response
        // callback writes into these fields.
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        mTxtPrice = (TextView) findViewById(R.id.activity_custom_made_my_require_price);
        mPriceRL = (RelativeLayout) findViewById(R.id.activity_custom_made_my_require_price_rl);
        mPriceRL.setOnClickListener(this);
        TextView allTitleName = (TextView) findViewById(R.id.allTitleName);
        TextView preview = (TextView) findViewById(R.id.preview);
        RelativeLayout customOneRL = (RelativeLayout) findViewById(R.id.customOneRL);
        RelativeLayout customTwoRL = (RelativeLayout) findViewById(R.id.customTwoRL);
        RelativeLayout customThreeRL = (RelativeLayout) findViewById(R.id.customThreeRL);

        type = (TagFlowLayout) findViewById(R.id.type);
        address = (TagFlowLayout) findViewById(R.id.address);
        iv = (ImageView) findViewById(R.id.iv);
        iv2 = (ImageView) findViewById(R.id.iv2);

        customOneTV = (TextView) findViewById(R.id.customOneTV);
        customTwoTV = (TextView) findViewById(R.id.customTwoTV);
        customThreeTV = (TextView) findViewById(R.id.customThreeTV);

        // The title and the save label are set in code; the save label is the view whose tap calls
        // startSaveRequire.
        allTitleName.setText("接单区域");
        preview.setText(getResources().getString(R.string.save));
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
        preview.setOnClickListener(this);
        customOneRL.setOnClickListener(this);
        customTwoRL.setOnClickListener(this);
        customThreeRL.setOnClickListener(this);
    }

    /**
     * Back closes the screen, the price row opens the picker and the save label posts the
     * settings. The three rows open child screens with request codes 1, 2 and 3.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            case R.id.activity_custom_made_my_require_price_rl:
                initPicker();
                break;
            case R.id.preview:
                startSaveRequire();
                break;
            // onActivityResult has no case for request code 1, so anything CustomOneActivity
            // returns is dropped.
            case R.id.customOneRL:
                requestCode = 1;
                intent = new Intent(this, CustomOneActivity.class);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.customTwoRL:
                requestCode = 2;
                intent = new Intent(this, CustomTwoActivity.class);
                bundle = new Bundle();
                // The current selection goes in a Bundle under "s", wrapped in the "message"
                // extra, so the child can preselect it.
                bundle.putString("s", expectType);
                intent.putExtra("message", bundle);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.customThreeRL:
                requestCode = 3;
                intent = new Intent(this, CustomThree2Activity.class);
                bundle = new Bundle();
                // returnDatatwo may still be null here if no work area has been loaded or returned
                // yet.
                bundle.putString("s", returnDatatwo);
                intent.putExtra("message", bundle);
                startActivityForResult(intent, requestCode);
                break;
        }
    }

    /**
     * 接单区域
     */
    private void startSaveRequire() {
        // For role "1001" the save stops with a toast while the price text is visible but blank.
        // That role sends departmentId and the price under MONEY_LIMIT_TEXT; the other roles send
        // userId instead.
        String mRole = ShareUtils.getString(this, Global.ROLE, null);
        if (mRole != null && mRole.equals("1001")) {
            if (mTxtPrice.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(mTxtPrice.getText().toString().trim())) {
                    ToastUtils.set(this, "请填写希望的接单金额");
                    return;
                }
            }
        }

        // The loading toast is shown before the request and dismissed in onResponse.
        ToastUtils.showLoadingToast(this);
        String departmentId = ShareUtils.getString(this, Global.DEPARTMENTID, null);

        JSONObject jsonObj = null;
        Map<String, String> map = new HashMap<>();
        String url;
        if (mRole != null && mRole.equals("1001")) {
            map.put(Global.DEPARTMENTID, departmentId);
            map.put(Global.MONEY_LIMIT_TEXT, mTxtPrice.getText().toString());

            url = "https://service.example/server/enterprise/personalitySettings";

        } else {
            map.put(Global.USER_ID, userId);
            url = "https://service.example/server/engineer/personalitySettings";

        }

        // Both branches add the types, the areas and a trimmed "moneyLimitText". If
        // Global.MONEY_LIMIT_TEXT holds that same key, this later put replaces the untrimmed value
        // in the HashMap.
        map.put(Global.EXPECTTYPE, returnDataOne);
        map.put(Global.WORKAREA, returnDatatwo);
        map.put("moneyLimitText", mTxtPrice.getText().toString().trim());
        // The map becomes a flat JSON object and is posted as a raw application/json body with
        // only the token header.
        jsonObj = new JSONObject(map);

        OkHttpUtils.postString()
                .url(url)
                .content(jsonObj.toString())
                .mediaType(MediaType.parse("application/json"))
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), CustomMadeMyRequireActivity2.this.activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.dismissLoadingToast();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.optString(Global.RESULT);
                            // Success shows a toast and the screen stays open. On failure the
                            // server's message is shown when non-empty, otherwise a generic
                            // failure text.
                            if (Global.SUCCESS.equals(result)) {
                                ToastUtils.set(CustomMadeMyRequireActivity2.this, "保存成功!");
                            } else {
                                //失败
                                if (!TextUtils.isEmpty(jsonObject.optString(Global.MESSAGE))){
                                    ToastUtils.set(CustomMadeMyRequireActivity2.this, jsonObject.optString(Global.MESSAGE));
                                } else {
                                    ToastUtils.set(CustomMadeMyRequireActivity2.this, "保存失败");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.set(CustomMadeMyRequireActivity2.this, "保存失败");
                        }
                    }
                });
    }

    /**
     * Offers fixed price levels. The picked label is written into mTxtPrice, and that text is what
     * startSaveRequire sends. Cycling is disabled, so the wheel stops at the first and last
     * entries.
     */
    private void initPicker() {
        String[] strings = {"不限", "100元以上", "1000元以上", "5000元以上", "一万元以上", "五万元以上", "十万元以上"};
        OptionPicker picker = new OptionPicker(this, strings);
        picker.setCycleDisable(true);
        picker.setCancelTextColor(getResources().getColor(R.color.allcolor));
        picker.setTopLineColor(getResources().getColor(R.color.allcolor));
        picker.setLineColor(getResources().getColor(R.color.allcolor));
        picker.setSubmitTextColor(getResources().getColor(R.color.allcolor));
        picker.setTextColor(getResources().getColor(R.color.allcolor));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mTxtPrice.setText(item);
            }
        });
        picker.show();
    }

    /**
     * 实现数据的回传
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //区分数据的来源
        switch (requestCode) {
            // Request code 2 returns the type list and request code 3 the area list. Each accepted
            // result is saved to the server at once, so the user need not tap save.
            case 2:
                // After a non-empty result the tags are rebuilt. After an empty one the
                // placeholder and arrow are shown again. The old tags are cleared from the layout.
                if (resultCode == RETURN_CODE_TWO) {
                    returnDataOne = data.getStringExtra(CUSTOM_TWO);
                    if (!TextUtils.isEmpty(returnDataOne)) {
                        expectType = returnDataOne;
                        customTwoTV.setText(expectType);
                        customTwoTV.setVisibility(View.GONE);
                        iv.setVisibility(View.GONE);

                        String[] mBackSkillName = returnDataOne.split(",");
                        //初始化FlowLayout
                        initFlowLayout(mBackSkillName);
                    } else {
                        // An empty result clears expectType, so the next CustomTwoActivity launch
                        // starts with nothing preselected. returnDataOne keeps the empty string
                        // for the save.
                        expectType = "";
                        customTwoTV.setText("请选择");
                        customTwoTV.setVisibility(View.VISIBLE);
                        iv.setVisibility(View.VISIBLE);
                        initFlowLayout(new String[0]);
                    }

                    // Saving right after the update persists the child screen's choice straight
                    // away.
                    startSaveRequire();
                }
                break;
            case 3:
                if (resultCode == RETURN_CODE_THREE) {
                    returnDatatwo = data.getStringExtra(CUSTOM_THREE);
                    // Splitting an empty string gives one empty element. In that case the adapter
                    // gets a single blank entry while the address layout is hidden.
                    String[] organizeIds = returnDatatwo.split(";");
                    // Unlike the type branch, this branch shows or hides the address layout
                    // itself, not only the placeholder text.
                    if (!TextUtils.isEmpty(returnDatatwo)) {
                        customThreeTV.setVisibility(View.GONE);
                        address.setVisibility(View.VISIBLE);
                    } else {
                        customThreeTV.setVisibility(View.VISIBLE);
                        address.setVisibility(View.GONE);
                    }
                    initFlowLayout2(organizeIds);
                    startSaveRequire();
                }

                break;
        }
    }

    //第一个FlowLayout
    private void initFlowLayout(final String[] strings) {
        //初始化
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Each tag inflates item_tv3 with type as the parent but does not attach it; the adapter
        // attaches the returned view. The selection overrides only call the superclass.
        TagAdapter<String> tagAdapter = new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                RelativeLayout tv = (RelativeLayout) mInflater.inflate(R.layout.item_tv3,
                        type, false);
                TextView tv1 = (TextView) tv.findViewById(R.id.tv);
                tv1.setText(o);
                return tv;
            }

            @Override
            public void onSelected(final int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        type.setAdapter(tagAdapter);
    }

    //第二个FlowLayout
    private void initFlowLayout2(final String[] strings) {
        //初始化
        final LayoutInflater mInflater = LayoutInflater.from(this);
        TagAdapter<String> tagAdapter = new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // Area tags use item_tv4 with address as the parent; the other wiring matches
                // initFlowLayout.
                RelativeLayout tv = (RelativeLayout) mInflater.inflate(R.layout.item_tv4,
                        address, false);
                TextView textView = (TextView) tv.findViewById(R.id.tv);
                // Entries containing 全省, 全市 or 全区 are shown only up to the first colon. For
                // example "A全市:B" splits into "A全市" and "B" and shows "A全市"; with no colon,
                // split[0] is the whole string.
                if (o.contains("全省") || o.contains("全市") || o.contains("全区")) {
                    String[] split = o.split(":");
                    textView.setText(split[0]);
                } else {
                    textView.setText(o);
                }
                return tv;
            }

            @Override
            public void onSelected(final int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        // Logs the array reference before the adapter replaces the area tags.
        LogUtils.MyAllLogE(strings.toString());
        address.setAdapter(tagAdapter);
    }

}
