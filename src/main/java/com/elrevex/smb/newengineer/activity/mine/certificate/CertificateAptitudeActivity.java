/*
 * Shows the signed-in user's certificates in a three-column grid and fetches them again from the
 * server each time the screen resumes. initView finds the views, reads the stored token and user
 * id once, and makes the add row open CertificateActivity. onResume calls initData, which builds a
 * new layout manager and adapter and then calls getCertificateAll. That method sends a GET request
 * whose JSON reply CertificateCallBack parses and hands to the adapter. The placeholder view is
 * hidden only when the reply holds at least one certificate.
 */
package com.elrevex.smb.newengineer.activity.mine.certificate;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elrevex.smb.newengineer.Bean.mine.CertificateAptitudeBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.mine.CertificateActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.javabeen.CertJB;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资质证书
 *
 */

public class CertificateAptitudeActivity extends AbsBaseActivity {
    private RecyclerView recycler_certificate;
    private CertificateAptitudeAdapter adapter;
    private String access_token;
    private String user_id;
    private LinearLayout addLl;
    private RelativeLayout tv;
    private List<CertJB> listcert;

    @Override
    protected int setLayout() {
        return R.layout.activity_certificate_aptitude;
    }

    @Override
    protected void initView() {
        super.initView();
        ActivityCollector.addShortActivity(this);
        setTabBackVisible(true);
        setTabTitleText("资质证书");

        recycler_certificate = (RecyclerView) byView(R.id.activity_certificate_aptitude_recycler);
        tv = (RelativeLayout) byView(R.id.tv);
        addLl = (LinearLayout) byView(R.id.activity_certificate_Ll);
        // Both values are null when nothing is stored, and with no token getCertificateAll later
        // skips the request entirely.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        user_id = ShareUtils.getString(this, Global.USER_ID, null);

        addLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "personInfo");//认证资质填1，个人页面填personInfo
                bundle.putString("from", "0");
                goTo(CertificateAptitudeActivity.this, CertificateActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initDatas means the list is fetched on first show and again
        // after returning from any screen opened from here, such as the add screen.
        initData();
    }

    @Override
    protected void initDatas() {
    }

    protected void initData() {

        // A fresh manager and adapter are made on every resume, but the adapter is only attached
        // in onSuccess, so until a reply arrives the grid keeps showing the adapter from the
        // previous load.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recycler_certificate.setLayoutManager(layoutManager);
        adapter = new CertificateAptitudeAdapter(this);
        getCertificateAll();
    }



    /**
     * 资质证书接口
     */
    private void getCertificateAll() {
        // With no token, no loading toast is shown and no request is sent, so the grid stays empty
        // and the placeholder stays visible.
        if (TextUtils.isEmpty(access_token)) {
            return;
        }
        ToastUtils.showLoadingToast(this);

        // The same user id is sent twice: once under the key named by Global.USER_ID and once as
        // ebEngineerId.
        String url = "https://app-server.example/v3/engineer/selectCert?" +
                Global.USER_ID + "=" + user_id + "&ebEngineerId=" + user_id;

        OkHttpUtils.getInstance(this).get(url, new CertificateCallBack(), true);
    }

    /**
     * Runs after the GET request started in getCertificateAll, and dismisses the loading toast
     * shown there on both success and failure.
     */
    private class CertificateCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            String str = data.toString();

            ToastUtils.dismissLoadingToast();

            CertificateAptitudeBean bean = new Gson().fromJson(str, CertificateAptitudeBean.class);
            List<CertificateAptitudeBean.BodyBean> body = new ArrayList<>();
            body = bean.getBody();
            // INVISIBLE keeps the placeholder's space in the layout, and nothing in this class
            // makes it visible again, so once hidden it stays hidden while the activity lives.
            if(body.size()>0){

                tv.setVisibility(View.INVISIBLE);
            }
            adapter.setDatas(body);
            // The adapter is attached only after it holds the new list, so the grid switches from
            // the old list to the new one in a single step.
            recycler_certificate.setAdapter(adapter);
        }

        @Override
        public void onFailure(String msg) {
            // On failure only the loading toast is removed, and the grid keeps whatever it showed
            // before.
            ToastUtils.dismissLoadingToast();

        }
    }
}
