/*
 * Shows one submitted advice with its list of replies, and lets the user open its photo full size
 * or go on to AdviceActivity to add more. The advice id from the launching intent and the stored
 * access token feed initData. initData fetches the advice details, fills the title, content and
 * date views, and hands the reply list to YourAdvicingAdapter. When the details carry a photo
 * hash, it asks a second endpoint for the photo URL and loads the photo with Glide. A bitmap copy
 * kept in mBitmap is shared by the Glide callback, the tap handler that sends it to
 * BigImageActivity as JPEG bytes, and onDestroy, which recycles it.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.elrevex.smb.newengineer.activity.mine.advice.AdviceActivity;
import com.elrevex.smb.newengineer.Bean.YourAdvicingBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.activity.myorder.BigImageActivity;
import com.elrevex.smb.newengineer.adapter.YourAdvicingAdapter;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.Picture;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class YourAdvicesActivity extends BaseActivity implements View.OnClickListener
{
    private TextView activityTitle;
    /**
     * Read once in onCreate, then sent as the query parameter of the details request and passed on
     * to AdviceActivity.
     */
    private String adviceId;//提意见id
    private String access_token;
    private TextView  contentTv,timeTv,titleTv;//提意见内容、时间、标题
    private ImageView imgView;//图片
    private RecyclerView recycler;
    private TextView goonTv;//继续提意见
    /**
     * Set only when a details response carries a title, so it is null until then.
     */
    private String titleStr;
    /**
     * Written by the Glide bitmap target, read by onClick and recycled in onDestroy.
     */
    private Bitmap mBitmap;

    /**
     * Created in initView but attached to the RecyclerView only after a successful details
     * response, so the list stays empty until then.
     */
    private YourAdvicingAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_advices);
        // Both adviceId and access_token must be set before initView, because initView calls
        // initData, which sends them at once.
        adviceId =  getIntent().getStringExtra(Global.ADVICE_ID);
        // Empty when no token is stored. The requests are still sent with that header value.
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN,"");
        //初始化控件
        initView();
        //初始化toolbar
        initToolBar();
    }

    private void initView()
    {
        timeTv = (TextView) findViewById(R.id.activity_youradvicing_timeTv);
        titleTv = (TextView) findViewById(R.id.activity_youradvicing_titleTv);
        contentTv = (TextView) findViewById(R.id.activity_youradvicing_contentTv);
        goonTv = (TextView) findViewById(R.id.activity_youradvicing_goon_tv);
        recycler = (RecyclerView) findViewById(R.id.activity_youradivicing_lv);
        imgView = (ImageView) findViewById(R.id.activity_youradvicing_img);
        imgView.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycler.setLayoutManager(layoutManager);
        adapter = new YourAdvicingAdapter(this);
        // The request is asynchronous, so the text views and the list are only touched when its
        // response arrives, after this method and initToolBar have finished.
        initData();
        goonTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent =  new Intent(YourAdvicesActivity.this,AdviceActivity.class);
                // Before the details response arrives, titleStr is still null and the title extra
                // is sent as null.
                intent.putExtra(Global.ADVICE_ID,adviceId);
                intent.putExtra(Global.ADVICE_TITLE,titleStr);
                startActivity(intent);
            }
        });
    }

    private void initToolBar()
    {
        activityTitle = (TextView) findViewById(R.id.allTitleName);
        activityTitle.setText("继续提意见");
        ImageView imageView = (ImageView) findViewById(R.id.backTo);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closes this screen and returns to the one below it.
                finish();
            }
        });

    }

    private void initData()
    {
        //根据提意见id获取详细信息和回复详细信息
        String url ="https://yunshou.example/server/advice/adviceInfo";
        // GET with the advice id as a query parameter and the token and content type as headers.
        OkHttpUtils
                .get()
                .url(url)
                .addParams(Global.ADVICE_ID,adviceId)
                .addHeader(Global.ACCESS_TOKEN,access_token)
                .addHeader(Global.CONTENT_TYPE,Global.APPLICATION_JSON)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // A network failure only shows the message tip, and the views keep
                        // whatever they already show.
                        AllApplication.netWorkErrorTips(e.getMessage(), activity);

                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any result other than success leaves the screen unchanged and shows
                            // no message.
                            if (jsonObject.optString(Global.RESULT).equals(Global.SUCCESS))
                            {
                                Gson gson = new Gson();
                                // The same response text is parsed twice: once as a JSONObject for
                                // the result flag, and once by Gson into the bean for the body.
                                YourAdvicingBean YourAdvicingBean = gson.fromJson(response, YourAdvicingBean.class);
                                List<YourAdvicingBean.BodyBean.InfoListBean> infoList = YourAdvicingBean.getBody().getInfoList();
                                // Each field is written only when it is non-null, so a missing
                                // field keeps the text from an earlier load, for example one
                                // started again by onResume.
                                if (YourAdvicingBean.getBody().getAdviceTitle()!=null)
                                {
                                    titleStr = YourAdvicingBean.getBody().getAdviceTitle();
                                    titleTv.setText(YourAdvicingBean.getBody().getAdviceTitle());
                                }
                                if(YourAdvicingBean.getBody().getDescribeInfo()!=null)
                                {
                                    contentTv.setText( YourAdvicingBean.getBody().getDescribeInfo());
                                }
                                if(YourAdvicingBean.getBody().getCreateDate()!=null)
                                {
                                    timeTv.setText(YourAdvicingBean.getBody().getCreateDate());
                                }

                                // The body holds a photo hash, not an address, and the real URL
                                // comes from a second request nested inside this callback.
                                if (YourAdvicingBean.getBody().getDescribePhoto()!=null)
                                {
                                    // 通过照片hash获取照片真实路径
                                    String url = "https://yunshou.example/server/picture/downloadUrl";
                                    OkHttpUtils
                                            .get()
                                            .url(url)
                                            .addParams("hash",YourAdvicingBean.getBody().getDescribePhoto())
                                            .addHeader(Global.ACCESS_TOKEN,access_token)
                                            .addHeader(Global.CONTENT_TYPE,Global.APPLICATION_JSON)
                                            .build()
                                            .execute(new StringCallback()
                                            {
                                                @Override
                                                public void onError(Call call, Exception e, int id)
                                                {
                                                    AllApplication.netWorkErrorTips(e.getMessage(), activity);
                                                }

                                                @Override
                                                public void onResponse(String response, int id)
                                                {
                                                    try
                                                    {
                                                        JSONObject jsonObject = new JSONObject(response);
                                                        // A screen closed before this answer starts no image load.
                                                        if (jsonObject.optString(Global.RESULT).equals(Global.SUCCESS) && !isDestroyed())
                                                        {
                                                            // The body field of this reply is used directly as
                                                            // the image URL.
                                                            String url = jsonObject.optString(Global.BODY);
                                                            // 请求照片url地址
                                                            Glide.with(YourAdvicesActivity.this).load(url)
                                                                    .placeholder(R.drawable.load)
                                                                    .error(R.drawable.load)
                                                                    .into(imgView);
                                                            // A second load of the same URL as a bitmap replaces
                                                            // the displayed image when it is ready and keeps a
                                                            // copy for the full-size view.
                                                            Glide.with(YourAdvicesActivity.this)
                                                                    .load(new Picture(url))
                                                                    .asBitmap()
                                                                    .into(new SimpleTarget<Bitmap>() {
                                                                        @Override
                                                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                            imgView.setImageBitmap(resource);
                                                                            // mBitmap stays null until this runs, so tapping the
                                                                            // image before then does nothing. It is a copy, since
                                                                            // onDestroy recycles it and Glide reuses its own bitmap.
                                                                            mBitmap = resource.copy(resource.getConfig(), false);
                                                                        }
                                                                    });
                                                        }
                                                    } catch (JSONException e)
                                                    {
                                                        // A malformed photo reply is only logged, and the
                                                        // placeholder image stays.
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                }
                                // Runs right after the photo request is sent, without waiting for
                                // it, so the reply list can appear before the photo does.
                                adapter.setDatas(infoList);
                                // Setting the same adapter again on each load rebinds the list to
                                // the data just passed in.
                                recycler.setAdapter(adapter);
                            }
                        }catch (JSONException e)
                        {
                            // A malformed details reply is only logged, and the screen keeps its
                            // earlier content.
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen comes back to the front, so replies added in
        // AdviceActivity show after returning. On first open this runs again after the
        // load started from initView.
        initData();
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.activity_youradvicing_img://查看大图
                Intent intent = new Intent(YourAdvicesActivity.this, BigImageActivity.class);
                Bundle bundle = new Bundle();
                // A tap before the bitmap copy is ready starts no activity.
                if (mBitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // JPEG at quality 60 keeps the byte array carried in the intent small.
                    // BigImageActivity receives these bytes, not a URL, under the key imageUrl.
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                    byte[] bytearray = baos.toByteArray();
                    bundle.putSerializable("imageUrl", bytearray);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRecycled check keeps recycle from running twice. Clearing the field afterwards
        // drops the last reference to the copy.
        if (mBitmap != null && !mBitmap.isRecycled())
        {
            mBitmap.recycle();
            mBitmap = null;
        }
        // Asks the runtime for a garbage collection once the bitmap has been released.
        System.gc();
    }
}
