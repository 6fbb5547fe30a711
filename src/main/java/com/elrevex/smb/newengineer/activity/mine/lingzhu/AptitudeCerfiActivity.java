/*
 * Shows the uploaded qualification certificates in a three-column grid. The intent supplies type,
 * certificate name and URI string. The new certificate is merged with the app-wide
 * Global.mLordCertList and then recorded there. A "certAdded" intent extra stops a recreated
 * activity from adding the same certificate twice. The toolbar back, the back key and "upload
 * another" each finish every collected activity and clear Global.LORDBITMAP first. Back then opens
 * the team or person apply screen depending on type, and "upload another" opens the upload screen
 * with type passed along.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.lingzhu.LordCertificateBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.lingzhu.CertificateAdapter;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *我的领主   资质证书
 */

public class AptitudeCerfiActivity extends AbsBaseActivity {


    private RecyclerView lord_recycler;
    private TextView tv_lord_again;//再上传一个证书
    /**
     * Adapter data: a copy of the global certificate list, plus the new certificate on first
     * creation.
     */
    private List<LordCertificateBean> mList = new ArrayList<>();
    /**
     * "teamLord" selects the team apply screen and any other value the person screen; it is
     * dereferenced on back and on upload-again, so the intent must supply it.
     */
    private String type;
    @Override
    protected int setLayout() {
        return R.layout.activity_aptitude_cerfi;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered so that MyActivityCollector.finishAll also closes this screen.
        MyActivityCollector.addActivity(this);
        setTabTitleText("资质证书");
        setTabBackVisible(true);
        lord_recycler = (RecyclerView) byView(R.id.lord_recycler);
        tv_lord_again = (TextView) byView(R.id.tv_lord_again);
        tv_lord_again.setOnClickListener(this);

        // Extras are required here: the bundle is used without a null check.
        Bundle bundle=getIntent().getExtras();
        type = bundle.getString("type");
        String path = bundle.getString("certificatename");
        String uriStr = bundle.getString("uriStr");
        LogUtils.MyAllLogE("//..资质证书type："+type);
        LogUtils.MyAllLogE("//..资质证书uri："+uriStr);
        LogUtils.MyAllLogE("//..资质证书certificatename："+path);

        // 根据返回的URI获取对应的位图
        decodeUriAsBitmap(Uri.parse(uriStr));

        LordCertificateBean certificateBean = new LordCertificateBean();

        // The bean keeps the certificate name and the URI string taken from the intent.
        certificateBean.setCerName(path);
        certificateBean.setUriStr(uriStr);

             // The global list is copied before the new bean is added, so the new certificate
             // shows last.
             // After recreation the global list already holds this certificate.
             boolean certAdded = getIntent().getBooleanExtra("certAdded", false);
             // Example: with two certificates in the global list, the first creation shows three
             // and leaves three in the global list; after recreation the copy already has three
             // and nothing more is added.
             mList.addAll(Global.mLordCertList);
             LogUtils.MyAllLogE("....1111mList:" + mList.size());
             if (!certAdded) {
                 mList.add(certificateBean);
             }
             LogUtils.MyAllLogE("....222mList:" + mList.size());


        // Three certificates per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        lord_recycler.setLayoutManager(layoutManager);
        CertificateAdapter adapter = new CertificateAdapter(AptitudeCerfiActivity.this, mList);
        lord_recycler.setAdapter(adapter);
        if (!certAdded) {
            // Added to the global list only after the copy, so mList does not hold it twice; the
            // flag is written back to the intent so recreation sees it.
            Global.mLordCertList.add(certificateBean);
            getIntent().putExtra("certAdded", true);
        }
        LogUtils.MyAllLogE("...333mList:" + mList.size());
    }


    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backTo:
                LogUtils.MyAllLogE("///返回");
                // Clears the whole collected stack, this screen included, before navigating.
                MyActivityCollector.finishAll();
                // The shared certificate bitmap is dropped so the next screen does not reuse it.
                Global.LORDBITMAP=null;
                if(type.equals("teamLord")){
                    goTo(this, TeamLordApplyActivity.class);
                }else{
                    goTo(this, PersonLordApplyActivity.class);
                }


                break;
            case R.id.tv_lord_again:
                MyActivityCollector.finishAll();
                Global.LORDBITMAP=null;
                // type is passed on so the upload flow keeps the same team or person path.
                Bundle bundle = new Bundle();
                bundle.putString("type",type);
                goTo(this, UploadCertificateActivity.class, bundle);

                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key takes the same route as the toolbar back button.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            MyActivityCollector.finishAll();
            Global.LORDBITMAP=null;
            if(type.equals("teamLord")){
                goTo(this, TeamLordApplyActivity.class);
            }else{
                goTo(this, PersonLordApplyActivity.class);
            }
        }
        // The base handling still runs after the apply screen has been started.
        return super.onKeyDown(keyCode, event);

    }
}
