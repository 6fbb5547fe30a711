/*
 * Shows and edits a user's personalised order preferences: expected work types, work areas, a list
 * of demand-filter tags and, for role "1001" only, a minimum order amount. On creation it reads
 * the token and ids from ShareUtils and loads the saved settings from one of two endpoints chosen
 * by role; HttpDataCallBack turns the reply into tag rows. Tapping a row or a tag opens a picker
 * activity for a result. onActivityResult redraws the matching tags and posts every setting again
 * through startSaveRequire. returnDataOne, returnDatatwo, s and str carry the current values
 * between loading, the pickers and saving. The filter tags come from a separate endpoint that is
 * fetched on every resume.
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
import com.elrevex.smb.newengineer.activity.CustomFour2Activity;
import com.elrevex.smb.newengineer.activity.CustomFourActivity;
import com.elrevex.smb.newengineer.activity.CustomOneActivity;
import com.elrevex.smb.newengineer.activity.CustomThree2Activity;
import com.elrevex.smb.newengineer.activity.CustomTwoActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.qiniu.android.utils.StringUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 定制个性化的需作需求和范围设置
 *
 */

public class CustomMadeMyRequireActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys and result codes the picker activities use to hand back their choice;
     * onActivityResult reads each key only when the matching code arrives.
     */
    public static String CUSTOM_ONE = "customOne";
    public static int RETURN_CODE_ONE = 111;
    public static String CUSTOM_TWO = "customTwo";
    public static int RETURN_CODE_TWO = 222;
    public static String CUSTOM_THREE = "customThree";
    public static int RETURN_CODE_THREE = 333;

    /**
     * Tag rows for the expected types, the work areas and the filter entries returned by
     * commitCompany.
     */
    private TagFlowLayout type;
    private TagFlowLayout address;
    private TagFlowLayout company;
    /**
     * Set just before each picker is launched: 1 is the first row, 2 types, 3 areas and 4 filters;
     * onActivityResult switches on the same numbers.
     */
    private int requestCode;
    private ImageView iv;
    private ImageView iv2;
    /**
     * Filter entries from the last successful commitCompany; when non-empty they are passed to
     * CustomFour2Activity, otherwise CustomFourActivity opens with no extras.
     */
    private String[] str;
    /**
     * Mirrors returnDataOne and is sent under key "s" so the type picker can start from the
     * current selection.
     */
    String s = "";

    /**
     * Comma-separated expected types, sent as EXPECTTYPE on save.
     */
    String returnDataOne;
    /**
     * Semicolon-separated work areas, sent as WORKAREA on save and handed to the area picker.
     */
    String returnDatatwo;
    private TextView customOneTV;
    private TextView customTwoTV;
    private TextView customThreeTV;
    private TextView customFourTV;
    private Context mContext;
    private String userId;
    private String access_token;
    /**
     * Row and label for the order amount; the row is shown only for role "1001".
     */
    private RelativeLayout mPriceRL;
    private TextView mTxtPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_made_my_require);
        mContext = this;
        // The token is read before initData, which skips the settings request when it is empty.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        // initView must run first because initData sets the visibility of mPriceRL.
        initView();
        initData();
    }

    private void initData() {
        this.userId = ShareUtils.getString(getApplicationContext(), Global.USER_ID, null);
        String role = ShareUtils.getString(this, Global.ROLE, null);
        String departmentId = ShareUtils.getString(getApplicationContext(), Global.DEPARTMENTID, null);
        String url = null;
        // Role "1001" loads from the enterprise endpoint and shows the amount row; any other role,
        // including a missing one, loads engineer info with the row hidden.
        if (null != role && role.equals("1001")) {
            mPriceRL.setVisibility(View.VISIBLE);
            url = "https://app.example/server/enterprise/enterpriseInfo";
        } else {
            mPriceRL.setVisibility(View.GONE);
            url = "https://app.example/v3/engineer/view/info";
        }

        // Without a token no request is made and every row keeps its layout defaults.
        if (!TextUtils.isEmpty(access_token)) {
            ToastUtils.showLoadingToast(this);
            OkHttpUtils instance = OkHttpUtils.getInstance(this);
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put(Global.USER_ID, userId);
            hashMap.put(Global.DEPARTMENTID, departmentId);
            // The reply is parsed by HttpDataCallBack, which also dismisses the loading toast
            // shown above.
            instance.get(url, hashMap, new HttpDataCallBack(), true);
        }

    }

    private void initView() {
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        mTxtPrice = (TextView) findViewById(R.id.activity_custom_made_my_require_price);
        mPriceRL = (RelativeLayout) findViewById(R.id.activity_custom_made_my_require_price_rl);
        mPriceRL.setOnClickListener(this);
        TextView allTitleName = (TextView) findViewById(R.id.allTitleName);
        TextView preview = (TextView) findViewById(R.id.preview);
        RelativeLayout customOneRL = (RelativeLayout) findViewById(R.id.customOneRL);
        RelativeLayout customTwoRL = (RelativeLayout) findViewById(R.id.customTwoRL);
        RelativeLayout customThreeRL = (RelativeLayout) findViewById(R.id.customThreeRL);
        RelativeLayout customFourRL = (RelativeLayout) findViewById(R.id.customFourRL);

        type = (TagFlowLayout) findViewById(R.id.type);
        address = (TagFlowLayout) findViewById(R.id.address);
        company = (TagFlowLayout) findViewById(R.id.company);

        iv = (ImageView) findViewById(R.id.iv);
        iv2 = (ImageView) findViewById(R.id.iv2);

        customOneTV = (TextView) findViewById(R.id.customOneTV);
        customTwoTV = (TextView) findViewById(R.id.customTwoTV);
        customThreeTV = (TextView) findViewById(R.id.customThreeTV);
        customFourTV = (TextView) findViewById(R.id.customFourTV);

        allTitleName.setText(this.getResources().getString(R.string.customMadeRequire));
        preview.setText(this.getResources().getString(R.string.save));
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
        preview.setOnClickListener(this);
        customOneRL.setOnClickListener(this);
        customTwoRL.setOnClickListener(this);
        customThreeRL.setOnClickListener(this);
        customFourRL.setOnClickListener(this);

    }

    /**
     * Routes taps: the title-bar save button, the four setting rows, back and the amount row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview:
                startSaveRequire();
                break;
            case R.id.customOneRL:
                // The field is stored before launching so the same number reaches
                // onActivityResult.
                requestCode = 1;
                Intent intent = new Intent(this, CustomOneActivity.class);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.customTwoRL:
                requestCode = 2;
                Intent intent1 = new Intent(this, CustomTwoActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("s", s);
                intent1.putExtra("message", bundle1);
                startActivityForResult(intent1, requestCode);
                break;
            case R.id.customThreeRL:
                requestCode = 3;
                Intent intent2 = new Intent(this, CustomThree2Activity.class);
                Bundle bundle2 = new Bundle();
                // Passes the current work areas, which stay null until loaded or picked.
                bundle2.putString("s", returnDatatwo);
                intent2.putExtra("message", bundle2);
                startActivityForResult(intent2, requestCode);
                break;
            case R.id.customFourRL:
                requestCode = 4;

                // Picks the picker by whether filter entries have been loaded.
                if (str != null && str.length > 0) {
                    Intent intent3 = new Intent(this, CustomFour2Activity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putStringArray("str", str);
                    intent3.putExtras(bundle3);
                    startActivityForResult(intent3, requestCode);

                } else {
                    Intent intent3 = new Intent(this, CustomFourActivity.class);
                    startActivityForResult(intent3, requestCode);
                }
                break;
            case R.id.backTo:
                finish();
                break;
            case R.id.activity_custom_made_my_require_price_rl:
                // Choosing an amount only updates the label; it is sent on the next save.
                initPicker();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so filter tags are fetched
        // again each time a picker closes. Android calls onActivityResult before onResume, so
        // after request 4 the filters are fetched twice.
        commitCompany();
    }


    /**
     * Posts the full current state, not just the changed field, to the endpoint for the user's
     * role.
     */
    private void startSaveRequire() {
        String url = "";
        String role = ShareUtils.getString(this, Global.ROLE, null);
        // For role "1001" the save stops with a prompt while the visible amount label is still
        // empty.
        if (null != role && role.equals("1001")) {
            if (TextUtils.isEmpty(mTxtPrice.getText().toString().trim()) && mTxtPrice.getVisibility() == View.VISIBLE) {
                ToastUtils.set(this, "请填写希望的接单金额");
                return;
            }
        }

        // Dismissed by HttpSaveCallBack on success or failure.
        ToastUtils.showLoadingToast(this);
        String departmentId = ShareUtils.getString(CustomMadeMyRequireActivity.this, Global.DEPARTMENTID, null);
        Map<String, Object> hashMap = new HashMap<>();
        // Enterprises are keyed by department id and also send the amount under MONEY_LIMIT_TEXT;
        // other roles are keyed by userId.
        if (null != role && role.equals("1001")) {
            hashMap.put(Global.DEPARTMENTID, departmentId);
            hashMap.put(Global.MONEY_LIMIT_TEXT, mTxtPrice.getText().toString());
            url = "https://app.example/server/enterprise/personalitySettings";
        } else {
            hashMap.put(Global.USER_ID, userId);
            url = "https://app.example/server/engineer/personalitySettings";
        }

        // Both roles send types and areas, which may be null if never loaded or picked.
        hashMap.put(Global.EXPECTTYPE, returnDataOne);
        hashMap.put(Global.WORKAREA, returnDatatwo);
        // The trimmed amount is sent under this literal key for every role; for role "1001" it
        // replaces the value put above when MONEY_LIMIT_TEXT holds the same key.
        hashMap.put("moneyLimitText",mTxtPrice.getText().toString().trim());
        JSONObject jsonObject = new JSONObject(hashMap);
        // The result is reported by HttpSaveCallBack.
        OkHttpUtils.getInstance(this).postTokenType(url, hashMap, new HttpSaveCallBack());
    }

    /**
     * Offers seven fixed amount labels; the chosen label text itself is what gets saved.
     */
    private void initPicker() {
        OptionPicker picker = new OptionPicker(this, new String[]{
                "不限", "100元以上", "1000元以上", "5000元以上", "一万元以上", "五万元以上", "十万元以上"
        });
        // Stops the wheel from wrapping from the last option back to the first.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Holds the pieces of a returned value so the tag rows can be rebuilt.
        String[] split = null;
        switch (requestCode) {
            case 1:
                // Any other result code, such as a plain back press, leaves the screen unchanged.
                if (resultCode == RETURN_CODE_ONE) {
                    // The first picker's text is only displayed, not kept in a field, though a
                    // save is still triggered.
                    customOneTV.setText(data.getStringExtra(CUSTOM_ONE));
                    startSaveRequire();
                }
                break;
            case 2:
                if (resultCode == RETURN_CODE_TWO) {
                    // A non-empty value such as "a,b" becomes the tags "a" and "b" and hides the
                    // placeholder and arrow; an empty value brings the placeholder back.
                    returnDataOne = data.getStringExtra(CUSTOM_TWO);
                    if (!TextUtils.isEmpty(returnDataOne)) {
                        s = returnDataOne;
                        customTwoTV.setVisibility(View.GONE);
                        iv.setVisibility(View.GONE);
                        type.setVisibility(View.VISIBLE);
                        split = returnDataOne.split(",");
                        initFlowLayout(split);

                    } else {
                        s = returnDataOne;
                        type.setVisibility(View.GONE);
                        customTwoTV.setVisibility(View.VISIBLE);
                        iv.setVisibility(View.VISIBLE);
                    }

                    // Saves in both branches, so clearing every type is also saved.
                    startSaveRequire();

                }
                break;
            case 3:
                if (resultCode == RETURN_CODE_THREE) {
                    // Areas split on ";", so "x;y" gives two tags; an empty string gives one empty
                    // element while the tag row is hidden.
                    returnDatatwo = data.getStringExtra(CUSTOM_THREE);
                    split = returnDatatwo.split(";");
                    if (!TextUtils.isEmpty(returnDatatwo)) {
                        customThreeTV.setVisibility(View.GONE);
                        address.setVisibility(View.VISIBLE);
                    } else {
                        customThreeTV.setVisibility(View.VISIBLE);
                        address.setVisibility(View.GONE);
                    }
                    // The area tags are rebuilt in both branches.
                    initFlowLayout2(split);
                    startSaveRequire();
                }
                break;
            case 4:
                // The fourth picker's result code is not checked; the filter list is simply
                // fetched again.
                commitCompany();
                break;
        }
    }

    /**
     * Loads the filter entries with a separate HTTP client, sending the token as a header.
     */
    private void commitCompany() {
        // The token is read again here rather than taken from access_token.
        String accessToken = ShareUtils.getString(CustomMadeMyRequireActivity.this, Global.ACCESS_TOKEN, null);
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        com.zhy.http.okhttp.OkHttpUtils.get()
                .url("https://app.example/service/v2/engineer/demandFilter")
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, accessToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors go to AllApplication.netWorkErrorTips with the exception
                        // message.
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Also closes any loading toast still open from initData or a save.
                        ToastUtils.dismissLoadingToast();
                        try {
                            JSONObject object = new JSONObject(response);
                            String resultFlag = object.optString(Global.RESULT);
                            if (resultFlag.equals(Global.SUCCESS)) {
                                // A success reply with no body draws an empty tag row and leaves
                                // str and the placeholder as they were.
                                if (!object.has(Global.BODY)) {
                                    String[] arr = {};
                                    initFlowLayout3(arr);
                                } else {
                                    JSONArray body = object.getJSONArray(Global.BODY);
                                    // Each array element becomes text through String.valueOf, so
                                    // numbers or nested objects show as their JSON text.
                                    str = new String[body.length()];
                                    for (int i = 0; i < body.length(); i++) {
                                        str[i] = String.valueOf(body.get(i));
                                    }

                                    // An empty array, for example [], shows the placeholder
                                    // instead of the tag row.
                                    if (null != str && str.length > 0) {
                                        customFourTV.setVisibility(View.GONE);
                                        company.setVisibility(View.VISIBLE);
                                    } else {
                                        customFourTV.setVisibility(View.VISIBLE);
                                        company.setVisibility(View.GONE);
                                    }

                                    initFlowLayout3(str);
                                }
                            } else {
                                // optString returns an empty string for a missing key, never null,
                                // so any failure reply shows a toast, possibly a blank one.
                                if (object.optString(Global.MESSAGE) != null) {
                                    ToastUtils.set(CustomMadeMyRequireActivity.this, object.optString(Global.MESSAGE));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Shows the expected types as item_tv3 tags in the type row.
     */
    private void initFlowLayout(final String[] str) {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        TagAdapter adapter = new TagAdapter<String>(str) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {

                RelativeLayout linearLayout = (RelativeLayout) mInflater.inflate(R.layout.item_tv3, type, false);
                final TextView textView = (TextView) linearLayout.findViewById(R.id.tv);
                textView.setText(o);
                return linearLayout;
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
        type.setAdapter(adapter);
        // Any change in tag selection reopens the type picker with the current s, so a tag works
        // like its row.
        type.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                requestCode = 2;
                Intent intent1 = new Intent(CustomMadeMyRequireActivity.this, CustomTwoActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("s", s);
                intent1.putExtra("message", bundle1);
                startActivityForResult(intent1, requestCode);
            }
        });
    }

    /**
     * Shows the filter entries as item_tv7 tags in the company row.
     */
    private void initFlowLayout3(final String[] str) {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        TagAdapter adapter = new TagAdapter<String>(str) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {

                RelativeLayout linearLayout = (RelativeLayout) mInflater.inflate(R.layout.item_tv7, type, false);
                final TextView textView = (TextView) linearLayout.findViewById(R.id.tv);
                textView.setText(o);
                return linearLayout;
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


        company.setAdapter(adapter);
        // Here the parameter str, not the field, decides which picker opens; an empty array opens
        // CustomFourActivity.
        company.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                requestCode = 4;

                if (str != null && str.length > 0) {
                    Intent intent3 = new Intent(CustomMadeMyRequireActivity.this, CustomFour2Activity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putStringArray("str", str);
                    intent3.putExtras(bundle3);
                    startActivityForResult(intent3, requestCode);
                } else {
                    Intent intent3 = new Intent(CustomMadeMyRequireActivity.this, CustomFourActivity.class);
                    startActivityForResult(intent3, requestCode);
                }

            }
        });
    }

    /**
     * Shows the work areas as item_tv4 tags in the address row.
     */
    private void initFlowLayout2(final String[] str) {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        TagAdapter adapter = new TagAdapter<String>(str) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {

                RelativeLayout linearLayout = (RelativeLayout) mInflater.inflate(R.layout.item_tv4, address, false);
                final TextView textView = (TextView) linearLayout.findViewById(R.id.tv);

                // An entry containing 全省, 全市 or 全区 shows only its text before the first ":", so
                // "A:全省" shows "A"; any other entry is shown unchanged.
                String result = (o.contains("全省") || o.contains("全市") || o.contains("全区")) ? o.split(":")[0] : o;

                textView.setText(result);
                return linearLayout;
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
        LogUtils.MyAllLogE(str.toString());
        address.setAdapter(adapter);
        // Tapping a tag reopens the area picker with the current returnDatatwo.
        address.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                requestCode = 3;
                Intent intent2 = new Intent(CustomMadeMyRequireActivity.this, CustomThree2Activity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("s", returnDatatwo);
                intent2.putExtra("message", bundle2);
                startActivityForResult(intent2, requestCode);

            }
        });
    }

    /**
     * Reports the save result: a fixed success toast, otherwise the server's message.
     */
    private class HttpSaveCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            String response = result.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String results = jsonObject.optString(Global.RESULT);
                if (Global.SUCCESS.equals(results)) {
                    ToastUtils.set(CustomMadeMyRequireActivity.this, "保存成功!");
                } else {
                    // optString never returns null, so every failed save shows a toast.
                    if (jsonObject.optString(Global.MESSAGE) != null) {
                        ToastUtils.set(CustomMadeMyRequireActivity.this, jsonObject.optString(Global.MESSAGE));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
        }
    }


    /**
     * Fills the screen from the loaded settings; the same EngineerInfo bean is used for both role
     * endpoints.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            String response = result.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String results = jsonObject.optString(Global.RESULT);
                // The body is taken as a string and handed to Gson rather than read with the JSON
                // API.
                String body = jsonObject.optString(Global.BODY);
                if (Global.SUCCESS.equals(results)) {
                    Gson gson = new Gson();
                    EngineerInfo engineerInfo = gson.fromJson(body, EngineerInfo.class);
                    // A non-empty type list fills both s and returnDataOne, so later saves resend
                    // it unchanged.
                    if (!StringUtils.isNullOrEmpty(engineerInfo.getExpectType())) {
                        s = engineerInfo.getExpectType();
                        String[] split = engineerInfo.getExpectType().split(",");
                        customTwoTV.setVisibility(View.GONE);
                        iv.setVisibility(View.GONE);
                        returnDataOne = engineerInfo.getExpectType();
                        initFlowLayout(split);
                    }

                    // The work areas are split on ";", matching the format built by
                    // onActivityResult.
                    if (!StringUtils.isNullOrEmpty(engineerInfo.getWorkArea())) {
                        customThreeTV.setVisibility(View.GONE);
                        String[] split = engineerInfo.getWorkArea().split(";");
                        returnDatatwo = engineerInfo.getWorkArea();
                        initFlowLayout2(split);
                    }
                    // Empty fields leave the placeholders and the amount label as they are.
                    if (!StringUtils.isNullOrEmpty(engineerInfo.getMoneyLimitText())) {
                        mTxtPrice.setText(engineerInfo.getMoneyLimitText());
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Shown only when the reply is not valid JSON.
                ToastUtils.set(mContext, "数据请求失败,请检查网络");
            }

        }

        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
        }
    }
}
