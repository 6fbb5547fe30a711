/*
 * Records how an invoice was mailed: the user types or scans a tracking number, picks a courier
 * from a list fetched at startup, then submits. The invoice number and billPerson come from the
 * intent extras, and billPerson decides which endpoint receives the post. Checking the courier
 * checkbox opens a dropdown of couriers. Picking one stores its simple and full names and writes
 * the full name into the checkbox text, and that text together with the number field gates the
 * submit button. An "other" entry opens a dialog for a typed name. Scanning asks for camera
 * permission first and returns the code through onActivityResult. On success the screen sets
 * result code 103 and finishes.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomCornerView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.ExpressAdapter;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.PermissionPageUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 寄快递
 */
public class ExpressActivity extends AbsBaseActivity {
    private EditText mEtNo;
    private CheckBox mCbCorp;
    private BottomCornerView btnCommit;
    /**
     * Each map has the keys "expressName" and "simpleName". getExpressInfo fills the list, and the
     * adapter and item clicks read it by position.
     */
    private List<Map<String, String>> mListExpDatas;
    private PopupWindow mPopupWindow;
    /**
     * The chosen courier's code and display name. They are set by a list pick or by the "other"
     * dialog and sent by commitData.
     */
    private String mCheckSimpleName, mCheckExpressName;
    /**
     * Identifies the scanner's result in onActivityResult.
     */
    private final static int REQUEST_CODE = 100;
    private String mInvoiceNo;
    private String billPerson;
    /**
     * Returned to the caller through setResult after a successful submit.
     */
    private int INVOICE_DETAIL_RESULT_CODE = 103;
    private RelativeLayout corpRl;

    /**
     * Identifies the camera request in onRequestPermissionsResult.
     */
    private static final int CAMERA_PERMISSION = 102;

    @Override
    protected void initView() {
        super.initView();
        mEtNo = (EditText) byView(R.id.activity_express_et_no);
        TextView txtScan = (TextView) byView(R.id.activity_express_txt_scan);
        mCbCorp = (CheckBox) byView(R.id.activity_express_cb_corp);
        btnCommit = (BottomCornerView) byView(R.id.activity_express_btn_commit);
        corpRl = (RelativeLayout) byView(R.id.exp_corp_rl);

        // The courier checkbox gets no click listener here. Its checked-change listener, set in
        // initDatas, drives the popup.
        txtScan.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_express;
    }

    @Override
    protected void initDatas() {
        setTabTitleText("寄快递");
        setTabBackVisible(true);

        // Checking opens a new popup, and unchecking dismisses the current one. The item and
        // dialog handlers call setChecked(false), which runs this listener again.
        mCbCorp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                closeInputView();
                if (mCbCorp.isChecked()) {
                    showPopupExpressInfo();
                } else {
                    mPopupWindow.dismiss();
                }

            }
        });

        mListExpDatas = new ArrayList<>();
        // The fetch is asynchronous, so the popup shows an empty list if it opens before the
        // response arrives.
        getExpressInfo();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mInvoiceNo = bundle.getString("invoiceNo");
                billPerson = bundle.getString("billPerson");
            }
        }

        // initListener starts the submit button disabled.
        initListener();
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity is torn down, so its window does not stay
        // attached to a finished activity.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        super.onDestroy();
    }

    private void initListener() {
        btnCommit.setEnabled(false);
        mEtNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String sNo = mEtNo.getText().toString();
                String sCheck = mCbCorp.getText().toString();
                // The button is enabled only when the number is non-empty and the checkbox no
                // longer shows the "请选择快递公司" prompt. For example, typing "SF123" before choosing a
                // courier leaves it disabled.
                if (!TextUtils.isEmpty(sNo) && !sCheck.equals("请选择快递公司")) {
                    btnCommit.setEnabled(true);
                } else {
                    btnCommit.setEnabled(false);
                }
            }
        });

        // The same rule runs when the courier text changes, so whichever input is completed last
        // enables the button.
        mCbCorp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String sNo = mEtNo.getText().toString();
                String sCheck = mCbCorp.getText().toString();
                if (!TextUtils.isEmpty(sNo) && !sCheck.equals("请选择快递公司")) {
                    btnCommit.setEnabled(true);
                } else {
                    btnCommit.setEnabled(false);
                }
            }
        });
    }

    /**
     * 获取快递公司列表
     */
    private void getExpressInfo() {
        String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        // A missing network and a missing token both show the same net_error toast, and no request
        // is sent.
        if (!NetUtils.isOpenNetwork(this) || TextUtils.isEmpty(token)) {
            ToastUtils.showDialogToast(this, R.string.net_error);
            return;
        }

        // The GET sends the token as a header and expects JSON with a "body" array of courier
        // objects.
        OkHttpUtils
                .get()
                .url("https://api.example/api/express/expressInfoList")
                .addHeader(Global.ACCESS_TOKEN, token)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AllApplication.netWorkErrorTips(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonArray = json.optJSONArray("body");
                    // Entries are appended to the existing list. A missing or empty "body" leaves
                    // the list unchanged.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.optJSONObject(i);
                            Map<String, String> map = new HashMap<>();
                            map.put("expressName", obj.optString("expressName"));
                            map.put("simpleName", obj.optString("simpleName"));
                            mListExpDatas.add(map);
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure only prints the stack trace, leaving the list as filled so
                    // far.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 展示选择快递公司
     */
    private void showPopupExpressInfo() {
        // A fresh popup and adapter are built on every check. The adapter receives the currently
        // chosen simple name.
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        View parent = InflateUtils.inflate(R.layout.express_listview, null, false);
        ListView listView = (ListView) parent.findViewById(R.id.listview);
        ExpressAdapter adapter = new ExpressAdapter(this, mListExpDatas,
                mCheckSimpleName, R.layout.textview_exp);
        listView.setAdapter(adapter);
        mPopupWindow.setContentView(parent);
        // The popup drops down below the courier row.
        mPopupWindow.showAsDropDown(corpRl);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();

                String simpleName = mListExpDatas.get(position).get("simpleName");
                String expressName = mListExpDatas.get(position).get("expressName");
                // Because && binds tighter than ||, this reads as (simpleName non-empty and
                // "other") or an expressName of "其他" or "其它". For example, simpleName "sf" with
                // expressName "其它" still opens the dialog.
                if (!TextUtils.isEmpty(simpleName) && simpleName.equals("other") ||
                        expressName.equals("其他") || expressName.equals("其它")) {
                    showOtherExpressDialog();
                } else {
                    // Both names are kept for commitData. Changing the checkbox text triggers the
                    // courier watcher that re-checks the submit button.
                    mCheckSimpleName = simpleName;
                    mCheckExpressName = expressName;

                    mCbCorp.setChecked(false);
                    mCbCorp.setTextColor(ContextCompat.getColor(ExpressActivity.this, R.color.a));
                    mCbCorp.setText(mListExpDatas.get(position).get("expressName"));
                }
            }
        });
    }

    /**
     * Asks for a free-typed courier name. The confirm button stays disabled until the input has
     * non-blank text.
     */
    private void showOtherExpressDialog() {
        final View expressView = InflateUtils.inflate(R.layout.dialog_express, null, false);
        final EditText inputEditText = (EditText) expressView.findViewById(R.id.dialog_exp_input);
        inputEditText.setHint("请输入快递名称");

        final AlertDialog alertDialog = DialogUtils.showDialog(this, expressView,
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mCbCorp.setChecked(false);
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mCbCorp.setChecked(false);
                        mCbCorp.setTextColor(ContextCompat.getColor(ExpressActivity.this, R.color.a));
                        // A typed courier is always sent with the simple name "other" and the
                        // untrimmed text as its full name.
                        mCheckSimpleName = "other";
                        mCheckExpressName = inputEditText.getText().toString();
                        mCbCorp.setText(mCheckExpressName);
                    }
                });

        // The positive button exists only after the dialog is shown, and DialogUtils.showDialog
        // returns the dialog for that.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(ExpressActivity.this, R.color.m));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so whitespace-only input keeps confirm disabled. Both
                // branches set the same color, so only the enabled state changes.
                if (s.toString().trim().length() > 0) {
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(ExpressActivity.this, R.color.m));
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(ExpressActivity.this, R.color.m));
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_express_txt_scan:
                // Without the permission, the scanner is started later from
                // onRequestPermissionsResult, if the user grants it.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
                } else {
                    Intent intent2 = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent2, REQUEST_CODE);
                }
                break;
            case R.id.activity_express_btn_commit:
                commitData();
                break;
        }
    }

    /**
     * 提交选择的快递
     */
    private void commitData() {

        String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        // Any of the three failures shows the net_error toast. The invoice number must have
        // arrived in the extras.
        if (!NetUtils.isOpenNetwork(this) || TextUtils.isEmpty(token) || TextUtils.isEmpty(mInvoiceNo)) {
            ToastUtils.showDialogToast(this, R.string.net_error);
            return;
        }

        String checkNo = mEtNo.getText().toString().trim();
        // These silent returns repeat the button's enable rule, in case commit is reached with a
        // blank number or the prompt still shown.
        if (TextUtils.isEmpty(checkNo))
            return;
        if (!TextUtils.isEmpty(mCbCorp.getText().toString())
                && mCbCorp.getText().toString().trim().equals("请选择快递公司"))
            return;

        String url = "";
        // "1" posts to the customer express save endpoint and "2" to the refund express endpoint.
        // Any other value leaves url empty.
        if (billPerson.equals("1")) {
            url = "https://api.example/v3/invoice/team/customer/express/save";
        } else if (billPerson.equals("2")) {
            url = "https://api.example/v3/invoice/team/refund/express";
        }

        Map<String, String> map = new HashMap<>();
        map.put("expressNo", checkNo);
        map.put("simpleName", mCheckSimpleName);
        map.put("expressName", mCheckExpressName);
        map.put("invoiceNo", mInvoiceNo);
        // The body is a JSON object of the four string values, sent with the JSON media type and
        // the token header.
        JSONObject json = new JSONObject(map);

        OkHttpUtils.postString().url(url)
                .content(json.toString())
                .mediaType(MediaType.parse(Global.APPLICATION_JSON))
                .addHeader(Global.ACCESS_TOKEN, token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AllApplication.netWorkErrorTips(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.optString(Global.RESULT);
                    String message = jsonObject.optString(Global.MESSAGE);

                    // Success is read from the Global.RESULT field. Otherwise the server's message
                    // is shown and the screen stays open.
                    if (result.equals(Global.SUCCESS)) {
                        ToastUtils.showDialogToast(ExpressActivity.this, "寄送成功");
                        setResult(INVOICE_DETAIL_RESULT_CODE);
                        finish();
                    } else {
                        ToastUtils.showDialogToast(ExpressActivity.this, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner reports result_type 1 with the text in result_string, or 2 when recognition
        // failed. Other values are ignored.
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                mEtNo.setText(result);
                // The cursor is placed at the trimmed length. For example, "ABC " puts it at 3,
                // before the trailing space.
                mEtNo.setSelection(mEtNo.getText().toString().trim().length());
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtils.showDialogToast(this, "识别失败");
            }
        }
    }

    //申请权限的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION) {
            // A grant starts the scanner at once, continuing the tap that asked for the
            // permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //授权成功后执行相机
                Intent intent2 = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent2, REQUEST_CODE);
            }
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                //授权失败后提示用户
                String brand = Build.MANUFACTURER;
                // On denial, a dialog offering the settings page is shown unless the manufacturer
                // is one of the three names listed. For those three, nothing is shown.
                if (!brand.equals("Coolpad") && !brand.equals("vivo") && !brand.equals("OPPO")) {
                    DialogUtils.setAlertDialog(this, "温馨提示", "您已拒绝相机使用权限，请前往设置里修改权限。",
                            "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "前往设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int which) {
                                    PermissionPageUtils permissionPageUtils = new PermissionPageUtils(ExpressActivity.this);
                                    permissionPageUtils.jumpPermissionPage();
                                    dialog.dismiss();
                                }
                            });
                }
            }
        }
    }
}
