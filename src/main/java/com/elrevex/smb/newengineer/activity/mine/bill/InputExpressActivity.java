/*
 * Records the courier shipment for an invoice: a tracking number, typed or scanned with the
 * camera, and a courier picked from a drop-down list. initView reads billId and the token and
 * builds the popup that holds the courier RecyclerView. initDatas fills that list from the
 * express-info endpoint. Tapping a courier in ExpressAdapter sets gsTv and the simpleName field.
 * Commit checks both inputs, posts them with billId as JSON and returns result code 10 on success.
 * Scanning goes through a camera permission request and CaptureActivity, whose scanCode result
 * fills the number field.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.zxing.android.CaptureActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class InputExpressActivity extends AbsBaseActivity {
    private EditText codeTv;
    private TextView gsTv;
    private TextView commitTv;
    private String mToken;
    private RelativeLayout arrImg;
    private RelativeLayout gsRl;
    private PopupWindow popupWindow;
    private View view;
    private RecyclerView recycler;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int CAMERA_PERMISSION = 4;
    /**
     * Short code of the chosen courier. It is set only when a popup row is tapped and is sent as
     * simpleName on commit.
     */
    private String simpleName;
    /**
     * Invoice number sent with the shipment, read from the launch intent.
     */
    private String billId;


    /**
     * 设置布局文件并返回
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_input_express;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("寄快递");
        setTabBackVisible(true);
        // The launching intent must carry extras; otherwise getExtras returns null and this line
        // throws.
        billId = getIntent().getExtras().getString("billId");

        gsRl = byView(R.id.activity_input_express_Rl);
        LinearLayout scanLl = byView(R.id.activity_input_express_scanLl);
        scanLl.setOnClickListener(this);
        codeTv = byView(R.id.activtity_input_express_codeEt);
        gsTv = byView(R.id.activity_input_express_gstv);
        commitTv = byView(R.id.activity_input_express_commitTv);
        commitTv.setOnClickListener(this);

        mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        arrImg = byView(R.id.activity_input_express_arr);
        // The popup content is inflated once. The recycler inside it gets its adapter when
        // buildDatas succeeds.
        view = View.inflate(this, R.layout.view_express, null);
        recycler = view.findViewById(R.id.view_express_recycler);

        if (popupWindow == null) {
            // The popup is created non-focusable, spans the full width and wraps its content
            // height.
            popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);
        }


        CommonlyuUtils.setRecyclerVmanage(this, recycler, 1);
        arrImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow toggles the courier popup, showing it as a drop-down below gsRl.
                if (popupWindow.isShowing()){
                    popupWindow.dismiss();
                }else {

                    popupWindow.showAsDropDown(gsRl, 0, 0, Gravity.BOTTOM);
                    CommonlyuUtils.hideInput(InputExpressActivity.this, gsRl);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        buildDatas();
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity is destroyed so its window does not outlive
        // the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Fetches the courier list without a token header. On success a new ExpressAdapter is
     * attached. Non-success results and parse errors leave the popup empty without telling the
     * user.
     */
    private void buildDatas() {
        OkHttpUtils.get().url("https://api.example/api/express/expressInfoList")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AllApplication.netWorkErrorTips(e.getMessage(), activity);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    String result = object.optString(Global.RESULT);
                    if (result.equals(Global.SUCCESS)) {
                        ExpressBean expressBean = new Gson().fromJson(response, ExpressBean.class);
                        List<ExpressBean.BodyBean> body = expressBean.getBody();
                        ExpressAdapter adapter = new ExpressAdapter();
                        adapter.setDatas(body);
                        recycler.setAdapter(adapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_input_express_scanLl:
                // Without camera permission, the answer to the request arrives in
                // onRequestPermissionsResult, which opens the scanner if permission is granted.
                if (ContextCompat.checkSelfPermission(InputExpressActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 没有权限,向用户请求权限
                    ActivityCompat.requestPermissions(InputExpressActivity.this, new String[]{Manifest.permission
                            .CAMERA}, CAMERA_PERMISSION);
                } else {
                    // 有权限,跳转扫二维码页面
                    gotoCapture();
                }
                break;
            case R.id.activity_input_express_commitTv:
                // Both the number and the courier name must be non-blank after trimming before
                // anything is sent.
                if (TextUtils.isEmpty(codeTv.getText().toString().trim())) {
                    ToastUtils.setCenter(this, "请输入快递单号");
                    return;
                }
                if (TextUtils.isEmpty(gsTv.getText().toString().trim())) {
                    ToastUtils.setCenter(this, "请选择快递公司");
                    return;
                }
                commitDatas();

                break;
        }
    }

    private void gotoCapture() {
        Intent intent = new Intent(InputExpressActivity.this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", "scanExpress");
        intent.putExtras(bundle);
        // Request code 99 is matched in onActivityResult. The from extra tells CaptureActivity
        // which flow started it.
        startActivityForResult(intent, 99, bundle);


    }

    private void commitDatas() {
        // With no stored token nothing is posted, and the user gets no message.
        if (!TextUtils.isEmpty(mToken)) {
            Map<String, String> map = new HashMap<>();
            // Values are sent as shown in the fields; the trim above is used only for the
            // emptiness check.
            map.put("expressNo", codeTv.getText().toString());
            map.put("simpleName", simpleName);
            map.put("expressName", gsTv.getText().toString());
            map.put("invoiceNo", billId);
            // The map is serialized as the JSON body of the POST.
            JSONObject jsonObject = new JSONObject(map);
            OkHttpUtils.postString().url("https://api.example/server/express/saveExpressInfo")
                    .content(jsonObject.toString())
                    .addHeader(Global.ACCESS_TOKEN, mToken)
                    .mediaType(MediaType.parse("application/json"))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    AllApplication.netWorkErrorTips(e.getMessage(), activity);
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String result = object.optString(Global.RESULT);
                        if (result.equals(Global.SUCCESS)) {
                            // Result code 10 tells the caller the shipment was saved. Other
                            // results and parse errors keep the screen open and show nothing.
                            setResult(10);
                            finish();
                            if (popupWindow.isShowing()){
                                popupWindow.dismiss();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == CAMERA_PERMISSION) {
            // Only the first grant result is checked, because a single permission was requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoCapture();
            } else {
                // On denial, a dialog offers a button that opens the system settings screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(InputExpressActivity.this);
                builder.setMessage("权限拒绝");
                builder.setMessage("请在“应用管理>>神行工程师>>权限管理”中开启相机权限," +
                        "开通后你可以使用扫一扫等功能");
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                });
                builder.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scanner results returned with code 9 are used, and their scanCode extra replaces
        // the number field.
        if (requestCode == 99 && resultCode == 9) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String resultStr = bundle.getString("scanCode");
                    codeTv.setText(resultStr);
                }
            }
        }
    }


    /**
     * Gson target for the courier-list response, so its field names must match the JSON keys.
     */
    class ExpressBean {

        private String result;
        private String message;
        private String code;
        private List<BodyBean> body;

        public String getResult() {
            return result;
        }


        public String getMessage() {
            return message;
        }


        public String getCode() {
            return code;
        }


        public List<BodyBean> getBody() {
            return body;
        }


        public class BodyBean {

            private String simpleName;
            private String expressName;

            public String getSimpleName() {
                return simpleName;
            }


            public String getExpressName() {
                return expressName;
            }

        }
    }


    /**
     * Adapter for the courier popup. It reads popupWindow, gsTv and simpleName from the enclosing
     * activity.
     */
    class ExpressAdapter extends RecyclerView.Adapter<ExpressAdapter.ViewHolder> {
        private List<ExpressBean.BodyBean> datas;

        /**
         * Replaces the list reference and redraws the rows. A null list shows no rows.
         */
        public void setDatas(List<ExpressBean.BodyBean> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        @Override
        public ExpressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(InputExpressActivity.this)
                    .inflate(R.layout.item_input_express, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ExpressAdapter.ViewHolder holder, final int position) {
            holder.itemTv.setText(datas.get(position).getExpressName());
            holder.itemTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap counts only while the popup is showing. It closes the popup, shows the
                    // courier's name and stores its simple name for the commit.
                    String simpleName = datas.get(position).getSimpleName();
                    if (popupWindow.isShowing()){
                        popupWindow.dismiss();
                        gsTv.setText(datas.get(position).getExpressName());
                        InputExpressActivity.this.simpleName=simpleName;
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, so the adapter can be attached before setDatas.
            return datas == null ? 0 : datas.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            TextView itemTv;

            public ViewHolder(View itemView) {
                super(itemView);
                itemTv = itemView.findViewById(R.id.item_input_express_Tv);
            }
        }
    }
}
