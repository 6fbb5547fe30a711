package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.Bean.mine.LordMemBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.fp.MyInvoice01Activity;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.biz.MyShareBiz;
import com.obravan.shenhangengineer.util.DownloadUtilNew;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AddLordMemberActivity extends AbsBaseActivity {
    /**
     * Request code passed to ActivityCompat.requestPermissions and checked again in
     * onRequestPermissionsResult; the two must match.
     */
    private static int REQUEST_PERMISSION_CODE = 1;//请求码

    private RelativeLayout rl_team;
    private RelativeLayout rl_invoice;
    private RelativeLayout rl_join;
    private RelativeLayout rl_code;
    private TextView text2;
    private TextView tv_nbengineerhand_isread;
    private TextView tv_company_context;
    private RelativeLayout rl_company_name;
    /**
     * Starts empty so the equality checks in initView have a value when the intent carries no
     * extras.
     */
    private String engineerType = "";


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            engineerType = bundle.getString("engineerType");
        }
        setTabTitleText("我是企业");
        setTabBackVisible(true);
        rl_team = (RelativeLayout) byView(R.id.rl_team);
        rl_invoice = (RelativeLayout) byView(R.id.rl_invoice);
        rl_join = (RelativeLayout) byView(R.id.rl_join);
        rl_code = (RelativeLayout) byView(R.id.rl_code);
        text2 = (TextView) byView(R.id.text2);
        tv_nbengineerhand_isread = (TextView) byView(R.id.tv_nbengineerhand_isread);
        tv_company_context = (TextView) byView(R.id.tv_company_context);
        rl_company_name = (RelativeLayout) byView(R.id.rl_company_name);

        rl_join.setOnClickListener(this);
        rl_code.setOnClickListener(this);
        rl_team.setOnClickListener(this);
        // Types "2" and "4" each get their own heading; any other value keeps the layout's text.
        // Only type "4" registers a click listener on the invoice row, so for other types tapping
        // it does nothing.
        if (engineerType.equals("2")) {
            text2.setText("个人企业申请");
        }
        if (engineerType.equals("4")) {
            text2.setText("企业企业申请");
            rl_invoice.setOnClickListener(this);
        }


        // Code 1 shows the download-succeeded toast and code 2 the download-failed toast, matching
        // what downImage's listener sends.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        ToastUtils.showDialogToast(AddLordMemberActivity.this, "下载成功");
                        break;
                    case 2:
                        ToastUtils.showDialogToast(AddLordMemberActivity.this, "下载失败");
                        break;
                }
            }
        };
    }


    @Override
    protected void initDatas() {
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        // The stored user id, or null if none is stored, is sent as the ebEngineerId query
        // parameter.
        String userId = ShareUtils.getString(getApplicationContext(), Global.USER_ID, null);
        Map<String, Object> map = new HashMap<>();
        map.put("ebEngineerId", userId);
        instance.get("https://lord.example/v3/overlord/team", map, new HttpDataCallback(), true);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_team:
                Bundle bundle2 = new Bundle();
                bundle2.putString("engineerType", engineerType);
                // The current engineerType is passed on so the team page receives the same value
                // this page was opened with.
                goTo(this, MyTeamActivity.class, bundle2);
                break;
            case R.id.rl_invoice:
                goTo(this, MyInvoice01Activity.class);
                break;
            case R.id.rl_join:
                goTo(this, IJoinActivity.class);
                break;
            case R.id.rl_code:
                showPopWindowCode();
                break;
            default:
                break;
        }
    }

    private void showPopWindowCode() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        double allWidth = dm.widthPixels;

        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_leader, null);
        // The popup is 90% of screen width, 972 pixels on a 1080-pixel display, and wraps its
        // content height. The final true makes it focusable so it takes input while shown.
        final PopupWindow popwindow = new PopupWindow(view, (int) (allWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popwindow.setBackgroundDrawable(new ColorDrawable(0));//如果不写这句，那背景默认是黑色。
        // Together with the background drawable set above, this lets a touch outside the popup
        // dismiss it, which runs the dismiss listener that restores the window's opacity.
        popwindow.setOutsideTouchable(true);
        popwindow.setTouchable(true);
        ImageView iv_pop_leader_code = (ImageView) view.findViewById(R.id.iv_pop_leader_code);
        TextView tv_pop_leader_save = (TextView) view.findViewById(R.id.tv_pop_leader_save);
        final TextView tv_pop_leader_share = (TextView) view.findViewById(R.id.tv_pop_leader_share);


        tv_pop_leader_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If storage permission is already granted it downloads immediately; otherwise the
                // download happens only after onRequestPermissionsResult reports a grant.
                if (ActivityCompat.checkSelfPermission(AddLordMemberActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddLordMemberActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
                } else {
                    toDown();
                }
            }
        });

        tv_pop_leader_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String testImgUrl = "https://lmg.jj20.com/up/allimg/tp09/210H51R3313N3-0-lp.jpg";
                MyShareBiz.setShareImage(AddLordMemberActivity.this, testImgUrl);
            }
        });

        //监听透明度
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Sets window alpha back to 1.0, undoing the 0.5 applied when the popup opened,
                // whichever way it is dismissed.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);

            }
        });
        // 设置popWindow显示
        popwindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        //原来的背景变淡
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The activity window is dimmed to half opacity only after showAtLocation, so the popup
        // appears over a faded background.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

    }


    private Handler mHandler;

    /**
     * Names the file after the current time down to the second plus "sxgcs", so repeated saves in
     * different seconds do not overwrite one another.
     */
    private void toDown() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date currentTime = new Date(System.currentTimeMillis());
        String time = sdf.format(currentTime);

        String imgurl = "https://lmg.jj20.com/up/allimg/tp09/210H51R3313N3-0-lp.jpg";
        downImage(imgurl, time + "sxgcs", ".jpg");
    }

    /**
     * 下载图片
     */
    public void downImage(String url, String name, String type) {
        LogUtils.e("info", "存储的文件名是==" + name);
        ToastUtils.showLoadingToast(this);
        // Saves into a "szgd" folder at the external storage root under name plus extension.
        final String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "szgd";
        final String fileName = name + type;

        DownloadUtilNew.get().download(url, dirPath, fileName, new DownloadUtilNew.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                ToastUtils.dismissLoadingToast();
                LogUtils.e("info", "下载成功,文件已存入手机内部存储设备根目录下NBFile文件夹中");
                mHandler.sendEmptyMessage(1);

            }

            @Override
            public void onDownloading(int progress) {
                LogUtils.e("info", "下载進度" + progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                ToastUtils.dismissLoadingToast();
                mHandler.sendEmptyMessage(2);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Only the first result is checked because exactly one permission is requested; an
            // empty result array, as from a cancelled request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许权限

                Log.e("MainActivity", "申请的权限成功：");
                toDown();


            } else {
                Log.e("MainActivity", "申请的权限失败：");


                com.elrevex.smb.newengineer.utils.ToastUtils.showDialogToast(this, "请前往设置中心开启存储的权限");
            }
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_addlord_member;
    }




    /**
     * Parses the team response in two steps: BaseBean gives result, message and a body string, and
     * the body is parsed again as LordMemBean.
     */
    private class HttpDataCallback implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object o) {
            String json = o.toString();
            com.elrevex.smb.newengineer.utils.LogUtils.MyALLLogE("//...onSuccess我是企业：" + json);
            BaseBean baseBean = FastJsonUtils.jsonToClass(json, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            // Only the exact result "success" counts; an empty result or any other value shows the
            // server message instead.
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                String body = baseBean.getBody();
                LordMemBean lordMemBean = FastJsonUtils.jsonToClass(body, LordMemBean.class);
                Integer ebEngineerType = lordMemBean.getEbEngineerType();
                String companyName = lordMemBean.getCompanyName();
                // The read marker is shown whenever any engineer type is returned, whatever its
                // value, and it is never hidden again here.
                if (ebEngineerType != null) {
                    tv_nbengineerhand_isread.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(companyName)) {
                    tv_company_context.setText(companyName);
                    rl_company_name.setVisibility(View.VISIBLE);
                }


            } else {
                com.elrevex.smb.newengineer.utils.ToastUtils.showDialogToast(AddLordMemberActivity.this, message);
            }
        }

        @Override
        public void onFailure(String s) {
            com.elrevex.smb.newengineer.utils.LogUtils.MyALLLogE("//...onFailure我是企业：" + s);

        }
    }
}
