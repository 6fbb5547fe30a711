/*
 * Collects the invoice details that a withdrawal to a corporate account needs, then submits them
 * together with the amount and bank details passed in the launching Intent. The user picks an
 * invoice type, an issue date and a tax rate from popups. For paper invoices the user also gives a
 * courier company and a tracking number, which can be typed, chosen from a fetched list or
 * scanned. The user attaches image or PDF files from the camera or from storage. Each attachment
 * is uploaded as soon as it is picked: the server's reference goes into listTicket, which is later
 * sent as fileList, and showList holds what the grid displays. The tax-rate, type and address
 * popups share popwinType and dim the window through backgroundAlpha, and popupDismissListener
 * restores full opacity when they close.
 */
package com.obravan.shenhangengineer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yu.timerselecter.view.TimePickerView;
import com.obravan.shenhangengineer.adapter.AddPicAdapter;
import com.obravan.shenhangengineer.adapter.ExpressComAdapter;
import com.obravan.shenhangengineer.adapter.TicketTaxAdapter;
import com.obravan.shenhangengineer.adapter.TicketTypeAdapter;
import com.obravan.shenhangengineer.biz.TaxBiz;
import com.obravan.shenhangengineer.biz.TicketType;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.interfacelistener.OnPostionsInterface;
import com.obravan.shenhangengineer.interfacelistener.OnSetOnAddlisterner;
import com.obravan.shenhangengineer.javabeen.AddressBean;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.javabeen.ExpressCompanyJB;
import com.obravan.shenhangengineer.javabeen.ObjectJB;
import com.obravan.shenhangengineer.javabeen.YaoJiangJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.MyUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.PackageUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.obravan.shenhangengineer.widgt.LoadingDialog;
import com.obravan.shenhangengineer.widgt.MyLoadingDialog;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.ipaulpro.afilechooser.utils.NewFileUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.okhttp.Request;
import com.melvezo.R;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends MPermissionsActivity, whose requestPermission and permissionSuccess carry the
 * storage-permission step of file picking. setPositionsClick and setOnAddlisterner receive the
 * delete and add events for attachments.
 */
public class ToDuiGongTiXianActivity extends MPermissionsActivity implements View.OnClickListener,OnPostionsInterface,OnSetOnAddlisterner {
    private String TAG = "ToDuiGongTiXianActivity";
    private ImageView fanhui;
    private TextView tv_todgtixian_money, tv_todgtixian_fapiaoleixing, tv_todgtixian_kaipiaoriqi, tv_todgtixian_fapiaoshuilv, btn_todgtixian_tijiao;
    private ExpressComAdapter adapter;
    private PopupWindow popupWindow,popupWindowPic, popwinType, needPhotopop;
    private List<TicketType> list = new ArrayList<>();
    private ListView listViewbank;
    private TicketTypeAdapter ticketadapter;
    public View popview;
    private TextView tips;
    private TextView tv_cencel, tv_youxuan_know, tv_pop_address, tv_pop_person, tv_pop_phone, tv_todgtixian_tishi, tv_gong_scan, tv_duigong_dizhi_tishi, tv_todgtixian_tishi2, tv_todgtixian_tishi3, tv_invoice_tips, tv_toduigongtixian_space, tv_ticket_tips;
    private EditText et_todgtixian_fapiaohao, et_todgtixian_kuaidigongsi, et_todgtixian_kuaididanhao;
    private ImageView iv_doubt;
    private RecyclerView addRecycler;
    private LinearLayout ll_duigong_fapiaohao, ll_duigong_kuaidigongsi, ll_duigong_bottom, ll_gongsi_shibie;
    private RelativeLayout rl_duigong_kuaididanhao;
    private TimePickerView pvTime;
    private LoadingDialog dialog;
    /**
     * Server references for accepted uploads, one body string per file, in upload order. They are
     * sent as fileList on submit and removed by index in setPositionsClick. initCommit refuses to
     * submit while this list is empty.
     */
    private ArrayList<String> listTicket = new ArrayList<>();
    /**
     * Sentinel meaning no courier chosen. The item listener in initPopWindow sets it from the
     * picked company, and initCommit puts -999 back for every type other than "1", so a real id is
     * only submitted with a paper invoice.
     */
    private Integer expressId = -999;
    /**
     * Items shown in the attachment grid: a Uri for each image, or the string "pdf" as a marker
     * for a PDF. An entry is appended before its upload starts and is removed again when the
     * upload is refused or fails.
     */
    private List<Object> showList = new ArrayList<>();
    /**
     * Tax-rate choices, filled by InvoiceType after a fetch. onClick reuses them while the list is
     * non-empty instead of asking the server again.
     */
    private List<TaxBiz> mTaxBizList = new ArrayList<>();
    /**
     * Code and display name of the chosen tax rate. showTicketTax sets both, together with the
     * rate text, only when the picked entry has a non-empty name.
     */
    private String invoiceTaxType;
    private String invoiceTaxTypeName;
    /**
     * Code of the chosen invoice type, null until a type is picked. initCommit refuses to submit
     * while it is empty and treats "1" as the case that needs courier details.
     */
    private String invoiceType;
    private MyLoadingDialog myDialog;
    private Bitmap bitmap;
    /**
     * Holds a Location ordinal; setPopWindow assigns it right before comparing it.
     */
    private int from = 0;
    public enum Location{
        BOTTOM;
    }
    private AddPicAdapter addpicAdapter;
    //------------------------------------------------------------
    private String imagePath;
    /**
     * Uri handed to the camera as its output target; for a photo, this is also the item the grid
     * shows.
     */
    private Uri imageUri;
    /**
     * Last path segment of the picked or captured file. It is used for the type check and passed
     * to the upload.
     */
    private String fileName1;
    /**
     * Stream opened on the file being uploaded. closeInputStream closes it before a new one is
     * opened and again in both upload callbacks.
     */
    private FileInputStream inputStream;
    //调用照相机返回图片文件
    private static final int TAKE_PHOTO1 = 101;
    /**
     * Request code for the barcode capture screen whose result fills the tracking-number field.
     */
    private static final int REQUEST_CODE = 100;
    private static final int CAMERA_PERMISSION_TAKEPIC = 102;//拍照选择图片请求码
    private static final int CAMERA_PERMISSION_SCAN = 103;//扫描识别单号请求码
    private static final int REQUEST_MANAGE_FILES_ACCESS = 106; // 权限请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView binds the views and listeners, initText fills the type list and
        // grid adapter that later taps rely on, and initPickerTime builds pvTime, which the date
        // field's click shows.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toduigongtixian);
        MyApplication.addActivity(this);
        initView();
        initText();
        initPickerTime();
    }

    private void initPickerTime() {
        // The picker offers year, month and day only, starts at the current date, does not wrap
        // around and can be cancelled. The chosen date is written into the issue-date field, which
        // initCommit later reads as invoiceDate.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, String clickStr) {
                tv_todgtixian_kaipiaoriqi.setText(getTime(date));
            }
        });

    }

    /**
     * Formats the date as a four-digit year, a two-digit month and a two-digit day, separated by
     * dashes, with a new formatter on each call. This exact text is what gets submitted as
     * invoiceDate.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        //头部
        tv_todgtixian_money = (TextView) findViewById(R.id.tv_todgtixian_money);
        tv_todgtixian_tishi = (TextView) findViewById(R.id.tv_todgtixian_tishi);
        tv_todgtixian_tishi2 = (TextView) findViewById(R.id.tv_todgtixian_tishi2);
        tv_todgtixian_tishi3 = (TextView) findViewById(R.id.tv_todgtixian_tishi3);
        //中部
        et_todgtixian_fapiaohao = (EditText) findViewById(R.id.et_todgtixian_fapiaohao);
        et_todgtixian_kuaidigongsi = (EditText) findViewById(R.id.et_todgtixian_kuaidigongsi);
        et_todgtixian_kuaididanhao = (EditText) findViewById(R.id.et_todgtixian_kuaididanhao);
        tv_todgtixian_fapiaoleixing = (TextView) findViewById(R.id.tv_todgtixian_fapiaoleixing);
        tv_duigong_dizhi_tishi = (TextView) findViewById(R.id.tv_duigong_dizhi_tishi);
        tv_todgtixian_kaipiaoriqi = (TextView) findViewById(R.id.tv_todgtixian_kaipiaoriqi);
        tv_todgtixian_fapiaoshuilv = (TextView) findViewById(R.id.tv_todgtixian_fapiaoshuilv);
        ll_duigong_fapiaohao = (LinearLayout) findViewById(R.id.ll_duigong_fapiaohao);
        tv_ticket_tips = (TextView) findViewById(R.id.tv_ticket_tips);
        ll_duigong_kuaidigongsi = (LinearLayout) findViewById(R.id.ll_duigong_kuaidigongsi);
        rl_duigong_kuaididanhao = (RelativeLayout) findViewById(R.id.rl_duigong_kuaididanhao);
        ll_duigong_bottom = (LinearLayout) findViewById(R.id.ll_duigong_bottom);
        tv_gong_scan = (TextView) findViewById(R.id.tv_gong_scan);
        ll_gongsi_shibie = (LinearLayout) findViewById(R.id.ll_gongsi_shibie);
        //下部
        addRecycler = (RecyclerView) findViewById(R.id.addRecycler);
        tips = (TextView) findViewById(R.id.tips);
        tv_invoice_tips = (TextView) findViewById(R.id.tv_invoice_tips);
        //底部
        btn_todgtixian_tijiao = (TextView) findViewById(R.id.btn_todgtixian_tijiao);
        tv_toduigongtixian_space = (TextView) findViewById(R.id.tv_toduigongtixian_space);
        iv_doubt = (ImageView) findViewById(R.id.iv_doubt);

        // Every clickable view is routed to this activity's onClick, which branches on the view
        // id.
        fanhui.setOnClickListener(this);
        btn_todgtixian_tijiao.setOnClickListener(this);
        et_todgtixian_kuaidigongsi.setOnClickListener(this);
        iv_doubt.setOnClickListener(this);
        tv_todgtixian_fapiaoleixing.setOnClickListener(this);
        tv_todgtixian_kaipiaoriqi.setOnClickListener(this);
        tv_todgtixian_fapiaoshuilv.setOnClickListener(this);
        tv_gong_scan.setOnClickListener(this);
        ll_gongsi_shibie.setOnClickListener(this);
        tv_duigong_dizhi_tishi.setOnClickListener(this);
        tips.setOnClickListener(this);

        // The courier field can neither take focus nor open a keyboard, so a tap only fires
        // onClick, which loads the company list. Its text comes from that list or stays empty.
        et_todgtixian_kuaidigongsi.setFocusable(false);//不可获取焦点
        et_todgtixian_kuaidigongsi.setFocusableInTouchMode(false);
        //格式化提现金额
        Intent intent = getIntent();
        // The amount comes from the launching Intent under "money", defaulting to 0.00. initCommit
        // reads the same extra again, so the shown value and the submitted value come from one
        // source.
        Double money = intent.getDoubleExtra("money", 0.00);
        String strMoney = money.toString();
        String textMoney = MyUtils.setTextFormat(strMoney);
        tv_todgtixian_money.setText(textMoney);
    }

    //设置文本
    private void initText() {
        tv_todgtixian_tishi.setText("对公提现需给平台开具合规的增值税专用发票，纸质发票请寄送到指定地址，并录入在此界面。");
        SpannableString spannableString = new SpannableString("开票信息及寄送地址>>");//可点击的链接文字
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_good_field));
                ds.setUnderlineText(false);//去掉超链接下划线
            }

            @Override
            public void onClick(View v) {
                LogUtils.e(TAG,"onTextClick........");
                Intent intent = new Intent(ToDuiGongTiXianActivity.this, PlatformInvoiceActivity.class);
                startActivity(intent);
            }
        };
        // End index 11 is the full length of the link text (nine characters plus the two ">"
        // marks), so the whole phrase is clickable. If the wording changes, the end index must
        // follow it or setSpan will fail.
        spannableString.setSpan(clickableSpan, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_todgtixian_tishi.setHighlightColor(Color.TRANSPARENT);//设置点击后背景颜色，防止点击后有背景色
        // append, rather than setText, keeps the notice set above and adds the link after it.
        // LinkMovementMethod on the next line is what lets the span receive taps.
        tv_todgtixian_tishi.append(spannableString);
        tv_todgtixian_tishi.setMovementMethod(LinkMovementMethod.getInstance());
        //设置第二条文字的字号和颜色
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("注意：\n" + "若提供的服务内容为技术服务，发票内容需开具成*信息技术服务*技术服务费。");
        // Indices 26 to 40 skip the four characters of the heading line (the newline included) and
        // the 22 characters before the first asterisk. Colour and 16dp size therefore cover the
        // starred service name through the final full stop; editing the text shifts these offsets.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h_main_color)), 26, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(16, true), 26, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_todgtixian_tishi2.setText(builder);
        //设置第三条文字的字号和颜色
        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        builder2.append("平台不再收取增值税普通发票，请开具增值税专用发票，如您的企业无法开具，可前往税务局代开，具体开具方法请咨询税务局。");
        // Indices 17 to 24 select the seven characters that name the special VAT invoice in this
        // sentence. They get the same colour and 16dp size as the highlight above.
        builder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h_main_color)), 17, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder2.setSpan(new AbsoluteSizeSpan(16, true), 17, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_todgtixian_tishi3.setText(builder2);

        //填写类型
        TicketType ticketType = new TicketType("1", "纸质发票");
        TicketType ticketType2 = new TicketType("2", "电子发票");
        TicketType ticketType3 = new TicketType("3", "数电票-专票");
        list.add(ticketType2);
        list.add(ticketType);
        list.add(ticketType3);

        //适配器
        GridLayoutManager layoutManage = new GridLayoutManager(this, 4);
        addRecycler.setLayoutManager(layoutManage);
        addpicAdapter = new AddPicAdapter(this,3);
        addRecycler.setAdapter(addpicAdapter);
        ArrayList<Object> listDatas = new ArrayList<>();//用来存放图片的list
        addpicAdapter.setDatas(listDatas);//将图片的数据传进去
    }

    //设置dialog
    private void setDialog(){
        // The dialog kept in myDialog cannot be closed by an outside tap; MyOkHttpAddress closes
        // it when its reply or failure arrives.
        myDialog = new MyLoadingDialog(this);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.show();
    }

    /*获取合作快递公司**/
    public void setExpressCompany() {
        // Asynchronous GET of the courier list, with the stored token as the access_token query
        // parameter. ExpressComOkhttp handles the reply and builds the popup on the UI thread.
        OkHttpUtils.getInstance()
                .getAsynHttp(new ExpressComOkhttp(),
                        GlobalConstant.urlExpressCompany + "?access_token=" + ShareUtils.getToken(this));
    }

    /**
     * 删除已上传的发票*
     */
    @Override
    public void setPositionsClick(int position) {
        LogUtils.e(TAG,"//..position："+position);
        // Removes the server reference at the given index, which assumes the grid's order matches
        // listTicket; showList is not changed here. Example: with three accepted files, position 1
        // removes the second reference, and the third moves down to index 1.
        listTicket.remove(position);
        LogUtils.e(TAG,"//发票删除后..listTicket："+listTicket);
    }

    /*添加发票图**/
    @Override
    public void setOnAddlisterner(View v) {
        // Opens the bottom popup that offers a file choice or the camera.
        startPhoto();
    }

    /*合作公司弹窗**/
    public void initPopWindow(final List<ExpressCompanyJB> companyList) {
        // A new content view is inflated on every call. The adapter and popupWindow are each
        // created on the first call only and reused afterwards.
        View contentView = View.inflate(this, R.layout.bank_list_view, null);
        listViewbank = (ListView) contentView.findViewById(R.id.listviewbank);
        if (adapter == null){
            adapter = new ExpressComAdapter(this,companyList);
            listViewbank.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
        listViewbank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked company's id goes into expressId and its name into the courier field;
                // a null name leaves the field as it was.
                expressId = companyList.get(position).getId();
                String expressName = companyList.get(position).getExpressName();
                LogUtils.e(TAG,"////expressId:"+String.valueOf(expressId));
                if (expressName != null){
                    et_todgtixian_kuaidigongsi.setText(expressName);
                }
                popupWindow.dismiss();

            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.gray_word));

        // 创建PopupWindow对象，指定宽度和高度
        if (popupWindow == null) {
            // The width is half the screen plus 20 px, e.g. 540 + 20 = 560 px on a 1080 px-wide
            // display, and the height wraps the list. Outside-touch and focus let a tap outside
            // the popup, or the back key, close it.
            popupWindow = new PopupWindow(contentView, screenWidth / 2 + 20, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置背景
            popupWindow.setBackgroundDrawable(dw);
            // 设置外部可点击
            popupWindow.setOutsideTouchable(true);
            // 获得焦点
            popupWindow.setFocusable(true);
        }
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 20);

    }

    @Override
    public void onClick(View v) {
        // A single handler for every registered view, including tv_cencel and tv_youxuan_know,
        // which showAddress registers. Both the courier field and ll_gongsi_shibie fetch the
        // company list again on every tap.
        int id = v.getId();
        if (id == R.id.fanhui) {
            finish();
        } else if (id == R.id.btn_todgtixian_tijiao) {//提交
            initCommit();
        } else if (id == R.id.et_todgtixian_kuaidigongsi) {//选择快递公司
            setExpressCompany();
        } else if (id == R.id.ll_gongsi_shibie) {//选择快递公司
            setExpressCompany();
        } else if (id == R.id.tv_gong_scan) {// 扫描识别
            // Scanning needs the camera permission. If it is missing, the request uses
            // CAMERA_PERMISSION_SCAN and onRequestPermissionsResult opens the scanner once it is
            // granted, so both paths end in CaptureActivity under REQUEST_CODE.
            if (ContextCompat.checkSelfPermission(ToDuiGongTiXianActivity.this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ToDuiGongTiXianActivity.this,
                        new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_SCAN);
            } else {
                Intent openCameraIntent = new Intent(ToDuiGongTiXianActivity.this, CaptureActivity.class);
                startActivityForResult(openCameraIntent, REQUEST_CODE);
            }
        } else if (id == R.id.iv_doubt) {//展示详情图片
            showDetailPhoto();
        } else if (id == R.id.tv_todgtixian_fapiaoleixing) {//选择发票类型
            showTicketType();
        } else if (id == R.id.tv_todgtixian_kaipiaoriqi) {//开票日期
            pvTime.show();
        } else if (id == R.id.tv_todgtixian_fapiaoshuilv) {//增值税率
            // Tax rates are fetched only while the cache is empty. InvoiceType opens the popup
            // itself after a successful fetch, so on the first tap the popup appears once the
            // reply arrives.
            if (mTaxBizList != null&&mTaxBizList.size()>0){
                showTicketTax();
            }else {
                getTaxData();
            }
        } else if (id == R.id.iv_duigong_one) {
            //上传照片，此处无操作
        } else if (id == R.id.tv_duigong_dizhi_tishi) {//收货地址
            httpAddressData();
        } else if (id == R.id.tv_cencel) {
            if(popwinType != null){
                popwinType.dismiss();
            }
        } else if (id == R.id.tv_youxuan_know) {
            // Copies one string that joins the address, recipient and phone from the popup's text
            // views. showAddress binds those views, so this branch relies on that popup having
            // been built.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            String addressString = "收货地址:" + tv_pop_address.getText().toString() + "收件人:" + tv_pop_person.getText().toString() + "收件电话:" + tv_pop_phone.getText().toString();
            cmb.setText(addressString);
            ToastUtils.showDialogToast(this, "复制成功");
            if(popwinType != null){
                popwinType.dismiss();
            }
        } else if (id == R.id.tips) {
            // Opens a VIEW intent on an app URI scheme, passing a webview tag and a page address
            // under Global.BODY; whichever screen handles that scheme shows the page.
            Uri uri = Uri.parse("xgscheme://gcs/splash");
            Intent launchIntent = new Intent(Intent.ACTION_VIEW, uri);
            launchIntent.putExtra("webview_Tag", "invoiceuplpoadtips");
            launchIntent.putExtra(Global.BODY,"https://invoice.example/invoiceUploadTips/index.html");
            startActivity(launchIntent);
        }
    }

    //获取增值税率
    private void getTaxData() {
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        // Requests the tax-rate list; InvoiceType receives the reply or the error.
        instance.get(GlobalConstant.GETINVOICETAXTYPE_URL,new InvoiceType(),true);
    }

    //获取收货人信息
    private void httpAddressData() {
        OkHttpUtils instance = OkHttpUtils.getInstance(this);
        Intent intent = getIntent();
        // The recipient lookup is keyed by withdrawApplyItemID from the launching Intent.
        // addressCallBack shows the popup only when the result is "success".
        String withdrawApplyItemID = intent.getStringExtra("withdrawApplyItemID");
        instance.get(GlobalConstant.urlRecipientInfo+"?withdrawApplyItemID="+withdrawApplyItemID, new addressCallBack(), true);
    }

    /**
     * 提交发票信息
     */
    public void initCommit() {
        // Checks run in a fixed order and stop at the first gap with a toast: type, date, tax
        // rate, invoice number, courier details for paper, then at least one accepted attachment.
        // Only after all of them pass are the Intent values read and the request sent.
        if (TextUtils.isEmpty(invoiceType)) {
            ToastUtils.setToastActivity(this, "请选择发票类型");
            return;
        }
        String invoiceDate = tv_todgtixian_kaipiaoriqi.getText().toString().trim();
        if (TextUtils.isEmpty(invoiceDate)){
            ToastUtils.setToastActivity(this, "请选择开票日期");
            return;
        }
        String taxPoint = tv_todgtixian_fapiaoshuilv.getText().toString().trim();
        if (TextUtils.isEmpty(taxPoint)){
            ToastUtils.setToastActivity(this, "请选择发票税率");
            return;
        }
        String invoiceNo = et_todgtixian_fapiaohao.getText().toString();
        if (invoiceNo==null||invoiceNo.equals("")) {
            ToastUtils.setToastActivity(this, "请输入发票号");
            return;
        }
        String expressCompany = "";
        String expressNo = et_todgtixian_kuaididanhao.getText().toString();
        String expressCompanyName = et_todgtixian_kuaidigongsi.getText().toString();
        // Type "1" is the paper case, and an empty company name is refused. In the tracking-number
        // test, && binds tighter than ||, so an empty number is refused unless expressId is 145.
        // The number itself is what goes out as expressCompany.
        if (invoiceType.equals("1")){
            if (expressCompanyName==null||expressCompanyName.equals("")) {
                ToastUtils.setToastActivity(this, "请选择快递公司");
                return;
            }
            if (expressNo==null||expressNo.equals("")&&expressId!=145) {
                ToastUtils.setToastActivity(this, "请输入快递单号");
                return;
            }
            expressCompany = expressNo;
        }else {
            // Other types send no courier, so the sentinel is restored even if a company was
            // picked before the type was switched.
            expressId = -999;
        }

        if (listTicket.size() <= 0) {
            ToastUtils.setToastActivity(this, "请上传附件");
            return;
        }
        Intent intent1 = getIntent();
        // The bank and request details all come from the launching Intent; any absent string extra
        // goes out as null.
        Double money = intent1.getDoubleExtra("money",0.0);
        String userName = intent1.getStringExtra("userName");
        String accountNo = intent1.getStringExtra("accountNo");
        String bankId = intent1.getStringExtra("bankId");
        String withdrawApplyItemID = intent1.getStringExtra("withdrawApplyItemID");
        String interBankNo = intent1.getStringExtra("interBankNo");
        LogUtils.e(TAG,"money:"+money+"userName:"+userName+"accountNo:"+accountNo+"bankId:"+bankId+"withdrawApplyItemID:"+withdrawApplyItemID);
        String version = PackageUtils.getVersionName(this);
        LogUtils.e(TAG,"//....版本检测：versionName："+version);
        // The token is derived from the user id by GetTokenUtils; the file upload builds its token
        // the same way.
        String tokenPic = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(this));
        OkHttpUtils instance = OkHttpUtils.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("token", tokenPic);
        params.put("money", money);
        params.put("bankAccountName", userName);
        params.put("bankAccountNo", accountNo);
        params.put("bankTypeId", bankId);
        params.put("invoiceNo", invoiceNo);
        params.put("invoiceTaxType", invoiceTaxType);
        params.put("invoiceTaxTypeName", invoiceTaxTypeName);
        params.put("invoiceDate", invoiceDate);
        params.put("expressId", expressId);
        params.put("expressCompany", expressCompany);
        params.put("withdrawApplyItemID", withdrawApplyItemID);
        // withdrawCategory is always "2" from this screen, and fileList carries the references in
        // listTicket. The loading dialog opened next is closed by MyOkHttp on both a reply and a
        // failure.
        params.put("withdrawCategory", "2");
        params.put("appVersion", version);
        params.put("interBankNo", interBankNo);
        params.put("invoiceType", invoiceType);
        params.put("fileList", listTicket);
        setLoadintDialog();
        instance.postAsynHttp(new MyOkHttp(), GlobalConstant.urlSaveTiXianDuiGong, params,this);
    }

    public void setShowDialog(String description){
        // The dialog can't be cancelled by the back key or an outside tap. Its only button closes
        // it, asks MyApplication to finish the corporate-withdrawal screens, and finishes this
        // one.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(description);
        builder.setCancelable(false);
        builder.setPositiveButton("【关闭】", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MyApplication.finishDuiGongActivity();
                finish();
            }
        });
        builder.show();
    }

    private void setLoadintDialog(){
        // A new LoadingDialog is made on each call and kept in dialog; the upload callbacks also
        // dismiss whatever dialog currently holds.
        dialog = new LoadingDialog(this,"正在提交");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 处理返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles four results: the scanner (REQUEST_CODE), the file chooser (4), the camera
        // (TAKE_PHOTO1), and the return from the all-files settings screen. The scanner branch
        // ignores resultCode and relies only on the extras.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) { //扫描识别快递单
            //处理扫描结果（在界面上显示）
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // A successful scan replaces the tracking-number text, and a failed one only shows
                // a toast. Any other result type leaves the field alone.
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    String result = bundle.getString(CodeUtils.RESULT_STRING);
                    et_todgtixian_kuaididanhao.setText(result);
                } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAIL) {
                    ToastUtils.setToastActivity(this, "识别失败");
                }
            }
        }else if (requestCode == 4 && resultCode == RESULT_OK) {//选择手机文件
            if (data != null) {
                // Get the Uri of the selected file
                Uri uri = data.getData();
                Log.e("TAG", "...OOOOOuri:" + uri.toString());

                try {
                    String path;
                    // From API 24, NewFileUtils resolves the path; below that, FileUtils does. The
                    // File made from that path is what gets sized and uploaded.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        path = NewFileUtils.getPathByUri4kitkat(this, uri);
                    } else {
                        path = FileUtils.getPath(this, uri);
                    }
                    LogUtils.e("TAG", "path:" + path);
                    File file = new File(path);
                    long size = getFileSize(file);
                    LogUtils.e("TAG", "MB。。。。size：" + size);
                    // Dividing by 1000 twice in integer arithmetic gives whole decimal megabytes.
                    // So 39,999,999 bytes gives 39 and passes, while 40,000,000 bytes gives 40 and
                    // is refused.
                    if (size / 1000 / 1000 >= 40) {
                        Toast.makeText(this, "您上传的文件过大，请重新选择", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LogUtils.e("TAG", "可以去上传。。。");
                    // Closes any earlier stream first, so only one is held at a time.
                    closeInputStream();
                    inputStream = new FileInputStream(file);
                    LogUtils.e("TAG", "is:" + inputStream.toString());
                    // The name is the text after the last slash, or the whole path when there is
                    // none; "dir/bill.pdf" yields "bill.pdf".
                    if (path.contains("/")) {
                        int lastIndexOf = path.lastIndexOf("/");
                        fileName1 = path.substring(lastIndexOf + 1);
                    } else {
                        fileName1 = path;
                    }
                    LogUtils.e(TAG, "///fileName1:" + fileName1);
                    //图片文件
                    if (fileName1.contains(".JPG")||fileName1.toLowerCase().contains(".jpg")||fileName1.toLowerCase().contains(".png")||fileName1.contains(".PNG")||fileName1.contains(".JPEG")||fileName1.toLowerCase().contains(".jpeg")) {
                        showList.add(uri);
                    }
                    else {
                        if (fileName1.toLowerCase().contains(".pdf")||fileName1.contains(".PDF")) {
                            showList.add("pdf");
                        } else {
                            ToastUtils.setToastActivity(this, "只能上传图片和pdf格式的文件");
                            return;
                        }
                    }

                    // showList already holds the new entry, but the grid only sees it when an HTTP
                    // reply reaches onSuccess. listTicket grows only when that reply also says
                    // success; otherwise the entry is taken out of showList again.
                    setMyHttpClient(file,fileName1);

                } catch (Exception e) {
                    // Any failure in resolving the path, sizing the file or opening it lands here
                    // with a generic toast. If the failure comes before the type check, nothing
                    // has been added to showList.
                    e.printStackTrace();
                    LogUtils.e("报错：", e.toString());
                    Toast.makeText(this, "File select error", Toast.LENGTH_SHORT).show();
                }
            }
        }else if (requestCode == TAKE_PHOTO1 && resultCode == RESULT_OK) {
            // The camera app writes into the file that camera() created at imagePath before the
            // capture started.
            File file = new File(imagePath);
            long size = 0;
            try {
                size = getFileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.e("TAG", "MB。。。。size：" + size);
            // Same megabyte rounding as the chooser branch, but with a limit of 50: 49,999,999
            // bytes passes and 50,000,000 bytes is refused.
            if (size / 1000 / 1000 >= 50) {
                Toast.makeText(this, "您上传的文件过大，请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }
            LogUtils.e("TAG", "可以去上传。。。");
            try {
                closeInputStream();
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            LogUtils.e("TAG", "is:" + inputStream.toString());
            if (imagePath.contains("/")) {
                int lastIndexOf = imagePath.lastIndexOf("/");
                fileName1 = imagePath.substring(lastIndexOf + 1);
            } else {
                fileName1 = imagePath;
            }
            //图片文件
            if (fileName1.contains(".JPG")||fileName1.toLowerCase().contains(".jpg")||fileName1.toLowerCase().contains(".png")||fileName1.contains(".PNG")||fileName1.contains(".JPEG")||fileName1.toLowerCase().contains(".jpeg")) {
                // For photos the grid shows imageUri, the same Uri that was handed to the camera,
                // rather than a path.
                showList.add(imageUri);
            }
            else {
                if (fileName1.toLowerCase().contains(".pdf")||fileName1.contains(".PDF")) {
                    showList.add("pdf");
                }
            }
            try {
                setMyHttpClient(file,fileName1);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }else if (requestCode == REQUEST_MANAGE_FILES_ACCESS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && Environment.isExternalStorageManager()) {
            // 用户已授权，打开文件选择
            getAllData(4);
        }
    }

    //文件上传
    private void setMyHttpClient(File file, String fileName) throws FileNotFoundException {
        // Shows a loading toast, which both callbacks dismiss. A fresh client is made for each
        // upload, and connect and response each get 5*60*1000 = 300,000 ms, i.e. five minutes.
        ToastUtils.showLoadingToast(this);
        //创建AsyncHttpClient对象
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(5*60*1000);
        client.setResponseTimeout(5*60*1000);
        //构造请求参数
        String token = GetTokenUtils.getTokenPic(GetUserIdUtil.getUserId(this));
        RequestParams params = new RequestParams();
        // The Authorization value from preferences is always added as a header. Only when it is
        // non-empty is it also sent as a form field, together with the content-type pair.
        String Authorization = ShareUtils.getString(this, "Authorization", null);
        params.put("token",token);
        params.put("file", file);
        if (!TextUtils.isEmpty(Authorization)) {
            params.put("Authorization", Authorization);
            params.put(GlobalConstant.CONTENT_TYPE,GlobalConstant.APPLICATION_JSON);
        }
        client.addHeader("Authorization", Authorization);
        String url = GlobalConstant.urlUploadInvoiceFile;
        LogUtils.e("TAG","文件上传url:"+url);
        client.post(this, url, params, new AsyncHttpResponseHandler() {//设置上传监听
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                AsyncHttpClient.silentCloseInputStream(inputStream);
                ToastUtils.dismissLoadingToast();
                if (dialog!=null){
                    dialog.dismiss();
                }
                String str = new String(responseBody);
                LogUtils.e("TAG", "文件上传onSuccess str:" + str);
                addpicAdapter.setDatas((ArrayList<Object>) showList);
                closeInputStream();
                // Only a result of exactly "success" appends the body, the server's reference for
                // the file, to listTicket; the adapter has already been given showList above.
                BaseBean baseBean = FastJsonUtils.jsonToClass(str, BaseBean.class);
                String result = baseBean.getResult();
                String message = baseBean.getMessage();
                if (!TextUtils.isEmpty(result)&&result.equals("success")){
                    LogUtils.e(TAG,baseBean.getBody());
                    listTicket.add(baseBean.getBody());
                }else {
                    // A refused file leaves the grid, so its tiles stay in step with listTicket.
                    showList.remove(showList.size() - 1);
                    addpicAdapter.notifyDataSetChanged();
                    ToastUtils.setToastActivity(ToDuiGongTiXianActivity.this, message);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The failure path closes the stream, dismisses the loading toast and drops the
                // newest grid entry, just like a refused upload.
                AsyncHttpClient.silentCloseInputStream(inputStream);
                ToastUtils.dismissLoadingToast();
                closeInputStream();
                LogUtils.e(TAG,"上传失败"+(responseBody == null ? "" : new String(responseBody)));
                // The file that failed leaves the list the grid shows.
                showList.remove(showList.size() - 1);
                ToastUtils.setToastActivity(ToDuiGongTiXianActivity.this,"上传失败,请重新上传");
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * Can be called more than once: after closing, the field is set to null, so a second call does
     * nothing. Close errors are only printed.
     */
    private void closeInputStream() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            inputStream = null;
        }
    }
    //获取文件大小
    private static long getFileSize(File f) throws Exception
    {
        // The size is the byte count available() reports on a freshly opened stream. A missing
        // file is created empty and 0 is returned, so the caller's size check passes.
        long size = 0;
        if (f.exists())
        {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                size= fis.available();
            } finally {
                fis.close();
            }
            LogUtils.e("TAG","获取文件大小:"+size);
        }
        else
        {
            f.createNewFile();
            Log.e("TAG", "文件不存在!");
        }
        return size;
    }

    /**
     * 响应onRequestPermissionsResult回调*
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked; for the take-photo request that is CAMERA, the
        // first permission in the array. A denial does nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSION_TAKEPIC://拍照
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }
                break;
            case CAMERA_PERMISSION_SCAN:// 扫描识别
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent openCameraIntent = new Intent(ToDuiGongTiXianActivity.this, CaptureActivity.class);
                    startActivityForResult(openCameraIntent, REQUEST_CODE);
                }
                break;
        }
    }

    /*展示详情图片**/
    public void showDetailPhoto(){
        // Builds a new full-width popup around dialog_photo_entry on each call. Tapping the image,
        // tapping outside or pressing back closes it, and the dismiss listener runs goneBottomMenu
        // to undo the 0.5 dimming.
        View view = getLayoutInflater().inflate(R.layout.dialog_photo_entry, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_show);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPic.dismiss();
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        popupWindowPic = new PopupWindow(view, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);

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
        popupWindowPic.showAtLocation(iv_doubt, Gravity.CENTER, 0, 0);
    }
    /*底部菜单取消时**/
    private void goneBottomMenu() {
        // Called from the dismiss listener, so this dismiss acts on a popup that is already
        // closing; the step that matters is restoring alpha to 1.
        if (popupWindowPic != null) {
            popupWindowPic.dismiss();
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }
    /*税率弹窗**/
    public void showTicketTax() {
        // Expects a non-empty mTaxBizList. A new popup is made on each call and stored in
        // popwinType, replacing any earlier one. Every pick closes the popup, but only a pick with
        // a non-empty name updates the text and both tax fields.
        View contentView = View.inflate(this, R.layout.pop_listview_card, null);
        popwinType = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView mListView = (ListView) contentView.findViewById(R.id.pop_listview);

        mListView.setAdapter(new TicketTaxAdapter(this,mTaxBizList));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaxBiz taxBiz = mTaxBizList.get(position);
                String name = taxBiz.getName();
                String code = taxBiz.getCode();
                LogUtils.e(TAG,"//..点击：name"+name);
                if (!TextUtils.isEmpty(name)){
                    tv_todgtixian_fapiaoshuilv.setText(name);
                    invoiceTaxTypeName = name;
                    invoiceTaxType = code;
                }
                popwinType.dismiss();
            }
        });

        ColorDrawable dw = new ColorDrawable(0xffffffff);
		/* 设置弹框的背景 */
        popwinType.setBackgroundDrawable(dw);
        backgroundAlpha(0.8f);
        int[] windowPos = DensityUtil.getMyWindowDisplay(this);
        int popupWindow_width = windowPos[0];
        int popupWindow_height = windowPos[1];
        popwinType.showAsDropDown(tv_todgtixian_fapiaoshuilv, 20, 10, 5);
        popwinType.setOnDismissListener(new popupDismissListener());
    }

    /*类型弹窗**/
    public void showTicketType() {
        // Any pick shows the invoice-number row, the tips and the bottom area. An electronic or
        // digital-special pick hides the courier rows and the address hint and clears both courier
        // texts; a paper pick shows them again. expressId itself is only reset later, in
        // initCommit.
        View contentView = View.inflate(this, R.layout.pop_listview_card, null);
        popwinType = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView mListView = (ListView) contentView.findViewById(R.id.pop_listview);
        ticketadapter = new TicketTypeAdapter(this, list);
        mListView.setAdapter(ticketadapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TicketType ticketType = list.get(position);
                String name = ticketType.getName();
                invoiceType = ticketType.getInvoiceType();
                LogUtils.e(TAG,"//..点击：name"+name);
                if (!TextUtils.isEmpty(name)){
                    tv_todgtixian_fapiaoleixing.setText(name);
                }
                ll_duigong_fapiaohao.setVisibility(View.VISIBLE);
                tv_ticket_tips.setVisibility(View.VISIBLE);
                ll_duigong_bottom.setVisibility(View.VISIBLE);
                // The decision compares display names, not codes, so renaming an entry in initText
                // has to be mirrored here.
                if (!TextUtils.isEmpty(name)&&(name.equals("电子发票")||name.equals("数电票-专票"))){
                    rl_duigong_kuaididanhao.setVisibility(View.GONE);
                    ll_duigong_kuaidigongsi.setVisibility(View.GONE);
                    tv_duigong_dizhi_tishi.setVisibility(View.GONE);
                    tv_invoice_tips.setText("点击上传电子发票");
                    tv_toduigongtixian_space.setVisibility(View.VISIBLE);
                    et_todgtixian_kuaidigongsi.setText("");
                    et_todgtixian_kuaididanhao.setText("");
                }else {
                    rl_duigong_kuaididanhao.setVisibility(View.VISIBLE);
                    ll_duigong_kuaidigongsi.setVisibility(View.VISIBLE);
                    tv_duigong_dizhi_tishi.setVisibility(View.VISIBLE);
                    tv_invoice_tips.setText("点击上传发票");
                    tv_toduigongtixian_space.setVisibility(View.GONE);
                }
                popwinType.dismiss();
            }
        });

        ColorDrawable dw = new ColorDrawable(0xffffffff);
		/* 设置弹框的背景 */
        popwinType.setBackgroundDrawable(dw);
        backgroundAlpha(0.8f);
        int[] windowPos = DensityUtil.getMyWindowDisplay(this);
        int popupWindow_width = windowPos[0];
        int popupWindow_height = windowPos[1];
        popwinType.showAsDropDown(tv_todgtixian_fapiaoleixing, 20, 10, 5);
        popwinType.setOnDismissListener(new popupDismissListener());
    }

    //收货地址信息
    private void showAddress(final AddressBean addressBean) {
        // Binds the popup's text views into fields that the copy button reads later; an empty
        // value keeps the layout's own text. The window is dimmed to 0.5, the popup is centred on
        // the address hint, and both buttons are routed to onClick.
        View contentView = View.inflate(this, R.layout.popwin_address, null);
        popwinType = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tv_pop_address=  (TextView)contentView.findViewById(R.id.tv_pop_address);
        tv_pop_person=(TextView)contentView.findViewById(R.id.tv_pop_person);
        tv_pop_phone=(TextView)contentView.findViewById(R.id.tv_pop_phone);

        String address = addressBean.getAddress();
        String phoneNumber = addressBean.getPhoneNumber();
        String recipient = addressBean.getRecipient();
        if (!TextUtils.isEmpty(address)){
            tv_pop_address.setText(address);
        }
        if (!TextUtils.isEmpty(recipient)){
            tv_pop_person.setText(recipient);
        }
        if (!TextUtils.isEmpty(phoneNumber)){
            tv_pop_phone.setText(phoneNumber);
        }

        tv_cencel = (TextView) contentView.findViewById(R.id.tv_cencel);
        tv_youxuan_know = (TextView) contentView.findViewById(R.id.tv_youxuan_know);
        ColorDrawable dw = new ColorDrawable(0xffffffff);
		/* 设置弹框的背景 */
        popwinType.setBackgroundDrawable(dw);
        backgroundAlpha(0.5f);
        int[] windowPos = DensityUtil.getMyWindowDisplay(this);
        int popupWindow_width = windowPos[0];
        int popupWindow_height = windowPos[1];
        popwinType.showAtLocation(tv_duigong_dizhi_tishi, Gravity.CENTER, 0, 0);
        popwinType.setOnDismissListener(new popupDismissListener());
        tv_cencel.setOnClickListener(this);
        tv_youxuan_know.setOnClickListener(this);

    }

    /**
     * 注册popwindow关闭事件，用来控制屏幕的透明度
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window, from 0.0 (transparent) to 1.0 (opaque);
        // popups dim it to 0.5 or 0.8.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;// 0.0-1.0
        this.getWindow().setAttributes(lp);
    }

    /**
     * Handles the reply to the submit. The dialog is dismissed first in every case, including a
     * null reply. A flag of "success" opens TixianSuccessActivity with the server description and
     * a title, then finishes; any other flag shows the description as a toast, and the user can
     * submit again.
     */
    class MyOkHttp implements OkHttpInterface {//提现对公

        @Override
        public void setHttpResponse(String method, String response) {
            if (dialog!=null){
                dialog.dismiss();
            }
            if (response == null) {
                LogUtils.e(TAG, "对公提现....NULL");
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(TAG, "对公提现....接口回调str：" + response);
                    MyFastjson myFastjson =  MyFastjson.getInstance();
                    ObjectJB objectJB = myFastjson.setObjectJson(response);
                    String flag = objectJB.getFlag();
                    String description = objectJB.getDescription();
                    if (flag!=null&&flag.equals("success")){
                        Intent intent = new Intent(ToDuiGongTiXianActivity.this, TixianSuccessActivity.class);
                        intent.putExtra("description",description);
                        intent.putExtra("title","对公提现");
                        startActivity(intent);
                        finish();
                    }else {
                        ToastUtils.setToastActivity(ToDuiGongTiXianActivity.this,description);
                    }
                }
            });
        }

        @Override
        public void setHttpFailure(String method, Request request, IOException exception) {
            if (dialog!=null){
                dialog.dismiss();
            }
        }
    }

    /**
     * Reads "body" as text, parses it into the company list and opens the popup. Malformed JSON is
     * only printed, and a failed request is ignored, so the tap shows nothing.
     */
    class ExpressComOkhttp implements OkHttpInterface {

        @Override
        public void setHttpResponse(String method, String response) {
            if (response == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyFastjson myFastjson = MyFastjson.getInstance();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String body = jsonObject.optString("body");
                        List<ExpressCompanyJB> companyList = myFastjson.setExpressCompanyJson(body);
                        LogUtils.e(TAG,"/////companyList:"+companyList.size());
                        initPopWindow(companyList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        @Override
        public void setHttpFailure(String method, Request request, IOException exception) {

        }
    }



    /**
     * Dismisses myDialog, then opens ShowNoticeDetailActivity with flag "19". The URL is the
     * paramValue of the first parsed YaoJiangJB, or an empty string when the list is empty. A
     * failure shows a toast only when myDialog exists.
     */
    class MyOkHttpAddress implements OkHttpInterface {

        @Override
        public void setHttpResponse(String method, final String response) {
            if (response == null) {
                return;
            }
            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (myDialog != null)
                                        myDialog.dismiss();
                                    LogUtils.e(TAG,"获取平台发票信息回调："+response);
                                    List list = MyFastjson.setYaoJiangJson(response);
                                    if (list!=null&&list.size()>0){
                                        LogUtils.e(TAG,"...........获取的游戏回调："+list.size());
                                        YaoJiangJB yaoJiangJB = (YaoJiangJB) list.get(0);
                                        String paramValue = yaoJiangJB.getParamValue();
                                        LogUtils.e(TAG,"...取的游戏回调..paramValue:"+paramValue);
                                        Intent intentPlatform = new Intent(ToDuiGongTiXianActivity.this,ShowNoticeDetailActivity.class);
                                        intentPlatform.putExtra("URL",paramValue);
                                        intentPlatform.putExtra("flag","19");
                                        startActivity(intentPlatform);
                                    }else {
                                        LogUtils.e(TAG,".3333333333获取的游戏回调："+list.size());
                                        Intent intentPlatform = new Intent(ToDuiGongTiXianActivity.this,ShowNoticeDetailActivity.class);
                                        intentPlatform.putExtra("URL","");
                                        intentPlatform.putExtra("flag","19");
                                        startActivity(intentPlatform);
                                    }

                                }
                            });

        }

        @Override
        public void setHttpFailure(String method, Request request, IOException exception) {
            if (myDialog != null){
                ToastUtils.setToastActivity(ToDuiGongTiXianActivity.this,"网络请求失败，请稍后重试！");
                myDialog.dismiss();
            }
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        // Code 4 is the file-chooser code that requestDocumentPermission uses below Android 11;
        // once it is granted, the chooser opens.
        super.permissionSuccess(requestCode);
        LogUtils.e("TAG","/////permissionSuccess..requestCode:"+requestCode);
        if (requestCode == 4) { // 选择文件
            getAllData(4);
        }
    }

    /**
     * 启动文件选择*
     */
    private void getAllData(int requestCode) {
        // Use the GET_CONTENT intent from the utility class
        Intent target = FileUtils.createGetContentIntent();
        // Create the chooser Intent
        Intent intent = Intent.createChooser(
                target, "文件选择");
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
        }
    }
    /**
     * 启动相机*
     */
    private void camera() {
        // The name is unique per millisecond and sits in the external cache directory. Any
        // existing file with that name is removed and an empty one is created, so the camera
        // writes into a known file. From API 24 the Uri comes from FileProvider with
        // Global.FILEPROVIDER_AUTHORITY; otherwise it is a plain file Uri.
        imagePath = getExternalCacheDir() + "/"
                + System.currentTimeMillis() + "_document_image.jpg";
        //事先创建一个用来存放图片的file文件
        File outputImage = new File(imagePath);
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, Global.FILEPROVIDER_AUTHORITY, outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }

        //打开照相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO1);
    }

    private void initData() {


    }

    private void initShow() {
    }

    /**
     * 添加照片
     */
    private void startPhoto() {
        // Hides the keyboard before the popup appears. "Choose file" goes through
        // requestDocumentPermission(4). "Take photo" requests CAMERA and READ_EXTERNAL_STORAGE
        // together under CAMERA_PERMISSION_TAKEPIC when the camera permission is missing. Every
        // button closes the popup right away, so permission and camera screens open with it gone.
        DialogUtils.hideInput(this,et_todgtixian_kuaididanhao);
        setPopWindow(R.layout.popwindow_photo);
        TextView photo_goalbum = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
        TextView photo_takep = (TextView) popview.findViewById(R.id.pop_photo_takep);
        TextView photo_cacel = (TextView) popview.findViewById(R.id.pop_photo_cacel);
        photo_goalbum.setText("选择文件");
        photo_goalbum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestDocumentPermission(4);
                dispopwindow();
            }
        });
        photo_takep.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(ToDuiGongTiXianActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ToDuiGongTiXianActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION_TAKEPIC);
                } else {
                    camera();
                }
                dispopwindow();
            }
        });
        photo_cacel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });
    }
    /**
     * On Android 11 and later, all-files access is asked for through the settings screen, and the
     * answer returns as REQUEST_MANAGE_FILES_ACCESS. Earlier versions ask for
     * WRITE_EXTERNAL_STORAGE under the given code and continue in permissionSuccess.
     */
    private void requestDocumentPermission(int type) {
        //Android 11及以上需要所有文件访问权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //判断是否拥有权限
            if (!Environment.isExternalStorageManager()) {
                //请求权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_MANAGE_FILES_ACCESS);
            }else {
                getAllData(type);
            }
        }else {
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},type);
        }
    }
    /**
     * 消除弹窗*
     */
    public void dispopwindow() {
        // Needs needPhotopop, which setPopWindow creates.
        needPhotopop.dismiss();
    }

    /**
     * 弹出拍照/选择文件的popupwindow*
     */
    public void setPopWindow(int res) {
        // from is set to BOTTOM just before it is compared, so the popup is full-width and
        // wrap-height, fades in from the bottom and sits at bottom centre. popview stays in a
        // field so that startPhoto can find its buttons.
        from = DocumentUploadingActivity.Location.BOTTOM.ordinal();
        popview = getLayoutInflater().inflate(res, null);
        if (DocumentUploadingActivity.Location.BOTTOM.ordinal() == from) {
            needPhotopop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } else {
            needPhotopop = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.FILL_PARENT, true);
        }
        if (DocumentUploadingActivity.Location.BOTTOM.ordinal() == from) {
            needPhotopop.setAnimationStyle(R.style.AnimationBottomFade);
        }
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
		/* 设置弹框的背景 */
        needPhotopop.setBackgroundDrawable(dw);
        if (DocumentUploadingActivity.Location.BOTTOM.ordinal() == from) {
            needPhotopop.showAtLocation(getLayoutInflater().inflate(R.layout._activity_main2, null),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        backgroundAlpha(0.5f);
        needPhotopop.setOnDismissListener(new popupDismissListener());
        // Returning false passes every touch on to normal handling.
        popview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

    }
    /**
     * Parses the body of the BaseBean into TaxBiz items. Any non-null list, even an empty one,
     * replaces the cache and opens the popup at once. A failure dismisses the loading toast and
     * shows an error.
     */
    private class InvoiceType implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            String string = o.toString();
            LogUtils.e(TAG,"//获取的税率："+string);
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            String body = baseBean.getBody();
            List<TaxBiz> taxBizList = FastJsonUtils.jsonToList(body, TaxBiz.class);
            if (taxBizList!=null){
                mTaxBizList = taxBizList;
                showTicketTax();
            }
        }

        @Override
        public void onFailure(String error) {
            ToastUtils.dismissLoadingToast();
            LogUtils.e(TAG,"获取税率失败"+error);
            ToastUtils.setToastActivity(ToDuiGongTiXianActivity.this,"获取税率失败");
        }
    }
    /**
     * A result of "success" has its body parsed into an AddressBean, which opens the popup. Other
     * results and failures show nothing.
     */
    private class addressCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object o) {
            String string = o.toString();
            LogUtils.e(TAG,"///string:"+string);
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            String result = baseBean.getResult();
            if (!TextUtils.isEmpty(result)&&result.equals("success")){
                String body = baseBean.getBody();
                AddressBean addressBean = FastJsonUtils.jsonToClass(body, AddressBean.class);
                showAddress(addressBean);
            }

        }

        @Override
        public void onFailure(String error) {

        }
    }
}
