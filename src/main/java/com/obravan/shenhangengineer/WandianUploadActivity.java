/*
 * Lets an engineer attach files to each item of a delivery checklist for one schedule id (schId),
 * then submit the whole set. initData requests the checklist template; HttpDataCallBack turns it
 * into one WandianBean per row of the RecyclerView. For each row, files already on the server are
 * seeded into fileDtoList and into that row's showList. A row's add button stores its index in
 * mWanDianPosition and opens a picker: a document chooser, a multi-image gallery, or the camera.
 * Each chosen file is uploaded right away by setMyHttpClient, and a successful response appends a
 * (template item id, file id) pair to fileDtoList and a display entry to the row at
 * mWanDianPosition. The submit button checks the required counts against fileDtoList before
 * posting it, so mWanDianPosition must be set before any picker result arrives.
 */
package com.obravan.shenhangengineer;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.WandPagerAdapter;
import com.obravan.shenhangengineer.adapter.WandianAdapter;
import com.obravan.shenhangengineer.interfacelistener.WandAddPosiInterface;
import com.obravan.shenhangengineer.interfacelistener.WandDelPosiInterface;
import com.obravan.shenhangengineer.interfacelistener.WandRemarksInterface;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.obravan.shenhangengineer.javabeen.DeliverBean;
import com.obravan.shenhangengineer.javabeen.UpWandBean;
import com.obravan.shenhangengineer.javabeen.WandMouldBean;
import com.obravan.shenhangengineer.javabeen.WandianBean;
import com.elrevex.smb.newengineer.utils.DensityUtil;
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
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 交付清单-->验收单上传（只是单交付清单上传）
 */
public class WandianUploadActivity extends MPermissionsActivity implements View.OnClickListener, WandAddPosiInterface, WandDelPosiInterface,
        WandRemarksInterface {


    /**
     * Request code for the all-files-access settings screen opened on Android 11 and above;
     * onActivityResult reopens the document chooser when this code returns and access has been
     * granted.
     */
    private static final int REQUEST_MANAGE_FILES_ACCESS = 10;

    /**
     * REQUEST_CODE and REQUEST_STORAGE_READ_ACCESS_PERMISSION are not read by any method in this
     * class; the request codes actually dispatched are 2, 4, 5, 10, 101 and 102.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Passed to ActivityCompat.requestPermissions for CAMERA plus READ_EXTERNAL_STORAGE, and
     * matched in onRequestPermissionsResult to start the camera.
     */
    private static final int CAMERA_PERMISSION = 102;

    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;

    /**
     * Request code used when MultiImageSelector is started from pickImage; the matching
     * onActivityResult branch reads the chosen paths from MultiImageSelectorActivity.EXTRA_RESULT.
     */
    protected static final int CHOOSE_CAMERA_REQUEST_CODE = 2;

    /**
     * Request code for the ACTION_IMAGE_CAPTURE intent started in camera(); the picture itself is
     * read back from imagePath, not from the result Intent.
     */
    private static final int TAKE_PHOTO1 = 101;//相机

    /**
     * Written only by setOnDelPosiClick and not read anywhere else in this class.
     */
    private int picPosition;

    public View popview;
    private PopupWindow needPhotopop;
    private String TAG = "WandianUploadActivity";
    private RecyclerView mRecyclerView;
    private WandianAdapter wandianAdapter;

    /**
     * One bean per checklist row, replaced wholesale by HttpDataCallBack; adapter positions and
     * mWanDianPosition are indexes into this list, and each bean carries the showList the adapter
     * draws.
     */
    List<WandianBean> list = new ArrayList<>();
    /**
     * The payload of the final submission: one entry per attached file, pairing the checklist item
     * id with the uploaded file id. It is seeded from the server's existing attachments, appended
     * to after each successful upload, and pruned on delete.
     */
    List<UpWandBean> fileDtoList = new ArrayList<>();
    private String schId;
    private Handler mHandler;

    /**
     * Row that receives the next uploaded file. It is set by setOnAddlisterner before a picker
     * opens, and read again when an upload response arrives, in pickImage, putItemShow and
     * setShowBean.
     */
    private int mWanDianPosition;//添加照片、显示图片的位置

    /**
     * Stream and file name of the most recent upload. setMyHttpClient gets them as parameters, but
     * putItemShow reads fileName1 from this field when a response arrives, so it holds the name of
     * the upload started last.
     */
    private FileInputStream is;
    private String fileName1;

    private int from = 0;
    /**
     * Path of the camera output file, kept in a field because the TAKE_PHOTO1 result only reports
     * success and onActivityResult reads the photo from this path.
     */
    private String imagePath;
    private Uri imageUri;

    private Bitmap bitmap;
    private PopupWindow popwinRemarks;
    private String remarks;
    private PopupWindow popupWindowPic;
    /**
     * Value of the "from" extra; HttpCommitCallBack sets RESULT_OK before finishing only when it
     * is non-empty.
     */
    private String fromFlag;

    public enum Location {
        BOTTOM
    }


    /**
     * Upper bound for gallery selection per row; pickImage subtracts the row's current showList
     * size from it.
     */
    protected final int MAX_UPLOAD_IMAGE = 9;
    protected int imageCount = 0;
    /**
     * Paths returned by the image selector; it is cleared before each selection and passed to
     * origin() so no image starts out selected.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();

    protected Set<String> set = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because the data callback sets an adapter on
        // mRecyclerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wandian_upload);
        initView();
        initData();
    }

    private void initView() {
        ImageView backto = (ImageView) this.findViewById(R.id.backTo);//返回
        TextView tv_document_up = (TextView) this.findViewById(R.id.tv_document_up);
        backto.setOnClickListener(this);
        tv_document_up.setOnClickListener(this);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.wandian_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // what 1 shows a download-succeeded toast and what 2 a download-failed toast; other codes
        // are ignored. The handler is handed to WandPagerAdapter in setShowImage.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        ToastUtils.showDialogToast(WandianUploadActivity.this, "下载成功");
                        break;
                    case 2:
                        ToastUtils.showDialogToast(WandianUploadActivity.this, "下载失败");
                        break;
                }
            }
        };
    }

    private void initData() {
        Intent intent = getIntent();
        // schId identifies the schedule whose checklist is loaded here; it is also sent with every
        // file upload and with the final submission.
        schId = intent.getStringExtra("schId");

        // The engineer id comes from shared preferences and may be null if no user id was stored;
        // it is sent as-is in the query map.
        String engineerId = ShareUtils.getString(this, Global.USER_ID, null);

        ToastUtils.showLoadingToast(this);
        fromFlag = intent.getStringExtra("from");


        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        map.put("schId", schId);
        map.put("engineerId", engineerId);

        // The loading toast shown above stays up until HttpDataCallBack dismisses it in either
        // onSuccess or onFailure.
        okHttpUtils.get(GlobalConstant.TEMPLATEFILELIST, map, new HttpDataCallBack(), true);


    }

    @Override
    public void onClick(View v) {
        // Besides the two buttons wired in initView, this listener is also attached to the cancel
        // and copy buttons of the remarks popup built in showRemarksPopWindow.
        switch (v.getId()) {
            case R.id.backTo:  //返回
                finish();
                break;
            case R.id.tv_cencel: //备注的取消
                if (popwinRemarks != null) {
                    popwinRemarks.dismiss();
                }
                break;
            case R.id.tv_youxuan_know: //优选方案
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // remarks was set by setOnRemarksPosiClick just before the popup opened, with null
                // replaced by an empty string, so the clipboard gets the text of the row whose
                // remarks were shown.
                cm.setText(remarks);
                ToastUtils.showDialogToast(this, "复制成功");

                if (popwinRemarks != null) {
                    popwinRemarks.dismiss();
                }
                break;
            case R.id.tv_document_up:   //上传提交
                //循环遍历
                for (WandianBean wandianBean : list) {
                    // For each row whose isRequired is "1", the files in fileDtoList tagged with
                    // that row's id are counted and compared with deliverableCount. For example,
                    // with a count of 3 and two matching entries, the toast asks for at least 3
                    // and the method returns without submitting. Rows that are not required are
                    // never checked.
                    String isRequired = wandianBean.getIsRequired();
                    if (!TextUtils.isEmpty(isRequired) && isRequired.equals("1")) {
                        int size = 0;
                        Integer count = wandianBean.getDeliverableCount();
                        String id = wandianBean.getId();
                        //fileDtoList集合从提交过来的
                        for (UpWandBean upWandBean : fileDtoList) {
                            if (upWandBean.getTemplateDetailId().equals(id)) {
                                size = size + 1;
                            }
                        }

                        //接收到的数量小于应该接收的数量
                        if (size < count) {
                            ToastUtils.showDialogToast(this, wandianBean.getDeliverableName() + "至少上传" + count + "张");
                            return;
                        }
                    }
                }
                //都满足，去上传提交
                LogUtils.e(TAG, "//都满足，去上传提交");
                // Reached only when every required row meets its count, including when the list
                // has no required rows at all.
                commitHttp();
                break;
        }

    }

    //上传提交
    private void commitHttp() {
        ToastUtils.showLoadingToast(this);

        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
        Map<String, Object> map = new HashMap<>();
        map.put("schId", schId);

        // fileDtoList holds the pre-existing attachments plus new uploads minus deletions, so the
        // server receives the full current set for schId and not only this session's additions.
        map.put("fileDtoList", fileDtoList);

        okHttpUtils.postTokenArray(GlobalConstant.SAVEPROCESSATTA, map, new HttpCommitCallBack(), true);

    }

    /**
     * 添加数据
     *
     * @param position
     */
    @Override
    public void setOnAddlisterner(int position) {
        LogUtils.e(TAG, "//添加数据：" + position);
        // The chosen row index is stored before the picker popup opens, because every later step
        // (permission result, activity result, upload response) uses it to find the target row.
        this.mWanDianPosition = position;
        startPhoto();
    }

    //删除  点击位置、删除的图片id
    @Override
    public void setOnDelPosiClick(int delPosi, int posi, String id) {
        LogUtils.e(TAG, "//发票删除后..mWanDianPosition：" + delPosi);
        LogUtils.e(TAG, "//发票删除后..picPosition：" + posi);
        // Only the first fileDtoList entry whose fileId equals id is removed, and the loop breaks
        // right after removal; continuing a for-each loop after removing from an ArrayList would
        // throw ConcurrentModificationException. If no entry matches, the list stays unchanged.
        mWanDianPosition = delPosi;
        picPosition = posi;

        //删除集合数据delPosi-->点击位置 posi-->删除图片的位置
        for (UpWandBean delWandBean : fileDtoList) {
            String fileId = delWandBean.getFileId();
            if (fileId.equals(id)) {
                fileDtoList.remove(delWandBean);
                break;
            }
        }

        LogUtils.e(TAG, "//删除后的集合..fileDtoList：" + fileDtoList);
    }

    //备注
    @Override
    public void setOnRemarksPosiClick(int position) {
        // The null-to-empty substitution matters because the same field is later copied to the
        // clipboard by onClick.
        remarks = list.get(position).getRemarks();
        if (TextUtils.isEmpty(remarks)) {
            remarks = "";
        }

        // 弹备注框
        showRemarksPopWindow(remarks);
    }

    //附图点击
    @Override
    public void setOnMouldPosiClick(int position) {
        //判断是否是图片及其格式
        List<WandMouldBean> mouldList = FastJsonUtils.jsonToList(list.get(position).getPicList(), WandMouldBean.class);
        // Only names whose text after the last dot is .png, .jpg or .jpeg, compared in lower case,
        // count as images. For example, ["a.JPG", "b.pdf"] gives one image out of two, so the
        // mould activity opens instead of the pager.
        List<WandMouldBean> imagePic = new ArrayList<>();
        for (WandMouldBean bean : mouldList) {
            String fileName = bean.getFileName().toLowerCase();
            if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
                String end = fileName.substring(fileName.lastIndexOf("."));
                LogUtils.e(TAG, "//...截取end：" + end);
                if (end.equals(".png") || end.equals(".jpg") || end.equals(".jpeg")) {  //是图片
                    imagePic.add(bean);
                }
            }
        }

        // The in-place pager is used only when every attachment is an image; any other file type
        // sends the whole list, non-images included, to WandianMouldActivity. An empty picList
        // also passes this test (0 == 0) and opens the pager with the counter "1/0".
        if (imagePic.size() == mouldList.size()) {
            setShowImage(imagePic);
        } else {
            Intent intent = new Intent(this, WandianMouldActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("mouldList", (Serializable) mouldList);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * 显示并放大 点击图片
     *
     * @param imagePic
     */
    private void setShowImage(List<WandMouldBean> imagePic) {

        // The screen width in pixels sizes both the square ViewPager and the popup width.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels; //屏幕宽度

        //获取附图布局
        View bottomView = getLayoutInflater().inflate(R.layout.item_viewpager_image, null);
        ViewPager item_viewpager = (ViewPager) bottomView.findViewById(R.id.item_viewpager);
        TextView item_tv_number = (TextView) bottomView.findViewById(R.id.item_tv_number);

        //设置ViewPager的宽高
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        // Width and height are both the screen width, so the pager is square; for example, a
        // 1080-pixel-wide screen gives a 1080 × 1080 pager.
        item_viewpager.setLayoutParams(param);

        int size = imagePic.size();
        // The counter is 1-based: it starts at "1/size" and onPageSelected writes position + 1, so
        // page index 2 of 5 reads "3/5".
        item_tv_number.setText(1 + "/" + size);


        item_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


                item_tv_number.setText((position + 1) + "/" + size);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter receives mHandler, whose what codes 1 and 2 produce the download toasts
        // defined in initView.
        item_viewpager.setAdapter(new WandPagerAdapter(this, imagePic, mHandler));

        //宽为屏幕宽度，高自适应
        popupWindowPic = new PopupWindow(bottomView, screenWidth, WindowManager.LayoutParams.WRAP_CONTENT, false);

        // A transparent background together with outside-touchable and focusable lets a tap
        // outside the popup dismiss it, which triggers goneBottomMenu through the dismiss
        // listener.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindowPic.setBackgroundDrawable(dw);
        popupWindowPic.setOutsideTouchable(true);
        popupWindowPic.setFocusable(true);

        popupWindowPic.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                goneBottomMenu();
            }

        });


        // The window is dimmed to alpha 0.5 while the picture popup is open; goneBottomMenu
        // restores it to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindowPic.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);

    }

    /**
     * Runs as the picture popup's dismiss listener; it calls dismiss on the popup and resets the
     * window alpha to fully opaque.
     */
    private void goneBottomMenu() {
        if (popupWindowPic != null) {
            popupWindowPic.dismiss();
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    private void showRemarksPopWindow(String remarks) {
        View rootView = View.inflate(this, R.layout.popwin_remarks, null);

        // A focusable popup sized to its content. Its cancel and copy buttons go to this
        // activity's onClick, which dismisses it through popwinRemarks.
        popwinRemarks = new PopupWindow(rootView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        TextView remark = (TextView) rootView.findViewById(R.id.popwin_remarks);
        remark.setText(remarks);

        TextView tv_cencel = (TextView) rootView.findViewById(R.id.tv_cencel);
        TextView tv_know = (TextView) rootView.findViewById(R.id.tv_youxuan_know);

        // A white background is set before showing; the window is dimmed to 0.5 and restored by
        // popupDismissListener on dismiss.
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        //设置弹出窗体的背景
        popwinRemarks.setBackgroundDrawable(dw);
        backgroundAlpha(0.5f);
        int[] myWindowDisplay = DensityUtil.getMyWindowDisplay(this);
        int surfaceWidth = myWindowDisplay[0];
        int surfaceHeight = myWindowDisplay[1];

        popwinRemarks.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
        // The dismiss listener is attached after showAtLocation, so it covers every way the popup
        // closes: the cancel button, the copy button, or the back key.
        popwinRemarks.setOnDismissListener(new WandianUploadActivity.popupDismissListener());

        tv_cencel.setOnClickListener(this);
        tv_know.setOnClickListener(this);

    }


    /**
     * 选择拍照弹框
     */
    private void startPhoto() {
        // setPopWindow must run first, because it inflates popview and creates needPhotopop, which
        // the lookups and dispopwindow below rely on.
        setPopWindow(R.layout.popwindow_phots);
        TextView photo_gallery = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
        TextView photo_album = (TextView) popview.findViewById(R.id.pop_photo_seletPic);
        TextView photo_camera = (TextView) popview.findViewById(R.id.pop_photo_takep);
        TextView photo_canel = (TextView) popview.findViewById(R.id.pop_photo_cacel);

        // This option opens the document chooser: on Android 11 and above it may first pass
        // through the all-files-access settings screen, and the chooser result arrives with
        // request code 4.
        photo_gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //隐藏弹框
                dispopwindow();

                // 选择文件
                requestDocumentPermission(4);
            }
        });
        // Request code 5 comes back through permissionSuccess, which opens the multi-image
        // selector.
        photo_album.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 申请文件权限，成功后从相册选择
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        5);
                //隐藏弹框
                dispopwindow();

            }
        });
        photo_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If CAMERA is not yet granted, both CAMERA and READ_EXTERNAL_STORAGE are
                // requested, and onRequestPermissionsResult starts the camera on grant. Otherwise
                // the camera starts at once. In both cases the chooser popup is closed afterwards.
                if (ContextCompat.checkSelfPermission(WandianUploadActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 摄像头权限尚未授权
                    ActivityCompat.requestPermissions(WandianUploadActivity.this, new String[]
                            {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
                } else {
                    camera();
                }
                //隐藏弹框
                dispopwindow();

            }
        });
        // Cancel only closes the popup; mWanDianPosition keeps the row set by setOnAddlisterner.
        photo_canel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //隐藏弹框
                dispopwindow();
            }
        });
    }

    /**
     * 申请权限前判断是否能访问文件管理器
     * Android 11访问文件管理器方式改变
     */

    private void requestDocumentPermission(int popupWindowType){     // 申请文件权限
        // On Android 11 and above, without all-files access the settings screen opens with
        // REQUEST_MANAGE_FILES_ACCESS. onActivityResult opens the chooser when it comes back
        // and all-files access has been granted. Below 11, WRITE_EXTERNAL_STORAGE is requested with
        // popupWindowType as the code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11可以检测是否有访问所有文件的权限
            if (!Environment.isExternalStorageManager()) {  // 申请访问所有文件权限，允许跳转到文件管理器
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The "package:" data URI opens the all-files-access screen for this application
                // rather than the general list.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_MANAGE_FILES_ACCESS);
            } else {
                getAllData(popupWindowType);             // 选择文件
            }
        } else {
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, popupWindowType);    // Android 11以下直接申请文件权限
        }
    }


    /**
     * Handles the request codes this class passes to requestPermission: 4 opens the document
     * chooser and 5 opens the multi-image selector; other codes fall through with nothing beyond
     * the base call.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);    // 权限申请成功
        LogUtils.e("TAG", "/////permissionSuccess..requestCode:" + requestCode);
        switch (requestCode) {
            case 4:
                getAllData(4);     //选择文件
                break;
            case 5:
                pickImage();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0], which corresponds to CAMERA as the first entry of the requested
        // array, decides whether the camera starts; the storage result is not checked.
        if (requestCode == CAMERA_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            camera();
        }
    }

    /**
     * 从相册选择多张图片
     */
    protected void pickImage() {
        mSelectPath.clear();
        // Remaining capacity of the target row: with 4 entries already in its showList, up to 9 -
        // 4 = 5 images can be picked. showList also holds non-image attachments, so they reduce
        // the count as well.
        int surplusSize = MAX_UPLOAD_IMAGE - list.get(mWanDianPosition).getShowList().size();
        LogUtils.e(TAG, "size" + surplusSize);
        // The built-in camera tile is hidden; camera capture goes through the separate camera
        // option and camera().
        MultiImageSelector selector = MultiImageSelector.create();
        // 不显示相机
        selector.showCamera(false);
        // 最大选图数量
        selector.count(surplusSize);
        // 多选模式
        selector.multi();
        // 不默认选择
        selector.origin(mSelectPath);
        // 开始选择
        selector.start(this, CHOOSE_CAMERA_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         *  选择文件的回调
         */
        if (requestCode == 4 && resultCode == RESULT_OK) {
            // Request code 4 is the document chooser started by getAllData. The content URI is
            // turned into a file-system path with NewFileUtils on Android 7.0 and above and with
            // FileUtils below that; failures are reported as "File select error".
            if (data != null) {
                // Get the Uri of the selected file
                Uri uri = data.getData();
                Log.e("TAG", "...OOOOOuri:" + uri.toString());
                try {

                    String path;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        path = NewFileUtils.getPathByUri4kitkat(this, uri);
                    } else {
                        path = FileUtils.getPath(this, uri);
                    }
                    LogUtils.e("TAG", "path:" + path);
                    File file = new File(path);
                    // 获得文件长度--》使用size判断
                    long size = 0;
                    size = Utils.getFileSize(file);
                    LogUtils.e("TAG", "MB。。。。size：" + size);
                    // Two integer divisions by 1000: a size of 39,999,999 gives 39 and passes,
                    // while 40,000,000 gives 40 and is rejected with the too-large toast.
                    if (size / 1000 / 1000 >= 40) {
                        Toast.makeText(this, "您上传的文件过大，请重新选择", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    LogUtils.e("TAG", "可以去上传。。。");
                    is = new FileInputStream(file); // 文件输入流
                    LogUtils.e("TAG", "is:" + is.toString());

                    // The file name is the text after the last slash:
                    // "/storage/emulated/0/Download/report.pdf" gives "report.pdf". It is sent as
                    // fileName and decides the display type in putItemShow.
                    if (path.contains("/")) {
                        int index = path.lastIndexOf("/");
                        //获取完整的文件名(包括后缀)
                        fileName1 = path.substring(index + 1);
                    } else {
                        fileName1 = path;
                    }
                    LogUtils.e(TAG, "///fileName1:" + fileName1);
                    setMyHttpClient(is, fileName1);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("报错：", e.toString());
                    Toast.makeText(this, "File select error", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == TAKE_PHOTO1 && resultCode == RESULT_OK) {
            // The camera writes its photo to imagePath, which camera() created. This branch uses a
            // 50 limit instead of 40, so 49,999,999 passes and 50,000,000 is rejected.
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
                is = new FileInputStream(file); // 文件输入流

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            LogUtils.e("TAG", "is:" + is.toString());

            if (imagePath.contains("/")) {
                int index = imagePath.lastIndexOf("/");
                fileName1 = imagePath.substring(index + 1);
            } else {
                fileName1 = imagePath;
            }

            try {
                setMyHttpClient(is, fileName1);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } else if (data != null && requestCode == CHOOSE_CAMERA_REQUEST_CODE
                && resultCode == RESULT_OK) {
            // Selected paths replace mSelectPath, and selectedPhotoList uploads each one to the
            // row at mWanDianPosition.
            mSelectPath = data
                    .getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            LogUtils.e(TAG, "//....activity   相册获取");

            HashSet<String> intersection = new HashSet<>();

            for (int i = 0; i < mSelectPath.size(); i++) {
                if (set.contains(mSelectPath.get(i))) {
                    intersection.add(mSelectPath.get(i));
                }
            }

            selectedPhotoList();

        } else if (requestCode == REQUEST_MANAGE_FILES_ACCESS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && Environment.isExternalStorageManager()) {
            // Reached after returning from the all-files-access settings screen. resultCode is not
            // consulted; access is read again from Environment, and the chooser opens with request
            // code 4 only if access is now granted.
            getAllData(4);
        }

    }

    /**
     * 调上传方法
     */
    private void selectedPhotoList() {
        // Uploads start only when an access token is stored; with no token this method does
        // nothing. An empty or null selection shows a toast instead.
        String accessToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        LogUtils.e(TAG, "//.....相册选择  selectedPhotoList");
        if (!TextUtils.isEmpty(accessToken)) {
            if (mSelectPath != null && mSelectPath.size() > 0) {
                // Each path starts its own asynchronous upload, so several requests can be in
                // flight at once; each success appends to fileDtoList and to the row at
                // mWanDianPosition.
                for (String photoName : mSelectPath) {
                    upHandlePic(photoName);
                }
            } else {
                ToastUtils.showDialogToast(this, "你传了相同的图片哦");
            }
        }
    }

    /**
     * Validates and uploads one gallery path. Size, stream and file-name handling match the
     * document-chooser branch of onActivityResult, including the 40-unit limit where 40,000,000 is
     * rejected.
     */
    private void upHandlePic(String photoName) {
        try {
            LogUtils.e("TAG相册获取", "path:" + photoName);
            File file = new File(photoName);
            // 获得文件长度--》使用size判断
            long size = 0;
            size = Utils.getFileSize(file);
            LogUtils.e("TAG", "MB。。。。size：" + size);
            if (size / 1000 / 1000 >= 40) {
                Toast.makeText(this, "您上传的文件过大，请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }

            is = new FileInputStream(file); // 文件输入流
            LogUtils.e("TAG", "is:" + is.toString());

            if (photoName.contains("/")) {
                int index = photoName.lastIndexOf("/");
                //获取完整的文件名(包括后缀)
                fileName1 = photoName.substring(index + 1);
            } else {
                fileName1 = photoName;
            }
            LogUtils.e(TAG, "///fileName1:" + fileName1);
            setMyHttpClient(is, fileName1);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("报错：", e.toString());
            Toast.makeText(this, "File select error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picks a display type from fileName1 and appends an entry to the showList of the row at
     * mWanDianPosition. Only image entries keep upPath as their URL; every other type stores just
     * the type and the file id.
     */
    public void putItemShow(String upPath, String fileId) {

        // Tests run in order and match the extension anywhere in the name. For example, "scan.JPG"
        // becomes an image stored with type "jpg", and "a.pdf.png" is also treated as an image
        // because the image test comes first.
        if ((fileName1.contains(".JPG")) || (fileName1.toLowerCase().contains(".jpg")) || (fileName1.toLowerCase().contains(".png")) ||
                (fileName1.contains(".PNG")) || (fileName1.contains(".JPEG")) || (fileName1.toLowerCase().contains(".jpeg"))) {//判断是不是图片

            List<UpWandBean> showList = list.get(mWanDianPosition).getShowList();
            UpWandBean wandBean = new UpWandBean();
            wandBean.setFileUrl(upPath);
            wandBean.setFileType("jpg");
            wandBean.setFileId(fileId);
            showList.add(wandBean);

        } else if ((fileName1.toLowerCase().contains(".pdf")) || (fileName1.contains(".PDF"))) {
            setShowBean("pdf", fileId);

        } else if ((fileName1.toLowerCase().contains(".doc")) || (fileName1.contains(".DOC"))) {
            // Since this is a substring test, "report.docx" matches ".doc" and gets type "doc";
            // likewise ".xls" covers ".xlsx" and ".ppt" covers ".pptx". A name that matches none
            // of the extensions is stored as "other".
            setShowBean("doc", fileId);

        } else if ((fileName1.toLowerCase().contains(".xls")) || (fileName1.contains(".XLS"))) {
            setShowBean("xls", fileId);

        } else if ((fileName1.toLowerCase().contains(".zip")) || (fileName1.contains(".ZIP"))) {
            setShowBean("zip", fileId);

        } else if ((fileName1.toLowerCase().contains(".rar")) || (fileName1.contains(".RAR"))) {
            setShowBean("rar", fileId);

        } else if ((fileName1.toLowerCase().contains(".txt")) || (fileName1.contains(".TXT"))) {
            setShowBean("txt", fileId);

        } else if ((fileName1.toLowerCase().contains(".mp4")) || (fileName1.contains(".MP4"))) {
            setShowBean("mp4", fileId);

        } else if ((fileName1.toLowerCase().contains(".7z")) || (fileName1.contains(".7Z"))) {
            setShowBean("7z", fileId);
        } else if ((fileName1.toLowerCase().contains(".ppt")) || (fileName1.contains(".PPT"))) {
            setShowBean("ppt", fileId);

        } else if ((fileName1.toLowerCase().contains(".wps")) || (fileName1.contains(".WPS"))) {
            setShowBean("wps", fileId);

        } else if ((fileName1.toLowerCase().contains(".mov")) || (fileName1.contains(".MOV"))) {
            setShowBean("mov", fileId);

        } else {
            setShowBean("other", fileId);

        }

    }

    /**
     * Appends a non-image display entry to the row at mWanDianPosition. It relies on that row's
     * showList being non-null, which HttpDataCallBack ensures by replacing null with an empty
     * list.
     */
    private void setShowBean(String type, String fileId) {
        List<UpWandBean> showList = list.get(mWanDianPosition).getShowList();
        UpWandBean wandBean = new UpWandBean();

        wandBean.setFileId(fileId);
        wandBean.setFileType(type);
        showList.add(wandBean);

    }

    /**
     * The chooser's result comes back with popupWindowType as its request code; every call in this
     * class passes 4, which onActivityResult handles. If no activity can handle the intent, the
     * exception is caught and nothing happens.
     */
    private void getAllData(int popupWindowType) {
        Intent target = FileUtils.createGetContentIntent();
        // Create the chooser Intent
        Intent intent = Intent.createChooser(target, "文件选择");
        try {
            startActivityForResult(intent, popupWindowType);
        } catch (ActivityNotFoundException e) {
            // The reason for the existence of aFileChooser
        }
    }


    /**
     * 相机获取图片
     */
    private void camera() {
        // The file name includes the current time in milliseconds, so each capture gets a new file
        // in the app's external cache directory; the path is kept in imagePath for
        // onActivityResult.
        imagePath = getExternalCacheDir() + "/" + System.currentTimeMillis() + "_document_image.jpg";
        //创建File对象，存放拍照得到的图片
        File outImage = new File(imagePath);
        try {
            // Any existing file with that name is deleted and an empty one is created, so the
            // camera app writes into a fresh file.
            if (outImage.exists()) {
                outImage.delete();
            }
            outImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //判断手机sdk版本是否不低于24（Android 7.0）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android 7.0及以上通过FileProvider获取content类型的uri
            imageUri = FileProvider.getUriForFile(this, Global.FILEPROVIDER_AUTHORITY, outImage);
        } else {
            //否则直接使用file类型的uri
            imageUri = Uri.fromFile(outImage);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO1);
    }

    /**
     * 取消弹出框
     */
    public void dispopwindow() {
        // Assumes setPopWindow has already created needPhotopop; each button of the chooser popup
        // calls this to close it.
        needPhotopop.dismiss();
    }

    /**
     * 选择拍照的弹出框
     */
    public void setPopWindow(int resource) {
        // from is set to BOTTOM's ordinal right before each comparison, so the full-width,
        // wrap-height, animated, bottom-anchored branches are the ones taken.
        from = DocumentUploadingActivity.Location.BOTTOM.ordinal();
        //获取PopupWindow的根布局
        popview = getLayoutInflater().inflate(resource, null);
        if (DocumentUploadingActivity.Location.BOTTOM.ordinal() == from) {
            needPhotopop = new PopupWindow(popview, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
        } else {
            needPhotopop = new PopupWindow(popview, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.MATCH_PARENT, true);
        }

        if (DocumentUploadingActivity.Location.BOTTOM.ordinal() == from) {
            //设置进出动画
            needPhotopop.setAnimationStyle(R.style.AnimationBottomFade);
        }
        //设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        needPhotopop.setBackgroundDrawable(dw);
        // The popup is anchored to a newly inflated layout at bottom center, then the window is
        // dimmed; popupDismissListener restores full opacity when it closes.
        if (DocumentUploadingActivity.Location.BOTTOM.ordinal() == from) {
            //底部弹出
            needPhotopop.showAtLocation(getLayoutInflater().inflate(R.layout._activity_main2,
                            null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                    0, 0);
        }
        //设置背景半透明
        backgroundAlpha(0.5f);
        //关闭事件
        needPhotopop.setOnDismissListener(new popupDismissListener());
        // Returning false means the touch listener does not consume touches on the popup content.
        popview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
    }

    /**
     * 添加黑色半透明背景
     */
    public void backgroundAlpha(float bgAlpha) {
        // lp.alpha ranges from 0.0 (transparent) to 1.0 (opaque) and applies to the whole activity
        // window; the popups use 0.5 to dim it and 1 to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 自定义关闭类
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        /**
         * Shared dismiss listener for the picker popup and the remarks popup: it restores the
         * window alpha to 1.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }


    /**
     * Posts one file as multipart parameters together with a token derived from the user id, the
     * file name and schId. Connection and response timeouts are 1000 × 60 × 5 = 300,000 ms, or
     * five minutes each. The response handler is what ties a stored file to its checklist row.
     */
    private void setMyHttpClient(final FileInputStream is, final String fileName1) throws FileNotFoundException {
        ToastUtils.showLoadingToast(this);

        AsyncHttpClient myHttpClient = new AsyncHttpClient();
        myHttpClient.setConnectTimeout(1000 * 60 * 5);
        myHttpClient.setResponseTimeout(1000 * 60 * 5);
        String userId = GetUserIdUtil.getUserId(this);
        String tokenPic = GetTokenUtils.getTokenPic(userId);
        // 将要上传的文件放置在RequestParams中
        RequestParams params = new RequestParams();
        String authorization = ShareUtils.getString(this, "Authorization", null);
        params.put("token", tokenPic);
        params.put("FileInputStream", is);
        params.put("fileName", fileName1);
        params.put("schId", schId);

        // The stored Authorization value is always added as a request header. The Authorization
        // and content-type form parameters are added only when that value is non-empty.
        if (!TextUtils.isEmpty(authorization)) {
            params.put("Authorization", authorization);
            params.put(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
        }
        myHttpClient.addHeader("Authorization", authorization);

        String urlUpDocument = GlobalConstant.urlUpDocument;

        LogUtils.e("TAG", "文件上传url:" + urlUpDocument);


        myHttpClient.post(this, urlUpDocument, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Both handlers close the upload stream first, so it is released whether or not
                // the server accepted the file.
                AsyncHttpClient.silentCloseInputStream(is);
                //上传成功
                ToastUtils.dismissLoadingToast();
                String str = new String(responseBody);
                LogUtils.e("TAG", "文件上传onSuccess str:" + str);
                WandianUploadActivity.this.is = null;

                // A "success" result carries a body whose id is the new file id. That id is paired
                // with the id of the row at mWanDianPosition as it stands when the response
                // arrives, not when the upload began.
                BaseBean baseBean = FastJsonUtils.jsonToClass(str, BaseBean.class);
                String result = baseBean.getResult();
                String message = baseBean.getMessage();
                if (!TextUtils.isEmpty(result) && result.equals("success")) {

                    String body = baseBean.getBody();
                    UpWandBean wandBean = FastJsonUtils.jsonToClass(body, UpWandBean.class);
                    LogUtils.e(TAG, body);

                    // A new entry holding only the item id and the file id is added to
                    // fileDtoList; this is the shape commitHttp submits.
                    UpWandBean upWandBean = new UpWandBean();
                    upWandBean.setTemplateDetailId(list.get(mWanDianPosition).getId());
                    upWandBean.setFileId(wandBean.getId());
                    fileDtoList.add(upWandBean);

                    String fileUrl = wandBean.getFileUrl();
                    // putItemShow chooses the display type from the fileName1 field. setData then
                    // hands the updated list to the adapter so the new attachment appears in its
                    // row.
                    putItemShow(fileUrl, wandBean.getId());
                    wandianAdapter.setData(list);

                } else {
                    ToastUtils.setToastActivity(WandianUploadActivity.this, message);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                // On failure nothing is added to fileDtoList or showList, so the file does not
                // count toward the row's required total; a toast asks for the upload to be
                // retried.
                AsyncHttpClient.silentCloseInputStream(is);
                //上传失败
                ToastUtils.dismissLoadingToast();

                String failure = responseBody == null ? "" : new String(responseBody);
                LogUtils.e(TAG, "上传失败" + failure);
                ToastUtils.setToastActivity(WandianUploadActivity.this, "上传失败,请重新上传");
            }

        });

    }

    /**
     * 交付清单数据。。
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {

        /**
         * Builds the screen's state from the template response. It dismisses the loading toast
         * shown by initData and replaces list with the parsed checklist rows.
         */
        @Override
        public void onSuccess(Object o) {
            ToastUtils.dismissLoadingToast();
            String result = o.toString();
            LogUtils.e("TAG", "交付数据" + result);

            BaseBean baseBean = FastJsonUtils.jsonToClass(result, BaseBean.class);
            String message = baseBean.getMessage();
            String msg = baseBean.getResult();

            if (!TextUtils.isEmpty(msg) && msg.equals("success")) {

                String body = baseBean.getBody();
                DeliverBean deliverBean = FastJsonUtils.jsonToClass(body, DeliverBean.class);
                String templateDetailDtoList = deliverBean.getTemplateDetailDtoList();
                // If the body has no rows, or parsing yields null, the "no data" toast is shown
                // and no adapter is set.
                list = FastJsonUtils.jsonToList(templateDetailDtoList, WandianBean.class);

                if (list != null && list.size() > 0) {

                    for (WandianBean wandianBean : list) {
                        // Each row's existing server attachments become its display list. A null
                        // parse result is replaced with an empty list so later appends in
                        // putItemShow and setShowBean have a list to add to.
                        List<UpWandBean> showList = FastJsonUtils.jsonToList(wandianBean.getQoOrderSchProcessAttaVoList(), UpWandBean.class);

                        if (showList == null) {
                            showList = new ArrayList<>();
                        }

                        // Every existing attachment is also copied into fileDtoList as an (item
                        // id, file id) pair, so it counts toward the required totals and is
                        // included again when the form is submitted.
                        for (UpWandBean upWandBean : showList) {
                            UpWandBean wandBean = new UpWandBean();
                            wandBean.setTemplateDetailId(wandianBean.getId()); //交付清单模块id
                            wandBean.setFileId(upWandBean.getFileId());        //文件id
                            fileDtoList.add(wandBean);
                        }
                        //图片数据集合
                        wandianBean.setShowList(showList);
                    }

                    // The adapter is created only here. The add, delete, remarks and picture
                    // callbacks come from its rows, so they can fire only after this load has
                    // succeeded.
                    wandianAdapter = new WandianAdapter(WandianUploadActivity.this, list);
                    mRecyclerView.setAdapter(wandianAdapter);
                } else {
                    ToastUtils.showDialogToast(WandianUploadActivity.this, "目前没有数据");
                }


            } else {
                ToastUtils.showDialogToast(WandianUploadActivity.this, message);
            }
        }

        @Override
        public void onFailure(String s) {
            ToastUtils.dismissLoadingToast();
        }
    }

    /**
     * Handles the response to commitHttp's submission of fileDtoList; it dismisses the loading
     * toast in both outcomes.
     */
    private class HttpCommitCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            ToastUtils.dismissLoadingToast();
            String result = data.toString();
            LogUtils.e("TAG", "上传交付物返回" + result);

            BaseBean baseBean = FastJsonUtils.jsonToClass(result, BaseBean.class);
            String message = baseBean.getMessage();
            String msg = baseBean.getResult();

            if (!TextUtils.isEmpty(msg) && msg.equals("success")) {
                ToastUtils.showDialogToast(WandianUploadActivity.this, message);
                // With no "from" extra the activity just closes. Otherwise it sets RESULT_OK
                // before closing, so the activity that started it receives RESULT_OK in
                // onActivityResult.
                if (TextUtils.isEmpty(fromFlag)) {
                    finish();
                } else {
                    Intent intent = new Intent(WandianUploadActivity.this, WandianCheckActivity.class);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                ToastUtils.showDialogToast(WandianUploadActivity.this, message);
            }
        }

        /**
         * On failure only the loading toast is dismissed; the activity stays open with fileDtoList
         * unchanged, so the user can submit again.
         */
        @Override
        public void onFailure(String data) {
            ToastUtils.dismissLoadingToast();
        }


    }
}
