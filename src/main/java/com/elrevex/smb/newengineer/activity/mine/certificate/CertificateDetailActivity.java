/*
 * Shows the detail screen for one certificate: its name, its image and its audit state, all read
 * from the launching Intent's extras. The "sign" extra picks the certificate kind, and the
 * "aState" code picks the state, which sets the texts, icons and visibilities. initDatas uses the
 * views and fields that initView assigns, so it relies on initView having run first. From there,
 * the edit button opens the upload screen for that kind, tapping the image opens a full-screen
 * ImageWatcher, and delete asks for confirmation before posting a removal request.
 * CertificateCallBack finishes the screen when that request succeeds.
 */
package com.elrevex.smb.newengineer.activity.mine.certificate;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.mine.CertificateActivity;
import com.elrevex.smb.newengineer.activity.mine.gcsteam.UploadCompanyActivity;
import com.elrevex.smb.newengineer.activity.mine.gcsteam.UploadCompanyKeyActivity;
import com.elrevex.smb.newengineer.activity.mine.student.UpStudentCertificateActivity;
import com.elrevex.smb.newengineer.utils.ActivityCollector;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.elrevex.smb.newengineer.utils.WindowMangers;
import com.obravan.shenhangengineer.imagewatcher.ImageWatcher;
import com.obravan.shenhangengineer.imagewatcher.ImageWatcherHelper;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.hyphenate.easeui.utils.Picture;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificateDetailActivity extends AbsBaseActivity{
    /**
     * goonUpRl is the edit button whose click opens an upload screen. goonUpTv is its label,
     * relabelled only for a company key that has not been uploaded. tv_delete opens the delete
     * confirmation.
     */
    private TextView cfNameTv,goonUpTv,goonUpRl,tv_delete;
    private ImageView detialImg;
    private Bundle bundle;
    private String audit ;
    /**
     * JPEG bytes at quality 60 of the loaded certificate bitmap, filled in by the Glide callback
     * in initView.
     */
    private byte[] bytes;
    /**
     * Screen width in dp, set by getAndroiodScreenProperty and used for the image's first size.
     */
    private int screenWidth;
    /**
     * Copied from the extras in initView. certOriginId is the id sent in the delete request, and
     * all of these are forwarded to the upload screens.
     */
    private String sign,ImgUrl,certOriginId,nameStr,certId;
    private ImageWatcher vImageWatcher;

    @Override
    protected void initView() {
        super.initView();
        // Must run before the image is sized below, since screenWidth stays 0 until this call sets
        // it.
        getAndroiodScreenProperty();
        setTabBackVisible(true);
        setTabTitleText("证书详情");
        vImageWatcher = ImageWatcherHelper.with(this)
                .setLoader(new GlideSimpleLoader())
                .create();
        // If there are no extras, the whole state block below is skipped and every copied field
        // stays null.
        bundle=getIntent().getExtras();
        ActivityCollector.addShortActivity(this);
        cfNameTv= (TextView) byView(R.id.activity_certificate_detail_namedetailTv);
        TextView stateTv= (TextView) byView(R.id.activity_certificate_detail_statedetailTv);
        TextView examineReasonTv= (TextView) byView(R.id.examine_reason);
        detialImg= (ImageView) byView(R.id.activity_certificate_Img);
        // The image is made square with a side of screenWidth - 40 dp. On a 360 dp wide screen
        // that is dip2px of 320.
        ViewGroup.LayoutParams para = detialImg.getLayoutParams();
        para.width  = DensityUtil.dip2px(CertificateDetailActivity.this,screenWidth-40);
        para.height = DensityUtil.dip2px(CertificateDetailActivity.this,screenWidth-40);
        detialImg.setLayoutParams(para);



        ImageView stateImg=(ImageView) byView(R.id.activity_certificate_state_Img);
        TextView reasonTv=(TextView) byView(R.id.activity_certificate_reason);
        goonUpRl=(TextView) byView(R.id.edit);
        goonUpTv=(TextView) byView(R.id.activity_certificate_detail_commit_Tv);
        tv_delete=(TextView) byView(R.id.tv_delete);
        // This listener is replaced in initDatas by the confirmation-dialog listener set on the
        // same view.
        tv_delete.setOnClickListener(this);
        /**证书状态：0预审核阶段  1审核通过， 2审核不通过**/
        String aState,reason;
        if (bundle!=null){
            sign=bundle.getString("sign");
            nameStr=bundle.getString("cfName");
            aState=bundle.getString("aState");
            ImgUrl=bundle.getString("photoKey");
            certOriginId=bundle.getString("certOriginId");
            certId=bundle.getString("certId");
            reason=bundle.getString("reason");
            cfNameTv.setText(nameStr);
            // An image is requested only when a photoKey extra exists. Otherwise the view keeps
            // whatever the layout gives it.
            if(ImgUrl!=null){
                // Decoded as a Bitmap, with the load drawable shown both while loading and on
                // error.
                Glide.with(this).load(new Picture(ImgUrl)).asBitmap().placeholder(R.drawable.load).error(R.drawable.load).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        resource.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                        bytes = baos.toByteArray();
                        detialImg.setImageBitmap(resource);

                        // Once the bitmap arrives, the square is resized to the full window width,
                        // replacing the screenWidth - 40 dp size set earlier.
                        int windowWidth = WindowMangers.getWindowWidth(CertificateDetailActivity.this);
                        android.view.ViewGroup.LayoutParams layoutParams = detialImg.getLayoutParams();
                        layoutParams.width = windowWidth;
                        layoutParams.height = windowWidth;
                        detialImg.setLayoutParams(layoutParams);

                    }
                });
            }
            // Certificate and CompanyIntel share one mapping. Any aState other than 0, 1 or 2
            // leaves the layout's default visibilities untouched.
            if (sign!=null&&(sign.equals("Certificate")||sign.equals("CompanyIntel"))){
                // For the pending state, stateTv gets no text. Only the grey notice and the
                // examine icon mark it.
                if (aState.equals("0")){
                    SpannableString msp = new SpannableString("预计3个工作日内为您审核完毕，请耐心等待。如需加急请联系我们在线客服。");
                    // The span runs from index 3 to the end, so the first three characters keep
                    // the TextView's own colour and the rest turn grey.
                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),3,msp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    examineReasonTv.setText(msp);
                    examineReasonTv.setVisibility(View.VISIBLE);
                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setImageResource(R.drawable.examine);
                    reasonTv.setVisibility(View.GONE);
                    goonUpRl.setVisibility(View.VISIBLE);
                }else if (aState.equals("1")){
                    stateTv.setText("审核成功");
                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setImageResource(R.drawable.success);
                    reasonTv.setVisibility(View.GONE);


                }else if (aState.equals("2")){
                    stateTv.setText("审核失败");
                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setImageResource(R.drawable.failure);
                    reasonTv.setVisibility(View.VISIBLE);
                    reasonTv.setText("原因："+reason);
                    goonUpRl.setVisibility(View.VISIBLE);

                }
            }else if("companyKey".equals(sign)){
                audit=bundle.getString(Global.AUDIT_STATE);
                if (aState.equals("0")){
                    stateTv.setText("未上传");
                    stateImg.setVisibility(View.GONE);
                    reasonTv.setVisibility(View.GONE);
                    // Nothing has been uploaded yet, so the image is hidden and the button is
                    // relabelled for a first upload.
                    detialImg.setVisibility(View.GONE);
                    goonUpTv.setText("上传证书");
                    goonUpRl.setVisibility(View.VISIBLE);

                }else if (aState.equals("1")){
                    stateTv.setText("审核成功");
                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setImageResource(R.drawable.success);
                    detialImg.setVisibility(View.VISIBLE);
                    reasonTv.setVisibility(View.GONE);
                    goonUpRl.setVisibility(View.VISIBLE);

                }else if (aState.equals("2")){
                    SpannableString msp = new SpannableString("预计3个工作日内为您审核完毕，请耐心等待。如需加急请联系我们在线客服。");
                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),3,msp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    examineReasonTv.setText(msp);
                    examineReasonTv.setVisibility(View.VISIBLE);
                    detialImg.setVisibility(View.VISIBLE);
                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setImageResource(R.drawable.examine);
                    reasonTv.setVisibility(View.GONE);
                    goonUpRl.setVisibility(View.VISIBLE);
                }else if (aState.equals("3")){
                    stateTv.setText("审核失败");
                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setImageResource(R.drawable.failure);
                    reasonTv.setVisibility(View.VISIBLE);
                    detialImg.setVisibility(View.VISIBLE);
                    reasonTv.setText("原因："+reason);
                    goonUpRl.setVisibility(View.VISIBLE);

                }
            }else if ("education".equals(sign)){
                if (aState.equals("0")){
                    stateTv.setText("审核中");
                    SpannableString msp = new SpannableString("预计3个工作日内为您审核完毕，请耐心等待。如需加急请联系我们在线客服。");
                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),3,msp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    examineReasonTv.setText(msp);
                    examineReasonTv.setVisibility(View.VISIBLE);
                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setImageResource(R.drawable.examine);
                    reasonTv.setVisibility(View.GONE);
                    goonUpRl.setVisibility(View.VISIBLE);
                }else if (aState.equals("1")){
                    stateTv.setText("审核成功");
                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setImageResource(R.drawable.success);
                    detialImg.setVisibility(View.VISIBLE);
                    reasonTv.setVisibility(View.GONE);
                    goonUpRl.setVisibility(View.VISIBLE);
                }else if (aState.equals("2")){
                    stateTv.setText("审核失败");
                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setImageResource(R.drawable.failure);
                    reasonTv.setVisibility(View.VISIBLE);
                    detialImg.setVisibility(View.VISIBLE);
                    reasonTv.setText("原因："+reason);
                    goonUpRl.setVisibility(View.VISIBLE);
                }else if (aState.equals("3")){
                    stateTv.setText("审核成功");
                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setImageResource(R.drawable.success);
                    detialImg.setVisibility(View.VISIBLE);
                    reasonTv.setVisibility(View.GONE);
                    goonUpRl.setVisibility(View.VISIBLE);

                }else if (aState.equals("4")){
                    stateTv.setText("审核中");
                    SpannableString msp = new SpannableString("预计3个工作日内为您审核完毕，请耐心等待。如需加急请联系我们在线客服。");
                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),3,msp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    examineReasonTv.setText(msp);
                    examineReasonTv.setVisibility(View.VISIBLE);
                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setImageResource(R.drawable.examine);
                    reasonTv.setVisibility(View.GONE);
                    goonUpRl.setVisibility(View.VISIBLE);

                }else if (aState.equals("5")){
                    stateTv.setText("审核成功");
                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setImageResource(R.drawable.success);
                    detialImg.setVisibility(View.VISIBLE);
                    reasonTv.setVisibility(View.GONE);
                    goonUpRl.setVisibility(View.VISIBLE);

                }else if (aState.equals("6")){
                    stateTv.setText("审核失败");
                    stateImg.setVisibility(View.VISIBLE);
                    stateImg.setImageResource(R.drawable.failure);
                    reasonTv.setVisibility(View.VISIBLE);
                    detialImg.setVisibility(View.VISIBLE);
                    reasonTv.setText("原因："+reason);
                    goonUpRl.setVisibility(View.VISIBLE);
                }
            }


        }
    }
    //获取屏幕的宽度和高度
    public void getAndroiodScreenProperty() {
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int width = dm.widthPixels;         // 屏幕宽度（像素）
        int height = dm.heightPixels;       // 屏幕高度（像素）
        float density = dm.density;         // 屏幕密度
        int densityDpi = dm.densityDpi;     // 屏幕密度dpi
        // 屏幕宽度算法:屏幕宽度（像素）/屏幕密度
         screenWidth = (int) (width / density);  // 屏幕宽度(dp)
    }
    @Override
    protected void initDatas() {
        // Created once per initDatas call and reused on every image tap, which is why the tap
        // handler clears the list before adding.
        final ArrayList<Uri> dataList = new ArrayList<>();
        final SparseArray<ImageView> mapping = new SparseArray<>();
        // Routes by sign to the matching upload screen, each with its own extras. A sign not
        // listed here makes the click do nothing.
        goonUpRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sign!=null&&sign.equals("Certificate")){
                    Bundle bundle1=new Bundle();
                    bundle1.putString("nameStr",nameStr);
                    bundle1.putString("imgUrl",ImgUrl);
                    bundle1.putString("certOriginId",certOriginId);
                    bundle1.putString("certId",certId);
                    // "from" = "1" is passed only on this route, alongside the ids
                    // CertificateActivity needs to edit the existing certificate.
                    bundle1.putString("from","1");
                    goTo(CertificateDetailActivity.this,CertificateActivity.class,bundle1);
                }else if ("companyKey".equals(sign)){
                    Bundle bundle1=new Bundle();
                    bundle1.putString("nameStr",nameStr);
                    // Forwards the audit state saved in initView. It is null unless the sign was
                    // companyKey when the extras were read.
                    bundle1.putString(Global.AUDIT_STATE,audit);
                    goTo(CertificateDetailActivity.this, UploadCompanyKeyActivity.class,bundle1);
                }else if ("CompanyIntel".equals(sign)){
                    Bundle bundle1=new Bundle();
                    bundle1.putString("nameStr",nameStr);
                    goTo(CertificateDetailActivity.this, UploadCompanyActivity.class,bundle1);
                }else if ("education".equals(sign)){
                    // Education reuses every original extra, adds from = "education", and starts
                    // the upload screen for a result with request code 99.
                    Bundle bundle1 = getIntent().getExtras();
                    bundle1.putString("from","education");
                    goToForResult(CertificateDetailActivity.this, UpStudentCertificateActivity.class, 99, bundle1);

                }
            }
        });

        detialImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single image sits at index 0 in both mapping and dataList, so the watcher
                // opens it as the only item.
                mapping.put(0, detialImg);
                dataList.clear();
                dataList.add(Uri.parse(ImgUrl));
                // The watcher loads the full image through GlideSimpleLoader, which was installed
                // when vImageWatcher was built in initView.
                vImageWatcher.show(detialImg, mapping, dataList);
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the confirm button calls removeCert. Cancel just closes the dialog, and
                // nothing is sent.
                DialogUtils.setAlertDialog(CertificateDetailActivity.this, "确定删除此证书么？", null, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        removeCert();
                        di.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Sends the delete request for this certificate. The loading toast shown here is dismissed in
     * CertificateCallBack.
     */
    private void removeCert() {
        ToastUtils.showLoadingToast(this);
        ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        String userId = ShareUtils.getString(this, Global.USER_ID, null);
        // The request body carries the stored user id and certOriginId under "id". certId is not
        // sent.
        Map<String, Object> map = new HashMap<>();
        map.put(Global.USER_ID, userId);
        map.put("id", certOriginId);
        // The reply goes to a new CertificateCallBack, which dismisses the loading toast shown at
        // the start of this method.
        OkHttpUtils.getInstance(this).post("https://api.example/v3/engineer/removeEngineerCert", map, new CertificateCallBack(), true);

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_certificate_detail;
    }

    /**
     * Adapts Glide to ImageWatcher's loader: it loads the given Uri as a drawable and hands it to
     * the watcher's callback once ready.
     */
    private class GlideSimpleLoader implements ImageWatcher.Loader{

        @Override
        public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
            Glide.with(context)
                    .load(uri)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> transition) {

                            // Passing the drawable back is what lets the watcher replace its
                            // preview with the loaded image.
                            lc.onResourceReady(drawable);
                        }
                    });
        }
    }

    /**
     * Handles the delete response. Both paths dismiss the loading toast that removeCert showed.
     */
    private class CertificateCallBack implements FSSCallbackListener<Object>{

        @Override
        public void onSuccess(Object obj) {
            // The reply is taken as its toString text and parsed as a JSON object.
            String data = obj.toString();
            ToastUtils.dismissLoadingToast();
            Log.d("REMOVECERT:", data);
            try {
                JSONObject object = new JSONObject(data);
                String result = object.optString(Global.RESULT);
                // The screen closes with a toast only when the result field equals SUCCESS. Any
                // other result leaves the screen open with no message, and unparsable text is only
                // printed.
                if(result.equals(Global.SUCCESS)){
                    Toast.makeText(CertificateDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String error) {
            ToastUtils.dismissLoadingToast();
            // Network failures show the app-wide network error prompt and leave the screen open.
            AllApplication.netWorkErrorTips("", activity);
        }
    }
}
