/*
 * Shows the insurance policy for one ticket and engineer. initView reads the "ticketId" and
 * "engineerId" extras, and initDatas fetches the policy from the server, shows its image with
 * Glide and lists its insurance entries through InsuranceAdapter. When the adapter's permission
 * request is granted, the PDF at the adapter's pdfUrl is downloaded, and onDestroy cancels that
 * download by its tag.
 */
package com.elrevex.smb.newengineer.activity.youxuan;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.DownloadFileCallBack;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.order.InsuranceAdapter;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.javabeen.BaoXianDanJB;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class InsuranceInforActivity extends AbsBaseActivity {
    private RecyclerView recyclerView;
    private String ticketId;
    private String engineerId;
    private ImageView iv_details_baoxian;
    private InsuranceAdapter adapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_insurance_infor;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("保险信息");
        setTabBackVisible(true);
        recyclerView = byView(R.id.recyclerView);
        iv_details_baoxian = byView(R.id.iv_details_baoxian);
        Bundle extras = getIntent().getExtras();
        // Without extras both ids stay null and are still sent as request parameters.
        if (extras != null){
            ticketId = extras.getString("ticketId");
            engineerId = extras.getString("engineerId");
        }
    }

    @Override
    protected void initDatas() {
        // The stored access token only decides whether the request is made; with no network or no
        // token a network-error dialog is shown instead.
        String token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        if (NetUtils.isOpenNetwork(this) && !TextUtils.isEmpty(token)){
            ToastUtils.showLoadingToast(this);
            // The ids go out as query parameters: ticketId as schId and engineerId as id.
            OkHttpUtils.get()
                    .url("https://api.example/OrderDetail/app/SelectEpPolicyInfo")
                    .addParams("schId",ticketId)
                    .addParams("id",engineerId)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.dismissLoadingToast();
                            AllApplication.netWorkErrorTips(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ToastUtils.dismissLoadingToast();
                            LogUtils.MyAllLogE("//...保险信息response："+response);

                            BaseBean baseBean = FastJsonUtils.jsonToClass(response, BaseBean.class);
                            String result = baseBean.getResult();
                            String message = baseBean.getMessage();
                            // Only the exact result "success" counts; anything else shows the
                            // server's message in a dialog.
                            if (!TextUtils.isEmpty(result) && result.equals("success")){
                                String body = baseBean.getBody();
                                BaoXianDanJB baoXianDanJB = FastJsonUtils.jsonToClass(body, BaoXianDanJB.class);
                                String imageUrl = baoXianDanJB.getImageUrl();

                                if (!TextUtils.isEmpty(imageUrl)){
                                    Glide.with(InsuranceInforActivity.this).load(imageUrl).into(iv_details_baoxian);
                                    iv_details_baoxian.setVisibility(View.VISIBLE);
                                }else {
                                    iv_details_baoxian.setVisibility(View.GONE);
                                }
                                // insuranceVos is itself a JSON string, so it is parsed a second
                                // time into a list of the same bean type.
                                String insuranceVos = baoXianDanJB.getInsuranceVos();
                                List<BaoXianDanJB> baoXianDanJBS = FastJsonUtils.jsonToList(insuranceVos, BaoXianDanJB.class);
                                // When the list can't be parsed, no adapter is set, adapter stays
                                // null and a later permission grant downloads nothing.
                                if (baoXianDanJBS != null){
                                    recyclerView.setLayoutManager(new LinearLayoutManager(InsuranceInforActivity.this));
                                    adapter = new InsuranceAdapter(InsuranceInforActivity.this, baoXianDanJBS);
                                    recyclerView.setAdapter(adapter);

                                }
                            }else {
                                ToastUtils.showDialogToast(InsuranceInforActivity.this,message);
                            }
                        }
                    });
        }else {
            ToastUtils.showDialogToast(this,R.string.net_error);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // InsuranceAdapter asks for the permission with this code; only the first grant result is
        // checked.
        if (requestCode == InsuranceAdapter.REQUEST_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //同意权限申请
                Log.e("MainActivity", "申请的权限成功：");
                // 执行下载
                if (adapter !=null){
                    // The download uses a second HTTP library, tagged with this activity, and
                    // writes to the fixed Global.pdfRoute and Global.pdfName.
                    com.lzy.okhttputils.OkHttpUtils.get(adapter.pdfUrl)
                            .tag(this)
                            .execute(new DownloadFileCallBack(this, Global.pdfRoute, Global.pdfName));
                }

            } else { //拒绝权限申请
                Log.e("MainActivity", "申请的权限失败：");

            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops only downloads started above; the policy request uses the other
        // library and is not cancelled here.
        com.lzy.okhttputils.OkHttpUtils.getInstance().cancelTag(this);
    }
}
