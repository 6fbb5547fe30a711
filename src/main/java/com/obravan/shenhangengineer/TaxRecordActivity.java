/*
 * Loads the signed-in user's tax records with one GET request and shows them in a RecyclerView, or
 * shows an empty-state view instead. The request is built from a base URL and the access token
 * stored in shared preferences. A loading toast is shown before the request and dismissed in both
 * callbacks. On success the "body" field is parsed by fastjson into a nested map and handed whole
 * to TaxAdapter. Only a "success" result with a non-empty map switches the list on; the back image
 * finishes the activity.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.obravan.shenhangengineer.adapter.TaxAdapter;
import com.obravan.shenhangengineer.javabeen.TaxRecordBean;
import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaxRecordActivity extends Activity implements View.OnClickListener {
    private ImageView fanhui;
    private RelativeLayout rl_tex_no;
    private SmartRefreshLayout tax_refresh;
    private List<String> mapKey;
    private RecyclerView tax_recycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_record);
        initView();
        initData();
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        tax_refresh = (SmartRefreshLayout) findViewById(R.id.tax_refresh);
        tax_recycle = findViewById(R.id.tax_recycle);
        rl_tex_no = (RelativeLayout) findViewById(R.id.rl_tex_no);
    }

    private void initData() {
        ToastUtils.showLoadingToast(this);
        OkHttpUtils mOkHttpUtils = OkHttpUtils.getInstance();
        // The token is read from shared preferences under Global.ACCESS_TOKEN_ONLY and sent as the
        // access_token query parameter.
        String access_token = ShareUtils.getString(TaxRecordActivity.this, Global.ACCESS_TOKEN_ONLY, null);
        String strUrl = GlobalConstant.TAXRECORDS + "?access_token=" + access_token;
        // Only the base URL is logged, so the token does not appear in the log line.
        LogUtils.e("TAG", "缴税记录 onSuccess url：" + GlobalConstant.TAXRECORDS);

        AsyncHttpClient mClient = new AsyncHttpClient();
        // Connect timeout is in milliseconds: 60000 is 60 seconds.
        mClient.setConnectTimeout(60000);
        mClient.get(strUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Dismissed before parsing so the loading indicator goes away even when parsing
                // throws below.
                ToastUtils.dismissLoadingToast();
                String strResult = new String(responseBody);
                LogUtils.e("TAG", "缴税记录 onSuccess：" + strResult);
                try {
                    JSONObject jsonObjText = new JSONObject(strResult);
                    // getString throws JSONException when "result" or "body" is absent; the catch
                    // below only prints it and leaves the views as they were.
                    String strOneresult = jsonObjText.getString("result");
                    String strTwoResult = jsonObjText.getString("body");
                    if (!TextUtils.isEmpty(strOneresult)) {
                        if (strOneresult.equals("success")) {
                            Map<String, List<TaxRecordBean>> pamj = new LinkedHashMap<String, List<TaxRecordBean>>();//ui
                            // fastjson turns a top-level JSON object into a Map, so the outer keys
                            // become the map keys. A body that is not an object fails the cast
                            // (ClassCastException), and invalid JSON throws fastjson's
                            // JSONException; both are caught below. A body of "{}" gives an empty
                            // map and takes the empty-state branch.
                            Map<String, Map<String, List<TaxRecordBean>>> map = (Map<String, Map<String, List<TaxRecordBean>>>) JSON.parse(strTwoResult);//后台

                            // A null or empty map shows the empty-state layout; otherwise the
                            // refresh layout holding the list is shown.
                            if (map != null && map.size() > 0) {
                                rl_tex_no.setVisibility(View.GONE);
                                tax_refresh.setVisibility(View.VISIBLE);
                                // The layout manager and a new adapter are attached on every
                                // successful load, replacing any previous adapter.
                                tax_recycle.setLayoutManager(new LinearLayoutManager(TaxRecordActivity.this));
                                TaxAdapter taxAdapter = new TaxAdapter(TaxRecordActivity.this, map);
                                tax_recycle.setAdapter(taxAdapter);
                            } else {
                                rl_tex_no.setVisibility(View.VISIBLE);
                                tax_refresh.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // After a parse failure neither the list nor the empty-state view is switched
                    // on.
                    e.printStackTrace();
                } catch (ClassCastException | com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The loading toast is dismissed here too, then the server_response_error message
                // is shown in a dialog.
                ToastUtils.dismissLoadingToast();
                ToastUtils.showDialogToast(TaxRecordActivity.this, getResources().getString(R.string.server_response_error));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
        }
    }

    private Map<String, List<TaxRecordBean>> pam2(Map<String, Map<String, List<TaxRecordBean>>> map) {
        Map<String, List<TaxRecordBean>> maps = new HashMap<>();
        for (String key : map.keySet()) {
            Map<String, List<TaxRecordBean>> stringListMap = map.get(key);
        }

        return maps;
    }

    /**
     * Returns the entries in reverse order and rewrites the given map to match. For keys A, B, C
     * in insertion order it gives C, B, A.
     */
    private Map<String, List<TaxRecordBean>> pam(Map<String, List<TaxRecordBean>> map) {

        Map<String, List<TaxRecordBean>> maps = new LinkedHashMap<>();
        List<Map.Entry<String, List<TaxRecordBean>>> infoIds =
                new ArrayList<Map.Entry<String, List<TaxRecordBean>>>(map.entrySet());
        // The entries are copied to a list first, because the map is cleared below. Starting the
        // iterator at map.size() puts the cursor after the last entry, so hasPrevious walks from
        // the last entry to the first.
        ListIterator listIterator = infoIds.listIterator(map.size());

        while (listIterator.hasPrevious()) {
            Map.Entry<String, List<TaxRecordBean>> m = (Map.Entry<String, List<TaxRecordBean>>) listIterator.previous();
            maps.put(m.getKey(), m.getValue());
        }
        // Clearing and refilling the caller's map keeps the reversed order only if that map keeps
        // insertion order, as a LinkedHashMap does.
        map.clear();
        map.putAll(maps);
        return maps;
    }

}
