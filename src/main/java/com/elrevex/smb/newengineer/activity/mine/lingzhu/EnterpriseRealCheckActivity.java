/*
 * Shows the state and content of an enterprise real-name certification and lets the user change
 * it, delete a pending or rejected change, or deregister the enterprise. initDatas reads the
 * status, name, legal-person flag and attachment list from the launch extras. When the change
 * status is "13" or "22", it first fetches the change application detail, and ChangeDataCallBack
 * overwrites those fields before showData renders them. The edit and revoke clicks both store
 * typeStatus and run the same order-schedule check, whose CanLogoutCallBack reads typeStatus to
 * choose between the change flow and the deregister flow. Both follow-up screens are opened for
 * result, and RESULT_OK from either is passed back to this screen's caller.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.Bean.EnterCancleBean;
import com.elrevex.smb.newengineer.Bean.EnterpriseBean;
import com.elrevex.smb.newengineer.Bean.FileBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.PicCheckAdapter;
import com.elrevex.smb.newengineer.adapter.minel.ShowPicPagerAdapter;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.obravan.shenhangengineer.interfacelistener.PicClickInterface;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.obravan.shenhangengineer.util.ViewToImageUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 企业实名认证进度查询
 */
public class EnterpriseRealCheckActivity extends AbsBaseActivity implements PicClickInterface {
    private LinearLayout ll_enterprise_realCheck_examine_status;
    private TextView tv_enterprise_realCheck_examine_status, tv_enterprise_realCheck_edit;
    ImageView iv_enterprise_realCheck_examine_status, iv_enterprise_real_business, iv_enterprise_real_business_watermark;
    RecyclerView mRecyclerView;
    ImageView iv_enterprise_real_power;
    private RelativeLayout rl_enterprise_real_power;
    private TextView tv_enterprise_real_all_name, tv_enterprise_tips;
    private TextView tv_enterprise_fail_reason, tv_enterprise_revoke;
    private TextView tv_enterprise_realCheck_cancel, tv_enterprise_real_legal_person;
    private PicCheckAdapter picAdapter;
    private PopupWindow popupWindowPic;
    /**
     * Index of the grid item last tapped; set by setOnShowPosiClick and used by showImage as the
     * pager's starting page.
     */
    private int mPicPosition;
    private LinearLayout ll_enterprise_real_tips;
    private RelativeLayout rl_enterprise_tip;
    /**
     * realNameChangeStatus drives every branch of setEnterpriseRole and realChange; the two ids
     * are sent as query parameters to the change-detail request.
     */
    private String realNameChangeStatus, realNameChangeApplyId, enterpriseId;
    private String uciName, uciLegalPersonFlag;
    /**
     * Filled from the launch extras or from the change-detail response; each entry's classify code
     * decides where its file is shown in showData.
     */
    private List<FileBean> attachmentList;
    /**
     * The two URLs are stored only for non-PDF attachments, so the image click handlers open a
     * preview only when an image was loaded; uciRemark is filled only by ChangeDataCallBack.
     */
    private String urlRealBusiness, urlRealPower, uciApprovalStatus, uciRemark;
    private String type;
    /**
     * Assigned only in ChangeDataCallBack; it is the applyId of the delete request and the "id"
     * extra handed to the deregister screen.
     */
    private String id;//企业申请id
    private boolean canChange = true;
    private boolean uciApprovalPass = false;//企业是否审核通过
    /**
     * Request code shared by the edit screen and the deregister screen; onActivityResult compares
     * against it.
     */
    private int REQUESTCODE = 100;
    /**
     * Non-PDF URLs of the attachments that fall into the grid; this is the list the full-screen
     * pager pages through, appended to in showData.
     */
    private List<String> mUrlList = new ArrayList<>();
    /**
     * Passed to ShowPicPagerAdapter; what 1 and 2 show download success and failure toasts, and
     * what 3 closes the current picture popup.
     */
    private Handler mHandler;
    /**
     * Set right before getEngineerStatus so the shared CanLogoutCallBack knows which button
     * started the check: 1 leads to realChange, any other value to the deregister checks.
     */
    private int typeStatus = 0;//1：编辑  2：注销
    /**
     * Divider views swapped by setEnterpriseRole when there is no change status to show.
     */
    private View line, line2;

    @Override
    protected int setLayout() {
        return R.layout.activity_enterprose_real_check;
    }

    /**
     * Binds every view and registers the activity as click listener for both certificate images
     * and the edit, revoke and cancel buttons.
     */
    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("企业实名认证");
        setTabBackVisible(true);
        ll_enterprise_realCheck_examine_status = (LinearLayout) findViewById(R.id.ll_enterprise_realCheck_examine_status);
        line = findViewById(R.id.line);
        line2 = findViewById(R.id.line2);
        tv_enterprise_realCheck_examine_status = (TextView) findViewById(R.id.tv_enterprise_realCheck_examine_status);
        tv_enterprise_realCheck_edit = (TextView) findViewById(R.id.tv_enterprise_realCheck_edit);
        tv_enterprise_real_all_name = (TextView) findViewById(R.id.tv_enterprise_real_all_name);
        tv_enterprise_tips = (TextView) findViewById(R.id.tv_enterprise_tips);
        tv_enterprise_fail_reason = (TextView) findViewById(R.id.tv_enterprise_fail_reason);
        tv_enterprise_revoke = (TextView) findViewById(R.id.tv_enterprise_revoke);
        tv_enterprise_realCheck_cancel = (TextView) findViewById(R.id.tv_enterprise_realCheck_cancel);
        tv_enterprise_real_legal_person = (TextView) findViewById(R.id.tv_enterprise_real_legal_person);
        iv_enterprise_realCheck_examine_status = (ImageView) findViewById(R.id.iv_enterprise_realCheck_examine_status);
        iv_enterprise_real_business = (ImageView) findViewById(R.id.iv_enterprise_real_business);
        iv_enterprise_real_business_watermark = (ImageView) findViewById(R.id.iv_enterprise_real_business_watermark);
        iv_enterprise_real_power_watermark = (ImageView) findViewById(R.id.iv_enterprise_real_power_watermark);
        iv_enterprise_real_power = (ImageView) findViewById(R.id.iv_enterprise_real_power);
        rl_enterprise_real_power = (RelativeLayout) findViewById(R.id.rl_enterprise_real_power);
        iv_enterprise_real_business.setOnClickListener(this);
        iv_enterprise_real_power.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.addRecycler);
        ll_enterprise_real_tips = (LinearLayout) findViewById(R.id.ll_enterprise_real_tips);
        rl_enterprise_tip = (RelativeLayout) findViewById(R.id.rl_enterprise_tip);
        tv_enterprise_realCheck_edit.setOnClickListener(this);
        tv_enterprise_revoke.setOnClickListener(this);
        tv_enterprise_realCheck_cancel.setOnClickListener(this);
        // Grid of two columns for attachments whose classify code is neither business license nor
        // authorization.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        // The activity goes in as both leading arguments; it implements PicClickInterface, so grid
        // taps arrive in setOnShowPosiClick.
        picAdapter = new PicCheckAdapter(this, this, true);
        mRecyclerView.setAdapter(picAdapter);
        // Created on the main thread during initView, so its messages run on the UI thread where
        // toasts and popup dismissal must happen.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        ToastUtils.showDialogToast(EnterpriseRealCheckActivity.this, "下载成功");
                        break;
                    case 2:
                        ToastUtils.showDialogToast(EnterpriseRealCheckActivity.this, "下载失败");
                        break;
                    case 3://关闭
                        // No popup may have been opened yet, so the reference is checked before
                        // dismissing.
                        if (popupWindowPic != null) {
                            popupWindowPic.dismiss();
                        }
                        break;
                }
            }
        };

    }

    @Override
    protected void initDatas() {
        // getExtras is dereferenced at once, so this screen must be started with a bundle.
        Bundle mBundle = getIntent().getExtras();
        type = mBundle.getString("type");
        uciApprovalStatus = mBundle.getString("uciApprovalStatus");
        realNameChangeStatus = mBundle.getString("realNameChangeStatus");
        uciName = mBundle.getString("uciName");
        uciLegalPersonFlag = mBundle.getString("uciLegalPersonFlag");
        realNameChangeApplyId = mBundle.getString("realNameChangeApplyId");
        enterpriseId = mBundle.getString("enterpriseId");
        uciApprovalPass = mBundle.getBoolean("uciApprovalPass", false);
        // Unchecked cast of the serialized list, such as the one toGoChange puts into its bundle.
        attachmentList = (List<FileBean>) mBundle.getSerializable("attachmentList");

        // A missing status becomes "", so setCallText can call equals on it.
        if (TextUtils.isEmpty(uciApprovalStatus)) {
            uciApprovalStatus = "";
        }
        LogUtils.MyAllLogE("uciApprovalStatus:" + uciApprovalStatus);
        LogUtils.MyAllLogE("realNameChangeStatus:" + realNameChangeStatus);
        // "13" and "22" are the states setEnterpriseRole shows as change under review and change
        // rejected; for them the page shows the change application's data from the server. Every
        // other status renders the extras at once.
        if (!TextUtils.isEmpty(realNameChangeStatus) && (realNameChangeStatus.equals("13") || realNameChangeStatus.equals("22"))) {//变更
            OkHttpUtils instance = OkHttpUtils.getInstance(EnterpriseRealCheckActivity.this);
            String url = "https://api.example/supplier/" +
                    "ruUnregisteredCompanyInfo/realname/detail" + "?rbCompanyInfoId=" + enterpriseId + "&realNameChangeApplyId=" + realNameChangeApplyId;
            // Dismissed by ChangeDataCallBack on both success and failure.
            ToastUtils.showLoadingToast(EnterpriseRealCheckActivity.this);
            instance.get(url, new ChangeDataCallBack(), true);
        } else {
            showData();
        }

    }

    /**
     * Parses the SupplyBean envelope, then its data string as an EnterpriseBean. On success it
     * replaces name, application id, legal flag, attachments, approval status and remark, then
     * renders. On a failed envelope only the server message appears and showData is never called.
     */
    private class ChangeDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String values = o.toString();
            LogUtils.MyAllLogE("实名认证编辑详情接口数据" + values);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(values, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String data = supplyBean.getData();
            if (success) {
                EnterpriseBean enterpriseBean = FastJsonUtils.jsonToClass(data, EnterpriseBean.class);
                uciName = enterpriseBean.getUciName();
                // The only place the application id is set; delete and deregister both depend on
                // it.
                id = enterpriseBean.getId();//企业申请ID
                uciLegalPersonFlag = enterpriseBean.getUciLegalPersonFlag();
                attachmentList = enterpriseBean.getAttachmentList();
                uciApprovalStatus = enterpriseBean.getUciApprovalStatus();
                uciRemark = enterpriseBean.getUciRemark();
                showData();
            } else {
                ToastUtils.showDialogToast(EnterpriseRealCheckActivity.this, msg);
            }

        }

        @Override
        public void onFailure(String s) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("实名认证 编辑接口 string" + s);
        }
    }


    /**
     * Two-step refresh: fetch the enterprise detail to learn the current change status, and
     * GetStatusCallBack then requests the change detail, which re-renders through
     * ChangeDataCallBack.
     */
    private void getHttpStatus() {//企业详情 获取变更状态
        OkHttpUtils instance = OkHttpUtils.getInstance(EnterpriseRealCheckActivity.this);
        String url = "https://api.example/supplier/" + "rbCompanyInfo/detail" + "?id=" + enterpriseId;
        com.elrevex.smb.newengineer.utils.ToastUtils.showLoading(EnterpriseRealCheckActivity.this);
        instance.get(url, new GetStatusCallBack(), true);
    }

    private class GetStatusCallBack implements FSSCallbackListener<Object> {
        /**
         * On success it stores the fresh change status and chains the change-detail request
         * whatever that status is; an unsuccessful envelope does nothing.
         */
        @Override
        public void onSuccess(Object o) {
            com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
            String values = o.toString();
            LogUtils.MyAllLogE("///获取详情数据：" + values);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(values, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String data = supplyBean.getData();
            if (success) {
                EnterpriseBean enterpriseBean = FastJsonUtils.jsonToClass(data, EnterpriseBean.class);
                realNameChangeStatus = enterpriseBean.getRealNameChangeStatus();
                OkHttpUtils instance = OkHttpUtils.getInstance(EnterpriseRealCheckActivity.this);
                String url = "https://api.example/supplier/" +
                        "ruUnregisteredCompanyInfo/realname/detail" + "?rbCompanyInfoId=" + enterpriseId + "&realNameChangeApplyId=" + realNameChangeApplyId;
                ToastUtils.showLoadingToast(EnterpriseRealCheckActivity.this);
                instance.get(url, new ChangeDataCallBack(), true);
            }
        }

        @Override
        public void onFailure(String s) {

        }
    }

    /**
     * 显示界面
     */
    private void showData() {
        // Runs after setEnterpriseRole has set up the status section. An attachment classified
        // "2101" goes to the business-license image, "2102" to the authorization image (revealing
        // its container), and any other code to the grid. Example: [2101 a.jpg, 2103 b.PDF, 2103
        // c.png] loads a.jpg with a watermark, puts b.PDF and c.png into the grid, adds only c.png
        // to mUrlList, and hides the authorization container.
        setEnterpriseRole();
        // An empty name leaves the layout's text unchanged, and the same holds for an empty
        // legal-person flag below.
        if (!TextUtils.isEmpty(uciName)) {
            tv_enterprise_real_all_name.setText(uciName);
        }
        if (!TextUtils.isEmpty(uciLegalPersonFlag)) {
            // "1" shows yes; any other non-empty value shows no.
            if (uciLegalPersonFlag.equals("1")) {
                tv_enterprise_real_legal_person.setText("是");
            } else {
                tv_enterprise_real_legal_person.setText("否");
            }
        }

        if (attachmentList != null) {
            // Stays true unless a "2102" entry is met, in which case the authorization section
            // stays visible after the loop.
            boolean isPower = true;
            for (FileBean bean : attachmentList) {
                String aaClassify = bean.getAaClassify();
                String aaFileUrl = bean.getAaFileUrl();
                LogUtils.MyAllLogE("aaFileUrl:" + aaFileUrl);
                LogUtils.MyAllLogE("aaClassify:" + aaClassify);
                // Only the exact suffixes ".pdf" and ".PDF" count as PDF; such files get a
                // placeholder icon, no watermark and no stored preview URL.
                boolean endsWith = aaFileUrl.endsWith(".pdf");//判断是否是pdf
                boolean endsPDF = aaFileUrl.endsWith(".PDF");//判断是否是pdf
                // Entries with no classify code are skipped entirely.
                if (aaClassify != null) {

                    if (aaClassify.equals("2101")) {//营业执照
                        if (endsWith || endsPDF) {
                            iv_enterprise_real_business.setImageDrawable(getResources().getDrawable(R.drawable.pdf));
                            iv_enterprise_real_business.setBackground(getResources().getDrawable(R.drawable.load));
                            iv_enterprise_real_business.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            iv_enterprise_real_business_watermark.setVisibility(View.GONE);
                        } else {
                            // Remembered so a tap on this image can open the large preview.
                            urlRealBusiness = aaFileUrl;
                            Glide.with(this).load(aaFileUrl).into(iv_enterprise_real_business);
                            iv_enterprise_real_business_watermark.setVisibility(View.VISIBLE);
                        }
                    } else if (aaClassify.equals("2102")) {//授权书
                        rl_enterprise_real_power.setVisibility(View.VISIBLE);
                        isPower = false;
                        if (endsWith || endsPDF) {
                            iv_enterprise_real_power.setImageDrawable(getResources().getDrawable(R.drawable.pdf));
                            iv_enterprise_real_power.setBackground(getResources().getDrawable(R.drawable.load));
                            iv_enterprise_real_power.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            iv_enterprise_real_power_watermark.setVisibility(View.GONE);
                        } else {
                            urlRealPower = aaFileUrl;
                            Glide.with(this).load(aaFileUrl).into(iv_enterprise_real_power);
                            iv_enterprise_real_power_watermark.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The grid receives every such file, PDFs included, while only non-PDF
                        // URLs join the list the full-screen pager shows.
                        picAdapter.addImg(aaFileUrl);
                        if (!(endsWith || endsPDF)) {
                            mUrlList.add(aaFileUrl);
                            LogUtils.MyAllLogE("mUrlList:" + mUrlList.size());
                        }
                    }
                }

            }
            if (isPower) {
                rl_enterprise_real_power.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Overlay drawn above the authorization image; shown for images and hidden for PDFs.
     */
    ImageView iv_enterprise_real_power_watermark;

    //授权书途径的方法一
    private void setUrlToImage() {
        // Downloads urlRealPower with a new OkHttpClient; enqueue runs the callback on OkHttp's
        // background thread.
        final Request request = new Request.Builder()
                .url(urlRealPower)
                .build();
        final Call call = new OkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                exception.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // A non-success response throws from the callback, so no bitmap is decoded or
                // shown.
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                // View updates must run on the main thread, so the decoded bitmap is handed over
                // with runOnUiThread.
                EnterpriseRealCheckActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setWaterPic(bitmap);
                    }
                });
            }
        });
    }

    //绘制文字叠加图片
    private void setBitmapWater(Bitmap bitmap) {
        // Copies the bitmap onto a new bitmap of the same size in ARGB_8888 and paints the fixed
        // text in red at size 200, centred. The text bounds give x = (width - textWidth) / 2 and
        // baseline y = (height + textHeight) / 2. Example: a 1000x800 image with 600x150 bounds
        // draws at x 200, y 475.
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(200);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        String text = "Example Corp";
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);

        Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawText(text, (width - rect.width()) / 2, (height + rect.height()) / 2, paint);
        // The stamped copy replaces the authorization image.
        iv_enterprise_real_power.setImageBitmap(dest);
    }

    //添加到页面 水印图片
    private void setWaterPic(Bitmap bitmap) {
        // Inflates the watermark layout around the bitmap, lays it out at screen width by screen
        // height minus 300 pixels, and renders that view into a new bitmap shown as the
        // authorization image.
        View view = LayoutInflater.from(EnterpriseRealCheckActivity.this).inflate(R.layout.pic_water_layout, null, false);
        ImageView image_water = (ImageView) view.findViewById(R.id.image_water);
        image_water.setImageBitmap(bitmap);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels - 300;
        ViewToImageUtils viewToImageUtils = new ViewToImageUtils();
        viewToImageUtils.layoutView(view, width, height);
        Bitmap bitmap1 = viewToImageUtils.loadBitmapFromView(view);
        iv_enterprise_real_power.setImageBitmap(bitmap1);
    }

    //添加到页面 水印图片
    private void setWaterPic(String url) {
        // Fetches the URL as a bitmap through OkHttpUtils; WaterPicCallBack puts the result
        // straight into the authorization image without adding text.
        OkHttpUtils.getInstance(this).getUrlToBitmap(url, new WaterPicCallBack());
    }

    private class WaterPicCallBack implements FSSCallbackListener<Object> {
        /**
         * Casts the result to Bitmap; failures are ignored and the image keeps its previous
         * content.
         */
        @Override
        public void onSuccess(Object o) {
            Bitmap bitmap = (Bitmap) o;
            iv_enterprise_real_power.setImageBitmap(bitmap);
        }

        @Override
        public void onFailure(String s) {

        }
    }


    /**
     * 设置企业状态数据
     */
    private void setEnterpriseRole() {
        // Only "21", "13" and "22" change the buttons. An empty status hides the status row and
        // swaps the divider lines, and any other non-empty value keeps the layout defaults. "21"
        // shows success with change and revoke. "13" shows under review with re-edit and
        // cancel-and-delete. "22" shows failed with re-edit, delete and the rejection reason.
        if (TextUtils.isEmpty(realNameChangeStatus)) {
            ll_enterprise_realCheck_examine_status.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(realNameChangeStatus) && realNameChangeStatus.equals("21")) {
            tv_enterprise_realCheck_examine_status.setText("认证成功");
            tv_enterprise_realCheck_edit.setText("变更企业实名认证");
            // For "21" the tip is plain text; "13" and "22" call setCallText instead, which sets a
            // tip ending in a tappable phone link.
            tv_enterprise_tips.setText("您的企业实名认证已通过");
            iv_enterprise_realCheck_examine_status.setImageDrawable(getResources().getDrawable(R.mipmap.green_right));
            rl_enterprise_tip.setVisibility(View.VISIBLE);
            tv_enterprise_revoke.setVisibility(View.VISIBLE);
            tv_enterprise_realCheck_cancel.setVisibility(View.GONE);
            ll_enterprise_real_tips.setVisibility(View.VISIBLE);
            tv_enterprise_realCheck_edit.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(realNameChangeStatus) && realNameChangeStatus.equals("13")) {//企业认证 变更
            setTabTitleText("变更企业实名认证");
            tv_enterprise_realCheck_examine_status.setText("审核中");
            iv_enterprise_realCheck_examine_status.setImageDrawable(getResources().getDrawable(R.mipmap.iv_examine_ing));
            tv_enterprise_realCheck_edit.setText("重新编辑");
            rl_enterprise_tip.setVisibility(View.VISIBLE);
            tv_enterprise_revoke.setVisibility(View.GONE);
            tv_enterprise_realCheck_cancel.setText("取消并删除");
            tv_enterprise_realCheck_cancel.setVisibility(View.VISIBLE);
            ll_enterprise_real_tips.setVisibility(View.VISIBLE);
            tv_enterprise_realCheck_edit.setVisibility(View.VISIBLE);
            setCallText();
        } else if (!TextUtils.isEmpty(realNameChangeStatus) && realNameChangeStatus.equals("22")) {//企业认证 变更 被驳回
            setTabTitleText("变更企业实名认证");
            tv_enterprise_realCheck_examine_status.setText("审核失败");
            iv_enterprise_realCheck_examine_status.setImageDrawable(getResources().getDrawable(R.mipmap.iv_examine_fail));
            tv_enterprise_realCheck_edit.setText("重新编辑");
            rl_enterprise_tip.setVisibility(View.VISIBLE);
            tv_enterprise_revoke.setVisibility(View.GONE);
            tv_enterprise_realCheck_cancel.setVisibility(View.VISIBLE);
            tv_enterprise_realCheck_cancel.setText("删除");
            ll_enterprise_real_tips.setVisibility(View.VISIBLE);
            tv_enterprise_realCheck_edit.setVisibility(View.VISIBLE);
            tv_enterprise_fail_reason.setVisibility(View.VISIBLE);
            // The reason text is set only when a remark exists, and only ChangeDataCallBack fills
            // one.
            if (!TextUtils.isEmpty(uciRemark)) {
                tv_enterprise_fail_reason.setText("原因：" + uciRemark);
            }
            setCallText();
        }
    }

    /**
     * 设置客服的电话的文字处理
     */
    private void setCallText() {
        // The first branch is taken exactly when uciApprovalStatus is "22", since that already
        // excludes "13"; uciApprovalStatus must not be null here.
        String conStr;
        if (!uciApprovalStatus.equals("13") && uciApprovalStatus.equals("22")) {
            conStr = "您的企业认证变更实名认证审核失败，请重新提交您的认证资料。如有疑问请联系客服进行咨询。拨打客服电话";
        } else {
            conStr = "预计3个工作日内为您审核完毕，请耐心等待。如需加急请联系我们客服。拨打客服电话";
        }
        SpannableString spannableString = new SpannableString(conStr);
        ForegroundColorSpan spancolorBlue = new ForegroundColorSpan(Color.parseColor("#0076ff"));
        ForegroundColorSpan spancolorGray = new ForegroundColorSpan(Color.parseColor("#333333"));
        // Both texts end with the six-character "拨打客服电话", so every span splits at length - 6. For
        // a text of length N, characters N-6 to N become the blue tappable link and 0 to N-6 stay
        // gray.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtils.MyAllLogE("//..点击了啊 。。。");
                // Tapping the link opens the customer-service call dialog.
                Utils.callDialog(EnterpriseRealCheckActivity.this);
            }
        }, spannableString.length() - 6, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        tv_enterprise_tips.setMovementMethod(LinkMovementMethod.getInstance());
        spannableString.setSpan(spancolorBlue, spannableString.length() - 6, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spancolorGray, 0, spannableString.length() - 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_enterprise_tips.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first, such as the title bar's back button.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_enterprise_revoke://注销企业
                // Revoke does not act directly; it marks the intent and waits for the
                // order-schedule check.
                typeStatus = 2;
                getEngineerStatus();
                break;
            case R.id.iv_enterprise_real_business://营业执照
                // PDFs and failed parses leave the URL empty, so the tap is ignored.
                if (!TextUtils.isEmpty(urlRealBusiness)) {
                    showOneImage(1, urlRealBusiness);
                }
                break;
            case R.id.iv_enterprise_real_power://授权书
                if (!TextUtils.isEmpty(urlRealPower)) {
                    showOneImage(2, urlRealPower);
                }
                break;
            case R.id.tv_enterprise_realCheck_cancel:
                // Only the positive button sends a request; the other just closes the dialog.
                DialogUtils.setAlertDialog(this, "确认删除吗", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //删除的数据
                                LogUtils.MyAllLogE("//.删除数据");
                                // Operation "1" withdraws a change still under review ("13");
                                // every other status, such as a rejected "22", uses "2".
                                // applyClassify is always 12 and applyId is the application id
                                // from the change detail.
                                String delStatus = "2";//默认删除
                                if (!TextUtils.isEmpty(realNameChangeStatus) && realNameChangeStatus.equals("13")) {
                                    delStatus = "1";//变更接口删除
                                }
                                OkHttpUtils instance = OkHttpUtils.getInstance(EnterpriseRealCheckActivity.this);
                                String url = "https://api.example/supplier/" +
                                        "ruUnregisteredCompanyInfo/apply/cancel" + "?applyId=" + id + "&operation=" + delStatus + "&applyClassify=12";
                                ToastUtils.showLoadingToast(EnterpriseRealCheckActivity.this);
                                instance.get(url, new DeleteCallBack(), true);
                            }
                        }

                );

                break;
            case R.id.tv_enterprise_realCheck_edit:
                typeStatus = 1;
                getEngineerStatus();
                break;
        }
    }

    /**
     * 获取是否可以变更的接口
     */

    private void getEngineerStatus() {
        // Asks the server whether the account has unfinished or not-yet-withdrawn order schedules;
        // CanLogoutCallBack then continues, so typeStatus must already be set.
        OkHttpUtils instance = OkHttpUtils.getInstance(EnterpriseRealCheckActivity.this);
        String url = "https://api.example/supplier/" + "qoOrderSchedule/unFinishOrWithdrawal";
        ToastUtils.showLoadingToast(EnterpriseRealCheckActivity.this);
        instance.get(url, new CanLogoutCallBack(), true);
    }

    /**
     * 实名认证 删除申请接口
     */
    private class DeleteCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(o.toString(), SupplyBean.class);
            String msgs = supplyBean.getMsg();
            boolean success = supplyBean.isSuccess();
            if (success) {
                setResult(RESULT_OK);
                finish();
            } else {
                if (!TextUtils.isEmpty(msgs)) {
                    com.elrevex.smb.newengineer.utils.ToastUtils.showDialogToast(EnterpriseRealCheckActivity.this, msgs);
                }
            }
        }

        @Override
        public void onFailure(String s) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("企业实名认证删除的接口 onFailure" + s);
        }
    }

    /**
     * 获取账户是否可以编辑的接口
     */
    private class CanLogoutCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(o.toString(), SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String message = supplyBean.getMsg();
            String data = supplyBean.getData();
            if (success) {
                EnterCancleBean enterCancleBean = FastJsonUtils.jsonToClass(data, EnterCancleBean.class);
                boolean unFinishedSchedule = enterCancleBean.isUnFinishedSchedule();
                boolean undeliveredSchedule = enterCancleBean.isUndeliveredSchedule();
                if (typeStatus == 1) {
                    realChange(unFinishedSchedule, undeliveredSchedule);
                } else {//注销
                    if (unFinishedSchedule) {//进行中的工单
                        setRevokeNoDialog("由于您有正在进行中的工单，故不能注销企业，请工单完成后再进行注销操作");
                    } else if (undeliveredSchedule) {//未提现
                        setRevokeNoDialog("由于您的企业账号存在未完成的提现，故不能注销企业，请提现完成后再进行注销操作");
                    } else {
                        setRevokeDialog();
                    }
                }


            } else {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showDialogToast(EnterpriseRealCheckActivity.this, message);
                }
            }
        }

        @Override
        public void onFailure(String s) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("是否可以注销的接口 onFailure" + s);
        }
    }

    /**
     * Either flag blocks the change with a single-button notice whose empty negative label leaves
     * only "我知道了". Otherwise a passed certification ("21") needs a confirmation first, since
     * changing sends the data back to review; every other status goes straight to the edit screen.
     */
    private void realChange(boolean isInWork, boolean isDelPay) {
        if (isInWork || isDelPay) {
            DialogUtils.setAlertDialog(EnterpriseRealCheckActivity.this, "不可变更", "您有未完成的工单或未完成的提现，故不可变更企业。"
                    , "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {//当前为审核通过的时候提示消息
            if (!TextUtils.isEmpty(realNameChangeStatus) && realNameChangeStatus.equals("21")) {
                DialogUtils.setAlertDialog(EnterpriseRealCheckActivity.this, "确定要变更企业实名认证吗？", "变更企业实名认证后，您的企业认证资料需要重新提交进行审核，审核通过后才可进行接单等操作。"
                        , "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "确认变更认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                toGoChange();
                            }
                        });
            } else {//不是变更 的状态变更
                toGoChange();
            }
        }
    }

    /**
     * 跳转到编辑界面
     */
    private void toGoChange() {
        // Hands the current values to EnterpriseRealActivity in "change" mode; the list cast
        // requires the list's runtime class to be Serializable.
        Bundle bundle = new Bundle();
        bundle.putString("type", "change");
        bundle.putString("uciName", uciName);
        bundle.putString("uciApprovalStatus", uciApprovalStatus);
        bundle.putString("realNameChangeStatus", realNameChangeStatus);
        bundle.putString("realNameChangeApplyId", realNameChangeApplyId);
        bundle.putString("uciLegalPersonFlag", uciLegalPersonFlag);
        bundle.putSerializable("attachmentList", (Serializable) attachmentList);
        bundle.putString("enterpriseId", enterpriseId);
        // The edit screen's result comes back through onActivityResult under REQUESTCODE.
        goToForResult(this, EnterpriseRealActivity.class, REQUESTCODE, bundle);
    }


    //显示在大图
    private void showOneImage(int type, String aaFileUrl) {
        // Opens a popup as wide as the display with its height set by content, loading the URL
        // through Glide with a placeholder. The window is dimmed to alpha 0.5, and the dismiss
        // listener restores it through goneBottomMenu.
        int versionWidth = DensityUtil.getMyWindowDisplayWidth(EnterpriseRealCheckActivity.this);
        View contentView = LayoutInflater.from(EnterpriseRealCheckActivity.this).inflate(R.layout.popwin_enterprise_image_business, null);
        final ImageView iv_show = (ImageView) contentView.findViewById(R.id.iv_show);
        final ImageView iv_water = (ImageView) contentView.findViewById(R.id.item_img_watermark);
        Glide.with(this).load(aaFileUrl).placeholder(R.drawable.load).into(iv_show);

        popupWindowPic = new PopupWindow(contentView, versionWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable, here fully transparent, is set so taps outside the popup can
        // dismiss it on older platform versions.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindowPic.setBackgroundDrawable(dw);
        popupWindowPic.setOutsideTouchable(true);
        popupWindowPic.setFocusable(true);
        popupWindowPic.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                goneBottomMenu();
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        iv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picture closes the popup, which also runs the dismiss listener.
                popupWindowPic.dismiss();
            }
        });
        // The anchor view only supplies the window token; the popup is centred on screen.
        popupWindowPic.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
    }

    /**
     * 退出注销
     */
    private void setRevokeDialog() {
        // Confirmation before deregistering; the positive button opens LogOffEnterpriseActivity
        // with the application id and the enterprise id, and its result returns under REQUESTCODE.
        DialogUtils.setAlertDialog(this, "注销企业", "注销企业后，您将不再拥有此企业身份，变为个人工程师身份，企业下成员也将自动解散。请谨慎操作。", "取消"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
                , "申请注销", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);//企业申请ID
                        bundle.putString("rbCompanyInfoId", enterpriseId);//企业ID
                        goToForResult(LogOffEnterpriseActivity.class, REQUESTCODE, bundle);
                    }
                });

    }

    /**
     * 无法注销
     */
    private void setRevokeNoDialog(String mgs) {
        // Notice with an empty negative label and one "我知道了" button; both only close it.
        DialogUtils.setAlertDialog(this, "您还不能注销企业", mgs, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    //显示在大图
    private void showImage(int index) {
        // Full-width pager over mUrlList starting at mPicPosition, with an "n/total" counter.
        // Example: three images and a tap on index 1 set "1/3", then setCurrentItem moves to page
        // 1 and onPageSelected updates it to "2/3"; a tap on index 0 keeps "1/3".
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        View contentView = getLayoutInflater().inflate(R.layout.item_viewpager_image, null);
        ViewPager viewpager = (ViewPager) contentView.findViewById(R.id.item_viewpager);
        final TextView item_tv_number = (TextView) contentView.findViewById(R.id.item_tv_number);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewpager.setLayoutParams(params);
        // Captured once, so the counter total is the list size at the moment the popup opens.
        final int all = mUrlList.size();
        item_tv_number.setText("1/" + all);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                item_tv_number.setText((position + 1) + "/" + all);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The handler lets the pager adapter report downloads and request closing.
        ShowPicPagerAdapter pagerAdapter = new ShowPicPagerAdapter(this, mUrlList, mHandler, true);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(mPicPosition, true);
        // Replaces the popup reference, so handler message 3 and goneBottomMenu act on this pager
        // popup.
        popupWindowPic = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindowPic.setBackgroundDrawable(dw);
        popupWindowPic.setOutsideTouchable(true);
        popupWindowPic.setFocusable(true);
        popupWindowPic.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                goneBottomMenu();
            }
        });
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindowPic.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
    }

    private void goneBottomMenu() {
        // Runs from the dismiss listeners; it dismisses the popup again and restores full window
        // alpha after the 0.5 dimming.
        if (popupWindowPic != null) {
            popupWindowPic.dismiss();
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }


    @Override
    public void setOnShowPosiClick(int index) {
        // Grid tap callback: remembers the index so showImage opens the pager on that page.
        mPicPosition = index;
        showImage(index);
    }

    /**
     * 从认证页面返回状态
     * (可能会变更，提交)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The edit and deregister screens share REQUESTCODE, so RESULT_OK from either is passed on
        // to this screen's caller and the screen closes; any other result leaves it open.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Called by the permission library when the permission request with code 100 is granted, and
     * starts the call to the service number.
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Utils.callExpPhone(EnterpriseRealCheckActivity.this);
    }

}
