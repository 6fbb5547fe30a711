/*
 * Shows the detail screen for one work order and lets the engineer act on it. On each resume the
 * activity reads the login id from the "HasLogin" preferences and the order id, list kind and type
 * from the intent, binds and wires the views, then asks MyGongDanDetailBiz for the detail. The
 * result arrives through setMyGOngDanDetail, and setData fills the views and chooses which
 * sections show from the intent type, orderIdentify, loneTeam and the server status. The status
 * also sets GONGZUOJINDU, which gates the three progress buttons. Receipt, QR code, study link and
 * phone calls are separate flows: a forms request, the KuaiXunTokenBiz callback and permission
 * request code 38.
 */
package com.obravan.shenhangengineer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.obravan.shenhangengineer.adapter.BaoXianDanAdapter;
import com.obravan.shenhangengineer.adapter.MyGongDanDetailProgressAdapter;
import com.obravan.shenhangengineer.adapter.MyGongDanDetailTeamPricesAdapter;
import com.obravan.shenhangengineer.biz.KuaiXunTokenBiz;
import com.obravan.shenhangengineer.biz.MyGongDanDetailBiz;
import com.obravan.shenhangengineer.interfacelistener.KuaiXunTokenInterface;
import com.obravan.shenhangengineer.interfacelistener.MyGongDanDetailInterface;
import com.obravan.shenhangengineer.javabeen.BaoXianDanJB;
import com.obravan.shenhangengineer.javabeen.GongDanJinDuJB;
import com.obravan.shenhangengineer.javabeen.GongDanProgressJB;
import com.obravan.shenhangengineer.javabeen.MyGongDanDetailJB;
import com.obravan.shenhangengineer.javabeen.teamPrices;
import com.obravan.shenhangengineer.util.GetPhoneNumberUtil;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.ReplaceNullUtil;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.obravan.shenhangengineer.widgt.SubListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 我的工单详情的类
 */

public class MyGongDanDetailActivity extends MPermissionsActivity implements MyGongDanDetailInterface, View.OnClickListener, KuaiXunTokenInterface {
    private ImageView back;//返回的键
    private TextView gongdanhao, renwushouru,jiedanshijian, yewuleixing, fuwumingchen, fuwushijian, fuwugongqi, fuwudidian,
            fuwuneirong, jinengyaoqiu, suoxurenshu, jiaohubiaozhun, shebeixinghao, kehuxingming, kehudianhua,
            xiangxidizhi, content,tv_gongdandetail_time;
    private Button xieriji,fuwuwancheng,daodaxiangcheng,goutongwanbi;
    private SharedPreferences sp;
    /**
     * Login user id from the "HasLogin" preferences, "0" when absent. It is sent with every
     * progress, detail and delete request and is the input for GetTokenUtils.getToken.
     */
    private String id_2;
    private int orderIdentify;//0 代表正常工单列表 1 代表团队工单列表
    private int orderScheduleId;// 工单的id
    private int orderTypeId;
    private MyGongDanDetailJB myGongDanDetail;
    private SubListView listView;
    private MyGongDanDetailProgressAdapter progressadapter;
    /**
     * Rows for the progress list, rebuilt from list3 in setData. It is cleared before refilling,
     * so a repeated detail result does not add duplicate rows.
     */
    private LinkedList<GongDanJinDuJB> list = new LinkedList<GongDanJinDuJB>();
     private LinearLayout ll_mygongdan_add,ll_mygongdan_confirm;
    private RelativeLayout rl_gongdan_pingjia;
    private LinearLayout ll_gongdan_pingjia ;
    private EditText ed_xierizhi;
    private LinearLayout layout_2;
    private Button baocun, quxiao;
    /**
     * Local step from 0 to 3. onClick sends a progress code only when this equals the step before
     * it, so the buttons work in order "1", "2", "3". setData resets it from the server status.
     */
    private int GONGZUOJINDU = 0;//记录工单的工作进度
    private List<GongDanProgressJB> list3=new ArrayList<GongDanProgressJB>();
    /**
     * Starts as an empty list, so the team price adapter has a list even before the server sends
     * any prices.
     */
    private List<teamPrices> list4=new ArrayList<teamPrices>();
    private String type;
    private SubListView lv_baoxian;
    private TextView tv_shixidetails_delete;//实习工单详情删除按钮
    private boolean shixiBoolean;//判断是否是实习工单详情

    private RelativeLayout work_process;
    private LinearLayout work_jindu;

    private LinearLayout teamPrice;//团队工单价格
    private RelativeLayout teamPriceTitle;//工单详情价格的标题
    private SubListView teamPriceList;//团队工单的pricelist列表
    private MyGongDanDetailTeamPricesAdapter teampricesadapter;//团队工单价格adapter

    private LinearLayout ll_details_baoxiandan, ll_details_kehuinfor, ll_details_jindu, ll_details_pingjia, ll_details_teamPrice;
    private RelativeLayout kehuInformationTitle;
    private LinearLayout kehuInformation,bottom1;
    private RatingBar TechlonogeRatingBar,ServiceRatingBar,GuifanRatingBar,totalRatingBar;
    private int loneTeam;//0代表正常工单列表 1代表团队工单列表
    private LinearLayout ll_document_uploading;//资料上传
    /**
     * Server status code of the order. setData reads it for the button states and the delete link,
     * and the upload click compares it against 6.
     */
    private int status;
    private TextView tv_myDetails_study, tv_mygongdandetail_moreContext;//快训校园的按钮//跟多信息的描述
    private String urlMyKuaiXun;//我的快训的跳转地址
    private String TAG = "MyGongDanDetailActivity";
    private LinearLayout ll_add_confirm;//添加回执和二维码的布局
    private String schDeliveriesCommitUrl;//回执添加的url
    private String schDeliveriesVerifyUrl;//二维码url
    /**
     * Center icon for the QR code. initCode scales it to 50x50 before cretaeBitmap reads its
     * pixels, so cretaeBitmap depends on initCode having set it.
     */
    private Bitmap mBitmap;
    private String locale;//工单的地址
    private String mToken, mTimeStamp;
    /**
     * Boxed so that null can mean the order has no coordinates; the address click checks this
     * together with destinationLongtidue.
     */
    private Double destinationLatitude;
    private double latitude;
    private double longitude;
    /**
     * The QR center icon is 2 * 25 = 50 pixels square, and cretaeBitmap uses the same half width
     * to find the center window.
     */
    private static final int IMAGE_HALFWIDTH = 25;//二维码了里面的小图标的一半
    private Double destinationLongtidue;
    private LinearLayout ll_mygddetail_more;//复杂的信息模块
    /**
     * setView runs on every onResume, and this flag keeps the length watcher from being added to
     * ed_xierizhi more than once.
     */
    private boolean xierizhiWatcherAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout is set here; view lookup, listeners and the data request all run in
        // onResume so they repeat each time the screen returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mygongdandetails);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order matters: getId must fill orderScheduleId and id_2 before initData, and setView
        // must bind the views before setListener and setTextTime use them.
        getId();
        setView();//加载控件的对象
        setListener();//设置点击事件
        setTextTime();//接单时间
        LogUtils.e("TAG", "orderScheduleId:" + orderScheduleId);
        // -1 is the getId default when the intent has no "id" extra. In that case no detail
        // request is made and the views keep their layout defaults.
        if (orderScheduleId != -1) {
            initData();
        }
    }
    /**
     * 接单时间
     */
    private void setTextTime() {
        // Runs after setListener, so its choice for fuwudidian overrides the listener set there.
        // When type is null, the listener from setListener stays.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        shixiBoolean = intent.getBooleanExtra("shixiBoolean", false);

        LogUtils.e("TAG", "我的工单详情的类.......shixiBoolean:" + shixiBoolean);
        LogUtils.e("TAG", "...........MyGongDanDetailActivity type:" + type);
        if (type != null) {
            if (type.equals("已完成")) {
                tv_gongdandetail_time.setText("接单时间：");
            } else if (type.equals("服务中")) {
                tv_gongdandetail_time.setText("接单时间：");
            }
            // For "已报名" orders the address is greyed out and not clickable; for every other type
            // it is blue and opens the map.
            if (type.equals("已报名")) {
                fuwudidian.setOnClickListener(null);
                fuwudidian.setTextColor(getResources().getColor(R.color.gray_details));
            } else {
                fuwudidian.setOnClickListener(this);
                fuwudidian.setTextColor(getResources().getColor(R.color.blue_good_field));

            }
        }
    }

    /**
     *  进度布局是否显示
     */
    private void setProressIsVisibale() {
        // Besides showing sections, this is the only place the rating bars and the comment view
        // are bound. setData calls it before the rating block, which needs them for "已完成".
        type = getIntent().getStringExtra("type");
        LogUtils.e("TAG", (type + ".........详情的类型"));
        if (type != null) {
            if (type.equals("已完成")) {
                ll_details_pingjia.setVisibility(View.VISIBLE);
                content=(TextView)findViewById(R.id.content);
                TechlonogeRatingBar = (RatingBar) findViewById(R.id.techlonoge_ratingBar);
                ServiceRatingBar = (RatingBar) findViewById(R.id.taidu_ratingBar);
                GuifanRatingBar = (RatingBar) findViewById(R.id.guifan_ratingBar);
                totalRatingBar = (RatingBar) findViewById(R.id.ratingbar1);
                totalRatingBar.setVisibility(View.VISIBLE);
                LogUtils.e("TAG", "KKKK已完成................");

                ll_details_jindu.setVisibility(View.VISIBLE);
                ll_details_kehuinfor.setVisibility(View.VISIBLE);

                Log.i("data", "orderIdentify=" + orderIdentify);
                Log.i("data", "loneTeam=" + loneTeam);
                // The upload entry shows for normal-list orders (orderIdentify 0), or for
                // team-list orders whose loneTeam is 1; otherwise it keeps its layout visibility.
                if (orderIdentify == 0) {
                    ll_document_uploading.setVisibility(View.VISIBLE);
                } else if (loneTeam == 1 && orderIdentify == 1) {
                    ll_document_uploading.setVisibility(View.VISIBLE);
                }

            } else if (type.equals("服务中")) {
                if (orderIdentify == 0) {
                    ll_document_uploading.setVisibility(View.VISIBLE);
                } else if (loneTeam == 1 && orderIdentify == 1) {
                    ll_document_uploading.setVisibility(View.VISIBLE);
                }
                ll_details_jindu.setVisibility(View.VISIBLE);
                ll_details_kehuinfor.setVisibility(View.VISIBLE);

            } else if (type.equals("已报名")) {
                // Registered orders have no progress yet, so the progress section is hidden even
                // if setData showed it just before.
                ll_details_jindu.setVisibility(View.GONE);

            }

        }
    }

    /**
     * 获取id   和工单id以及工单分类的id
     */
    private void getId() {
        sp = getSharedPreferences("HasLogin", MODE_PRIVATE);
        id_2 = sp.getString("id", "0");
        Intent intent = getIntent();
        // Each extra defaults to -1 when missing; orderIdentify 0 and 1 are the two list kinds
        // described on its field.
        orderIdentify = intent.getIntExtra("orderIdentify", -1);
        orderScheduleId = intent.getIntExtra("id", -1);
        orderTypeId = intent.getIntExtra("orderTypeId", -1);
        LogUtils.e("TAG", "MyGongDanDetailActivity  orderIdentify:" + orderIdentify + "orderScheduleId:" + orderScheduleId + "  orderTypeId:" + orderTypeId);
    }

    /**
     * 网络接请求
     */
    private void initData() {
        // Asynchronous: the Biz gets this activity as its listener, and the result comes back
        // through setMyGOngDanDetail or setFail.
        MyGongDanDetailBiz.GetMyGongDanDetailBiz(this, this.orderScheduleId,
                id_2);
    }

    /**
     * 绑定id值
     */
    private void setView() {
        gongdanhao = (TextView) findViewById(R.id.text1);
        goutongwanbi = (Button) findViewById(R.id.goutongwanbi);
        daodaxiangcheng = (Button) findViewById(R.id.daodaxianchang);
        fuwuwancheng = (Button) findViewById(R.id.fuwuwancheng);
        xieriji = (Button) findViewById(R.id.xieriji);
        back = (ImageView) findViewById(R.id.fanhui);
        jiedanshijian = (TextView) findViewById(R.id.jiedanshijian);
        renwushouru = (TextView) findViewById(R.id.renwushouru);
        yewuleixing = (TextView) findViewById(R.id.guzhangleixing);
        fuwumingchen = (TextView) findViewById(R.id.fuwumingchen);
        fuwushijian = (TextView) findViewById(R.id.fuwushijian);
        fuwugongqi = (TextView) findViewById(R.id.fuwugongqi);
        fuwudidian = (TextView) findViewById(R.id.didian);
        fuwuneirong = (TextView) findViewById(R.id.neirong);
        jinengyaoqiu = (TextView) findViewById(R.id.jinengyaoqiu);
        suoxurenshu = (TextView) findViewById(R.id.renshu);
        jiaohubiaozhun = (TextView) findViewById(R.id.jiaohubiaozhun);
        shebeixinghao = (TextView) findViewById(R.id.shebeixinghao);
        kehuxingming = (TextView) findViewById(R.id.xingming);
        kehudianhua = (TextView) findViewById(R.id.dianhua);
        xiangxidizhi = (TextView) findViewById(R.id.xiangxidizhi);
        ll_mygongdan_add = (LinearLayout) findViewById(R.id.ll_mygongdan_add);//回执单的添加回执
        ll_mygongdan_confirm = (LinearLayout) findViewById(R.id.ll_mygongdan_confirm);//回执单的二维码
        listView = (SubListView) findViewById(R.id.lv_work);//listview的进度列表
        ll_gongdan_pingjia = (LinearLayout) findViewById(R.id.ll_gongdan_pingjia);
        rl_gongdan_pingjia = (RelativeLayout) findViewById(R.id.rl_gongdan_pingjia);
        ed_xierizhi = (EditText) findViewById(R.id.ed_xierizhi);
        layout_2 = (LinearLayout) findViewById(R.id.write_log);
        baocun = (Button) findViewById(R.id.button1);
        quxiao = (Button) findViewById(R.id.button2);
        tv_shixidetails_delete = (TextView) findViewById(R.id.tv_shixidetails_delete);

        work_process = (RelativeLayout) findViewById(R.id.work_process);
        work_jindu = (LinearLayout) findViewById(R.id.work_jindu);

        kehuInformationTitle = (RelativeLayout) findViewById(R.id.kehuInformationTitle);
        kehuInformation = (LinearLayout) findViewById(R.id.kehuInformation);
        bottom1 = (LinearLayout) findViewById(R.id.bottom);

        teamPriceTitle = (RelativeLayout) findViewById(R.id.teamPriceTitle);//团队工单标题
        teamPrice = (LinearLayout) findViewById(R.id.teamPrice);//团队工单列表
        teamPriceList = (SubListView) findViewById(R.id.teamPriceList);
        tv_gongdandetail_time = (TextView) findViewById(R.id.tv_gongdandetail_time);//接单时间

        ll_add_confirm = (LinearLayout) findViewById(R.id.ll_add_confirm);

        // The guard flag keeps repeated onResume calls from stacking watchers, which would each
        // show the same toast.
        if (!xierizhiWatcherAdded) {
        xierizhiWatcherAdded = true;
        ed_xierizhi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only warns; the text is not cut here. Every edit that leaves 70 or more
                // characters shows the toast again.
                if (s.length() >= 70) {
                    Toast.makeText(MyGongDanDetailActivity.this, "亲，最多只能输入70个汉字", Toast.LENGTH_SHORT).show();
                }
            }
        });
        }

        lv_baoxian = (SubListView) findViewById(R.id.lv_baoxian);//保险单列表
        ll_details_baoxiandan = (LinearLayout) findViewById(R.id.ll_details_baoxiandan);
        ll_details_kehuinfor = (LinearLayout) findViewById(R.id.ll_details_kehuinfor);
        ll_details_jindu = (LinearLayout) findViewById(R.id.ll_details_jindu);
        ll_details_pingjia = (LinearLayout) findViewById(R.id.ll_details_pingjia);
        ll_details_teamPrice = (LinearLayout) findViewById(R.id.ll_details_teamPrice);
        ll_document_uploading = (LinearLayout) findViewById(R.id.ll_document_uploading);

        tv_myDetails_study = (TextView) findViewById(R.id.tv_myDetails_study);
        tv_mygongdandetail_moreContext = (TextView) findViewById(R.id.tv_mygongdandetail_moreContext);
        ll_mygddetail_more = (LinearLayout) findViewById(R.id.ll_mygddetail_more);
    }

    /**
     * 设置 事件
     */
    private void setListener() {
        // setOnClickListener also makes a view clickable. setData, which arrives later, has to run
        // after this to switch finished progress buttons back to unclickable.
        goutongwanbi.setOnClickListener(this);
        daodaxiangcheng.setOnClickListener(this);
        fuwuwancheng.setOnClickListener(this);
        xieriji.setOnClickListener(this);
        back.setOnClickListener(this);
        baocun.setOnClickListener(this);
        quxiao.setOnClickListener(this);
        kehudianhua.setOnClickListener(this);
        tv_shixidetails_delete.setOnClickListener(this);
        ll_document_uploading.setOnClickListener(this);
        tv_myDetails_study.setOnClickListener(this);
        fuwudidian.setOnClickListener(this);
        ll_mygongdan_add.setOnClickListener(this);
        ll_mygongdan_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.goutongwanbi) {
            // Step 0 sends code "1" for communication done. Unlike the next two branches, the
            // local step is not advanced here.
            if (GONGZUOJINDU == 0) {
                MyGongDanDetailBiz.SetGongZuoJinDu(this, this.orderScheduleId, id_2, "1", "wert");
            }
        } else if (viewId == R.id.daodaxianchang) {
            // The local step moves to 2 right after sending, without waiting for the response, so
            // a second tap does not send "2" again.
            if (GONGZUOJINDU == 1) {
                MyGongDanDetailBiz.SetGongZuoJinDu(this, this.orderScheduleId, id_2, "2", "wert");
                GONGZUOJINDU = 2;
            }
        } else if (viewId == R.id.fuwuwancheng) {
            if (GONGZUOJINDU == 2) {
                MyGongDanDetailBiz.SetGongZuoJinDu(this, this.orderScheduleId, id_2, "3", "wert");
                GONGZUOJINDU = 3;
            }
        } else if (viewId == R.id.xieriji) {
            setBottomMenu();
        } else if (viewId == R.id.fanhui) {
            finish();
        } else if (viewId == R.id.button1) {
            // Save sends code "4" with the typed log text, even if it is empty, then clears the
            // box and slides the panel away.
            String thVolume = new String(ed_xierizhi.getText() + "");
            MyGongDanDetailBiz.SetGongZuoJinDu(this, this.orderScheduleId, id_2, "4", thVolume);
            ed_xierizhi.setText("");
            goneBottomMenu();
        } else if (viewId == R.id.button2) {
            goneBottomMenu();
            hideSoftkey();
        } else if (viewId == R.id.dianhua) {
            // The call is not placed here. Request code 38 comes back to permissionSuccess, which
            // dials the number shown in kehudianhua.
            requestPermission(new String[]{Manifest.permission.CALL_PHONE}, 38);
        } else if (viewId == R.id.tv_shixidetails_delete) {
            showDeleteDialog();
        } else if (viewId == R.id.ll_document_uploading) {
            // Status below 6 opens the upload screen with the order id as a string, and status 6
            // shows a toast. Any status above 6 does nothing.
            if (status < 6) {
                Intent intent5 = new Intent(this, DocumentUploadingActivity.class);
                intent5.putExtra("schId", orderScheduleId + "");
                LogUtils.e("TAG", "工单号.....orderScheduleId:" + orderScheduleId);
                intent5.putExtra("orderTypeId", orderTypeId);
                intent5.putExtra("status", status);
                LogUtils.e("TAG", "工单详情。。。orderTypeId:" + orderTypeId);
                startActivity(intent5);
            } else if (status == 6) {
                Toast.makeText(MyGongDanDetailActivity.this, "亲，当前状态在付款中不可以上传哦.", Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (viewId == R.id.tv_myDetails_study) {
            KuaiXunTokenBiz.setKuaiXunToken(this, id_2, this);
        } else if (viewId == R.id.didian) {//施工地址
            // A missing latitude or longitude stops the map from opening. Registered orders also
            // return, although setTextTime has already removed this listener for them.
            if (destinationLatitude == null||destinationLongtidue == null) {
                ToastUtils.setToastActivity(MyGongDanDetailActivity.this, "当前工单没有坐标信息", Toast.LENGTH_SHORT);
                return;
            }
            if (destinationLatitude.equals("")||destinationLongtidue.equals("")) {
                ToastUtils.setToastActivity(MyGongDanDetailActivity.this, "当前工单没有坐标信息", Toast.LENGTH_SHORT);
                return;
            }
            if (type != null) {
                if (type.equals("已报名")) {
                    return;
                }
            }
            Intent intent1 = new Intent(MyGongDanDetailActivity.this, MyLocationActivity.class);
            intent1.putExtra("destinationLatitude", destinationLatitude);//目的地经纬度
            intent1.putExtra("destinationLongtidue", destinationLongtidue);
            intent1.putExtra("locale", locale);//目的地名字
            startActivity(intent1);
        } else if (viewId == R.id.ll_mygongdan_add) {//添加回执的url
            LogUtils.e(TAG, "//////添加回执单");
            setFomsHttp(true);
        } else if (viewId == R.id.ll_mygongdan_confirm) {//添加回执碼二维码
            setFomsHttp(false);
        }
    }

    /**
     * 生成二维码
     */
    private void initCode() {
        // Popup size comes from the screen: on a 1080x1920 display it is 756x1075 pixels (1080 *
        // 0.7 and 1920 * 0.56, truncated).
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        double wight = dm.widthPixels * 0.7;
        double hight = dm.heightPixels * 0.56;
        View view = LayoutInflater.from(this).inflate(
                R.layout.popwindow_gondan_code, null);
        final PopupWindow popWindow = new PopupWindow(view, (int) wight,
                (int) hight, true);
        // A background drawable is set so that outside touches dismiss the popup; the colour is
        // fully transparent.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));// 点击其他让pop消失
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);


        ImageView cancelPopWin = (ImageView) view.findViewById(R.id.iv_popwin_code);

        // popUpWindow消失时的监听
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Restores full window opacity when the popup closes, undoing the 0.5 dimming applied
            // after it is shown.
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        String token = GetTokenUtils.getToken(id_2);
        // The QR content is built here from lineDown2, the order id and a fresh token. The fetched
        // verify URL only decides whether this method runs.
        String codeUrl = GlobalConstant.lineDown2 + "webspringproj/OrderDetail/getSacaFormsQRCode?" + "orderScheduleId=" + orderScheduleId + "&token=" + token;
        LogUtils.e("TAG", "//......二维码的urlcodeUrl orderScheduleId:" + orderScheduleId);

        try {
            //中间图的图片宽高
            mBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.iv_popwin_innercode))
                    .getBitmap();
            Matrix matrix = new Matrix();
            // Scales the icon to 50x50 whatever its size; for example, a 100x100 drawable gets a
            // factor of 0.5 on each axis.
            matrix.setScale(2 * IMAGE_HALFWIDTH / (float) mBitmap.getWidth(), 2 * IMAGE_HALFWIDTH / (float) mBitmap.getHeight());
            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, false);

            // Must come after the scaling above, because cretaeBitmap reads mBitmap pixels at
            // offsets from 1 to 49.
            Bitmap bitmap = cretaeBitmap(codeUrl);
            LogUtils.e("TAG", "codeUrl orderScheduleId:" + orderScheduleId);
            cancelPopWin.setImageBitmap(bitmap);

// 弹出动画
            popWindow.setAnimationStyle(R.style.popwincode);
// 居中显示
            popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

            // The dimming happens inside the try block, so if encoding throws, neither the popup
            // nor the dimming appears.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.5f;
            getWindow().setAttributes(params);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /***
     *
     * @param contents
     *            字符串内容
     * @return Bitmap
     * @throws WriterException
     */
    public Bitmap cretaeBitmap(String contents) throws WriterException {
        // Encodes at a requested 300x300 and then uses the matrix's own width and height for the
        // pixel array.
        int QR_WIDTH = 300, QR_HEIGHT = 300;
        BitMatrix bitMatrix = new MultiFormatWriter().encode(contents,
                BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);//生成矩阵
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int halfW = width / 2;
        int halfH = height / 2;

        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Bounds are strict: with a width of 300, halfW is 150 and x runs from 126 to 174,
                // which is 49 columns. Icon column x - 150 + 25 therefore runs from 1 to 49, and
                // icon row and column 0 are never drawn.
                if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                        && y > halfH - IMAGE_HALFWIDTH
                        && y < halfH + IMAGE_HALFWIDTH) {
                    pixels[y * width + x] = mBitmap.getPixel(x - halfW
                            + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                } else {
                    // Dark modules become opaque black. Light modules keep the array default 0,
                    // which is fully transparent, so the popup background shows through.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
        }

        // ARGB_8888 keeps that alpha channel, so the transparent light modules stay transparent.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


    /**
     * 基本的AlertDialog.Builder的提示
     */
    private void showDeleteDialog() {
        // Deletion is wired to the neutral button labelled "确定"; the positive button, labelled
        // "取消", only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(MyGongDanDetailActivity.this);
        builder.setMessage("是否确认删除该工单");
        builder.setCancelable(true);
        builder.setNeutralButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteShiXi();
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 显示dialog
        builder.show();
    }

    /**
     * 实习工单删除
     */
    private void deleteShiXi() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Deletes by GET with the token and order id in the query string, waiting up to 60 seconds
        // to connect.
        client.setConnectTimeout(60000);
        String token = GetTokenUtils.getToken(id_2);
        String urlShiXiCancel = GlobalConstant.urlShiXiCancel
                + "?" + "token=" + token + "&" + "orderScheduleId=" + orderScheduleId;
        LogUtils.e("TAG", "工单的删除url:" + GlobalConstant.urlShiXiCancel + " orderScheduleId=" + orderScheduleId);
        client.get(urlShiXiCancel, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String str = new String(bytes);
                LogUtils.e("TAG", "str:" + str);
                try {
                    // Both "flag" and "description" are required: getString throws if either key
                    // is missing, and the catch then skips both the finish and the toast.
                    JSONObject jsonObject = new JSONObject(str);
                    String flag = jsonObject.getString("flag");
                    String description = jsonObject.getString("description");
                    if (flag != null) {
                        // Only the "success" flag closes the screen. A non-empty description is
                        // shown as a toast in either case.
                        if (flag.equals("success")) {
                            finish();
                        }
                    }
                    if (description != null) {
                        if (!(description.equals(""))) {
                            Toast.makeText(MyGongDanDetailActivity.this,
                                    description, Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * 拨打电话
     */
    private void callNumber(String number) {
        if (number != null) {
            // Only the exact state "OK" dials. The two known failure texts are shown as toasts,
            // and any other state string does nothing.
            String simState = GetPhoneNumberUtil.getSimState(this);
            if (simState.equals("SIM卡没有准备好")) {
                Toast.makeText(this, simState, Toast.LENGTH_SHORT).show();
                return;
            }
            if (simState.equals("没有网络")) {
                Toast.makeText(this, simState, Toast.LENGTH_SHORT).show();
                return;
            }
            if (simState.equals("OK")) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + number));
                // The ACTION_CALL intent needs CALL_PHONE, so the permission is checked again here
                // and the call is dropped if it is not granted.
                if (ActivityCompat.checkSelfPermission(MyGongDanDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        }
    }

    /**
     * 进入底部菜单栏 时的动画
     */
    private void setBottomMenu() {
        // Shows the log panel and slides it up from an offset equal to its own height down to its
        // place, over 250 ms.
        layout_2.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                layout_2.getHeight(), 0);
        animation.setDuration(250);
        layout_2.startAnimation(animation);
    }

    /**
     * 离开底部菜单栏时的动画
     */
    private void goneBottomMenu() {
        // The visibility check makes a second cancel or save a no-op, so the exit animation does
        // not replay on a hidden panel.
        if (layout_2.getVisibility() == View.VISIBLE) {
            layout_2.setVisibility(View.GONE);
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
                    layout_2.getHeight());
            animation.setDuration(250);
            layout_2.startAnimation(animation);
        }
    }

    @Override
    public void setMyGOngDanDetail(MyGongDanDetailJB jb) {
        // A null result is ignored, and the views keep whatever the last successful result set.
        myGongDanDetail = jb;
        if (myGongDanDetail != null) {
            setData();
        }
    }

    /**
     * 设置页面上的数据
     */
    private void setData() {
        // loneTeam is stored here because setProressIsVisibale and the bottom bar logic later read
        // it together with orderIdentify.
        loneTeam = myGongDanDetail.getLoneTeam();
        if (loneTeam == 1 && orderIdentify == 1) {
            status = myGongDanDetail.getStatus();

            teamPriceTitle.setVisibility(View.VISIBLE);
            teamPrice.setVisibility(View.VISIBLE);

            ll_details_teamPrice.setVisibility(View.VISIBLE);
            // Prices are replaced only when the server list is non-empty; otherwise list4 keeps
            // its earlier content, which is empty on first load.
            if (myGongDanDetail.getTeamPrices().size() > 0) {
                list4 = myGongDanDetail.getTeamPrices();
            }
            teampricesadapter = new MyGongDanDetailTeamPricesAdapter(this, list4);
            teamPriceList.setAdapter(teampricesadapter);
        } else {
            teamPriceTitle.setVisibility(View.GONE);
            teamPrice.setVisibility(View.GONE);
            ll_details_teamPrice.setVisibility(View.GONE);
        }

        schDeliveriesCommitUrl = myGongDanDetail.getSchDeliveriesCommitUrl();
        schDeliveriesVerifyUrl = myGongDanDetail.getSchDeliveriesVerifyUrl();

        // The receipt and QR row shows only when both form URLs are present and non-empty.
        if (schDeliveriesCommitUrl == null || schDeliveriesVerifyUrl == null || schDeliveriesCommitUrl.equals("") || schDeliveriesVerifyUrl.equals("")) {
            ll_add_confirm.setVisibility(View.GONE);

        } else {
            ll_add_confirm.setVisibility(View.VISIBLE);

        }
        destinationLatitude = myGongDanDetail.getLatitude();
        destinationLongtidue = myGongDanDetail.getLongtidue();

        // Each progress button keeps its layout text unless the server sends its own label for
        // that step.
        if (myGongDanDetail.getProcessingMemo1() != null) {
            goutongwanbi.setText(myGongDanDetail.getProcessingMemo1());
        }
        if (myGongDanDetail.getProcessingMemo2() != null) {
            daodaxiangcheng.setText(myGongDanDetail.getProcessingMemo2());
        }
        if (myGongDanDetail.getProcessingMemo3() != null) {
            fuwuwancheng.setText(myGongDanDetail.getProcessingMemo3());
        }
        if (myGongDanDetail.getProcessingMemo4() != null) {
            xieriji.setText(myGongDanDetail.getProcessingMemo4());
        }

        // Registered orders show the registration time string as is. All others format the
        // setExecutorTime milliseconds in the device time zone, for example as
        // "2020年01月02日09时05分".
        if(type!=null&&type.equals("已报名")){
            String registrationTime = myGongDanDetail.getRegistrationTime();
            if(registrationTime!=null){
                jiedanshijian.setText(registrationTime);
            }
        } else {
            long setExecutorTime = myGongDanDetail.getSetExecutorTime();
            //将毫秒值转换成日期以字符串的形式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
            String date = sdf.format(new Date(setExecutorTime));
            jiedanshijian.setText(ReplaceNullUtil.ReplaceNull(date));
        }

        gongdanhao.setText(myGongDanDetail.getId() + "");
        String supplyPrice = myGongDanDetail.getSupplyPrice();
        if (supplyPrice != null) {
            // Formats the price to two decimals, so "12.5" becomes "12.50". A value that does not
            // parse is logged and shown unchanged.
            DecimalFormat df = new DecimalFormat("0.00");
            try {
                supplyPrice = df.format(Double.parseDouble(supplyPrice));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // A formatted ".00" is shown as "0.00".
            if (supplyPrice.equals(".00")) {
                renwushouru.setText("0.00");
            } else {
                renwushouru.setText(supplyPrice);
            }
        }

        if (myGongDanDetail.getTypeName() != null) {
            yewuleixing.setText(myGongDanDetail.getTypeName());
        }

        if (myGongDanDetail.getScheduleName() != null) {
            fuwumingchen.setText(myGongDanDetail.getScheduleName());
        }

        if (myGongDanDetail.getArriveTime() != null) {
            String LeadTime = myGongDanDetail.getArriveTime();
            fuwushijian.setText(LeadTime);
        } else {
            fuwushijian.setText("");
        }

        if (myGongDanDetail.getWokePeriod() != null) {
            fuwugongqi.setText(myGongDanDetail.getWokePeriod());
        }
        if (myGongDanDetail.getLocale() != null) {
            fuwudidian.setText(myGongDanDetail.getLocale());
            // Keeps the address for the map screen, which receives it as "locale" when the address
            // is clicked.
            locale=myGongDanDetail.getLocale();
            LogUtils.e("TAG", "IF ..1111...");
        } else {
            LogUtils.e("TAG", "else 1111...");
        }
        if(myGongDanDetail.getLocale()==null){
            LogUtils.e("TAG", "IF ..3333...");
        } else {
            LogUtils.e("TAG", "ELSE ..3333...");
        }

        fuwuneirong.setText(ReplaceNullUtil.ReplaceNull(myGongDanDetail.getServiceContent()));
        jinengyaoqiu.setText(ReplaceNullUtil.ReplaceNull(myGongDanDetail.getSkillRequired()));
        // "人" is appended before the null check, so this line always has text to pass on.
        suoxurenshu.setText(ReplaceNullUtil.ReplaceNull(myGongDanDetail.getPresonNum() + "人"));
        jiaohubiaozhun.setText(ReplaceNullUtil.ReplaceNull(myGongDanDetail.getPayStandard()));
        shebeixinghao.setText(ReplaceNullUtil.ReplaceNull(myGongDanDetail.getProductDetail()));
        if (myGongDanDetail.getInceptName() != null) {
            kehuxingming.setText(ReplaceNullUtil.ReplaceNull(myGongDanDetail.getInceptName()));
        }

        if (myGongDanDetail.getInceptPhone() != null) {
            kehudianhua.setText(ReplaceNullUtil.ReplaceNull(myGongDanDetail.getInceptPhone()));
        }
        myGongDanDetail.getInceptPhone();
        if (myGongDanDetail.getInceptAddress() != null) {
            xiangxidizhi.setText(ReplaceNullUtil.ReplaceNull(myGongDanDetail.getInceptAddress()));
        }

        String moreContent = myGongDanDetail.getMoreContent();
        if (moreContent != null) {
            if (!(moreContent.equals(""))) {
                tv_mygongdandetail_moreContext.setText(moreContent);
                ll_mygddetail_more.setVisibility(View.VISIBLE);
            } else {
                ll_mygddetail_more.setVisibility(View.GONE);
            }
        } else {
            ll_mygddetail_more.setVisibility(View.GONE);
        }
        // Each progress record becomes a row, with its optMemo as the text and its createTime as
        // time1. When there is no progress, the section is hidden and the old rows stay in list.
        List<GongDanProgressJB> progress = myGongDanDetail.getProgress();
        if (progress != null && progress.size() > 0) {
            ll_details_jindu.setVisibility(View.VISIBLE);
            list3 = progress;
            if(!(list3.size()==0)){
                list.clear();
                for (int i = 0; i <list3.size() ; i++) {
                    String createTime = list3.get(i).getCreateTime();
                    String optMemo=list3.get(i).getOptMemo();
                    GongDanJinDuJB gongDanJinDuJB = new GongDanJinDuJB();
                    gongDanJinDuJB.setText(optMemo);
                    gongDanJinDuJB.setTime1(createTime);
                    list.add(gongDanJinDuJB);
                }
            }
        } else {
            ll_details_jindu.setVisibility(View.GONE);
        }

        // Must run before the rating block below, because that block uses rating views this call
        // binds for "已完成".
        setProressIsVisibale();//进度布局是否显示

        progressadapter = new MyGongDanDetailProgressAdapter(this, list);
        listView.setAdapter(progressadapter);

        status = myGongDanDetail.getStatus();
        Log.e("TAG", "我的工单详情。。。status。。。。。。。。。。。:" + status);
        // The delete link appears only for internship orders that are still at status 0.
        if (shixiBoolean) {
            if (status == 0) {
                tv_shixidetails_delete.setVisibility(View.VISIBLE);
            } else {
                tv_shixidetails_delete.setVisibility(View.GONE);
            }
        } else {
            tv_shixidetails_delete.setVisibility(View.GONE);
        }


        // For example, status 2 greys out the first two buttons and sets the step to 2, so only
        // fuwuwancheng can send "3". Any status other than 0, 1 or 2 greys out all three and
        // leaves the step as it was.
        if (status == 0) {
            GONGZUOJINDU = 0;
        } else if (status == 1) {
            goutongwanbi.setClickable(false);
            goutongwanbi.setBackgroundResource(R.color.details_bottom_font);
            GONGZUOJINDU = 1;
        } else if (status == 2) {
            goutongwanbi.setClickable(false);
            goutongwanbi.setBackgroundResource(R.color.details_bottom_font);
            daodaxiangcheng.setClickable(false);
            daodaxiangcheng.setBackgroundResource(R.color.details_bottom_font);
            GONGZUOJINDU = 2;
        } else {
            goutongwanbi.setClickable(false);
            goutongwanbi.setBackgroundResource(R.color.details_bottom_font);
            daodaxiangcheng.setClickable(false);
            daodaxiangcheng.setBackgroundResource(R.color.details_bottom_font);
            fuwuwancheng.setClickable(false);
            fuwuwancheng.setBackgroundResource(R.color.details_bottom_font);
        }

        // From status 5 on, writing logs is also disabled, and the step is forced to 3, which
        // matches no progress branch in onClick.
        if (status >= 5) {
            xieriji.setClickable(false);
            xieriji.setBackgroundResource(R.color.details_bottom_font);
            GONGZUOJINDU = 3;
        }

        if (type != null) {
            if (type.equals("已完成")) {
                int professionalStar = myGongDanDetail.getSkillStar();//专业能力星级
                int attitudeStar = myGongDanDetail.getAttitudeStar();//态度星级
                int normStar = myGongDanDetail.getStandardStar();//规范星级
                // The overall star is boxed and skipped when null. The three part ratings are ints
                // and are always set.
                Double star = myGongDanDetail.getStar();
                if (star != null) {
                    float mrating = (float) star.doubleValue();
                    totalRatingBar.setRating(mrating);
                }
                TechlonogeRatingBar.setRating(professionalStar);
                ServiceRatingBar.setRating(attitudeStar);
                GuifanRatingBar.setRating(normStar);

                String content1 = myGongDanDetail.getContent();
                if (content1 != null) {
                    // A comment stored as the literal text "null" is not shown.
                    if (!(content1.equals("null"))) {
                        content.setText(content1);
                    }
                }
            }
        }

        // The bottom action bar shows for normal-list orders, for team orders with loneTeam 1, and
        // for internship orders from the team list. Types other than these two keep the layout
        // default.
        if (type != null) {
            if (type.equals("已完成")) {
                if (orderIdentify == 0) {
                    bottom1.setVisibility(View.VISIBLE);
                } else if (loneTeam == 1 && orderIdentify == 1) {
                    bottom1.setVisibility(View.VISIBLE);
                } else {
                    bottom1.setVisibility(View.GONE);
                }
                if (orderIdentify == 1 && shixiBoolean) {
                    bottom1.setVisibility(View.VISIBLE);
                }
            } else if (type.equals("服务中")) {
                if (orderIdentify == 0) {
                    bottom1.setVisibility(View.VISIBLE);
                } else if (loneTeam == 1 && orderIdentify == 1) {
                    bottom1.setVisibility(View.VISIBLE);
                } else {
                    bottom1.setVisibility(View.GONE);
                }
                if (orderIdentify == 1 && shixiBoolean) {
                    bottom1.setVisibility(View.VISIBLE);
                }
            }
        }

        List<BaoXianDanJB> baoxianList = myGongDanDetail.getInsurance();

        // The insurance section shows only when the list has at least one entry.
        if (baoxianList != null && baoxianList.size() > 0) {
            ll_details_baoxiandan.setVisibility(View.VISIBLE);
            LogUtils.e("TAG", "...if....baoxianList");
            BaoXianDanAdapter adapter = new BaoXianDanAdapter(this, baoxianList);
            lv_baoxian.setAdapter(adapter);
        } else {
            LogUtils.e("TAG", "..else.....baoxianList");
            ll_details_baoxiandan.setVisibility(View.GONE);
        }

        String kxTypeId = "";//kxTypeId    课型类型
        String kType = myGongDanDetail.getKxType();
        boolean canording = false;
        // kxType "1", "2" and "3" map to exam, course and live paths. Any other non-empty value
        // still counts as present but leaves the path empty.
        if (kType != null) {
            if (!(kType.equals(""))) {
                if (kType.equals("1")) {
                    kxTypeId = "openExam";
                } else if (kType.equals("2")) {
                    kxTypeId = "openCourse";
                } else if (kType.equals("3")) {
                    kxTypeId = "openLive";
                }
                canording = true;
            }
        }
        String kxRelationId = "";//kxRelationId   ------- 课程的关系id
        String kxRelationId1 = myGongDanDetail.getKxRelationId();
        boolean canrrelationId = false;
        if (kxRelationId1 != null) {
            if (!(kxRelationId1.equals(""))) {
                kxRelationId = kxRelationId1;
                canrrelationId = true;
            }
        }

        String kxSubjectId = "";//kxSubjectId------------课程的专业id
        String kxSubjectId1 = myGongDanDetail.getKxSubjectId();
        boolean cankxSubjectId = false;
        if (kxSubjectId1 != null) {
            if (!(kxSubjectId1.equals(""))) {
                kxSubjectId = kxSubjectId1.trim();
                cankxSubjectId = true;
            }
        }

        // The study button shows only when the type, relation id and subject id are all non-empty.
        if (canording && canrrelationId && cankxSubjectId) {
            tv_myDetails_study.setVisibility(View.VISIBLE);
        } else {
            tv_myDetails_study.setVisibility(View.GONE);
        }

        // The URL is built even when the button is hidden. For example, type "2", relation "15"
        // and subject "7" give urlKuaiXunStudy + "openCourse?relationId=15&subjectId=7".
        urlMyKuaiXun = GlobalConstant.urlKuaiXunStudy + kxTypeId + "?" + "relationId=" + kxRelationId + "&subjectId=" + kxSubjectId;
    }



    /**
     * 获取添加回执的地址
     *
     *
     * 二维码的的路径获取
     */
    private void setFomsHttp(final boolean flagForms) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The forms request uses the same token scheme and 60-second connect timeout as deletion,
        // and it is made fresh on every click.
        client.setConnectTimeout(60000);
        String token = GetTokenUtils.getToken(id_2);

        String urlForms = GlobalConstant.urlForms + "?orderScheduleId=" + orderScheduleId + "&token=" + token;
        LogUtils.e(TAG, "//urlForms:" + GlobalConstant.urlForms + "?orderScheduleId=" + orderScheduleId);

        String AuthorizationValue = ShareUtils.getString(MyGongDanDetailActivity.this, "Authorization", null);
        // The Authorization and JSON content-type headers are sent only when a non-empty
        // Authorization value is stored.
        if (!TextUtils.isEmpty(AuthorizationValue)) {
            client.addHeader("Authorization", AuthorizationValue);
            client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        client.get(urlForms, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String getStr = new String(bytes);
                LogUtils.e(TAG, "///Forms接口请求 getStr:" + getStr);
                // The forms response is parsed into the detail bean, and only its two URL fields
                // are read. A body that is not JSON, or is empty, is ignored.
                MyGongDanDetailJB formsJb;
                try {
                    formsJb = com.alibaba.fastjson.JSONObject.parseObject(getStr, MyGongDanDetailJB.class);
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                    return;
                }
                if (formsJb == null) {
                    return;
                }

                if (flagForms) {
                    // Overwrites the URL that setData stored, so the page opened is the one from
                    // this latest response.
                    schDeliveriesCommitUrl = formsJb.getSchDeliveriesCommitUrl();
                    LogUtils.e(TAG, "//回执单schDeliveriesCommitUrl：" + schDeliveriesCommitUrl);
                    if(schDeliveriesCommitUrl!=null&&!(schDeliveriesCommitUrl.equals(""))){
                        Intent intent2 = new Intent(MyGongDanDetailActivity.this, GongDanWebViewAcivity.class);
                        intent2.putExtra("URL", schDeliveriesCommitUrl);//回执单的url
                        // "25" tells the web view screen that it was opened for a work-order
                        // receipt.
                        intent2.putExtra("flag", "25");//标志,哪个页面执行跳转事件,这里是工单回执
                        startActivity(intent2);
                    }
                } else {
                    // A non-empty verify URL only triggers initCode; the QR content itself is
                    // built inside initCode.
                    schDeliveriesVerifyUrl = formsJb.getSchDeliveriesVerifyUrl();
                    LogUtils.e(TAG, "//二维码 schDeliveriesVerifyUrl：" + schDeliveriesVerifyUrl);
                    if(schDeliveriesVerifyUrl!=null&&!(schDeliveriesVerifyUrl.equals(""))){
                        initCode();//二维码
                    }
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Failures are only logged, so a tap on receipt or QR can end with no visible
                // result.
                LogUtils.e(TAG, "///Forms接口请求 onFailure:");
            }
        });
    }

    @Override
    public void setFail() {
        // Called when the detail request fails; the screen keeps its previous content.
        Toast.makeText(this, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
    }

    public void hideSoftkey() {
        // peekDecorView returns null when no decor view exists yet, and then there is no window
        // token to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void setKuaiXunToken(String mToken, String mTimeStamp) {
        // Called back by KuaiXunTokenBiz after the study button is tapped. Both the token and the
        // timestamp must be non-empty, or nothing opens.
        this.mToken = mToken;
        this.mTimeStamp = mTimeStamp;
        if (mToken == null || mToken.equals("")) {
            return;
        }
        if (mTimeStamp == null || mTimeStamp.equals("")) {
            return;
        }
        // 在学习地址后拼接token、用户id和时间戳
        String studyUrl = urlMyKuaiXun + "&token=" + this.mToken + "&uid=" + id_2 + "&timestamp=" + this.mTimeStamp;

        Intent intentMyKuaiXun = new Intent();
        LogUtils.e(TAG,"///////urlMyKuaiXun uid:"+id_2);
        intentMyKuaiXun.setData(Uri.parse(studyUrl));
        intentMyKuaiXun.setAction(Intent.ACTION_VIEW);
        intentMyKuaiXun.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        // If an installed app can handle the study URL it is opened there; otherwise the browser
        // is sent to GlobalConstant.kuaixunURL.
        if (intentMyKuaiXun.resolveActivity(getPackageManager()) != null) {
            LogUtils.e(TAG, "..........安装了此app");
            startActivity(intentMyKuaiXun);
        } else {
            LogUtils.e(TAG,"....没安装的情况");
            Intent intent2 = new Intent();
            intent2.setAction(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse(GlobalConstant.kuaixunURL));
            startActivity(intent2);
        }
    }

    @Override
    public void permissionSuccess(int requetCode) {
        super.permissionSuccess(requetCode);
        LogUtils.e(TAG, "////requestCode:" + requetCode);
        // 38 is the code that onClick uses for the phone field. The number is read and trimmed
        // from kehudianhua at the moment the permission is granted.
        if (requetCode == 38) {
            callNumber(kehudianhua.getText().toString().trim());
        }
    }
}
