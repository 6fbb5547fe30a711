/*
 * Lets the user enter a bank card number and checks it against the server before moving on to the
 * card-editing screen. onCreate reads the access token from shared preferences, then initView
 * fills in the holder name, wires the back, next and prompt buttons and asks for the soft keyboard
 * on the card field. Tapping next runs bindBankCard, which sends the trimmed card number and the
 * token in a GET request. A network error or a success result opens EditBankCardActivity with a
 * "message" bundle holding card_id, plus a flag of "1" or "0" on success; a non-success result or
 * malformed JSON only shows a toast.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCornerView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {

    String isRealName = null;
    private TextView man;
    private TextView woman;
    private RelativeLayout rl_man;
    private ImageView rl_woman;
    private TextView name;
    private ImageView prompt;
    private BottomCornerView next;
    private EditText textView2;
    /**
     * Read once in onCreate; when it is null or empty, bindBankCard sends no request, so tapping
     * next has no visible effect.
     */
    private String access_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbankcard);
        ActivityCollector.addActivity(this);
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        initView();

        initData();
    }

    private void initData() {
    }

    private void initView() {
        MyActivityCollector.addActivity(this);
        TextView title = (TextView) findViewById(R.id.allTitleName);

        name = (TextView) findViewById(R.id.name);
        prompt = (ImageView) findViewById(R.id.prompt);

        //TODO 卡所有人存在shared中
        String fullname = ShareUtils.getString(this, Global.FULLNAME, "");
        String nickname = ShareUtils.getString(this, "nickname", null);

        // The stored full name wins over the nickname; with both empty, the label keeps whatever
        // text the layout gave it.
        if (!TextUtils.isEmpty(fullname)) {
            name.setText(fullname);
        } else if (!TextUtils.isEmpty(nickname)) {
            name.setText(nickname);
        }

        next = (BottomCornerView) findViewById(R.id.next);
        textView2 = (EditText) findViewById(R.id.textView2);
        title.setText("添加银行卡");
        ImageView backTo = (ImageView) findViewById(R.id.backTo);
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
        next.setOnClickListener(this);
        prompt.setOnClickListener(this);
        showKeyboard();
    }

    /**
     * Asks the input method to show the keyboard for the card-number field, passing no extra
     * flags.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(textView2, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            case R.id.next:
                bindBankCard();//下一步
                break;
            case R.id.prompt:
                // Both listeners only dismiss the dialog, so either button simply closes the
                // cardholder explanation.
                DialogUtils.showDialog(this, "持卡人说明", "为了资金安全，只能绑定当前持卡人的银行卡。", "", "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                break;

        }

    }

    /**
     * Validates the entered card number with the server, then routes to EditBankCardActivity. The
     * callbacks read textView2 again when the response arrives, so the card_id passed on is the
     * field's trimmed text at that moment, not at the moment of the tap.
     */
    private void bindBankCard() {
        GetUserIdUtil.getUserId(this);
        if (!TextUtils.isEmpty(access_token)) {
            // The loading toast started here is dismissed at the start of onResponse.
            ToastUtils.showLoadingToast(this);
            OkHttpUtils.get().url("https://portal.example/server/validateBankInfo/bankInfo")
                    .addParams(Global.CARDID, textView2.getText().toString().trim())
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .addHeader(Global.ACCESS_TOKEN, access_token)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.MyAllLogE("//..." + "add绑定我的银行卡的onError" + e.getMessage());
                    AllApplication.netWorkErrorTips(e.getMessage(), activity);

                    // A failed request still opens the editing screen with the card_id, but unlike
                    // the success paths the bundle carries no flag entry.
                    Intent intent = new Intent(AddBankCardActivity.this, EditBankCardActivity.class);
                    Bundle bundle_card_id = new Bundle();
                    bundle_card_id.putString("card_id", textView2.getText().toString().trim());
                    intent.putExtra("message", bundle_card_id);
                    startActivity(intent);
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.MyAllLogE("//..." + "add绑定我的银行卡的onResponse" + response);
                    ToastUtils.dismissLoadingToast();

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optString returns an empty string when the key is absent, so
                        // result.equals cannot throw; only an exact match with Global.SUCCESS
                        // takes the success branch.
                        String result = jsonObject.optString(Global.RESULT);
                        if (result.equals(Global.SUCCESS)) {
                            String body = jsonObject.optString("body");
                            // Recognition rests on a plain substring test of the body text: any
                            // body containing bankName gives flag "1", anything else, including an
                            // empty body, gives flag "0".
                            if (body.contains("bankName")) {
                                ToastUtils.set(AddBankCardActivity.this, "银行卡识别成功!");
                                Intent intent = new Intent(AddBankCardActivity.this, EditBankCardActivity.class);
                                Bundle bundle_card_id = new Bundle();
                                bundle_card_id.putString("card_id", textView2.getText().toString().trim());
                                bundle_card_id.putString("flag", "1");
                                intent.putExtra("message", bundle_card_id);
                                startActivity(intent);
                            } else {
                                ToastUtils.set(AddBankCardActivity.this, "银行卡识别失败");
                                Intent intent = new Intent(AddBankCardActivity.this, EditBankCardActivity.class);
                                Bundle bundle_card_id = new Bundle();
                                bundle_card_id.putString("card_id", textView2.getText().toString().trim());
                                bundle_card_id.putString("flag", "0");
                                intent.putExtra("message", bundle_card_id);
                                startActivity(intent);
                            }

                        } else {
                            // optString yields an empty string for a missing message, and an empty
                            // message is replaced by the generic failure text in the toast.
                            String message = jsonObject.optString(Global.MESSAGE);
                            if (message != null) {
                                ToastUtils.set(AddBankCardActivity.this, TextUtils.isEmpty(message) ? "银行卡识别失败" : message);
                            }
                        }
                    } catch (JSONException e) {
                        // On malformed JSON there is no navigation; a failure toast is shown and the
                        // user stays on this screen.
                        e.printStackTrace();
                        ToastUtils.set(AddBankCardActivity.this, "银行卡识别失败");
                    }

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Input filter that discards an insertion equal to a single space by returning an empty
     * string; returning null accepts the proposed text unchanged, per the InputFilter contract.
     */
    public class SpaceFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (source.equals(" ")) {
                return "";
            }
            return null;
        }
    }

}
