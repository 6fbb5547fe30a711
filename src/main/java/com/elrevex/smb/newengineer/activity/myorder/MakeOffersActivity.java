/*
 * Lets an engineer create, edit or delete a price offer for one ticket. On start it reads the
 * token and ticket id and loads a local date list on a background thread. A Handler passes that
 * list to the main thread, where it fills a two-level picker. At the same time it asks the server
 * for an existing offer; if one is returned, the form is pre-filled, the commit button is
 * relabelled and the delete button is shown. Commit checks the three fields and posts them as
 * JSON, while delete calls the removal endpoint; each closes the screen only when the server's
 * result equals the success value.
 */
package com.elrevex.smb.newengineer.activity.myorder;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.DateBean;
import com.elrevex.smb.newengineer.Bean.order.MakeOffersBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.example.yu.timerselecter.untils.GetJsonDataUtil;
import com.example.yu.timerselecter.view.OptionsPickerView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeOffersActivity extends AbsBaseActivity {
    private String mToken;
    private String ticketId;
    private EditText priceEt;
    private EditText contentEt;
    private TextView zTimesTv;
    private RelativeLayout zTimes;
    private Button deleteBtn;
    private Button commitBtn;

    /**
     * Message code the loader thread sends once times1 and times2 are filled; the handler acts on
     * no other value.
     */
    private final int times = 123;
    private OptionsPickerView pvOptions;

    /**
     * Second picker level: times2.get(i) holds the date strings of times1.get(i), so the two lists
     * must stay index-aligned.
     */
    ArrayList<ArrayList<String>> times2 = new ArrayList<>();
    ArrayList<DateBean> times1 = new ArrayList<>();
    /**
     * Created during construction on the main thread, so its messages run there after initView has
     * returned and pvOptions exists; the picker data is set only from here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == times) {
                // The third level is null, so only two wheels are filled.
                pvOptions.setPicker(times1, times2, null, true);
                //设置是否循环滚动
                pvOptions.setCyclic(false, false, false);
                //设置默认选中的三级项目
                pvOptions.setSelectOptions(0, 0, 0);
            }
        }
    };

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_make_offers;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("给客户报价");
        setTabBackVisible(true);
        // Token and ticket id must be read before buildDatas and any later request, since each
        // sends them.
        mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        ticketId = getIntent().getStringExtra(Global.TICKET_ID);
        timeData();
        // The fetch callback writes to priceEt, contentEt, zTimesTv, commitBtn and deleteBtn, all
        // of which are bound below.
        buildDatas();
        priceEt = (EditText) byView(R.id.activity_make_offers_prices_Et);
        setNoZero(priceEt);
        contentEt = (EditText) byView(R.id.activity_make_offers_contents_Et);
        zTimesTv = (TextView) byView(R.id.activity_make_offers_stimesTv);
        zTimes = (RelativeLayout) byView(R.id.activity_make_offers_timesRl);
        deleteBtn = (Button) byView(R.id.activity_make_offers_deleteBtn);
        deleteBtn.setOnClickListener(this);
        commitBtn = (Button) byView(R.id.activity_make_offers_commitBtn);
        commitBtn.setOnClickListener(this);
        //条件选择器的实例化
        pvOptions = new OptionsPickerView<>(this, R.layout.pickerview_times);
        zTimes.setOnClickListener(this);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String s = times1.get(options1).getDate().get(option2) + times1.get(options1).getType();
                zTimesTv.setText(s);
            }
        });
    }

    /**
     * 在后台线程加载本地日期数据
     */
    private void timeData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                /**
                 * 获取本地日期
                 */
                String local_Dates = new GetJsonDataUtil().getJson(MakeOffersActivity.this, "dates.json");
                //解析日期数据
                ArrayList<DateBean> dataBeen = parseDataX(local_Dates);
                // Replaces the list wholesale; if parsing failed this is an empty list, times2
                // stays empty and the picker is set with no entries.
                times1 = dataBeen;
                for (int i = 0; i < times1.size(); i++) {
                    ArrayList<String> dates = new ArrayList<>();
                    for (int j = 0; j < times1.get(i).getDate().size(); j++) {
                        dates.add(times1.get(i).getDate().get(j));
                    }
                    // One inner list per group, appended in the same order as times1.
                    times2.add(dates);
                }
                // Hands control to the main thread, where the handler passes both lists to the
                // picker.
                handler.sendEmptyMessage(times);
            }
        }).start();
    }

    private void buildDatas() {
        // Fetches any saved offer for this ticket, with ticket id, token and content type sent as
        // query parameters.
        OkHttpUtils.get().url("https://service.example/server/engineerOfferPlan/getEngineerOfferPlan")
                .addParams(Global.TICKET_ID, ticketId)
                .addParams(Global.ACCESS_TOKEN, mToken)
                .addParams(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are reported through the application helper using the exception
                        // message.
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonBody = new JSONObject(response);
                            String result = jsonBody.optString(Global.RESULT);
                            String json = jsonBody.optString(Global.BODY);
                            // Any other result leaves the form and buttons unchanged, so the
                            // screen works as a new offer.
                            if (result.equals(Global.SUCCESS)) {
                                Gson gson = new Gson();
                                MakeOffersBean.BodyBean bodyBean = gson.fromJson(json, MakeOffersBean.BodyBean.class);
                                // Concatenating with an empty string turns the price into text
                                // whatever its type.
                                priceEt.setText("" + bodyBean.getOfferPrice());
                                contentEt.setText(bodyBean.getOfferPlan());
                                zTimesTv.setText(bodyBean.getGuaranteePoried());
                                commitBtn.setText("提交修改");
                                deleteBtn.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches on the id of the clicked view; ids not listed here get only the base
        // handling.
        int i = v.getId();
        if (i == R.id.activity_make_offers_deleteBtn) {
            deleteData();

        } else if (i == R.id.activity_make_offers_timesRl) {
            pvOptions.show();
            // Hides the soft keyboard through zTimes while the picker is shown.
            DialogUtils.hideInput(this, zTimes);

        } else if (i == R.id.activity_make_offers_commitBtn) {
            // Checks run in the order price, content, warranty; the first empty field shows its
            // message and stops, so commitData is reached only with all three filled.
            if (TextUtils.isEmpty(priceEt.getText().toString())) {
                ToastUtils.setCenter(this, "请输入报价金额");
                return;
            }
            if (TextUtils.isEmpty(contentEt.getText().toString())) {
                ToastUtils.setCenter(this, "请输入服务内容");
                return;
            }
            if (TextUtils.isEmpty(zTimesTv.getText().toString())) {
                ToastUtils.setCenter(this, "请输入质保期");
                return;
            }
            commitData();
        }
    }

    private void deleteData() {
        // Removal uses the same query-parameter scheme as the fetch.
        OkHttpUtils.get().url("https://service.example/server/engineerOfferPlan/removeOfferPlan")
                .addParams(Global.TICKET_ID, ticketId)
                .addParams(Global.ACCESS_TOKEN, mToken)
                .addParams(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonBody = new JSONObject(response);
                            String result = jsonBody.optString(Global.RESULT);

                            if (result.equals(Global.SUCCESS)) {
                                // The screen closes only on success; other results or malformed
                                // JSON leave it open with no message.
                                finish();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });


    }

    private void commitData() {
        // Values are the raw field texts, so the price is sent as a string, and the warranty is
        // whatever the picker or the fetch put in zTimesTv.
        Map<String, String> params = new HashMap<>();
        params.put(Global.GUARANTEE_PORIED, zTimesTv.getText().toString());
        params.put(Global.OFFER_PRICE, priceEt.getText().toString());
        params.put(Global.OFFER_PLAN, contentEt.getText().toString());
        params.put(Global.TICKET_ID, ticketId);
        JSONObject jsonObject = new JSONObject(params);
        OkHttpUtils.postString().url("https://service.example/server/engineerOfferPlan/saveOfferPlan")
                .content(jsonObject.toString())
                .addHeader(Global.ACCESS_TOKEN, mToken)
                .mediaType(MediaType.parse("application/json"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonBody = new JSONObject(response);
                            String result = jsonBody.optString(Global.RESULT);
                            if (result.equals(Global.SUCCESS)) {
                                // On success the screen closes; otherwise it stays open for
                                // another attempt.
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Turns a JSON array of objects into DateBeans one by one; any exception, such as a non-object
     * element, is caught, and whatever was parsed so far is returned, possibly an empty list.
     */
    private ArrayList<DateBean> parseDataX(String result) {
        //Gson 解析
        ArrayList<DateBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                DateBean entity = gson.fromJson(data.optJSONObject(i).toString(), DateBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
