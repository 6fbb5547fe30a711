/*
 * Shows the details of a company deregistration application that is either under review or
 * rejected, and lets the user edit it or cancel and delete it. initDatas reads the process
 * instance id and status from the launching Intent and sets up the status view at once. If the
 * saved token expiry second is still ahead of now, it loads the detail directly; otherwise
 * BossTokenCallBack first fetches a token, stores it with its expiry and then starts the detail
 * load. HttpBoss3DataCallBack parses the nested reply into fields (id, rbCompanyInfoId, reason,
 * attachments) that the edit button, the delete confirmation and the image preview later read. An
 * OK result from the edit screen or a successful delete is passed back with RESULT_OK.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.BossBase;
import com.elrevex.smb.newengineer.Bean.Bossbean;
import com.elrevex.smb.newengineer.Bean.EnterCancleBean;
import com.elrevex.smb.newengineer.Bean.FileBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.CheckAdapter;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.Utils;
import com.obravan.shenhangengineer.MyApplication;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.interfacelistener.PicClickInterface;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 注销申请详情
 ---- 注销申请 -- 审核中，打开页面有注销提示
 ---- 注销申请 -- 审核失败，
 **/
public class CancleEnterApplyActivity extends AbsBaseActivity implements View.OnClickListener, PicClickInterface {
    private TextView tv_cancle_enterprise_status;   //审核中、审核失败 状态
    /**
     * Status icon, switched between the watch icon for status "12" and the fail icon for every
     * other status.
     */
    private ImageView iv_cancle_enterprise_status;
    private TextView tv_cancle_enterprise_edit; //编辑
    private TextView tv_cancle_enterprise_delete;  //取消、删除
    private TextView tv_cancle_enterprise_fail;    //失败理由
    /**
     * Either a plain waiting notice, or, for a failed review, a spannable message whose last six
     * characters are a blue clickable link.
     */
    private TextView tv_cancle_enterprise_tips;
    private TextView tv_cancle_enterprise_reason;  //注销理由
    private TextView tv_cancle_enterprise_submit_time;    //提交时间
    private TextView tv_cancle_enterprise_examine_time;    //审核时间  -- 审核失败才显示
    /**
     * Row holding the audit time; it is made visible only in the failed-review branch of
     * initDatas.
     */
    private LinearLayout ll_cancle_enterprise_examine_time;

    //图片
    private RecyclerView mRecyclerView;
    /**
     * Receives every attachment URL through addImg, in the order of logoutAttachmentList, so grid
     * positions follow list indexes.
     */
    private CheckAdapter checkAdapter;

    /**
     * Set to an empty string when the extra is missing, so the detail URL then ends with an empty
     * process id.
     */
    private String ciCompanyLogoutApprovalProcessId;    //实例id， 查看boss3的注销申请
    /**
     * Only the exact value "12" selects the under-review layout and delete operation "1"; empty or
     * any other value takes the failed path.
     */
    private String ciLogoutApprovalStatus;  //注销审核状态：  审核中-12
    /**
     * Filled only by HttpBoss3DataCallBack and forwarded to the edit screen under the key
     * uciCancelReason.
     */
    private String ciCanceledReason;    //注销理由

    //失败理由与备注；
    private String uciCancelReason; //注销原因
    private String uciRemark; //失败理由  ciLogoutApprovalStatus 状态失败,显示失败原因

    //编辑页面需要传值；
    private String id;  //注销申请记录ID
    /**
     * Copied from the detail reply and forwarded to the edit screen; null until a detail reply has
     * been parsed.
     */
    private String rbCompanyInfoId; //公司信息ID
    /**
     * Shared by the grid, the image preview and the edit bundle; it stays null until the detail
     * arrives, and each branch that reads it checks for null.
     */
    private List<FileBean> logoutAttachmentList;   //附件列表

    /**
     * Turns message what 1 into a download-success toast and what 2 into a download-failure toast.
     */
    private Handler mHandler;   //下载结果提示
    /**
     * Passed to goToForResult for the edit screen and matched again in onActivityResult.
     */
    private int REQUESTCODE = 100;
    /**
     * Last grid position tapped by the user, written in setOnShowPosiClick.
     */
    private int mPicPosition;
    /**
     * Gets the URL of each attachment whose caClassify equals "21". It is appended to on every
     * parsed detail reply.
     */
    private List<String> mUrlList = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_cancle_enter_apply;
    }

    @Override
    protected void initView() {
        // The base class is set up before any view lookup below.
        super.initView();
        setTabTitleText("注销申请");
        setTabBackVisible(true);
        tv_cancle_enterprise_status = findViewById(R.id.tv_cancle_enterprise_status);
        iv_cancle_enterprise_status = findViewById(R.id.iv_cancle_enterprise_status);
        tv_cancle_enterprise_edit = findViewById(R.id.tv_cancle_enterprise_edit);
        tv_cancle_enterprise_delete = findViewById(R.id.tv_cancle_enterprise_delete);
        tv_cancle_enterprise_fail = findViewById(R.id.tv_cancle_enterprise_fail);
        tv_cancle_enterprise_tips = findViewById(R.id.tv_cancle_enterprise_tips);
        tv_cancle_enterprise_reason = findViewById(R.id.tv_cancle_enterprise_reason);
        tv_cancle_enterprise_submit_time = findViewById(R.id.tv_cancle_enterprise_submit_time);
        tv_cancle_enterprise_examine_time = findViewById(R.id.tv_cancle_enterprise_examine_time);
        ll_cancle_enterprise_examine_time = findViewById(R.id.ll_cancle_enterprise_examine_time);
        mRecyclerView = findViewById(R.id.addRecycler);

        // Both buttons go to the same onClick, which switches on the view id.
        tv_cancle_enterprise_delete.setOnClickListener(this);
        tv_cancle_enterprise_edit.setOnClickListener(this);
        //图片
        GridLayoutManager layoutManager = new GridLayoutManager(CancleEnterApplyActivity.this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        // The activity is passed both as the context and as the PicClickInterface that receives
        // taps on thumbnails.
        checkAdapter = new CheckAdapter(CancleEnterApplyActivity.this, CancleEnterApplyActivity.this, false);

        mRecyclerView.setAdapter(checkAdapter);
        ArrayList<Object> objects = new ArrayList<>();
        // The grid starts empty; thumbnails are added later, one at a time, as the detail reply is
        // parsed.
        checkAdapter.setDatas(objects);

        //下载结果提示；
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        ToastUtils.showDialogToast(CancleEnterApplyActivity.this, "下载成功");
                        break;
                    case 2:
                        ToastUtils.showDialogToast(CancleEnterApplyActivity.this, "下载失败");
                        break;
                }
            }
        };

    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        intent.getExtras();
        ciCompanyLogoutApprovalProcessId = intent.getStringExtra("ciCompanyLogoutApprovalProcessId");
        // An empty value is normalised to "", so the equals calls below and the delete dialog
        // never see null.
        if (TextUtils.isEmpty(ciCompanyLogoutApprovalProcessId)) {
            ciCompanyLogoutApprovalProcessId = "";
        }
        ciLogoutApprovalStatus = intent.getStringExtra("ciLogoutApprovalStatus");
        if (TextUtils.isEmpty(ciLogoutApprovalStatus)) {
            ciLogoutApprovalStatus = "";
        }

        //取得当前时间戳；与本地保存的进行比对：若是有效则直接请求，若无效，则重新获取token
        ShareUtils.getString(this, "bossToken", "");
        ToastUtils.showLoadingToast(this);  //显示loading;
        //获取当前时间戳
        long timeSecond = DateUtils.getTimeSecond();
        LogUtils.MyAllLogE("//..timeSecond：" + timeSecond);
        //获取有效时间，若过期，则去重新获取token
        long validTime = ShareUtils.getLong(this, "validTime", 0L);
        LogUtils.MyAllLogE("//..有效token的validTime：" + validTime);
        if (timeSecond < validTime) {
            LogUtils.MyAllLogE("//..token有效：");
            setHttpData();
        } else {
            //token过期；
            //获取boss3的token；
            getBoss3Token();
        }

        // The layout is chosen from the Intent status alone, right away; the text fields are
        // filled later when the detail reply arrives.
        if (ciLogoutApprovalStatus.equals("12")){
            //显示审核中逻辑；
            tv_cancle_enterprise_tips.setText("预计3个工作日内为您审核完毕，请耐心等待。如需加急请联系我们客服。");
            tv_cancle_enterprise_delete.setText("取消并删除");
            iv_cancle_enterprise_status.setImageDrawable(getResources().getDrawable(R.mipmap.icon_watch));
        }else {
            //显示审核失败逻辑
            ll_cancle_enterprise_examine_time.setVisibility(View.VISIBLE);
            tv_cancle_enterprise_status.setText("审核失败");
            tv_cancle_enterprise_fail.setVisibility(View.VISIBLE);
            iv_cancle_enterprise_status.setImageDrawable(getResources().getDrawable(R.mipmap.iv_examine_fail));

            // In the failed state the button only deletes, and the request it sends uses operation
            // "2".
            tv_cancle_enterprise_delete.setText("删除");

            String math = "您的企业认证失败，请重新提交您的认证材料。如有疑问请联系客服进行咨询。拨打客服电话";
            SpannableString tt_tips = new SpannableString(math);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0076ff"));

            //末尾 6 个字“拨打客服电话”可点击
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    LogUtils.MyAllLogE("//..点击了啊 。。。");
                    Utils.callDialog(CancleEnterApplyActivity.this);
                }
            };
            // The span runs from length-6 to length, so exactly the trailing six-character phrase
            // is clickable; changing the message text requires checking that offset.
            tt_tips.setSpan(clickableSpan, tt_tips.length() - 6, tt_tips.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_cancle_enterprise_tips.setMovementMethod(LinkMovementMethod.getInstance());  //一定要添加movement method后超链接才会生效

            // The colour span uses the same range as the click span, so the clickable part is the
            // only blue text.
            tt_tips.setSpan(colorSpan, tt_tips.length() - 6, tt_tips.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_cancle_enterprise_tips.setText(tt_tips);


        }



    }


    //查看注销申请相关数据
    private void setHttpData() {
        // The loading indicator is dismissed by HttpBoss3DataCallBack in both onSuccess and
        // onFailure.
        ToastUtils.showLoading(CancleEnterApplyActivity.this);
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(CancleEnterApplyActivity.this);
        String uat_host = "https://gateway.example";
        // The process instance id is concatenated into the query unencoded.
        String url = uat_host + "/api/us-process/process/detail?processInstanceId=" + ciCompanyLogoutApprovalProcessId;
        // The stored value already carries the "Bearer " prefix that BossTokenCallBack adds, so it
        // is sent as is.
        String bossToken = ShareUtils.getString(CancleEnterApplyActivity.this, "bossToken", "");
        okHttpUtils.getBoss(url, new HttpBoss3DataCallBack(), bossToken);
    }

    //获取boss3 -> token
    private void getBoss3Token() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(CancleEnterApplyActivity.this);
        // The body map stays empty; the grant type and client credentials travel in the query
        // string.
        HashMap<String, Object> map = new HashMap<>();
        ToastUtils.showLoadingToast(CancleEnterApplyActivity.this);
        okHttpUtils.postAsynHttpToken(new BossTokenCallBack(), "https://gateway.example/api/us-uaa/oauth/token?grant_type=client_credentials&client_secret=YOUR_CLIENT_SECRET&client_id=YOUR_CLIENT_ID", map);
    }

    //注销申请详情
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String str = o.toString();
            LogUtils.MyAllLogE("//注销详情的接口数据：" + str);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(str, SupplyBean.class);
            String msg = supplyBean.getMsg();
            String dataString = supplyBean.getData();
            if (supplyBean.isSuccess()) {
                EnterCancleBean enterCancleBean = FastJsonUtils.jsonToClass(dataString, EnterCancleBean.class);
                uciCancelReason = enterCancleBean.getUciCancelReason();
                String submitTime = enterCancleBean.getUciSubmitTime();
                String auditTime = enterCancleBean.getUciAuditTime();
                id = enterCancleBean.getId();
                rbCompanyInfoId = enterCancleBean.getRbCompanyInfoId();
                logoutAttachmentList = enterCancleBean.getLogoutAttachmentList();
                uciRemark = enterCancleBean.getUciRemark();

                // Each view is overwritten only when its value is non-empty, so missing fields
                // keep the layout's default text.
                if (!TextUtils.isEmpty(uciRemark)) {
                    tv_cancle_enterprise_fail.setText(uciRemark);
                }
                if (!TextUtils.isEmpty(uciCancelReason)) {
                    tv_cancle_enterprise_reason.setText(uciCancelReason);
                }
                if (!TextUtils.isEmpty(submitTime)) {
                    tv_cancle_enterprise_submit_time.setText(submitTime);
                }
                if (!TextUtils.isEmpty(auditTime)) {
                    tv_cancle_enterprise_examine_time.setText(auditTime);
                }
                //图片显示：
                if (logoutAttachmentList != null && logoutAttachmentList.size() > 0) {
                    for (FileBean fileBean : logoutAttachmentList) {
                        String caFileUrl = fileBean.getCaFileUrl();
                        checkAdapter.addImg(caFileUrl);
                        String caClassify = fileBean.getCaClassify();
                        if (caClassify != null && caClassify.equals("21")) {
                            mUrlList.add(caFileUrl);
                        }
                    }
                }


            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showDialogToast(CancleEnterApplyActivity.this, msg);
                }
            }
        }

        @Override
        public void onFailure(String str) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("//注销详情的接口 。。onFailure" + str);

        }

    }

    //注销删除
    private class DeleteCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String str = o.toString();
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(str, SupplyBean.class);
            String msg = supplyBean.getMsg();
            if (supplyBean.isSuccess()) {
                //注销申请取消并删除成功，
                setResult(RESULT_OK);
                finish();
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showDialogToast(CancleEnterApplyActivity.this, msg);
                }
            }
        }

        @Override
        public void onFailure(String str) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("注销的删除的接口 onFailure" + str);

        }

    }

    //boss3 -- 取得token；
    private class BossTokenCallBack implements OkHttpInterface {

        @Override
        public void setHttpResponse(String url, String str) {
            ToastUtils.dismissLoadingToast();
            //当前时间搓；
            long timeSecond = DateUtils.getTimeSecond();

            //...立即请求外部的 boss3 数据； 先取存起来bossToken，并更新token
            if (!TextUtils.isEmpty(str)) {
                Bossbean bossbean = FastJsonUtils.jsonToClass(str, Bossbean.class);
                String accessToken = bossbean.getAccess_token();
                Integer expiresIn = bossbean.getExpires_in();
                // With no expires_in, the previous validTime is left as it was.
                if (expiresIn != null) {
                    //算出过期时间戳
                    long validTime = timeSecond + expiresIn;
                    ShareUtils.setLong(CancleEnterApplyActivity.this, "validTime", validTime);
                }
                // With no token in the reply, the detail request is never started, and the loading
                // toast has already been dismissed.
                if (!TextUtils.isEmpty(accessToken)) {//获取了token；
                    ShareUtils.setString(CancleEnterApplyActivity.this, "bossToken", "Bearer " + accessToken);
                    // The token reply arrives off the main thread; setHttpData shows a loading toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setHttpData();
                        }
                    });
                }

            }

        }

        @Override
        public void setHttpFailure(String url, Request request, IOException e) {
            // On a network error the exception message is shown and no detail request follows.
            ToastUtils.dismissLoadingToast();
            ToastUtils.showDialogToast(CancleEnterApplyActivity.this, e.getMessage());
        }
    }

    //boss3 -- 查看详情；
    private class HttpBoss3DataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String str = o.toString();
            LogUtils.MyAllLogE("//注销详情的接口数据："+str);
            //解析数据
            BossBase bossBase = FastJsonUtils.jsonToClass(str, BossBase.class);
            boolean success = bossBase.isSuccess();
            // After the error tip, parsing stops.
            if (!success) {
                String message = "请求报错";
                MyApplication.netWorkErrorTips(CancleEnterApplyActivity.this, message, "");
                return;
            }
            //获得dataString，并解析
            String dataString = bossBase.getData();
            LogUtils.MyAllLogE("dataString:"+dataString);
            //再次解析
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(dataString);
                // getString throws JSONException when variableJson is absent; the catch below then
                // only prints the trace, and the views and fields stay unset.
                String variableJson = jsonObject.getString("variableJson");
                LogUtils.MyAllLogE("variableJson:"+variableJson);
                //根据 variableJson，再将其转为 Bean类；
                EnterCancleBean enterCancleBean = FastJsonUtils.jsonToClass(variableJson, EnterCancleBean.class);
                // This reply maps the reason to ciCanceledReason, the failure remark to
                // approvalRemark, the submit time to createTime and the audit time to updateTime.
                ciCanceledReason = enterCancleBean.getCiCanceledReason();
                String remark = enterCancleBean.getApprovalRemark();
                String submitTime = enterCancleBean.getCreateTime();
                String auditTime = enterCancleBean.getUpdateTime();
                logoutAttachmentList = enterCancleBean.getLogoutAttachmentList();
                rbCompanyInfoId = enterCancleBean.getRbCompanyInfoId();
                id = enterCancleBean.getId();

                LogUtils.MyAllLogE("approvalRemark:"+remark);
                LogUtils.MyAllLogE("createTime:"+submitTime);
                if (!TextUtils.isEmpty(remark)) {
                    tv_cancle_enterprise_fail.setText(remark);
                }
                if (!TextUtils.isEmpty(ciCanceledReason)) {
                    tv_cancle_enterprise_reason.setText(ciCanceledReason);
                }
                //提交时间..取 createTime
                if (!TextUtils.isEmpty(submitTime)) {
                    tv_cancle_enterprise_submit_time.setText(submitTime);
                }
                if (!TextUtils.isEmpty(auditTime)) {
                    tv_cancle_enterprise_examine_time.setText(auditTime);
                }
                //图片与图片类型,分组展示所需；
                if (logoutAttachmentList!=null&&logoutAttachmentList.size()>0){
                    for (FileBean fileBean : logoutAttachmentList) {
                        String caFileUrl = fileBean.getCaFileUrl(); //图片链接
                        checkAdapter.addImg(caFileUrl);
                        String caClassify = fileBean.getCaClassify();  //附件类型
                        if (caClassify!=null&&caClassify.equals("21")){
                            mUrlList.add(caFileUrl);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String str) {
            ToastUtils.dismissLoadingToast();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit screen is started with REQUESTCODE; when it reports OK, this screen passes
        // OK back and closes as well.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the id switch below runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancle_enterprise_edit: //编辑
                Bundle bundle = new Bundle();
                // These values are null if the detail reply has not arrived, and the edit screen
                // receives them that way.
                bundle.putString("id", id);
                bundle.putString("rbCompanyInfoId", rbCompanyInfoId);
                bundle.putString("uciCancelReason", ciCanceledReason);
                // The cast compiles for any List; a list that is not Serializable at runtime would
                // throw ClassCastException here, while null passes.
                bundle.putSerializable("logoutAttachmentList", (Serializable) logoutAttachmentList);
                goToForResult(LogOffEnterpriseActivity.class, REQUESTCODE, bundle);
                break;
            case R.id.tv_cancle_enterprise_delete:
                //二次校验是否删除；
                DialogUtils.setAlertDialog(CancleEnterApplyActivity.this, "确认删除吗", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.MyAllLogE("//.删除数据");
                        //注销申请取消传值 ； 1-注销申请取消，2-注销申请失败删除
                        String operation = "2";
                        if (!TextUtils.isEmpty(ciLogoutApprovalStatus)) {
                            if (ciLogoutApprovalStatus.equals("12")) {//审核中
                                operation = "1";
                            }
                        }
                        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(CancleEnterApplyActivity.this);
                        // applyClassify is fixed at 21, which matches the attachment class kept
                        // for preview. If the detail has not arrived yet, no request is sent.
                        if (TextUtils.isEmpty(id)) {
                            ToastUtils.showDialogToast(CancleEnterApplyActivity.this, "请求报错");
                            return;
                        }
                        String url_address = "https://supplier.example/elrevex-supplier/ruUnregisteredCompanyInfo/apply/cancel?applyId=" + id + "&operation=" + operation + "&applyClassify=21";

                        // The loading toast shown here is dismissed in DeleteCallBack.
                        ToastUtils.showLoadingToast(CancleEnterApplyActivity.this);
                        okHttpUtils.get(url_address,
                                new DeleteCallBack(), true);

                    }
                });
                break;
        }
    }

    /**
     * Called by the permission library once the permission requested with code 100 is granted; 100
     * is also the value of REQUESTCODE.
     */
    @PermissionSuccess(requestCode = 100)
    public void callPhone() {
        Utils.callExpPhone(CancleEnterApplyActivity.this);
    }




    @Override
    public void setOnShowPosiClick(int position) {
        // The tapped position is saved and then used as an index into the grid's image list.
        mPicPosition = position;
        List<String> urls = new ArrayList<>();
        if (logoutAttachmentList != null) {
            for (FileBean fileBean : logoutAttachmentList) {
                urls.add(fileBean.getCaFileUrl());
            }
        }
        showImage(tv_cancle_enterprise_edit, position, urls);
    }
}
