/*
 * Collects one text entry, posts it to the demandFilter endpoint with the saved access token, and
 * on a success result opens CustomFour2Activity with the incoming string array extended by that
 * entry. initView reads the "str" array from the launching intent, wires the back and confirm
 * buttons, and marks confirm as selected whenever the field holds text. onClick sends the request
 * only when the trimmed entry is non-blank. The response callback builds the extended array,
 * starts the next screen and finishes this one, so entries pile up as the user moves from screen
 * to screen.
 */
package com.elrevex.smb.newengineer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomFourActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_company;
    private String str[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_four);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // 担任企业
        et_company = (EditText) findViewById(R.id.et_company);
        final ImageView img_back1 = (ImageView) findViewById(R.id.backTo);
        img_back1.setVisibility(View.VISIBLE);
        img_back1.setOnClickListener(this);
        final TextView save = (TextView) findViewById(R.id.preview2);
        save.setVisibility(View.VISIBLE);
        save.setText("确定");
        save.setOnClickListener(this);

        // Without extras, str stays null, and onResponse then starts a new one-element array.
        if (bundle!=null) {
            str = bundle.getStringArray("str");
        }
        et_company.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                String s = et.toString();
                // This checks the untrimmed text, so a field holding only spaces shows confirm as
                // selected, yet onClick still sends nothing for it.
                if (!TextUtils.isEmpty(s)) {
                    save.setSelected(true);
                } else {
                    save.setSelected(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            case R.id.preview2:
                // A blank or whitespace-only entry sends no request and gives no feedback.
                if (TextUtils.isEmpty(et_company.getText().toString().trim())) {
                    break;
                }
                commitCompany();
                break;
        }
    }

    private void commitCompany() {
        // The stored token is read with a null default and sent as a request header.
        String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        OkHttpUtils.post().url("https://service-host.example/service/v2/engineer/demandFilter")
                .addParams("demandFilter", et_company.getText().toString().trim())
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, accessToken)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the error message is shown and the screen stays open for
                // another try.
                AllApplication.netWorkErrorTips(e.getMessage(), activity);
            }

            @Override
            public void onResponse(String response, int id) {
                ToastUtils.dismissLoadingToast();
                try {
                    JSONObject json = new JSONObject(response);
                    // optString yields an empty string when the key is missing, so a response
                    // without a result field takes the message branch.
                    String resultStr = json.optString(Global.RESULT);
                    if (resultStr.equals(Global.SUCCESS)) {
                        Intent intent = new Intent(CustomFourActivity.this, CustomFour2Activity.class);
                        Bundle bundle = new Bundle();
                        // For example, str {"A","B"} and the entry "C" give {"A","B","C"}, while a
                        // null or empty str gives {"C"}; Arrays.asList is fixed-size, so it is
                        // copied into an ArrayList before add.
                        if (str!=null &&str.length!=0){
                            List<String> list = new ArrayList<String>(Arrays.asList(str));
                            // The field is read again when the response arrives, so any edit made
                            // during the request is what gets passed on.
                            list.add(et_company.getText().toString().trim());
                            bundle.putStringArray("str", list.toArray(new String[list.size()]));
                        }else {
                            bundle.putStringArray("str", new String[]{et_company.getText().toString().trim()});
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing here means Back on the next screen skips this one.
                        finish();
                    } else {
                        ToastUtils.set(CustomFourActivity.this, json.optString(Global.MESSAGE));
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged, and the user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }
}
