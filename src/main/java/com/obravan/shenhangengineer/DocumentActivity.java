/*
 * Shows the deliverables of one work-order schedule and sends each action on it to another screen
 * or popup. Each onResume rereads the launching Intent's extras, binds the views and asks the
 * server for the deliverable list. A successful reply fills the RecyclerView with an
 * UploadDocuAdapter that reports taps back through setDocumentClickListener. An error reply or a
 * failed request instead shows the action rows and makes a second request whose list is shown with
 * DeliverableAdapter. deliverableList is shared state: HttpDataCallBack writes it and
 * setDocumentClickListener reads it by position, so a tap indexes the same list the adapter was
 * built from.
 */
package com.obravan.shenhangengineer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.obravan.shenhangengineer.adapter.DeliverableAdapter;
import com.obravan.shenhangengineer.adapter.UploadDocuAdapter;
import com.obravan.shenhangengineer.interfacelistener.UploadDocuInterface;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.javabeen.DeliverableBean;
import com.obravan.shenhangengineer.javabeen.DocumentJB;
import com.obravan.shenhangengineer.javabeen.MyGongDanDetailJB;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.util.QRCodeUtil;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.melvezo.R;

import java.util.HashMap;
import java.util.List;

/**
 * 工单交付物页面
 */
public class DocumentActivity extends MPermissionsActivity implements View.OnClickListener, UploadDocuInterface {

    /**
     * Besides being a label, its text acts as the mode flag that HttpListDataCallBack reads:
     * setView sets it to "查看工单附件" only when see is "1".
     */
    private TextView tv_document_uploading;
    /**
     * ll_mygongdan_confirm is hidden in setView unless confirmCodeIsShow, and the fallback path in
     * HttpDataCallBack sets its visibility again from the same flag.
     */
    private RelativeLayout ll_mygongdan_add, ll_document_wandianzhang, ll_document_uploading, ll_mygongdan_confirm;

    /**
     * Schedule id taken from the extra "id", or -1 when absent; it goes into every request URL and
     * every Intent started here.
     */
    private int orderScheduleId;
    private int orderTypeId;
    private int orderIdentify;

    /**
     * Current user id; GetTokenUtils derives the request token from it, and it is also sent as the
     * "id" query of the document list.
     */
    private String id_2;
    private SharedPreferences sp;
    /**
     * Set only by HttpDataCallBack on a success reply; setDocumentClickListener reads items by the
     * adapter position, so it must stay the list UploadDocuAdapter was built from.
     */
    private List<DeliverableBean> deliverableList;
    private int status;
    private RecyclerView recycleview_huazhu;
    /**
     * Extra "see"; only the exact value "1" switches the screen to view labels, and the value is
     * also sent as the "flag" query and passed on to child screens.
     */
    private String see;
    private String templateFlag;
    /**
     * Extra "customerConfirmCodeIsShow", false when absent; decides whether the confirm-code row
     * is shown.
     */
    private boolean confirmCodeIsShow;

    /**
     * The logo window in cretaeBitmap spans 2 × 25 = 50 pixels, which is why initCode scales
     * mBitmap to 50 × 50.
     */
    private static final int IMAGE_HALFWIDTH = 25;// 宽度值，影响中间图片大小
    /**
     * Logo bitmap set and scaled in initCode; cretaeBitmap reads its pixels, so initCode must have
     * run before cretaeBitmap is called.
     */
    private Bitmap mBitmap;
    /**
     * Link from the last receipt reply; it stays unchanged when the reply carries none.
     */
    private String schDeliveriesCommitUrl;
    /**
     * Link from the last confirm-code reply; HttpFormsCallBack only checks that it is non-empty
     * before opening the QR popup.
     */
    private String schDeliveriesVerifyUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
    }

    /**
     * Runs every time the page comes back to the front, so the list is fetched again after a child
     * screen closes. getId must come before setView, which reads see and confirmCodeIsShow.
     * setView must come before setListener, which uses the views it looks up. initData comes last
     * because its callback writes into recycleview_huazhu.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getId();
        setView();
        setListener();
        LogUtils.e("TAG", "orderScheduleId:" + orderScheduleId);
        initData();

    }

    private void getId() {
        sp = getSharedPreferences("HasLogin", MODE_PRIVATE);
        id_2 = GetUserIdUtil.getUserId(DocumentActivity.this);
        Intent intent = getIntent();
        // getExtras returns null when the Intent carries no extras, so callers must always put at
        // least one extra on the launching Intent.
        Bundle extras = intent.getExtras();
        orderIdentify = extras.getInt("orderIdentify", -1);
        orderScheduleId = extras.getInt("id", -1);
        orderTypeId = extras.getInt("orderTypeId", -1);
        status = extras.getInt("status", -1);
        see = extras.getString("see");
        templateFlag = extras.getString("templateFlag");
        // A null String concatenated into initData's URL would become the text "null"; replacing
        // it with "" sends an empty templateFlag value instead.
        if (TextUtils.isEmpty(templateFlag)) {
            templateFlag = "";
        }
        confirmCodeIsShow = extras.getBoolean("customerConfirmCodeIsShow", false);
        LogUtils.e("TAG", "MyGongDanDetailActivity  orderIdentify:" + orderIdentify + "orderScheduleId:" + orderScheduleId + "  orderTypeId:" + orderTypeId);
    }

    private void setView() {
        ll_mygongdan_add = (RelativeLayout) findViewById(R.id.ll_mygongdan_add);
        ll_document_wandianzhang = (RelativeLayout) findViewById(R.id.ll_document_wandianzhang);

        ImageView fanhui = (ImageView) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        ll_document_wandianzhang.setOnClickListener(this);

        ll_mygongdan_confirm = (RelativeLayout) findViewById(R.id.ll_mygongdan_confirm);
        ll_document_uploading = (RelativeLayout) findViewById(R.id.ll_document_uploading);
        tv_document_uploading = (TextView) findViewById(R.id.tv_document_uploading);

        TextView tv_mygongdan_add = (TextView) findViewById(R.id.tv_mygongdan_add);
        TextView title = (TextView) findViewById(R.id.title);
        // The isEmpty check comes first so equals is never called on a null see.
        if (!TextUtils.isEmpty(see)) {
            if (see.equals("1")) {
                tv_document_uploading.setText("查看工单附件");
                tv_mygongdan_add.setText("查看回执单");
                title.setText("查看交付物");
            }
        }
        if (!confirmCodeIsShow) {
            ll_mygongdan_confirm.setVisibility(View.GONE);
        }
        recycleview_huazhu = (RecyclerView) findViewById(R.id.recycleview_huazhu);
        recycleview_huazhu.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setListener() {
        ll_document_uploading.setOnClickListener(this);
        ll_mygongdan_add.setOnClickListener(this);
        ll_mygongdan_confirm.setOnClickListener(this);

    }


    /**
     * Example: schedule 42, see "1" and an empty templateFlag give
     * "?schId=42&flag=1&templateFlag=". HttpDataCallBack handles the reply.
     */
    private void initData() {
        String url = GlobalConstant.ORDERSCHEDULE_URL + "?schId=" + orderScheduleId + "&flag=" + see + "&templateFlag=" + templateFlag;
        OkHttpUtils.getInstance(DocumentActivity.this).get(url, new HttpDataCallBack(), true);
    }


    /**
     * The receipt and confirm-code rows both go through setFomsHttp; the boolean tells the
     * callback which link to read from the reply.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_document_uploading) {//文档上传
            initListData();
        } else if (id == R.id.ll_mygongdan_add) {// 回执单
            setFomsHttp(true);
        } else if (id == R.id.ll_mygongdan_confirm) { // 确认码
            setFomsHttp(false);
        } else if (id == R.id.fanhui) {//返回键
            finish();
        } else if (id == R.id.ll_document_wandianzhang) {//完单上传
            Intent ll_document_wandianzhang = new Intent(this, WandianUploadActivity.class);
            // The schedule id is sent as a String here, for example 42 becomes "42", while the
            // document screens receive it as an int.
            ll_document_wandianzhang.putExtra("schId", orderScheduleId + "");
            startActivity(ll_document_wandianzhang);
        }

    }


    /**
     * Opens a centered, focusable popup with a QR code for this schedule and dims the activity
     * window behind it until the popup is dismissed.
     */
    private void initCode() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Popup size is 70% of the screen width and 56% of its height, cut to whole pixels: on
        // 1080 × 1920 that is 756 × 1075 (1075.2 truncated).
        double width = dm.widthPixels * 0.7;
        double height = dm.heightPixels * 0.56;
        View popView = LayoutInflater.from(this).inflate(R.layout.popwindow_gondan_code, null);
        final PopupWindow popwin = new PopupWindow(popView, (int) width, (int) height, true);
        popwin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popwin.setOutsideTouchable(true);
        popwin.setTouchable(true);

        ImageView iv_popwin_code = (ImageView) popView.findViewById(R.id.iv_popwin_code);

        // Puts the window alpha back to fully opaque, undoing the 0.5 dim set after
        // showAtLocation.
        popwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        String token = GetTokenUtils.getToken(id_2);
        String codeBaseUrl = GlobalConstant.lineDown2 + "webspringproj/OrderDetail/getSacaFormsQRCode?orderScheduleId=" + orderScheduleId;
        // The token goes into the encoded URL, so anyone scanning the code gets a link that
        // already carries it.
        String codeUrl = codeBaseUrl + "&token=" + token;
        // Only the base URL is logged, so the token does not reach the log.
        LogUtils.e("TAG", "//......二维码的urlcodeUrl:" + codeBaseUrl);

        mBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.iv_popwin_innercode)).getBitmap();
// 控制中间图片的大小
        Matrix matrix = new Matrix();
        // Scale factors that take the drawable to 50 × 50: a 100 × 100 source gives 0.5 on each
        // axis.
        float scaleWidth = 50 / (float) mBitmap.getWidth();
        float scaleHeigth = 50 / (float) mBitmap.getHeight();
        matrix.setScale(scaleWidth, scaleHeigth);
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
                mBitmap.getHeight(), matrix, false);

        // QRCodeUtil draws this 300 × 300 code from the full URL; the scaled mBitmap above is read
        // only by cretaeBitmap.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(codeUrl, 300, 300);
        LogUtils.e("TAG", "codeUrl:" + codeBaseUrl);
        iv_popwin_code.setImageBitmap(bitmap);
        popwin.setAnimationStyle(R.style.popwincode);
        popwin.showAtLocation(popView, Gravity.CENTER, 0, 0);
        // The dim is applied after the popup is shown, and the dismiss listener clears it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    /**
     * 生成二维码 要转换的地址或字符串,可以是中文
     */
    public Bitmap cretaeBitmap(String url) throws WriterException {
        // Encodes the text as a 300 × 300 QR matrix and copies it into an ARGB pixel array, with
        // mBitmap's pixels pasted over a square at the center.
        Bitmap bitmap = null;
        int QR_WIDTH = 300;// 300
        int QR_HEIGHT = 300;// 300

        MultiFormatWriter mutiWriter = new MultiFormatWriter();
// 把输入的文本转为二维码
        BitMatrix matrix = mutiWriter.encode(url, BarcodeFormat.QR_CODE,
                QR_WIDTH, QR_HEIGHT);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Java zero-fills new arrays, and 0 is fully transparent in ARGB, so only dark modules and
        // logo pixels are written.
        int[] pixels = new int[width * height];
// 二维矩阵转为一维像素数组，也就是一直横着排了
        int halfW = width / 2;
        int halfH = height / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The bounds are strict, so 49 pixels per axis are replaced: with width 300, halfW
                // is 150 and x runs from 126 to 174.
                if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                        && y > halfH - IMAGE_HALFWIDTH
                        && y < halfH + IMAGE_HALFWIDTH) {
                    // The offset maps that window onto the logo, for example x = 126 reads column
                    // 1 and x = 174 reads column 49, which stays inside a 50-pixel-wide mBitmap.
                    pixels[y * width + x] = mBitmap.getPixel(x - halfW
                            + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                } else {
                    if (matrix.get(x, y)) {
                        // Dark modules become opaque black; light ones stay transparent.
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
        }
        // ARGB_8888 keeps the alpha channel, so the light areas stay transparent in the result.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


    //监听回执单和确认码
    private void setFomsHttp(boolean flagforms) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);
        // Both rows request the same forms URL with the schedule id and the user's token; the flag
        // decides in the callback whether the receipt link or the confirm-code link is used.
        String token = GetTokenUtils.getToken(id_2);
        String formsUrl = GlobalConstant.urlForms + "?orderScheduleId=" + orderScheduleId + "&token=" + token;
        String authorization = ShareUtils.getString(DocumentActivity.this, "Authorization", null);
        if (!TextUtils.isEmpty(authorization)) {
            client.addHeader("Authorization", authorization);
            client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        // The callback gets its own copy of the flag, so each response is handled as the tap that
        // started it (true: 回执单, false: 确认码).
        OkHttpUtils.getInstance(DocumentActivity.this).get(formsUrl, new HttpFormsCallBack(flagforms), true);


    }


    private void initListData() {
        // The user id is read again here, so the query uses the current user even if it changed
        // after getId.
        id_2 = GetUserIdUtil.getUserId(this);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);

        // Example: schedule 42 and user "7" give "?schId=42&id=7"; HttpListDataCallBack picks the
        // next screen from the reply.
        String url = GlobalConstant.urlDocumentList + "?schId=" + orderScheduleId + "&id=" + id_2;
        LogUtils.e("TAG", "文档列表url:" + url);
        String authorization = ShareUtils.getString(DocumentActivity.this, "Authorization", null);
        if (!TextUtils.isEmpty(authorization)) {
            client.addHeader("Authorization", authorization);
            client.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }

        OkHttpUtils.getInstance(DocumentActivity.this).get(url, new HttpListDataCallBack(), true);

    }

    public void hideSoftkey() {
        // peekDecorView returns null while the window's decor view has not been created yet, and
        // in that case there is no window token to hide the keyboard from.
        View view = DocumentActivity.this.getWindow().peekDecorView();//否则可以获取焦点的时候
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) DocumentActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Called by UploadDocuAdapter, which HttpDataCallBack wires to this activity; postion is an
     * index into deliverableList.
     */
    @Override
    public void setDocumentClickListener(int postion, Integer jumpFlag, Integer subFlag) {
        LogUtils.e("TAG", "postion:" + postion);
        LogUtils.e("TAG", "jumpFlag:" + jumpFlag);

        // jumpFlag 1 with subFlag 2 opens the completion screens; jumpFlag 1 with any other
        // subFlag starts the document-list request; jumpFlag 3 shows the QR popup.
        if (jumpFlag == 1) {
            if (subFlag != null && subFlag == 2) {
                Integer viewOrEdit = deliverableList.get(postion).getViewOrEdit();
                // viewOrEdit 2 opens the read-only screen and forwards see; null or any other
                // value opens the editable upload screen.
                if (viewOrEdit != null && viewOrEdit == 2) { //可查看
                    Intent intent = new Intent(this, WandianCheckActivity.class);
                    intent.putExtra("schId", orderScheduleId + "");
                    intent.putExtra("see", see);
                    startActivity(intent);
                } else {  //可编辑
                    Intent intent = new Intent(this, WandianUploadActivity.class);
                    intent.putExtra("schId", orderScheduleId + "");
                    startActivity(intent);
                }
            } else {   //文档上传
                initListData();
            }
        } else if (jumpFlag == 2) {


        } else if (jumpFlag == 3) { //确认码二维码

            // Unlike the confirm-code row, this shows the popup at once, without first asking the
            // server for a verify link.
            initCode();
        }


    }


    //回执单和确认码的回调
    private class HttpFormsCallBack implements FSSCallbackListener<Object> {

        /**
         * Fixed at construction, so each reply is handled according to the row that started its
         * request, even if the other row was tapped in between.
         */
        private final boolean flagForms;

        HttpFormsCallBack(boolean flagForms) {
            this.flagForms = flagForms;
        }

        @Override
        public void onSuccess(Object obj) {
            // The reply is parsed straight into MyGongDanDetailJB, without the BaseBean result
            // check that the list callbacks use.
            MyGongDanDetailJB myGongDanDetailJB = JSONObject.parseObject(obj.toString(), MyGongDanDetailJB.class);
            if (flagForms) {
                schDeliveriesCommitUrl = myGongDanDetailJB.getSchDeliveriesCommitUrl();
                // A missing or empty link ends here without opening anything or telling the user.
                if (schDeliveriesCommitUrl == null || schDeliveriesCommitUrl.equals("")) {
                    return;
                }
                Intent backDocumentIntent = new Intent(DocumentActivity.this, GongDanWebViewAcivity.class);
                backDocumentIntent.putExtra("URL", schDeliveriesCommitUrl);
                backDocumentIntent.putExtra("flag", "25");
                startActivity(backDocumentIntent);
            } else {

                // The verify link only decides whether the popup opens; initCode builds its own QR
                // URL and does not read this field.
                schDeliveriesVerifyUrl = myGongDanDetailJB.getSchDeliveriesVerifyUrl();

                if (schDeliveriesVerifyUrl == null || schDeliveriesVerifyUrl.equals("")) {
                    return;
                }
                initCode();


            }
        }

        /**
         * A failed forms request leaves the screen unchanged.
         */
        @Override
        public void onFailure(String message) {

        }

    }


    /**
     * Handles the document-list reply: in view mode it always opens the document list screen;
     * otherwise it opens that list when documents exist and the upload screen when there are none.
     */
    private class HttpListDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object obj) {
            String str = obj.toString();
            LogUtils.e("TAG", "onSuccess文档列表str:" + str);
            // An empty reply opens no screen and only shows the "文档列表为空" toast.
            if (str != null && !TextUtils.isEmpty(str)) {
                List<DocumentJB> documentJBList = JSONArray.parseArray(str, DocumentJB.class);
                // The button label, not see, selects the mode here; the two match only because
                // setView changes the label when see is "1".
                if (tv_document_uploading.getText().toString().equals("查看工单附件")) {
                    Intent intent = new Intent(DocumentActivity.this, DocumentInfoActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("schId", orderScheduleId);
                    bundle1.putInt("orderIdentify", orderIdentify);
                    bundle1.putInt("orderTypeId", orderTypeId);
                    bundle1.putInt("status", status);
                    bundle1.putString("see", see);
                    intent.putExtras(bundle1);
                    startActivity(intent);
                } else {
                    //判断文档列表是否为空，若不为空进入上传的文档列表，若为空进入文档上传
                    if (!str.equals("[]") && documentJBList.size() != 0) {
                        Intent intent = new Intent(DocumentActivity.this, DocumentInfoActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("schId", orderScheduleId);
                        bundle1.putInt("orderIdentify", orderIdentify);
                        bundle1.putInt("orderTypeId", orderTypeId);
                        bundle1.putInt("status", status);
                        bundle1.putString("see", see);
                        intent.putExtras(bundle1);
                        startActivity(intent);
                    } else {// 为空进入文档上传页面
                        Intent uploadingIntent = new Intent(DocumentActivity.this, DocumentUploadingActivity.class);
                        Bundle bundle_uploadingIntent = new Bundle();
                        bundle_uploadingIntent.putInt("schId", orderScheduleId);
                        bundle_uploadingIntent.putInt("orderIdentify", orderIdentify);
                        bundle_uploadingIntent.putInt("orderTypeId", orderTypeId);
                        bundle_uploadingIntent.putInt("status", status);
                        bundle_uploadingIntent.putString("see", see);
                        // "from" tells DocumentUploadingActivity which screen started it; the
                        // other Intents here do not set it.
                        bundle_uploadingIntent.putString("from", "documentActivity");
                        uploadingIntent.putExtras(bundle_uploadingIntent);
                        startActivity(uploadingIntent);
                    }


                }
            } else {
                ToastUtils.setToastActivity(DocumentActivity.this, "文档列表为空");

            }

        }

        @Override
        public void onFailure(String message) {

        }
    }


    /**
     * Handles the deliverable-list reply, which is read as a BaseBean envelope of result, message
     * and body.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object obj) {
            String str = obj.toString();
            LogUtils.e("获取的数据：", str);


            BaseBean baseBean = FastJsonUtils.jsonToClass(str, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            String body = baseBean.getBody();

            // Only the exact result "success" counts; an empty or null result takes the fallback
            // path.
            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                // On success the field is replaced even when the new list is empty or null, but
                // the adapter is only replaced when the list has items.
                deliverableList = FastJsonUtils.jsonToList(body, DeliverableBean.class);

                if (deliverableList != null && deliverableList.size() > 0) {

                    //使用RecycleView显示交付物列表
                    UploadDocuAdapter uploadDocuAdapter = new UploadDocuAdapter(DocumentActivity.this, deliverableList);

                    // Taps on rows of this adapter come back through setDocumentClickListener.
                    uploadDocuAdapter.setUplpadInterface(DocumentActivity.this);
                    recycleview_huazhu.setAdapter(uploadDocuAdapter);
                }


            } else {
                // Fallback: shows the server message, makes the action rows visible, and requests
                // the deliverable list from deliverable_URL.
                ToastUtils.showDialogToast(DocumentActivity.this, message);
                ll_mygongdan_add.setVisibility(View.VISIBLE);
                ll_document_uploading.setVisibility(View.VISIBLE);
                if (confirmCodeIsShow) {
                    ll_mygongdan_confirm.setVisibility(View.VISIBLE);
                } else {
                    ll_mygongdan_confirm.setVisibility(View.GONE);
                }
                OkHttpUtils instance = OkHttpUtils.getInstance(DocumentActivity.this);
                // The loading toast shown here is dismissed by both methods of
                // DeliverableCallBack.
                ToastUtils.showLoadingToast(DocumentActivity.this);

                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("schId", orderScheduleId);


                // Unlike the URL-built requests above, this one sends schId as a parameter map.
                instance.get(GlobalConstant.deliverable_URL, hashMap, new DeliverableCallBack(), true);


            }
        }

        @Override
        public void onFailure(String message) {
            // Same fallback as the error path above, but with a fixed failure message because no
            // server message is available.
            ToastUtils.showDialogToast(DocumentActivity.this, "接口访问失败");
            ll_mygongdan_add.setVisibility(View.VISIBLE);
            ll_document_uploading.setVisibility(View.VISIBLE);
            if (confirmCodeIsShow) {
                ll_mygongdan_confirm.setVisibility(View.VISIBLE);
            } else {
                ll_mygongdan_confirm.setVisibility(View.GONE);
            }
            OkHttpUtils instance = OkHttpUtils.getInstance(DocumentActivity.this);
            ToastUtils.showLoadingToast(DocumentActivity.this);

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("schId", orderScheduleId);


            instance.get(GlobalConstant.deliverable_URL, hashMap, new DeliverableCallBack(), true);

        }
    }


    /**
     * Handles the fallback deliverable request and shows its list with DeliverableAdapter.
     */
    private class DeliverableCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object obj) {
            // Dismissed before parsing, so the loading toast is cleared even when the reply is not
            // a success.
            ToastUtils.dismissLoadingToast();
            String str = obj.toString();
            LogUtils.e("TAG", "交付物h5" + str);

            BaseBean baseBean = FastJsonUtils.jsonToClass(str, BaseBean.class);
            String result = baseBean.getResult();
            String message = baseBean.getMessage();
            String body = baseBean.getBody();

            if (!TextUtils.isEmpty(result) && result.equals("success")) {
                if (body != null) {
                    List<DeliverableBean> deliverablebeanList = FastJsonUtils.jsonToList(body, DeliverableBean.class);
                    if (deliverablebeanList != null && deliverablebeanList.size() > 0) {
                        // No click interface is attached here, unlike UploadDocuAdapter, so these
                        // rows are not wired to setDocumentClickListener by this code.
                        DeliverableAdapter adapter = new DeliverableAdapter(DocumentActivity.this, deliverablebeanList);
                        recycleview_huazhu.setAdapter(adapter);
                    }


                }
            }
        }

        @Override
        public void onFailure(String message) {
            // Only clears the loading toast; the list keeps whatever adapter it already had.
            ToastUtils.dismissLoadingToast();

        }
    }


}
