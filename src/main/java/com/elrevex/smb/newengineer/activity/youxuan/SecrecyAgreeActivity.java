/*
 * Shows one agreement image, taken from the launching intent, in a vertical list and lets the user
 * confirm it by tapping the agree text. The tap shows a loading toast and sends a GET request
 * carrying the file id and schedule id from the same intent. The callback always dismisses that
 * toast, closes the screen on a "success" result and shows any returned message in a dialog toast.
 */
package com.elrevex.smb.newengineer.activity.youxuan;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.order.adapter.SecrecyPicAdapter;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecrecyAgreeActivity extends AbsBaseActivity {
    private ImageView iv_agree_show;
    private TextView tv_agree ;
    private RecyclerView mRecyclerView;

    @Override
    protected int setLayout() {
        return R.layout.activity_secrecy_agree;
    }

    /**
     * Reads the ImageUrl, ImageId and orderSchId extras once; the click listener captures them as
     * finals, so every request uses the launching intent's values.
     */
    @Override
    protected void initDatas() {
        setTabTitleText("保密协议");
        setTabBackVisible(true);
        final Intent intent = getIntent();
        final String stringExtra = intent.getStringExtra("ImageUrl");
        final String ImageId = intent.getStringExtra("ImageId");
        final String orderSchId = intent.getStringExtra("orderSchId");

        iv_agree_show = (ImageView)byView(R.id.iv_agree_show);
        tv_agree = (TextView)byView(R.id.tv_agree);

        mRecyclerView =(RecyclerView) byView(R.id.recycleView);
        LinearLayoutManager layout =new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(layout);

        // The list holds exactly one entry, the ImageUrl extra, so the adapter is given a single
        // image to render.
        List<String> imgpath =new ArrayList<>();
        imgpath.add(stringExtra);
        SecrecyPicAdapter addadapter =new SecrecyPicAdapter(this,imgpath);
        mRecyclerView.setAdapter(addadapter);


        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap shows a loading toast and sends a new request; both callback paths
                // dismiss the toast again.
                ToastUtils.showLoadingToast(SecrecyAgreeActivity.this);
                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(SecrecyAgreeActivity.this);
                Map<String, Object> params = new HashMap<>();
                params.put("fileId",ImageId);
                params.put("orderSchId",orderSchId);
                okHttpUtils.get("https://api.example/v3/my/schedule/ratifyAccord", params, new AgreeHttpCallBack(), true);
            }
        });



    }

    /**
     * Receives the agreement response; neither path changes the ids, so a later tap resends the
     * same request.
     */
    private class AgreeHttpCallBack implements FSSCallbackListener<Object> {



        @Override
        public void onSuccess(Object object) {
            ToastUtils.dismissLoadingToast();
            String result = object.toString();
            LogUtils.e("TAG", "//...数据"+result);

            // Only the result and message fields of the parsed BaseBean are used.
            BaseBean baseBean = FastJsonUtils.jsonToClass(result, BaseBean.class);
            String result1 = baseBean.getResult();
            // Only an exact, case-sensitive "success" closes the screen; the message check still
            // runs after finish(), so a success message can appear as the screen closes.
            if(!TextUtils.isEmpty(result1) && result1.equals("success")){
                SecrecyAgreeActivity.this.finish();
            }
            String message = baseBean.getMessage();
            if(!TextUtils.isEmpty(message)){
                ToastUtils.showDialogToast(SecrecyAgreeActivity.this,message);
            }
        }

        @Override
        public void onFailure(String str) {
            // On failure the error text is ignored and the screen stays open, so the user can tap
            // agree again.
            ToastUtils.dismissLoadingToast();
        }
    }
}
