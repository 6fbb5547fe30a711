/*
 * Shows one company team member's profile from the intent extras and lets the user manage that
 * member over HTTP: add or remove a note alias, delete the member from the team, or open the
 * member's dispatch records. initView fills the screen from the extras, and onClick starts each
 * server action. Each request gets a private FSSCallbackListener that reads the SupplyBean
 * envelope (success flag, message, data string) and either updates the alias views or shows the
 * server message in a dialog. The alias views switch between two states: the plain name with an
 * add-note icon, or a note row with the alias text. Global.TEAMFLAG is set to true when a delete
 * succeeds and again in onDestroy.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.Bean.lingzhu.MemBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.MyUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.qiniu.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen for a single team member. Most state comes from the launching intent's extras; the
 * server only changes the alias views and whether the screen closes.
 */
public class MyMemberInfoActivity extends AbsBaseActivity {

    private RelativeLayout delete;
    /**
     * Member id taken from the extras; sent as id, ebEngineerId or nbEngineerId depending on the
     * endpoint.
     */
    private String ebEngineerId;
    /**
     * Alias last submitted from the note dialog; AliasCallBack shows it once the server accepts
     * it.
     */
    private String niciName;
    private ImageView iv_member_notes;
    private LinearLayout ll_member_notes;
    private TextView tv_member_name;
    private ImageView iv_member_notes2;
    private ImageView iv_member_delete;
    private TextView tv_phone;
    private TextView tv_member_phone;
    private TextView tv_name;
    private RelativeLayout rl_dispatch;
    private TextView dispatch_times2;
    private RelativeLayout rl_dispatch2;
    private View line2;
    private TextView tv_member_exit;
    private TextView tv_member_time;
    /**
     * Alias passed in the extras; it decides which alias state initView shows first.
     */
    private String engineerAlia;
    private TextView tv_orderNum;
    /**
     * Passed through unchanged to ServiceRecordActivity when the dispatch row is tapped.
     */
    private String teamNum;
    private String assignNum;
    /**
     * Dispatch count as a number; it stays 0 unless the assignNum extra is non-empty, and the
     * dispatch row only navigates when it is above 0.
     */
    private Integer assignNumInt = 0;

    @Override
    protected void initDatas() {
    }

    /**
     * 获取工程师信息。
     */
    private void getEngineer() {
        // Posts the member id with the company id read from shared preferences; the loading toast
        // shown here is dismissed by either EngineerCallBack branch.
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        String companyId = ShareUtils.getString(this, Global.RBCOMPANYINFOID, "");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", ebEngineerId);
        paramsMap.put("companyId", companyId);
        ToastUtils.showLoadingToast(this);
        okHttpUtils.postTokenType("https://supplier-api.example/supplier/ebEngineer/getExitCompanyByEbEngineerId", paramsMap, new EngineerCallBack(), true);

    }

    /**
     * Handles the engineer lookup. On success it only checks that the data string parses as a JSON
     * object and prints the stack trace if it does not; a false success flag shows the server
     * message.
     */
    private class EngineerCallBack implements FSSCallbackListener<Object> {


        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();
            String string = data.toString();
            LogUtils.MyAllLogE("工程师信息 获取分派次数。。。string:" + string);
            // Every callback in this class reads the same envelope, with a success flag, a msg to
            // show on failure and a data string holding the payload.
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String dataStr = supplyBean.getData();
            if (success) {
                try {
                    new JSONObject(dataStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                ToastUtils.showDialogToast(MyMemberInfoActivity.this, msg);
            }

        }

        @Override
        public void onFailure(String error) {
            // Transport failures only dismiss the loading toast; the user sees no message.
            ToastUtils.dismissLoadingToast();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_member_info;
    }


    @Override
    protected void initView() {
        super.initView();
        // Every view lookup and extra read below sits inside this null check, so without extras
        // the screen keeps its layout defaults; only the delete and dispatch rows are wired in
        // every case.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String name = bundle.getString("name");
            String phone = bundle.getString("phone");
            String photo = bundle.getString("photo");
            bundle.getString("orderNum");
            teamNum = bundle.getString("teamNum");
            LogUtils.MyAllLogE("teamNum：" + teamNum);
            assignNum = bundle.getString("assignNum");
            LogUtils.MyAllLogE("获取的次数assignNum：" + assignNum);
            // The empty check keeps the 0 default for a missing count; for example "3" sets
            // assignNumInt to 3 if setStrToInt gives 3.
            if (!TextUtils.isEmpty(assignNum)){
                assignNumInt = MyUtils.setStrToInt(assignNum);
            }
            ebEngineerId = bundle.getString("ebEngineerId");
            engineerAlia = bundle.getString("engineerAlia");
            tv_name = (TextView) findViewById(R.id.name);
            tv_phone = (TextView) findViewById(R.id.phone);
            ImageView imageView = (ImageView) findViewById(R.id.photo);
            tv_orderNum = (TextView) findViewById(R.id.dispatch_times);
            iv_member_notes = (ImageView) findViewById(R.id.iv_member_notes);
            // Both note icons and the alias delete icon route to this activity's onClick.
            iv_member_notes.setOnClickListener(this);
            ll_member_notes = (LinearLayout) findViewById(R.id.ll_member_notes);
            tv_member_name = (TextView) findViewById(R.id.tv_member_name);
            iv_member_notes2 = (ImageView) findViewById(R.id.iv_member_notes2);
            iv_member_delete = (ImageView) findViewById(R.id.iv_member_delete);
            iv_member_notes2.setOnClickListener(this);
            iv_member_delete.setOnClickListener(this);
            tv_member_phone = (TextView) findViewById(R.id.tv_member_phone);
            rl_dispatch2 = (RelativeLayout) findViewById(R.id.rl_dispatch2);
            dispatch_times2 = (TextView) findViewById(R.id.dispatch_times2);
            line2 = findViewById(R.id.line2);
            tv_member_exit = (TextView) findViewById(R.id.tv_member_exit);
            tv_member_time = (TextView) findViewById(R.id.tv_member_time);
            // The phone label is set only for a non-empty number, so an empty extra leaves the
            // layout text in place.
            if (!TextUtils.isEmpty(phone)) {
                tv_phone.setText("手机号码：" + phone);
            }
            if (TextUtils.isEmpty(name)) {

            } else {
                tv_name.setText(name);
            }
            // An empty alias shows the plain name and the add-note icon and hides the note row;
            // any alias shows the reverse. The callbacks below repeat this same switch.
            if (TextUtils.isEmpty(engineerAlia)) {
                tv_name.setVisibility(View.VISIBLE);
                iv_member_notes.setVisibility(View.VISIBLE);
                ll_member_notes.setVisibility(View.GONE);
            } else {
                tv_name.setVisibility(View.GONE);
                iv_member_notes.setVisibility(View.GONE);
                ll_member_notes.setVisibility(View.VISIBLE);
                tv_member_name.setText(engineerAlia);
            }

            // A positive count, for example 3, shows "3>>" in color l to mark the row as tappable;
            // 0 shows "0" in color a and the row ignores taps.
            if(assignNumInt>0){
                tv_orderNum.setText(assignNumInt+ ">>");
                tv_orderNum.setTextColor(getResources().getColor(R.color.l));
            }else {
                tv_orderNum.setText(assignNumInt+"");
                tv_orderNum.setTextColor(getResources().getColor(R.color.a));
            }

            // Only a photo string containing "http" is loaded through Glide, with the account icon
            // as placeholder; an empty or non-http value sets the account icon as the background
            // instead.
            if (!StringUtils.isNullOrEmpty(photo)) {
                if (photo.contains("http")) {
                    Glide.with(activity)
                            .load(photo)//加载图片源
                            .placeholder(R.mipmap.account)
                            .dontAnimate()//禁止Glide出现过渡动画
                            .into(imageView);
                } else {
                    imageView.setBackgroundResource(R.mipmap.account);
                }

            } else {
                imageView.setBackgroundResource(R.mipmap.account);
            }

        }
        setTabTitleText("企业成员");
        setTabBackVisible(true);
        // These two rows are looked up and wired outside the extras check.
        delete = byView(R.id.delete);
        rl_dispatch = byView(R.id.rl_dispatch);

        delete.setOnClickListener(this);
        rl_dispatch.setOnClickListener(this);

    }


    /**
     * Fetches the member detail with a GET by id; MemberHttpCallBack uses only the alias from the
     * reply.
     */
    private void getInfor() {
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", ebEngineerId);
        ToastUtils.showLoadingToast(this);
        okHttpUtils.get("https://supplier-api.example/supplier/rbEngineerInfo/getDetailByNbId", paramsMap, new MemberHttpCallBack(), true);
    }

    private class MemberHttpCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();
            String string = data.toString();
            LogUtils.MyAllLogE("///查看工程师信息。：" + string);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String dataStr = supplyBean.getData();
            if (success) {
                // The data string is parsed a second time into MemBean to get the member's alias.
                MemBean memBean = FastJsonUtils.jsonToClass(dataStr, MemBean.class);
                // Applies the server alias using the same two-state switch as initView.
                String eiEngineerAlias = memBean.getEiEngineerAlias();
                if (TextUtils.isEmpty(eiEngineerAlias)) {
                    tv_name.setVisibility(View.VISIBLE);
                    iv_member_notes.setVisibility(View.VISIBLE);
                    ll_member_notes.setVisibility(View.GONE);
                } else {
                    tv_name.setVisibility(View.GONE);
                    iv_member_notes.setVisibility(View.GONE);
                    ll_member_notes.setVisibility(View.VISIBLE);
                    tv_member_name.setText(eiEngineerAlias);
                }

            } else {
                ToastUtils.showDialogToast(MyMemberInfoActivity.this, msg);
            }

        }

        @Override
        public void onFailure(String error) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("///查看工程师信息。。onFailure" + error);
        }
    }

    /**
     * The super call runs first so base-class handling (such as the tab back button) still applies
     * before the member actions.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Confirmation dialog: the cancel button only dismisses it, and the confirm button
            // posts the member id to the team delete endpoint, which DeleteHttpCallBack handles.
            case R.id.delete:
                DialogUtils.setAlertDialog(this, "确认删除该成员吗？", "删除后，您将不能再分派此工程师进行新的工单服务。且工程师不可查看历史企业工单。", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确认删除该成员", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(MyMemberInfoActivity.this);
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("ebEngineerId", ebEngineerId);
                        ToastUtils.showLoadingToast(MyMemberInfoActivity.this);
                        okHttpUtils.postTokenType("https://supplier-api.example/supplier/ebEngineerTeam/deleteByEngineerId", paramsMap, new DeleteHttpCallBack(), true);
                    }
                });

                break;
            case R.id.iv_member_notes:
                initCumstomDialog();
                break;
            // Removes the alias right away with no confirmation; AliasDeleteCallBack returns the
            // views to the plain-name state on success.
            case R.id.iv_member_delete:
                OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("nbEngineerId", ebEngineerId);
                okHttpUtils.postTokenType("https://supplier-api.example/supplier/rbEngineerInfo/deleteAlias", paramsMap, new AliasDeleteCallBack(), true);

                break;
            case R.id.rl_dispatch:
                // Navigation depends on the count taken from the extras, so a member with 0
                // dispatches stays on this screen.
                if(assignNumInt>0){
                    Bundle bundle = new Bundle();
                    bundle.putString("teamNum",teamNum);
                    bundle.putString("ebEngineerId",ebEngineerId);
                    goTo(this, ServiceRecordActivity.class,bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a dialog from the notes layout that collects an alias and posts it to the update
     * endpoint; the negative button only cancels the dialog.
     */
    private void initCumstomDialog() {
        AlertDialog.Builder myDialogBuilder = new AlertDialog.Builder(this);
        final View promptView = getLayoutInflater().inflate(R.layout.dialog_custom_notes, null);
        myDialogBuilder.setView(promptView);

        final EditText editText = (EditText) promptView.findViewById(R.id.editText_input);

        myDialogBuilder.setPositiveButton("添加", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The raw text is used without trimming, so spaces are both sent and stored as
                // entered.
                String trim = editText.getText().toString();
                // Stored before the empty check; it matters only when the request is sent, because
                // AliasCallBack reads it to show the accepted alias.
                niciName = trim;
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.showDialogToast(MyMemberInfoActivity.this, "请先输入备注命名称");
                } else {
                    OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(MyMemberInfoActivity.this);
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("nbEngineerId", ebEngineerId);
                    paramsMap.put("eiEngineerAlias", trim);
                    // The map key nbEngineerId carries ebEngineerId, the same value the alias
                    // delete request uses.
                    okHttpUtils.postTokenType("https://supplier-api.example/supplier/rbEngineerInfo/updateAlias", paramsMap, new AliasCallBack(), true);
                }


            }
        });
        myDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = myDialogBuilder.create();
        dialog.show();

    }

    /**
     * On success it shows the plain name and add-note icon again; tv_name keeps the text set in
     * initView, so no extra fetch is needed.
     */
    private class AliasDeleteCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();
            String string = data.toString();
            LogUtils.MyAllLogE("///删除昵称。：" + string);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            if (success) {
                tv_name.setVisibility(View.VISIBLE);
                iv_member_notes.setVisibility(View.VISIBLE);
                ll_member_notes.setVisibility(View.GONE);
            } else {
                ToastUtils.showDialogToast(MyMemberInfoActivity.this, msg);
            }

        }

        @Override
        public void onFailure(String error) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("///删除昵称。。onFailure" + error);
        }
    }


    /**
     * On success it switches to the note row and shows niciName, not a value from the reply, so
     * the screen shows the alias as it was typed.
     */
    private class AliasCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();
            String string = data.toString();
            LogUtils.MyAllLogE("///修改昵称。：" + string);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String dataStr = supplyBean.getData();
            if (success) {
                tv_name.setVisibility(View.GONE);
                iv_member_notes.setVisibility(View.GONE);
                ll_member_notes.setVisibility(View.VISIBLE);
                tv_member_name.setText(niciName);

            } else {
                ToastUtils.showDialogToast(MyMemberInfoActivity.this, msg);

            }

        }

        @Override
        public void onFailure(String error) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("///修改昵称。。onFailure" + error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set on every destroy, whether or not anything changed, so leaving this
        // screen always sets it.
        Global.TEAMFLAG = true;
    }

    /**
     * A successful delete sets the team flag and closes the screen; a rejected one stays open and
     * shows the server message.
     */
    private class DeleteHttpCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();
            String string = data.toString();
            LogUtils.MyAllLogE("删除成员接口str：" + string);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();
            String dataStr = supplyBean.getData();
            if (success) {
                Global.TEAMFLAG = true;
                finish();
            } else {
                ToastUtils.showDialogToast(MyMemberInfoActivity.this, msg);
            }

        }

        @Override
        public void onFailure(String error) {
            ToastUtils.dismissLoadingToast();
            LogUtils.MyAllLogE("删除成员接口报错：" + error);
        }
    }

}
