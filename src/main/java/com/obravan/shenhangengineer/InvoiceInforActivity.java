/*
 * Lets the user edit and resubmit the invoice details of a withdrawal: invoice type, issue date,
 * tax rate, invoice number, express company, tracking number, and image or PDF attachments.
 * initData fills the form from a WithdrDetailsBean extra and seeds three lists kept in step:
 * showList feeds the thumbnail grid, listTicket holds each attachment as a JSON string, and
 * invoiceChangeList holds the same attachments as TicketJB objects. New files come from a file
 * chooser or the camera. onActivityResult checks their size and extension, and setMyHttpClient
 * uploads them, then either appends to the lists or rolls back the grid. Submitting sends an
 * update request, or a confirmed change request when foAppStatus is "21". Choice popups dim the
 * window and restore it on dismiss.
 */
package com.obravan.shenhangengineer;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.text.TextUtils;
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

import com.alibaba.fastjson.JSON;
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
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.javabeen.TicketJB;
import com.obravan.shenhangengineer.javabeen.WithdrDetailsBean;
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
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.obravan.shenhangengineer.util.Utils;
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

/*
* 发票信息
* */
public class InvoiceInforActivity extends MPermissionsActivity implements View.OnClickListener, OnPostionsInterface, OnSetOnAddlisterner {

    /**
     * Request code for the barcode scanner activity; onActivityResult writes a successful scan
     * into the tracking-number field.
     */
    private static final int REQUEST_CODE = 100;
    private String TAG = "InvoiceInforActivity";
    private EditText et_todgtixian_kuaididanhao;
    private RelativeLayout rl_duigong_kuaididanhao;
    private LinearLayout ll_duigong_kuaidigongsi;
    private TextView tv_todgtixian_fapiaoleixing;
    private TextView tv_todgtixian_kaipiaoriqi;
    private TextView tv_todgtixian_fapiaoshuilv;
    private EditText et_todgtixian_fapiaohao;
    private TextView btn_todgtixian_tijiao;
    private PopupWindow popwinType;
    /**
     * Fixed invoice-type choices shown by showTicketType; initData fills them in the order paper
     * "1", electronic "2", digital special "3".
     */
    private List<TicketType> list = new ArrayList<>();
    private TextView tv_todgtixian_kuaidigongsi;
    private PopupWindow popupWindow;
    private ListView listViewbank;
    private ExpressComAdapter adapter;
    /**
     * Express company id sent with submissions; set from the intent, from a tap in the company
     * popup, or forced to -999 for non-paper invoices at submit time.
     */
    private Integer expressId;
    private RecyclerView addRecycler;
    private AddPicAdapter addpicAdapter;
    protected static final int CHOOSE_DOCUMENT = 4;
    private String imagePath;
    private Uri imageUri;
    /**
     * Each entry is an attachment record as a JSON string, in the same order as invoiceChangeList;
     * setPositionsClick removes by index from both, so they must stay aligned.
     */
    private ArrayList<String> listTicket = new ArrayList(); //上传后返回的发票和附件的集合
    private Bitmap bitmap;
    private ImageView fanhui;
    private TextView tv_title;
    /**
     * Invoice type code "1", "2" or "3"; it drives which express fields are visible and whether
     * express data is required on submit.
     */
    private String invoiceType;
    private TextView tv_toduigongtixian_space;
    private PopupWindow needPhotopop;
    /**
     * Content view of the most recent upload-choice popup; startPhoto looks up its buttons right
     * after setPopWindow inflates it.
     */
    public View popview;
    private Integer withdrawalId; //对公提现Id
    private TimePickerView pvTime;
    private TextView tv_invoice_tips;
    private PopupWindow popupWindowPic;
    private TextView tv_duigong_dizhi_tishi;
    private ImageView iv_doubt;
    private LinearLayout ll_tips;
    /**
     * Attachments as TicketJB objects, sent as attachmentList by the change request; appended on
     * each successful upload alongside listTicket.
     */
    private ArrayList<TicketJB> invoiceChangeList = new ArrayList(); //发票变更接口的集合
    /**
     * Order number from the intent bean, sent as tiFoCode by setFoChangeTicketStatus.
     */
    private String cpFundOutputNo; //发票变更接口的必传参数
    private String fileName1;
    /**
     * Tax-rate options fetched from the server on the first tap of the rate field; while the list
     * is non-empty, later taps reuse it without a new request.
     */
    private List<TaxBiz> mTaxBizList = new ArrayList();
    private String invoiceTaxTypeName;
    private String invoiceTaxType;
    protected static final int REQUEST_MANAGE_FILES_ACCESS = 5;
    /**
     * Opened and closed right away in onActivityResult as a readability check on the chosen file;
     * the upload handlers close it again and then clear it.
     */
    private FileInputStream inputStream;
    /**
     * When equal to "21", the submit button reads as an approval submission and goes through a
     * confirmation dialog to the change request instead of the plain update.
     */
    private String foAppStatus; //判断是不是提交审批
    private TextView tv_gong_scan;
    private static final int TAKE_PHOTO1 = 101;
    private static final int CAMERA_PERMISSION_TAKEPIC = 102;
    private static final int CAMERA_PERMISSION_SCAN = 103;
    protected static final int REQUEST_STORAGE_DOCUMENT = 104;

    /**
     * Views must be bound before initData, because initData writes the intent values into them;
     * the date picker is built last and is only shown on a tap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_infor);
        initView();
        initData();
        initPickerTime();
    }

    /**
     * Binds the form views and routes every tappable one to onClick, which dispatches on the view
     * id.
     */
    private void initView() {
        fanhui = findViewById(R.id.fanhui);
        tv_title = findViewById(R.id.tv_title);
        rl_duigong_kuaididanhao = findViewById(R.id.rl_duigong_kuaididanhao);
        ll_duigong_kuaidigongsi = findViewById(R.id.ll_duigong_kuaidigongsi);
        tv_todgtixian_fapiaoleixing = findViewById(R.id.tv_todgtixian_fapiaoleixing);
        tv_todgtixian_kaipiaoriqi = findViewById(R.id.tv_todgtixian_kaipiaoriqi);
        tv_todgtixian_kuaidigongsi = findViewById(R.id.tv_todgtixian_kuaidigongsi);
        et_todgtixian_fapiaohao = findViewById(R.id.et_todgtixian_fapiaohao);
        tv_todgtixian_fapiaoshuilv = findViewById(R.id.tv_todgtixian_fapiaoshuilv);
        et_todgtixian_kuaididanhao = findViewById(R.id.et_todgtixian_kuaididanhao);
        btn_todgtixian_tijiao = findViewById(R.id.btn_todgtixian_tijiao);
        tv_invoice_tips = findViewById(R.id.tv_invoice_tips);
        tv_duigong_dizhi_tishi = findViewById(R.id.tv_duigong_dizhi_tishi);
        tv_toduigongtixian_space = findViewById(R.id.tv_toduigongtixian_space);
        ll_tips = findViewById(R.id.ll_tips);
        tv_gong_scan = findViewById(R.id.tv_gong_scan);
        iv_doubt = findViewById(R.id.iv_doubt);
        addRecycler = findViewById(R.id.addRecycler);

        fanhui.setOnClickListener(this);
        btn_todgtixian_tijiao.setOnClickListener(this);
        tv_todgtixian_fapiaoleixing.setOnClickListener(this);
        tv_todgtixian_kaipiaoriqi.setOnClickListener(this);
        tv_todgtixian_kuaidigongsi.setOnClickListener(this);
        iv_doubt.setOnClickListener(this);
        tv_gong_scan.setOnClickListener(this);
        tv_duigong_dizhi_tishi.setOnClickListener(this);
        ll_tips.setOnClickListener(this);
        tv_todgtixian_fapiaoshuilv.setOnClickListener(this);
    }

    /**
     * Builds a year-month-day picker starting at today; the chosen date goes into the issue-date
     * field through getTime.
     */
    private void initPickerTime() {
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, String clickText) {
                tv_todgtixian_kaipiaoriqi.setText(getTime(date));
            }
        });
    }

    /* 时间转换 */
    public String getTime(Date date) {
        // Formats as a four-digit year, then a two-digit month and a two-digit day, joined by
        // hyphens; httpChange sends this text as invoiceDate.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Items for the thumbnail grid: a name or URL for existing files, a Uri for new images, or the
     * literal "pdf" for new PDFs. Upload handlers remove the last item when an upload fails.
     */
    private ArrayList<Object> showList = new ArrayList<>();

    /**
     * Prefills the form from the "WithdrDetailsBean" extra, plus the "title" and "foAppStatus"
     * extras. It then rebuilds the attachment lists from the bean's fileList JSON and attaches the
     * grid adapter.
     */
    private void initData() {
        Intent intent = getIntent();
        WithdrDetailsBean withdrDetailsBe = (WithdrDetailsBean) intent.getSerializableExtra("WithdrDetailsBean");

        if (withdrDetailsBe != null) {
            //发票变更接口用
            cpFundOutputNo = withdrDetailsBe.getCpFundOutputNo();
            invoiceTaxType = withdrDetailsBe.getInvoiceTaxType();
        }

        String title = intent.getStringExtra("title");
        foAppStatus = intent.getStringExtra("foAppStatus");
        if (!TextUtils.isEmpty(foAppStatus)) {
            if (foAppStatus.equals("21")) {
                //提交审批
                btn_todgtixian_tijiao.setText("提交审批");
            }
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        // Type, id and tax rate are copied into fields because the submit methods read them later,
        // not the on-screen text.
        invoiceType = withdrDetailsBe.getInvoiceType();
        withdrawalId = withdrDetailsBe.getWithdrawalId();
        invoiceTaxTypeName = withdrDetailsBe.getInvoiceTaxTypeName(); //发票税率
        invoiceTaxType = withdrDetailsBe.getInvoiceTaxType(); //发票税率编号

        if (!TextUtils.isEmpty(invoiceTaxTypeName)) {
            tv_todgtixian_fapiaoshuilv.setText(invoiceTaxTypeName);
        }

        // Only paper invoices ("1") show the tracking number, company and mailing-address rows;
        // types "2" and "3" hide them and show the spacer instead.
        if (!TextUtils.isEmpty(invoiceType)) {
            if (invoiceType.equals("1")) {
                tv_todgtixian_fapiaoleixing.setText("纸质发票");
                rl_duigong_kuaididanhao.setVisibility(View.VISIBLE);
                ll_duigong_kuaidigongsi.setVisibility(View.VISIBLE);
                tv_duigong_dizhi_tishi.setVisibility(View.VISIBLE);
                tv_invoice_tips.setText("点击上传发票");
                tv_toduigongtixian_space.setVisibility(View.GONE);
            } else if (invoiceType.equals("2")) {
                tv_todgtixian_fapiaoleixing.setText("电子发票");
                rl_duigong_kuaididanhao.setVisibility(View.GONE);
                ll_duigong_kuaidigongsi.setVisibility(View.GONE);
                tv_duigong_dizhi_tishi.setVisibility(View.GONE);
                tv_invoice_tips.setText("点击上传电子发票");
                tv_toduigongtixian_space.setVisibility(View.VISIBLE);
            } else if (invoiceType.equals("3")) {
                tv_todgtixian_fapiaoleixing.setText("数电票-专票");
                rl_duigong_kuaididanhao.setVisibility(View.GONE);
                ll_duigong_kuaidigongsi.setVisibility(View.GONE);
                tv_duigong_dizhi_tishi.setVisibility(View.GONE);
                tv_invoice_tips.setText("点击上传电子发票");
                tv_toduigongtixian_space.setVisibility(View.VISIBLE);
            }
        }
        String invoiceDate = withdrDetailsBe.getInvoiceDate();
        if (!TextUtils.isEmpty(invoiceDate)) {
            tv_todgtixian_kaipiaoriqi.setText(invoiceDate);
        }
        String expressCompanyName = withdrDetailsBe.getExpressCompanyName();
        // Both express values are skipped when they equal the fixed electronic-invoice text, so
        // the editable fields stay blank for such records.
        if (!TextUtils.isEmpty(expressCompanyName) && !expressCompanyName.equals("电子发票无需寄送")) {
            tv_todgtixian_kuaidigongsi.setText(expressCompanyName);
        }
        //快递公司id
        expressId = withdrDetailsBe.getExpressId();
        String expressCompany = withdrDetailsBe.getExpressCompany(); //快递单号
        if (!TextUtils.isEmpty(expressCompany) && !expressCompany.equals("电子发票无需寄送")) {
            et_todgtixian_kuaididanhao.setText(expressCompany);
        }
        String invoiceNo = withdrDetailsBe.getInvoiceNo();
        if (!TextUtils.isEmpty(invoiceNo)) {
            et_todgtixian_fapiaohao.setText(invoiceNo);
        }
        /*拿到所有发票和附件类容,并显示在上传文件的页面*/
        String fileList = withdrDetailsBe.getFileList();
        // invoiceChangeList takes the parsed list itself, and each element is then serialized
        // again into listTicket. For every existing file, both lists and showList grow in the same
        // order.
        List<TicketJB> allTicketList = FastJsonUtils.jsonToList(fileList, TicketJB.class);
        if (allTicketList != null) {
            invoiceChangeList = (ArrayList<TicketJB>) allTicketList;
            for (TicketJB ticKetJB : allTicketList) {
                String fiUrlAccess = ticKetJB.getFiUrlAccess();
                String fiOriginalName = ticKetJB.getFiOriginalName(); //注意：此字段是：“fiOriginalName” 和提现申请的文件字段不一样

                // PDFs show their original file name in the grid; any other file shows its access
                // URL. A name ending in "pdf" or "PDF" counts as a PDF, while a mixed case such as
                // "Pdf" falls to the URL branch.
                if (!TextUtils.isEmpty(fiOriginalName) && (fiOriginalName.endsWith("pdf") || fiOriginalName.endsWith("PDF"))) {
                    showList.add(fiOriginalName);
                    LogUtils.e(TAG, "fiOriginalName:" + fiOriginalName);
                } else {
                    showList.add(fiUrlAccess);
                    LogUtils.e(TAG, "fiUrlAccess:" + fiUrlAccess);
                }

                String str = JSON.toJSONString(ticKetJB);
                LogUtils.e(TAG, "字符串s1:" + str);
                listTicket.add(str);
            }
        }

        LogUtils.e(TAG, "listTicket:" + listTicket);

        TicketType ticketType1 = new TicketType("1", "纸质发票");
        TicketType ticketType2 = new TicketType("2", "电子发票");
        TicketType ticketType3 = new TicketType("3", "数电票-专票");
        list.add(ticketType1);
        list.add(ticketType2);
        list.add(ticketType3);

        // Four-column grid; setDatas hands the adapter the same showList object that later uploads
        // change.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        addRecycler.setLayoutManager(layoutManager);
        addpicAdapter = new AddPicAdapter(this, 3);
        addRecycler.setAdapter(addpicAdapter);
        addpicAdapter.setDatas(showList);
    }

    public enum Location {
        BOTTOM
    }

    /**
     * Set by setPopWindow to the BOTTOM ordinal, which makes setPopWindow build the
     * bottom-anchored popup.
     */
    private int from = 0;

    /**
     * Single click handler for the form views and also for the two buttons inside the address
     * popup, which showAddress registers with this listener.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();

        if (id == R.id.fanhui) {
            finish();
        } else if (id == R.id.tv_todgtixian_fapiaoleixing) {
            showTicketType();
        } else if (id == R.id.tv_todgtixian_kaipiaoriqi) {
            pvTime.show();
        } else if (id == R.id.tv_todgtixian_kuaidigongsi) {
            setExpressCompany();  //获取快递公司数据
        } else if (id == R.id.btn_todgtixian_tijiao) {
            //提交发票变更
            if (!TextUtils.isEmpty(foAppStatus) && foAppStatus.equals("21")) {
                DialogUtils.showDialog(this, "您确认要变更发票吗", "变更后会自动提交审批，审批通过后变更成功。", "取消", "确认变更", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //确认变更
                        setFoChangeTicketStatus();
                    }
                });
            } else {
                httpChange();
            }
        } else if (id == R.id.iv_doubt) {
            showDetailPhoto();
        } else if (id == R.id.tv_gong_scan) {
            /*还没有获取调用相机的权限时先申请*/
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_SCAN);
            } else {
                intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        } else if (id == R.id.tv_duigong_dizhi_tishi) {
            //获取邮寄地址信息
            httpAddressData();
        } else if (id == R.id.tv_cencel) {
            //取消
            if (popwinType != null) {
                popwinType.dismiss();
            }
        } else if (id == R.id.tv_youxuan_know) {
            // 获取剪贴板管理器，复制收件信息
            ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText("收货地址:" + tv_pop_address.getText().toString() + "收件人:" + tv_pop_person.getText().toString() + "收件电话:" + tv_pop_phone.getText().toString());
            ToastUtils.showDialogToast(InvoiceInforActivity.this, "复制成功");
            if (popwinType != null) {
                popwinType.dismiss();
            }
        } else if (id == R.id.ll_tips) {
            //上传发票建议，用webview展示页面
            Uri uri = Uri.parse("xgscheme://gcs/splash");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra("webview_Tag","invoiceuplpoadtips");
            intent.putExtra(Global.BODY, "https://help.example/invoiceUploadTips/index.html");
            startActivity(intent);
        } else if (id == R.id.tv_todgtixian_fapiaoshuilv) {
            // The first tap fetches the rates, and the InvoiceType callback then opens the popup;
            // later taps open it from the cached list.
            if (mTaxBizList != null && mTaxBizList.size() > 0) {
                //已经获取了发票税率编号
                showTicketTax();
            } else {
                //获取发票的税率
                getTaxData();
            }
        }
    }

    /**
     * Shows the tax-rate list under the rate field. A tap stores both the display name and the
     * code, because httpChange and the change request send each of them.
     */
    public void showTicketTax() {
        View inflate = View.inflate(this, R.layout.pop_listview_card, null);
        popwinType = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView listView = (ListView) inflate.findViewById(R.id.pop_listview);

        TicketTaxAdapter adapter = new TicketTaxAdapter(InvoiceInforActivity.this, mTaxBizList);
        listView.setAdapter(adapter);

        //点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaxBiz taxBiz = mTaxBizList.get(position);
                String name = taxBiz.getName();
                String code = taxBiz.getCode(); //发票税率code

                LogUtils.e(TAG, "//..点击：name" + name);
                // A rate with an empty name leaves the previous name and code in place, but the
                // popup still closes.
                if (!TextUtils.isEmpty(name)) {
                    tv_todgtixian_fapiaoshuilv.setText(name);
                    invoiceTaxTypeName = name; //发票税率
                    invoiceTaxType = code; //发票税率编号
                }
                popwinType.dismiss();
            }
        });

        ColorDrawable cd = new ColorDrawable(0xffffffff);
        popwinType.setBackgroundDrawable(cd);
        //设置背景色
        backgroundAlpha(0.8f);

        int[] myWindowDisplay = DensityUtil.getMyWindowDisplay(InvoiceInforActivity.this);
        int width = myWindowDisplay[0];
        int height = myWindowDisplay[1];
        popwinType.showAsDropDown(tv_todgtixian_fapiaoshuilv, 20, 10, 5);
        //消失监听
        popwinType.setOnDismissListener(new popupDismissListener());
    }

    /**
     * Restores full window opacity whenever a dimming popup closes; the type, tax, address and
     * upload-choice popups all attach it.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * Callback for the tax-rate request. On success the parsed list replaces mTaxBizList and the
     * popup opens; if parsing gives null, nothing is shown.
     */
    private class InvoiceType implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object response) {
            String string = response.toString();
            LogUtils.e(TAG, "//获取的税率：" + string);
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            String body = baseBean.getBody();
            List<TaxBiz> taxList = FastJsonUtils.jsonToList(body, TaxBiz.class);
            if (taxList != null) {
                mTaxBizList = taxList;
                showTicketTax();
            }

        }

        @Override
        public void onFailure(String errorMessage) {
            ToastUtils.dismissLoadingToast();
            LogUtils.e(TAG, "获取税率失败" + errorMessage);
            ToastUtils.setToastActivity(InvoiceInforActivity.this, "获取税率失败");
        }
    }

    /**
     * GETs the rate list and reports back through InvoiceType; the trailing true is a flag of
     * OkHttpUtils that this code does not use elsewhere.
     */
    private void getTaxData() {
        OkHttpUtils.getInstance(this).get(GlobalConstant.GETINVOICETAXTYPE_URL, new InvoiceType(), true);
    }

    //获取邮寄地址数据
    private void httpAddressData() {
        // Fetches the mailing address for the "withdrawApplyItemID" intent extra, passed as a
        // query parameter; addressCallBack shows the result.
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        String withdrawApplyItemID = getIntent().getStringExtra("withdrawApplyItemID");
        okHttpUtils.get(GlobalConstant.urlRecipientInfo + "?withdrawApplyItemID=" + withdrawApplyItemID, new addressCallBack(), true);

    }

    /**
     * Opens the address popup only when the result field is "success"; any other result and any
     * failure do nothing visible.
     */
    private class addressCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object response) {
            String result = response.toString();
            LogUtils.e(TAG, "///string:" + result);
            BaseBean baseBean = FastJsonUtils.jsonToClass(result, BaseBean.class);
            String flag = baseBean.getResult();
            if (!TextUtils.isEmpty(flag) && flag.equals("success")) {
                String body = baseBean.getBody();
                AddressBean addressBean = FastJsonUtils.jsonToClass(body, AddressBean.class);
                showAddress(addressBean);
            }
        }

        @Override
        public void onFailure(String errorMessage) {

        }
    }

    //地址收件人信息
    private TextView tv_pop_address;
    private TextView tv_pop_person;
    private TextView tv_pop_phone;

    /**
     * Fills the centered address popup from the bean, leaving a view at its layout default when
     * its value is empty. The popup's buttons go to onClick, which cancels or copies the text and
     * dismisses.
     */
    private void showAddress(AddressBean addressBean) {
        View inflate = View.inflate(this, R.layout.popwin_address, null);
        // popwinType is reused by the type, tax and address popups, so the cancel and copy
        // branches dismiss whichever of them was created last.
        popwinType = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tv_pop_address = (TextView) inflate.findViewById(R.id.tv_pop_address);
        tv_pop_person = (TextView) inflate.findViewById(R.id.tv_pop_person);
        tv_pop_phone = (TextView) inflate.findViewById(R.id.tv_pop_phone);
        String address = addressBean.getAddress();
        String phoneNumber = addressBean.getPhoneNumber();
        String recipient = addressBean.getRecipient();

        if (!TextUtils.isEmpty(address)) {
            tv_pop_address.setText(address);
        }
        if (!TextUtils.isEmpty(recipient)) {
            tv_pop_person.setText(recipient);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            tv_pop_phone.setText(phoneNumber);
        }

        TextView tv_cencel = (TextView) inflate.findViewById(R.id.tv_cencel);
        TextView tv_youxuan_know = (TextView) inflate.findViewById(R.id.tv_youxuan_know);
        ColorDrawable cd = new ColorDrawable(0xffffffff);
        popwinType.setBackgroundDrawable(cd);
        //设置背景色
        backgroundAlpha(0.5f);

        int[] myWindowDisplay = DensityUtil.getMyWindowDisplay(InvoiceInforActivity.this);
        int width = myWindowDisplay[0];
        int height = myWindowDisplay[1];
        popwinType.showAtLocation(tv_duigong_dizhi_tishi, Gravity.CENTER, 0, 0);
        //消失监听
        popwinType.setOnDismissListener(new popupDismissListener());

        tv_cencel.setOnClickListener(this);
        tv_youxuan_know.setOnClickListener(this);
    }

    /**
     * Shows the invoice sample image full-width and dims the window to half. Tapping the image or
     * outside it dismisses it, and goneBottomMenu then restores the opacity.
     */
    public void showDetailPhoto() {
        View view = getLayoutInflater().inflate(R.layout.dialog_photo_entry, null);

        ImageView iv_show = (ImageView) view.findViewById(R.id.iv_show);
        iv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPic.dismiss();
            }
        });

        // (1)使用指定的宽度和高度来构造一个 PopupWindow:
        // 获取屏幕dm
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        popupWindowPic = new PopupWindow(view, screenW, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // (2)为了实现点击PopupWindow外让其消失，需设置以下两个属性：
        // 设置PopupWindow的背景。
        popupWindowPic.setBackgroundDrawable(new ColorDrawable(0));
        // 设置PopupWindow是否能响应外部点击事件。
        popupWindowPic.setOutsideTouchable(true);
        // 设置PopupWindow是否能响应点击事件。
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

    /**
     * Validates the form and posts the plain invoice update, with attachments as listTicket JSON
     * strings. Each check toasts and returns on the first gap: type, date, tax rate, number, then
     * express data for paper, then attachments.
     */
    private void httpChange() {
        OkHttpUtils instance;
        String expressCompany;
        Map<String, Object> params;
        String urlUpdateInvoiceExpressInfo;

        if (TextUtils.isEmpty(invoiceType)) {
            ToastUtils.setToastActivity(this, "请选择发票类型");
            return;
        }
        String tvInvoiceDate = tv_todgtixian_kaipiaoriqi.getText().toString().trim();
        //判断发票时间
        if (TextUtils.isEmpty(tvInvoiceDate)) {
            ToastUtils.setToastActivity(this, "请选择开票日期");
            return;
        }

        //判断发票税率是否为空
        String invoiceRate = tv_todgtixian_fapiaoshuilv.getText().toString().trim();
        if (TextUtils.isEmpty(invoiceRate)) {
            ToastUtils.setToastActivity(this, "请选择发票税率");
            return;
        }

        // Only the exact empty string is rejected; a number made only of spaces passes, since this
        // text is not trimmed.
        String invoiceNo = et_todgtixian_fapiaohao.getText().toString();

        if (invoiceNo == null || invoiceNo.equals("")) {
            ToastUtils.setToastActivity(this, "请输入发票号");
            return;
        }
        String expressCode = et_todgtixian_kuaididanhao.getText().toString();
        String expressName = tv_todgtixian_kuaidigongsi.getText().toString();

        // For paper, an empty tracking number passes only when expressId is 145. For example, code
        // "" with id 145 skips the first toast and goes on to the company-name check, while code
        // "" with id 12 shows it.
        if (invoiceType.equals("1")) {
            //纸质发票, 快递公司id为145时快递单号可不填
            if (expressCode == null || expressCode.equals("") && (expressId == null || expressId != 145)) {
                ToastUtils.setToastActivity(this, "请输入快递单号");
                return;
            } else if (expressName == null || expressName.equals("")) {
                ToastUtils.setToastActivity(this, "请选择快递公司");
                return;
            }
            expressCompany = expressCode;
        } else {
            // Non-paper invoices send an empty tracking number and id -999, which also gets them
            // past the null expressId check below.
            expressCompany = "";
            expressId = -999;
        }

        if (listTicket.size() <= 0) {
            ToastUtils.setToastActivity(this, "请上传附件");
            return;
        }

        instance = OkHttpUtils.getInstance();
        params = new HashMap<String, Object>();

        params.put("withdrawalId", withdrawalId);
        params.put("expressCompany", expressCompany); //快递单号
        params.put("expressId", expressId); //快递公司id
        params.put("invoiceNo", invoiceNo); //发票号
        params.put("invoiceDate", tvInvoiceDate); //开票日期
        params.put("invoiceTaxTypeName", invoiceTaxTypeName); //发票税率
        params.put("invoiceTaxType", invoiceTaxType); //发票税率编号
        params.put("invoiceType", invoiceType); //发票类型
        params.put("fileList", listTicket);

        urlUpdateInvoiceExpressInfo = GlobalConstant.urlUpdateInvoiceExpressInfo;
        // The loading toast is shown before the last check, so that early return has to dismiss it
        // again.
        ToastUtils.showLoadingToast(this);
        LogUtils.e(TAG, "//..expressId：" + expressId);

        if (expressId == null) {
            ToastUtils.dismissLoadingToast();
            ToastUtils.setToastActivity(this, "请选择快递公司");
            return;
        }

        instance.post(urlUpdateInvoiceExpressInfo, params, new ChangeCallBack(), true);
    }

    /*发票变更接口*/
    private void setFoChangeTicketStatus() {
        // Change request used when foAppStatus is "21". It runs the same checks as httpChange
        // except the tax-rate one, and sends attachments as TicketJB objects under different
        // parameter names.
        OkHttpUtils instance;
        Map<String, Object> params;

        String tvInvoiceDate;
        if (TextUtils.isEmpty(invoiceType)) {
            ToastUtils.setToastActivity(this, "请选择发票类型");
            return;
        }
        tvInvoiceDate = tv_todgtixian_kaipiaoriqi.getText().toString().trim();
        //判断发票时间
        if (TextUtils.isEmpty(tvInvoiceDate)) {
            ToastUtils.setToastActivity(this, "请选择开票日期");
            return;
        }

        String invoiceNo = et_todgtixian_fapiaohao.getText().toString();
        if (invoiceNo == null || invoiceNo.equals("")) {
            ToastUtils.setToastActivity(this, "请输入发票号");
            return;
        }
        String expressCode = et_todgtixian_kuaididanhao.getText().toString();
        String expressName = tv_todgtixian_kuaidigongsi.getText().toString();

        String expressCompany;
        if (invoiceType.equals("1")) {
            //纸质发票, 快递公司id为145时快递单号可不填
            if (expressCode == null || expressCode.equals("") && (expressId == null || expressId != 145)) {
                ToastUtils.setToastActivity(this, "请输入快递单号");
                return;
            } else if (expressName == null || expressName.equals("")) {
                ToastUtils.setToastActivity(this, "请选择快递公司");
                return;
            }
            expressCompany = expressCode;
        } else {
            expressCompany = "";
            expressId = -999;
        }

        if (listTicket.size() <= 0) {
            ToastUtils.setToastActivity(this, "请上传附件");
            return;
        }

        //快递公司必传
        if (expressId == null) {
            ToastUtils.setToastActivity(this, "请选择快递公司");
            return;
        }

        instance = OkHttpUtils.getInstance();
        params = new HashMap<String, Object>();

        params.put("tiFoCode", cpFundOutputNo); //出款单编号
        params.put("tiInvoiceType", invoiceType); //发票类型
        params.put("tiInvoiceNumber", invoiceNo); //发票号
        params.put("tiInvoiceDate", tvInvoiceDate); //发票日期
        params.put("tiExpressNumber", expressCompany); //快递单号
        params.put("tiExpressCompany", expressId); //快递公司
        params.put("invoiceTaxType", invoiceTaxType); //发票税率编号
        params.put("invoiceTaxTypeName", invoiceTaxTypeName); //发票税率
        params.put("attachmentList", invoiceChangeList); //附件

        ToastUtils.showLoadingToast(this);
        LogUtils.e(TAG, "//..map：" + params);
        // postTokenArray is used here, while httpChange uses post; the response is read as a
        // SupplyBean by ChangeInvoiceCallBack.
        instance.postTokenArray("https://invoice-api.example/api/cpTicketInputChange/createCpTicketInputChange", params, new ChangeInvoiceCallBack(), true);
    }

    /**
     * On success, returns RESULT_OK to the caller and finishes. The server message is toasted
     * either way, and a failure only hides the loading toast.
     */
    private class ChangeInvoiceCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object response) {
            ToastUtils.dismissLoadingToast();
            String string = response.toString();
            LogUtils.e(TAG, string);
            SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
            boolean success = supplyBean.isSuccess();
            String msg = supplyBean.getMsg();

            if (success) {
                InvoiceInforActivity.this.setResult(RESULT_OK);
                finish();
            }

            ToastUtils.setToastActivity(InvoiceInforActivity.this, msg);
        }

        @Override
        public void onFailure(String errorMessage) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Finishes only when the result is "success", without setting a result code; the server
     * message is toasted in every success callback.
     */
    private class ChangeCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object response) {
            ToastUtils.dismissLoadingToast();
            String string = response.toString();
            LogUtils.e(TAG, "修改response:" + string);
            BaseBean baseBean = FastJsonUtils.jsonToClass(string, BaseBean.class);
            String flag = baseBean.getResult();
            String message = baseBean.getMessage();
            if (!TextUtils.isEmpty(flag) && flag.equals("success")) {
                finish();
            }
            ToastUtils.setToastActivity(InvoiceInforActivity.this, message);
        }

        @Override
        public void onFailure(String errorMessage) {
            ToastUtils.dismissLoadingToast();
        }
    }

    //获取快递公司数据
    public void setExpressCompany() {
        // Requests the express company list with the saved token as an access_token query
        // parameter; ExpressComOkhttp handles the answer.
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        String urlCompany = GlobalConstant.urlExpressCompany + "?access_token=" + ShareUtils.getToken(this);
        ExpressComOkhttp expressComOkhttp = new ExpressComOkhttp();
        okHttpUtils.getAsynHttp(expressComOkhttp, urlCompany);
    }

    /**
     * Ignores a null body. Otherwise it moves to the UI thread, because initPopWindow creates and
     * shows views, and reads the list from the response's "body" field.
     */
    class ExpressComOkhttp implements OkHttpInterface {

        @Override
        public void setHttpResponse(String url, final String str) {

            if (str == null) {
                return;
            }
            InvoiceInforActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyFastjson myFastjson = MyFastjson.getInstance();
                    JSONObject object;
                    try {
                        object = new JSONObject(str);
                        String body = object.optString("body");
                        List<ExpressCompanyJB> companyList = myFastjson.setExpressCompanyJson(body);
                        LogUtils.e(TAG, "/////companyList:" + companyList.size());
                        initPopWindow(companyList);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void setHttpFailure(String url, Request request, IOException e) {

        }
    }

    /**
     * Lists the companies in a centered popup; a tap stores the company id in expressId and shows
     * the name. Both branches build a new adapter, so the list always reflects the latest
     * response.
     */
    public void initPopWindow(final List<ExpressCompanyJB> companyList) {
        final View popview = View.inflate(this, R.layout.bank_list_view, null);
        listViewbank = (ListView) popview.findViewById(R.id.listviewbank);
        // The adapter is created on the first call and rebuilt on later calls, bound to the
        // latest company list.
        if (adapter == null) {
            adapter = new ExpressComAdapter(this, companyList);
            listViewbank.setAdapter(adapter);
        } else {
            adapter = new ExpressComAdapter(this, companyList);
            listViewbank.setAdapter(adapter);
        }

        listViewbank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click listener closes over companyList, so positions always refer to the
                // list this popup was built from.
                expressId = companyList.get(position).getId();
                String expressName = companyList.get(position).getExpressName();
                LogUtils.e(TAG, "////expressId:" + String.valueOf(expressId));
                if (expressName != null) {
                    tv_todgtixian_kuaidigongsi.setText(expressName);
                }
                popupWindow.dismiss();
            }
        });
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;
        ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.gray_word));
        // The window is built only on the first call; later calls reuse it with the new content
        // view.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popview, screenWidth / 2 + 20,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置背景
            popupWindow.setBackgroundDrawable(cd);
            // 设置PopupWindow是否能响应外部点击事件。
            popupWindow.setOutsideTouchable(true);
            // 设置PopupWindow是否能获得焦点
            popupWindow.setFocusable(true);
        } else {
            popupWindow.setContentView(popview);
        }
        // 显示弹窗的位置
        popupWindow.showAtLocation(popview, Gravity.CENTER, 0, 20);
    }

    /**
     * Shows the three invoice types under the type field. A tap sets invoiceType and switches the
     * express rows the same way initData does.
     */
    public void showTicketType() {
        View inflate = View.inflate(this, R.layout.pop_listview_card, null);
        popwinType = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView listView = (ListView) inflate.findViewById(R.id.pop_listview);

        TicketTypeAdapter adapter = new TicketTypeAdapter(InvoiceInforActivity.this, list);
        listView.setAdapter(adapter);

        //点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TicketType ticketType = list.get(position);
                String name = ticketType.getName();
                invoiceType = ticketType.getInvoiceType();
                LogUtils.e(TAG, "//..点击：name" + name);
                if (!TextUtils.isEmpty(name)) {
                    tv_todgtixian_fapiaoleixing.setText(name);
                }

                if (!TextUtils.isEmpty(name)) {
                    // Matches on the display name, not the code, so these strings must match the
                    // names in list. Electronic types also clear the company name, but expressId
                    // is kept because submissions replace it with -999.
                    if (name.equals("电子发票") || name.equals("数电票-专票")) {
                        rl_duigong_kuaididanhao.setVisibility(View.GONE);
                        ll_duigong_kuaidigongsi.setVisibility(View.GONE);
                        tv_duigong_dizhi_tishi.setVisibility(View.GONE);
                        tv_invoice_tips.setText("点击上传电子发票");
                        tv_toduigongtixian_space.setVisibility(View.VISIBLE);
                        tv_todgtixian_kuaidigongsi.setText("");
                        et_todgtixian_kuaididanhao.setText("");
                    } else {
                        rl_duigong_kuaididanhao.setVisibility(View.VISIBLE);
                        ll_duigong_kuaidigongsi.setVisibility(View.VISIBLE);
                        tv_duigong_dizhi_tishi.setVisibility(View.VISIBLE);
                        tv_invoice_tips.setText("点击上传发票");
                        tv_toduigongtixian_space.setVisibility(View.GONE);

                    }
                }
                // The tracking number is cleared after every type change, paper included, so a
                // previously scanned or typed number is lost.
                et_todgtixian_kuaididanhao.setText("");
                popwinType.dismiss();
            }
        });

        ColorDrawable cd = new ColorDrawable(0xffffffff);
        popwinType.setBackgroundDrawable(cd);
        //设置背景色
        backgroundAlpha(0.8f);

        int[] myWindowDisplay = DensityUtil.getMyWindowDisplay(InvoiceInforActivity.this);
        int width = myWindowDisplay[0];
        int height = myWindowDisplay[1];
        popwinType.showAsDropDown(tv_todgtixian_fapiaoleixing, 20, 10, 5);
        //消失监听
        popwinType.setOnDismissListener(new popupDismissListener());

    }

    /**
     * 设置窗口透明度
     *
     * @param bgAlpha 窗口透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window; popups call it with 0.5 or 0.8 to dim the
        // form, and popupDismissListener sets it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);

    }

    //删除照片接口回调
    @Override
    public void setPositionsClick(int position) {
        // Called when the grid deletes an item; the same index is removed from both attachment
        // lists, so they must match the grid order. An index past the end would throw.
        listTicket.remove(position);
        invoiceChangeList.remove(position);
        LogUtils.e(TAG, "//发票删除后..提交listTicket：" + listTicket);
    }

    /**
     * The grid's add tile opens the upload-choice popup.
     */
    @Override
    public void setOnAddlisterner(View view) {
        startPhoto();
    }

    //开始拍照上传
    private void startPhoto() {
        // setPopWindow must run first, because it creates popview and needPhotopop, which the
        // button lookups and dispopwindow use.
        setPopWindow(R.layout.popwindow_photo);
        TextView tv_goalbum = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
        TextView tv_takep = (TextView) popview.findViewById(R.id.pop_photo_takep);
        TextView tv_cacel = (TextView) popview.findViewById(R.id.pop_photo_cacel);

        tv_goalbum.setText("选择文件");
        //选择文件
        tv_goalbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查文件访问权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11 或更高版本
                    if (!Environment.isExternalStorageManager()) {
                        // 提示用户授予文件访问权限
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, REQUEST_MANAGE_FILES_ACCESS);
                    } else {
                        // 已经授予权限，继续操作
                        Utils.getAllData(CHOOSE_DOCUMENT, InvoiceInforActivity.this);
                    }
                } else if (ContextCompat.checkSelfPermission(InvoiceInforActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(InvoiceInforActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_STORAGE_DOCUMENT);
                } else {
                    // 已经授予权限，继续操作
                    Utils.getAllData(CHOOSE_DOCUMENT, InvoiceInforActivity.this);
                }
                dispopwindow();
            }
        });
        //从相机拍摄照片
        tv_takep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*还没有获取调用相机的权限时先申请*/
                if (ContextCompat.checkSelfPermission(InvoiceInforActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Index 0 is CAMERA, the only result onRequestPermissionsResult checks before
                    // calling camera().
                    ActivityCompat.requestPermissions(InvoiceInforActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                            CAMERA_PERMISSION_TAKEPIC);
                } else {
                    camera();
                }
                // The choice popup closes right away in every case, whether the camera or the
                // permission prompt comes next.
                dispopwindow();
            }
        });
        //取消
        tv_cacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispopwindow();
            }
        });
    }

    /**
     * Runs when the base permission activity reports a grant; only the CHOOSE_DOCUMENT code opens
     * the local file chooser.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        LogUtils.e("TAG", "/////permissionSuccess..requestCode:" + requestCode);
        if (requestCode == CHOOSE_DOCUMENT) {
            getAllData(CHOOSE_DOCUMENT);
        }
    }

    /**
     * Handles three results: a scan fills the tracking number; a chosen file is checked, added to
     * the grid and uploaded; a camera photo is checked the same way and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle;
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    String result = bundle.getString(CodeUtils.RESULT_STRING);
                    et_todgtixian_kuaididanhao.setText(result);
                } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                    ToastUtils.setToastActivity(this, "识别失败");
                }
            }
        } else if (requestCode == CHOOSE_DOCUMENT && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                Log.e("TAG", "...OOOOOuri:" + uri.toString());
                String path = null;
                try {
                    // On API 24 and later the Uri is resolved through NewFileUtils, and on older
                    // versions through FileUtils; a null path makes new File throw, which the
                    // catch below turns into an error toast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        path = NewFileUtils.getPathByUri4kitkat(this, uri);
                    } else {
                        path = FileUtils.getPath(this, uri);
                    }
                    LogUtils.e("TAG", "path:" + path);
                    File file = new File(path);
                    long size = Utils.getFileSize(file);

                    LogUtils.e("TAG", "MB。。。。size：" + size);
                    // Integer division truncates. For example, a size of 40,000,000 gives 40 and
                    // is rejected, while 39,999,999 gives 39 and is accepted; the camera branch
                    // uses 50 instead of 40.
                    if (size / 1000 / 1000 >= 40) {
                        Toast.makeText(this, "您上传的文件过大，请重新选择", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LogUtils.e("TAG", "可以去上传。。。");
                    inputStream = new FileInputStream(file);
                    LogUtils.e("TAG", "is:" + inputStream.toString());
                    inputStream.close();
                    // Keeps the text after the last slash, so "/a/b/inv.PDF" becomes "inv.PDF".
                    // Matching uses contains, so an extension anywhere in the name also counts.
                    if (path.contains("/")) {
                        int index = path.lastIndexOf("/");
                        fileName1 = path.substring(index + 1);
                    } else {
                        fileName1 = path;
                    }

                    LogUtils.e(TAG, "///fileName1:" + fileName1);
                    if (fileName1.contains(".JPG") || fileName1.toLowerCase().contains(".jpg") || fileName1.toLowerCase().contains(".png") || fileName1.contains(".PNG") || fileName1.contains(".JPEG") || fileName1.toLowerCase().contains(".jpeg")) {
                        // The grid entry is added before the upload starts; setMyHttpClient
                        // removes the last entry again if the upload fails.
                        showList.add(uri);
                    } else if (fileName1.toLowerCase().contains(".pdf") || fileName1.contains(".PDF")) {
                        showList.add("pdf");
                    } else {
                        ToastUtils.setToastActivity(this, "只能上传图片和pdf格式的文件");
                        return;
                    }

                    //上传文件
                    setMyHttpClient(file, fileName1);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("报错：", e.toString());
                    Toast.makeText(this, "File select error", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (requestCode == TAKE_PHOTO1 && resultCode == RESULT_OK) {

            // imagePath was set by camera() before the capture started; an unreadable size stays 0
            // and passes the limit.
            File file = new File(imagePath);
            long size = 0;
            try {
                size = Utils.getFileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LogUtils.e("TAG", "MB。。。。size：" + size);
            if (size / 1000 / 1000 >= 50) {
                Toast.makeText(this, "您上传的文件过大，请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }
            LogUtils.e("TAG", "可以去上传。。。");
            try {
                inputStream = new FileInputStream(file);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            LogUtils.e("TAG", "is:" + inputStream.toString());
            if (imagePath.contains("/")) {
                int index = imagePath.lastIndexOf("/");
                fileName1 = imagePath.substring(index + 1);
            } else {
                fileName1 = imagePath;
            }

            // camera() always names the file with a "_document_image.jpg" suffix, so this branch
            // takes the image path and shows imageUri.
            if (fileName1.contains(".JPG") || fileName1.toLowerCase().contains(".jpg") || fileName1.toLowerCase().contains(".png") || fileName1.contains(".PNG") || fileName1.contains(".JPEG") || fileName1.toLowerCase().contains(".jpeg")) {
                showList.add(imageUri);
            } else if (fileName1.toLowerCase().contains(".pdf") || fileName1.contains(".PDF")) {
                showList.add("pdf");
            }

            //上传照片
            try {
                setMyHttpClient(file, fileName1);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a chooser over FileUtils' get-content intent with the given request code; when no app
     * can handle it, nothing happens.
     */
    private void getAllData(int data) {

        Intent target = FileUtils.createGetContentIntent();
        Intent intent = Intent.createChooser(target, "文件选择");
        try {
            startActivityForResult(intent, data);
        } catch (ActivityNotFoundException e) {
            // 没有符合选择的文件的应用程序，不做处理
        }
    }

    /**
     * 拍照上传
     */
    private void camera() {
        // A timestamped name in the external cache directory keeps photos separate, and the file
        // is created empty so the camera app has a target to write into.
        imagePath = getExternalCacheDir() + "/" + System.currentTimeMillis() + "_document_image.jpg";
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
            imageUri = FileProvider.getUriForFile(InvoiceInforActivity.this,
                    Global.FILEPROVIDER_AUTHORITY,
                    outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        // 启动相机程序
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO1);
    }

    /*关闭上传文档的pop*/
    public void dispopwindow() {
        // Dismisses the upload-choice popup; setPopWindow must have run first, because
        // needPhotopop is null until then.
        needPhotopop.dismiss();
    }

    /**
     * Inflates the layout into popview and shows it full-width at the bottom with a slide
     * animation, dimming the window to half. The dismiss listener brings the opacity back.
     */
    public void setPopWindow(int layout) {

        from = DocumentUploadingActivity.Location.BOTTOM.ordinal();
        // PopupWindow(View contentView, int width, int height, boolean focusable)
        popview = getLayoutInflater().inflate(layout, null);
        //从底部向上动画PopupWindow
        if (DocumentUploadingActivity.Location.BOTTOM.ordinal() == from) {
            needPhotopop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
        } else {
            needPhotopop = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT,
                    true);
        }
        //从底部向上动画PopupWindow
        if (DocumentUploadingActivity.Location.BOTTOM.ordinal() == from) {
            needPhotopop.setAnimationStyle(R.style.AnimationBottomFade);
        }
        //白色背景
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        //设置弹窗背景
        needPhotopop.setBackgroundDrawable(dw);
        if (DocumentUploadingActivity.Location.BOTTOM.ordinal() == from) {
            //设置弹窗位置整体居下
            View rootview = getLayoutInflater().inflate(R.layout._activity_main2, null);
            needPhotopop.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        //动画显示出来时背景色变暗
        backgroundAlpha(0.5f);
        //动画dismiss时监听器
        needPhotopop.setOnDismissListener(new popupDismissListener());

        popview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Uploads one file as a multipart POST with 300,000 ms connect and response timeouts (five
     * minutes each). On success it records the returned attachment; on error it drops the last
     * grid item added before the call.
     */
    private void setMyHttpClient(File file, String fileName) throws FileNotFoundException {
        ToastUtils.showLoadingToast(this);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setConnectTimeout(300 * 1000);  //请求超时时间
        asyncHttpClient.setResponseTimeout(300 * 1000);    //设置响应超时时间
        String uuid = GetUserIdUtil.getUserId(this);
        String encodeToken = GetTokenUtils.getTokenPic(uuid);

        RequestParams requestParams = new RequestParams(); //构建请求参数
        String Authorization = ShareUtils.getString(InvoiceInforActivity.this, "Authorization", null);
        requestParams.put("token", encodeToken);
        requestParams.put("file", file);

        // The Authorization value goes into the form fields only when it is saved, but it is
        // always passed as a header, even when null.
        if (!TextUtils.isEmpty(Authorization)) {
            requestParams.put("Authorization", Authorization);
            requestParams.put(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }

        asyncHttpClient.addHeader("Authorization", Authorization);

        String urlUploadPic = GlobalConstant.urlUploadInvoiceFile;
        LogUtils.e("TAG", "文件上传url:" + urlUploadPic);
        asyncHttpClient.post(this, urlUploadPic, requestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                AsyncHttpClient.silentCloseInputStream(inputStream);
                ToastUtils.dismissLoadingToast();
                String str = new String(responseBody);
                LogUtils.e("TAG", "文件上传onSuccess str:" + str);
                // The grid is refreshed before the result is checked; on a non-success result the
                // last item is then removed and the grid refreshed again.
                addpicAdapter.setDatas(showList);
                inputStream = null;

                BaseBean baseBean = FastJsonUtils.jsonToClass(str, BaseBean.class);
                String result = baseBean.getResult();
                String message = baseBean.getMessage();
                if (!TextUtils.isEmpty(result) && result.equals("success")) {
                    LogUtils.e(TAG, baseBean.getBody());
                    String body = baseBean.getBody();
                    // The same body goes into listTicket as a string and into invoiceChangeList as
                    // a parsed TicketJB, so both lists gain one entry at the same index.
                    listTicket.add(baseBean.getBody());

                    TicketJB ticketJB = FastJsonUtils.jsonToClass(body, TicketJB.class);
                    invoiceChangeList.add(ticketJB);
                } else {
                    showList.remove(showList.size() - 1);
                    addpicAdapter.setDatas(showList);
                    ToastUtils.setToastActivity(InvoiceInforActivity.this, message);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AsyncHttpClient.silentCloseInputStream(inputStream);
                ToastUtils.dismissLoadingToast();
                // 网络错误时没有响应体
                String str = responseBody != null ? new String(responseBody) : "";
                LogUtils.e(TAG, "上传失败" + str);
                showList.remove(showList.size() - 1);
                addpicAdapter.setDatas(showList);
                ToastUtils.setToastActivity(InvoiceInforActivity.this, "上传失败,请重新上传");
            }
        });
    }

    /**
     * Dismiss handler of the sample-image popup; dismissing an already closed popup does nothing,
     * and full opacity is restored.
     */
    private void goneBottomMenu() {
        if (popupWindowPic != null) {
            popupWindowPic.dismiss();
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * Each code checks only the first grant result. A denial does nothing, and the action that
     * asked for the permission must be tapped again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Intent intent;
        switch (requestCode) {
            case CAMERA_PERMISSION_SCAN:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
            case CAMERA_PERMISSION_TAKEPIC:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }
                break;
            case REQUEST_STORAGE_DOCUMENT:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.getAllData(CHOOSE_DOCUMENT, this);
                }
                break;
            default:
                break;
        }
    }

}
