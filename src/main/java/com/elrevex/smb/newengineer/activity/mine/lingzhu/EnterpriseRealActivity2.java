/*
 * Drives an enterprise real-name certification form where the user attaches a business-licence
 * image and up to seven extra images. upType records which slot the next image belongs to. It is
 * set before the photo popup opens and read back in the permission and activity-result callbacks.
 * Album picks go through the system content picker for one image, or through MultiImageSelector
 * for several. The camera writes to a cache file whose Uri is kept in imageUri. Each result is
 * decoded, rotated by its stored degree, and then either shown in an ImageView or appended to the
 * AddPicAdapter grid. The second image view opens EnterpriseRealCheckActivity instead of picking a
 * photo.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.minel.AddPicAdapter;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.PermissionPageUtils;
import com.elrevex.smb.newengineer.utils.PhotoRotateUtil;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.interfacelistener.OnPostionsInterface;
import com.obravan.shenhangengineer.interfacelistener.OnSetOnAddlisterner;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.ipaulpro.afilechooser.utils.NewFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.nereo.multi_image_selector.MultiImageSelector;

//实名 带二次调用
public class EnterpriseRealActivity2 extends AbsBaseActivity implements OnPostionsInterface,OnSetOnAddlisterner {
    EditText et_enterprise_real_all_name;
    ImageView iv_enterprise_real_business;
    ImageView iv_enterprise_real_power;
    ImageView iv_enterprise_real_example_one;
    ImageView iv_enterprise_real_example_two;
    RecyclerView mRecyclerView;//图片展示
    private Bitmap bitmap;
    /**
     * Paths from the latest multi-selection; they are handed to the selector as its origin, so
     * earlier picks appear preselected.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Holds the selection before the latest one, so paths already added to the grid are skipped.
     */
    private ArrayList<String> mShownSelectPath = new ArrayList<>();
    /**
     * Request codes 1–3 let onActivityResult tell the single album pick, the multi-selector and
     * the camera apart.
     */
    private static final int CHOOSE_ONE_PHOTO = 1;
    protected static final int CHOOSE_CAMERA_REQUEST_CODE = 2;
    private static final int TAKE_PHOTO = 3;//拍照
    /**
     * Cap passed to the adapter; the selector count of 7 in pickImage matches it.
     */
    protected final int MAX_UPLOAD_IMAGE =7;
    /**
     * File path of the latest camera capture; after the shot it is read again to get the rotation
     * degree.
     */
    protected String imagePath;
    protected Uri imageUri;
    /**
     * Numbers already handed out by randomX, so camera file names are not reused while this
     * activity lives.
     */
    protected List<String> xList;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101; //读取 相册权
    protected static final int CAMERA_PERMISSION = 102; //拍照权限
    private AddPicAdapter addPicAdapter;
    private int upType=1; //1营业执照 2开票信息 3其他


    @Override
    protected int setLayout() {
        return R.layout.activity_enterprise_real;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("企业实名认证");
        setTabBackVisible(true);
        setTabPreviewTxt("提交",true);
        setTabPreviewTxtColor(getResources().getColor(R.color.o));

        xList = new ArrayList<>();
        et_enterprise_real_all_name=findViewById(R.id.et_enterprise_real_all_name);
        iv_enterprise_real_business=findViewById(R.id.iv_enterprise_real_business);
        iv_enterprise_real_power=findViewById(R.id.iv_enterprise_real_power);
        iv_enterprise_real_example_one=findViewById(R.id.iv_enterprise_real_example_one);
        iv_enterprise_real_example_two=findViewById(R.id.iv_enterprise_real_example_two);
        mRecyclerView = (RecyclerView) findViewById(R.id.addRecycler);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        //设置方向 纵向滚动
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        iv_enterprise_real_business.setOnClickListener(this);
        iv_enterprise_real_power.setOnClickListener(this);

        // Replaces the vertical linear manager set above, so the grid shows three images per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        mRecyclerView.setLayoutManager(gridLayoutManager);

        // This activity is passed in as context and also implements the add and position-click
        // callback interfaces.
        addPicAdapter=new AddPicAdapter(this,MAX_UPLOAD_IMAGE,"其他");
        mRecyclerView.setAdapter(addPicAdapter);
        // The grid starts empty.
        ArrayList<Object> imgList=new ArrayList<>();// 默认添加
        addPicAdapter.setDatas(imgList);


    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_enterprise_real_business:  //上传营业执照
                upType=1;
                // true selects the single-image album flow for the licence slot.
                initPopPhoto(true);
                break;
            case R.id.iv_enterprise_real_power:  //上传开票照片
                //调用 二次验证
                goTo(this, EnterpriseRealCheckActivity.class);
                break;

        }

    }

    /**
     * Shows the album/camera/cancel popup; onlyPicFlag is forwarded to pickImage to choose single
     * or multi selection, and every choice closes the popup.
     */
    protected void initPopPhoto(final boolean onlyPicFlag) {
        setPopWindow(R.layout.popwindow_photo);
        TextView pop_photo_goalbum = (TextView) popview.findViewById(R.id.pop_photo_goalbum);
        TextView pop_photo_takep = (TextView) popview.findViewById(R.id.pop_photo_takep);
        TextView pop_photo_cacel = (TextView) popview.findViewById(R.id.pop_photo_cacel);
        pop_photo_goalbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pickImage(onlyPicFlag);
                dispopwindow();
            }
        });

        pop_photo_takep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // CAMERA is requested together with read storage; when it is granted,
                // onRequestPermissionsResult calls camera(), so the popup can close right away
                // either way.
                if (ContextCompat.checkSelfPermission(EnterpriseRealActivity2.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(EnterpriseRealActivity2.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSION);
                } else {
                    camera();
                }
                dispopwindow();
            }
        });
        pop_photo_cacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dispopwindow();
            }
        });
    }

    /**
     * Without read permission (JELLY_BEAN and up) it only requests it; the permission callback
     * then calls this again, with the flag derived from upType (3 means multi).
     */
    protected void pickImage(boolean onlyPicFlag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            if (onlyPicFlag) {
                openAlbum();
            } else {
                MultiImageSelector selector = MultiImageSelector.create();
                selector.showCamera(false);
                // At most 7 images, no camera tile, and the current selection preselected; the
                // result arrives under CHOOSE_CAMERA_REQUEST_CODE.
                selector.count(7);
                selector.multi();
                selector.origin(mSelectPath);
                selector.start(this, CHOOSE_CAMERA_REQUEST_CODE);
            }
        }
    }


    /**
     * Lets the system pick any image type; the result comes back under CHOOSE_ONE_PHOTO carrying a
     * content Uri.
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_ONE_PHOTO);
    }

    /**
     * Creates a fresh empty file in the external cache, then passes its Uri as EXTRA_OUTPUT so the
     * camera app writes the full image there. The result is later read from imageUri, not from the
     * returned intent.
     */
    private void camera() {
        //创建File 对象用于存储拍照后的图片
        imagePath = getExternalCacheDir() + "/output_image" + randomX() + ".jpg";
        File takePhoto = new File(imagePath);
        try {
            if (takePhoto.exists()) {
                takePhoto.delete();
            }
            takePhoto.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上使用FileProvider
            imageUri = FileProvider.getUriForFile(this, Global.FILEPROVIDER_AUTHORITY, takePhoto);
        } else {
            imageUri = Uri.fromFile(takePhoto);
        }
        //启动相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * Draws 0–999 as a string and retries recursively while the number is in xList. For example,
     * if "42" was issued earlier and is drawn again, it draws once more, then records and returns
     * the new number.
     */
    protected String randomX() { //唯一标识
        String number = new Random().nextInt(1000) + "";
        if (xList.contains(number)) {
            return randomX();
        } else {
            xList.add(number);
            return number;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                // grantResults[0] belongs to the first permission requested, here read storage;
                // the same upType decides whether the retry is single or multi.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (upType == 3) {
                        pickImage(false);
                    } else {
                        pickImage(true);
                    }
                }
                break;
            case CAMERA_PERMISSION: //拍照权限请求
                // Only the first entry, CAMERA, is checked, even though read storage was requested
                // alongside it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                }
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    //判断手机品牌
                    String manufacturer = Build.MANUFACTURER;
                    // For three listed manufacturers a denial ends here with no dialog.
                    if (manufacturer.equals("Coolpad") || manufacturer.equals("vivo") || manufacturer.equals("OPPO")) {
                        return;
                    }
                    // Offers either cancel or a jump to the app's permission settings page through
                    // PermissionPageUtils.
                    DialogUtils.setAlertDialog(EnterpriseRealActivity2.this, "温馨提示", "您已拒绝相机使用权限，请前往设置里修改权限。", "取消",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "前往设置", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionPageUtils permissionPageUtils = new PermissionPageUtils(EnterpriseRealActivity2.this);
                                    permissionPageUtils.jumpPermissionPage();
                                    dialog.dismiss();
                                }
                            });
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before the new list replaces mSelectPath, the old list is moved into mShownSelectPath so
        // selectedPhotoList can skip images already in the grid; the list is processed only while
        // a network is available.
        if (data != null && requestCode == CHOOSE_CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {//相册选择
            mShownSelectPath = mSelectPath;
            mSelectPath = data.getStringArrayListExtra("select_result");
            LogUtils.MyAllLogE("//....activity   相册获取");
            if (NetUtils.isOpenNetwork(this)) {
                selectedPhotoList();
            }

        } else if (data != null && requestCode == CHOOSE_ONE_PHOTO && resultCode == RESULT_OK) {
            Uri dataUri = data.getData();
            String imagePath = null;

            // The Uri is turned into a file path with a different helper depending on the SDK
            // level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imagePath = NewFileUtils.getPathByUri4kitkat(this, dataUri);
            } else {
                imagePath = FileUtils.getPath(this, dataUri);
            }
            // Decoded through ratio with 1080 and 720, then rotated by the degree read from the
            // same file so it displays upright.
            bitmap=ratio(imagePath,1080,720);
            int degree = PhotoRotateUtil.getBitmapDegree(imagePath);
            bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);
                // A single pick goes to the licence view when upType is 1, and to the second view
                // in any other case.
                if(upType==1) {
                    iv_enterprise_real_business.setImageBitmap(bitmap);
                }else{
                    iv_enterprise_real_power.setImageBitmap(bitmap);
                }
        } else if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {//相机照相
            LogUtils.MyAllLogE("//....activity   拍照");
            LogUtils.MyAllLogE("//....activity   拍照imageUri:"+imageUri);
            if (imageUri != null) {
                bitmap =decodeFile(imageUri);
                bitmap=CommonlyuUtils.decodeFile(imageUri,this);
                // The degree comes from imagePath, the file behind imageUri.
                int degree = PhotoRotateUtil.getBitmapDegree(imagePath);
                bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);

                // With upType 3 the capture is appended to the grid as a Uri; with 1 or 2 it is
                // shown in the matching ImageView.
                if(upType==1) {
                    iv_enterprise_real_business.setImageBitmap(bitmap);
                }else if(upType==2){
                    iv_enterprise_real_power.setImageBitmap(bitmap);
                }else{
                    addPicAdapter.addImg(imageUri);
                }
            } else {
                ToastUtils.showDialogToast(this, "拍照失败");

            }
        }
    }

    /**
     * Walks the newly selected paths; each is decoded and rotated into the bitmap field before its
     * path is appended to the adapter.
     */
    private void selectedPhotoList() {
        String accessTask = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        LogUtils.MyAllLogE("//.....相册选择  selectedPhotoList");
        if (!TextUtils.isEmpty(accessTask)) {

            // Each newly selected path is appended to the grid. Nothing happens at all without a stored
            // access token.
            if (mSelectPath != null && mSelectPath.size() > 0) {
                for (String mSelectPath1 : mSelectPath) {
                    // For example, previous [a, b] and new [a, b, c] append only c.
                    if (mShownSelectPath != null && mShownSelectPath.contains(mSelectPath1)) {
                        continue;
                    }
                    bitmap=ratio(mSelectPath1,1080,720);
                    int degree = PhotoRotateUtil.getBitmapDegree(mSelectPath1);
                    bitmap = PhotoRotateUtil.rotateBitmapByDegree(bitmap, degree);
                    addPicAdapter.addImg(mSelectPath1);
                }
            } else {
                // Reached when the new selection is null or empty.
                ToastUtils.setCenter(this, "你传了相同的图片哦");
            }

        }
    }

    /**
     * Two-pass decode: the first pass reads only dimensions, the second decodes with a
     * power-of-two inSampleSize. Any IOException is swallowed and null is returned.
     */
    protected Bitmap decodeFile(Uri imageUri) {
        Bitmap b = null;
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            InputStream fis = getContentResolver().openInputStream(imageUri);
            BitmapFactory.decodeStream(fis, null, o);
            if (fis != null) {
                fis.close();
            }

            int IMAGE_MAX_SIZE = 1280;

            // 宽高都不小于上限时逐次减半
            int scale = 1;
            int width = o.outWidth;
            int height = o.outHeight;
            // Halves while both sides are at least 1280: 4000×3000 goes to 2000×1500, then
            // 1000×750, giving inSampleSize 4; a 3000×1000 image stays at 1 because its height is
            // already below the limit.
            while (width >= IMAGE_MAX_SIZE && height >= IMAGE_MAX_SIZE) {
                width /= 2;
                height /= 2;
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = getContentResolver().openInputStream(imageUri);
            b = BitmapFactory.decodeStream(fis, null, o2);
            if (fis != null) {
                fis.close();
            }

        } catch (IOException e) {
        }
        return b;
    }

    /**
     * Called for the grid's add action; it marks the next result for the grid and opens the popup
     * in multi-selection mode.
     */
    @Override
    public void setOnAddlisterner(View view) {
        upType=3;
        initPopPhoto(false);
    }

    /**
     * Called with a grid position; it removes that entry from mSelectPath only when the index is
     * in range, and leaves the adapter untouched here.
     */
    @Override
    public void setPositionsClick(int position) {
        for (String s : mSelectPath) {
           LogUtils.MyAllLogE("删除的数据mSelectPath："+mSelectPath);
        }
        LogUtils.MyAllLogE("删除的数据mSelectPath："+"size"+mSelectPath.size());
        LogUtils.MyAllLogE("删除的数据position："+position);
        if(mSelectPath.size()>position) { //防止数组越界
            mSelectPath.remove(position);
        }
    }
}
