/*
 * Loads the user's exchangeable prizes from the prize service and lays them out as a grid of
 * image-and-name tiles, then collects contact details to claim them. onCreate builds the views and
 * four horizontal row layouts before initData runs, because the asynchronous response fills those
 * rows. The prize list response also yields luckDrawIdArray, which the submit request sends back
 * together with the user id and the four form fields. Both requests use the access token and user
 * id read from ShareUtils. Submitting validates the form locally and closes the screen only when
 * the service answers with code "0".
 */
package com.elrevex.smb.newengineer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.Exchange2PrizeBean;
import com.elrevex.smb.newengineer.Bean.Exchange3PrizeBean;
import com.elrevex.smb.newengineer.Bean.ExchangePrizeBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.utils.InputCheck;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangePrizeActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout prizeImagesLL;
    private EditText receiveAddressET;
    private EditText emailET;
    private EditText contactsET;
    private EditText contactsPhoneET;
    private LinearLayout linearOne;
    private LinearLayout linearTwo;
    private LinearLayout linearThree;
    private LinearLayout linearFour;
    /**
     * Taken from the prize list response body and posted back unchanged on submit. It stays null
     * until that response succeeds, so a submit made earlier sends it as null.
     */
    private String luckDrawIdArray;
    private String user_id;
    private String access_token;
    private List<Exchange3PrizeBean> prizeList;
    private Activity activity;
    /**
     * Screen width in pixels, read once in onCreate. Each tile uses a third of it as its minimum
     * width.
     */
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_prize);
        initView();
        // The four rows are created up front but attached to prizeImagesLL only after the response
        // arrives, and then only as many as the prize count needs.
        linearOne = new LinearLayout(ExchangePrizeActivity.this);
        linearOne.setOrientation(LinearLayout.HORIZONTAL);
        linearTwo = new LinearLayout(ExchangePrizeActivity.this);
        linearTwo.setOrientation(LinearLayout.HORIZONTAL);
        linearThree = new LinearLayout(ExchangePrizeActivity.this);
        linearThree.setOrientation(LinearLayout.HORIZONTAL);
        linearFour = new LinearLayout(ExchangePrizeActivity.this);
        linearFour.setOrientation(LinearLayout.HORIZONTAL);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        activity = ExchangePrizeActivity.this;
        // Runs last because the response callback writes into prizeImagesLL, the row layouts,
        // width and activity, all of which are set above.
        initData();
    }


    private void initData() {
        access_token = ShareUtils.getString(ExchangePrizeActivity.this, Global.ACCESS_TOKEN, null);
        user_id = ShareUtils.getString(ExchangePrizeActivity.this, Global.USER_ID, null);
        // Without a stored access token no request is made, and the grid stays empty.
        if (!TextUtils.isEmpty(access_token)) {
            OkHttpUtils
                    .get()
                    .url("https://service.example/server/prize/exchangePrizeList")
                    .addParams(Global.USER_ID, user_id)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network failures go to the application-wide error tip with this
                            // activity as the context.
                            AllApplication.netWorkErrorTips(e.getMessage(), activity);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();

                            ExchangePrizeBean exchangePrizeBean = gson.fromJson(response, ExchangePrizeBean.class);
                            // Only a result equal to Global.SUCCESS is handled. Any other result
                            // leaves the grid empty and shows nothing to the user.
                            if (Global.SUCCESS.equals(exchangePrizeBean.getResult())) {
                                Exchange2PrizeBean body = exchangePrizeBean.getBody();
                                luckDrawIdArray = body.getLuckDrawIdArray();
                                prizeList = body.getPrizeList();
                                // Up to three prizes per row, at most four rows
                                for (int i = 0; i < prizeList.size(); i++) {
                                    if (i >= 0 && i < 3) {
                                        View view = View.inflate(ExchangePrizeActivity.this, R.layout.prizeimageitem, null);
                                        ImageView prizeImage = view.findViewById(R.id.prizeImage);
                                        TextView prizeName = view.findViewById(R.id.prizeName);
                                        // On a 1080-pixel-wide screen this gives each tile a
                                        // minimum width of 360 pixels, so three tiles fill a row.
                                        view.setMinimumWidth(width / 3);
                                        String name = prizeList.get(i).getPrizeName();
                                        String prizeImageUrl = prizeList.get(i).getPrizeImageUrl();
                                        prizeName.setText(name);
                                        // Picasso loads the image asynchronously and shows the
                                        // gray colour resource until it arrives.
                                        Picasso.with(ExchangePrizeActivity.this).
                                                load(prizeImageUrl).
                                                placeholder(R.color.gray)
                                                .into(prizeImage);

                                        linearOne.addView(view);
                                    } else if (i >= 3 && i < 6) {
                                        View view = View.inflate(ExchangePrizeActivity.this, R.layout.prizeimageitem, null);
                                        ImageView prizeImage = view.findViewById(R.id.prizeImage);
                                        TextView prizeName = view.findViewById(R.id.prizeName);
                                        String name = prizeList.get(i).getPrizeName();
                                        String prizeImageUrl = prizeList.get(i).getPrizeImageUrl();
                                        view.setMinimumWidth(width / 3);
                                        prizeName.setText(name);
                                        Picasso.with(ExchangePrizeActivity.this).
                                                load(prizeImageUrl).
                                                placeholder(R.color.gray)
                                                .into(prizeImage);

                                        linearTwo.addView(view);
                                    } else if (i >= 6 && i < 9) {
                                        View view = View.inflate(ExchangePrizeActivity.this, R.layout.prizeimageitem, null);
                                        ImageView prizeImage = view.findViewById(R.id.prizeImage);
                                        TextView prizeName = view.findViewById(R.id.prizeName);
                                        view.setMinimumWidth(width / 3);
                                        String name = prizeList.get(i).getPrizeName();
                                        String prizeImageUrl = prizeList.get(i).getPrizeImageUrl();
                                        prizeName.setText(name);
                                        Picasso.with(ExchangePrizeActivity.this).
                                                load(prizeImageUrl).
                                                placeholder(R.color.gray)
                                                .into(prizeImage);

                                        linearThree.addView(view);
                                    } else if (i >= 9 && i < 12) {
                                        View view = View.inflate(ExchangePrizeActivity.this, R.layout.prizeimageitem, null);
                                        ImageView prizeImage = view.findViewById(R.id.prizeImage);
                                        TextView prizeName = view.findViewById(R.id.prizeName);
                                        view.setMinimumWidth(width / 3);
                                        String name = prizeList.get(i).getPrizeName();
                                        String prizeImageUrl = prizeList.get(i).getPrizeImageUrl();
                                        prizeName.setText(name);
                                        Picasso.with(ExchangePrizeActivity.this).
                                                load(prizeImageUrl).
                                                placeholder(R.color.gray)
                                                .into(prizeImage);

                                        linearFour.addView(view);
                                    }
                                }
                                // The number of rows attached follows the list size: 1 to 3 prizes
                                // attach one row, 4 to 6 attach two, 7 to 9 attach three, and more
                                // than 9 attach all four. With 7 prizes, indices 0 to 2, 3 to 5
                                // and 6 fill three rows, and the 7-to-9 branch attaches exactly
                                // those three. An empty list attaches nothing.
                                if (prizeList.size() > 0 && prizeList.size() <= 3) {
                                    prizeImagesLL.addView(linearOne);
                                } else if (prizeList.size() > 3 && prizeList.size() <= 6) {
                                    prizeImagesLL.addView(linearOne);
                                    prizeImagesLL.addView(linearTwo);
                                } else if (prizeList.size() > 6 && prizeList.size() <= 9) {
                                    prizeImagesLL.addView(linearOne);
                                    prizeImagesLL.addView(linearTwo);
                                    prizeImagesLL.addView(linearThree);
                                } else if (prizeList.size() > 9) {
                                    prizeImagesLL.addView(linearOne);
                                    prizeImagesLL.addView(linearTwo);
                                    prizeImagesLL.addView(linearThree);
                                    prizeImagesLL.addView(linearFour);
                                }

                            }
                        }
                    });
        }

    }

    private void initView() {
        TextView topName = (TextView) findViewById(R.id.allTitleName);
        topName.setText("兑换奖品");

        ImageView back = (ImageView) findViewById(R.id.backTo);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        // Vertical container that receives the prize rows once the list response arrives.
        prizeImagesLL = (LinearLayout) findViewById(R.id.prizeImagesRL);
        TextView submitPrizeInformation = (TextView) findViewById(R.id.submitPrizeInformation);
        submitPrizeInformation.setOnClickListener(this);

        receiveAddressET = (EditText) findViewById(R.id.receiveAddressET);
        emailET = (EditText) findViewById(R.id.EmailET);
        contactsET = (EditText) findViewById(R.id.contactsET);
        contactsPhoneET = (EditText) findViewById(R.id.contactsPhoneET);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backTo:
                finish();
                break;

            case R.id.submitPrizeInformation:
                // All four fields must be non-blank after trimming. Only then is the phone number
                // checked, then the email, so the user sees one message at a time, in that order.
                if (!TextUtils.isEmpty(receiveAddressET.getText().toString().trim()) &&
                        !TextUtils.isEmpty(emailET.getText().toString().trim()) &&
                        !TextUtils.isEmpty(contactsET.getText().toString().trim()) &&
                        !TextUtils.isEmpty(contactsPhoneET.getText().toString().trim())) {
                    if (!InputCheck.isPhoneNumber(contactsPhoneET.getText().toString().trim())) {
                        ToastUtils.set(ExchangePrizeActivity.this, "请输入正确的手机号码");
                    } else if (!InputCheck.isEmail(emailET.getText().toString().trim())) {
                        ToastUtils.set(ExchangePrizeActivity.this, "请输入正确的邮箱");
                    } else {
                        // The checks above ran on trimmed text, but the map takes each field's raw
                        // text, so any surrounding spaces are sent as typed.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("luckDrawIdArray", luckDrawIdArray);
                        map.put(Global.USER_ID, user_id);
                        map.put("contacts", contactsET.getText().toString());
                        map.put("contactInformation", contactsPhoneET.getText().toString());
                        map.put("email", emailET.getText().toString());
                        map.put("address", receiveAddressET.getText().toString());
                        // JSONObject(Map) turns the map into the request body, carrying the
                        // lottery id string, the user id and the four contact fields.
                        JSONObject param = new JSONObject(map);
                        // Sent as a JSON string body with the access token header. Unlike the list
                        // request, it sets the content type through mediaType rather than a
                        // header.
                        OkHttpUtils
                                .postString()
                                .url("https://service.example/server/prize/exchangePrize")
                                .content(param.toString())
                                .mediaType(MediaType.parse("application/json"))
                                .addHeader(Global.ACCESS_TOKEN, access_token)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            // optString returns an empty string when the code key
                                            // is absent, so the null check never blocks. Only the
                                            // code "0" shows the success toast and closes the
                                            // screen. Any other code leaves the form open with no
                                            // message.
                                            String code = object.optString(Global.CODE);
                                            if (code != null) {
                                                if (code.equals("0")) {
                                                    ToastUtils.set(ExchangePrizeActivity.this, "提交成功");
                                                    finish();
                                                }
                                            }
                                        } catch (JSONException e) {
                                            // A response body that is not valid JSON is only
                                            // logged, and the screen stays open.
                                            e.printStackTrace();
                                        }

                                    }
                                });
                    }
                } else {
                    // Shown when any of the four fields is blank after trimming.
                    ToastUtils.set(ExchangePrizeActivity.this, "请将信息填写完整");
                }

                break;
        }
    }
}
