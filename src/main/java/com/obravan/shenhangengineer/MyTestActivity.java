/*
 * Shows a QR code and images for manual checks on one screen. Tapping the top image turns a fixed
 * invite URL into a 184 by 184 QR bitmap through createQRImage. When setGlideImageView or
 * setSecondImageView is called, each loads a remote picture with rounded corners through Glide.
 * The second one also makes this activity the click listener of iv_show, and tapping iv_show puts
 * a screenshot from ImgUtils into iv_screen, which initView looked up earlier.
 */
package com.obravan.shenhangengineer;

import com.obravan.shenhangengineer.util.HttpConstant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obravan.shenhangengineer.util.ImgUtils;
import com.melvezo.R;

import java.util.Hashtable;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyTestActivity extends Activity implements View.OnClickListener {

    /**
     * iv_show is only looked up in setSecondImageView. iv_screen is looked up in initView.
     */
    private ImageView iv_test_circle_three,iv_show,iv_screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytest_sxgcs);
        // initView must run before any onClick, because the screenshot path writes into iv_screen.
        initCode();
        initView();
    }
    private void initCode() {
        iv_test_circle_three = (ImageView)findViewById(R.id.iv_test_circle_three);
        iv_test_circle_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url="https://invite.example/frontend/wq/?pg=v&inviteNo=INVITE0001&sign=";
                // Width and height are in pixels, so the bitmap is exactly 184 by 184 and is not
                // scaled afterwards.
                Bitmap bitmap=createQRImage(url,184,184);
                iv_test_circle_three.setImageBitmap(bitmap);
            }
        });
    }
    private void initView(){
        iv_screen = (ImageView)findViewById(R.id.iv_screen);
    }
    public void setGlideImageView(){
        iv_test_circle_three = (ImageView)findViewById(R.id.iv_test_circle_three);
        // The transformation rounds all four corners with radius 30 and margin 20. The second
        // image uses radius 20 and no margin.
        Glide.with(this).load("http://" + HttpConstant.FIXED_HOST + ":8080/WI_NEWS/2019/03/12/255.jpeg")
                .bitmapTransform(new RoundedCornersTransformation(this,30,20, RoundedCornersTransformation.CornerType.ALL)).into(iv_test_circle_three);
    }

    public void setSecondImageView(){
        iv_show = (ImageView)findViewById(R.id.iv_show);
        iv_show.setOnClickListener(this);
        Glide.with(this).load("http://" + HttpConstant.FIXED_HOST + ":8080/WI_NEWS/2019/03/14/256.jpg")
                .bitmapTransform(new RoundedCornersTransformation(this,20,0, RoundedCornersTransformation.CornerType.ALL)).into(iv_show);
    }

    /**
     * 通过view生成Bitmap
     * @param v
     * @return
     */
    public Bitmap takeScreenShotOfView(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        // The bitmap is made from the cache before the cache is turned off on the next line.
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bitmap;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only iv_show is routed here, because setSecondImageView registers this activity as its
        // listener.
        if(id == R.id.iv_show){
            //获取需要截取的Bitmap
            Bitmap bitmap = ImgUtils.takeScreenShot(this);
            // This calls ImgUtils.takeScreenShot, not the static takeScreenShot declared in this
            // class.
            iv_screen.setImageBitmap(bitmap);
        }
    }

    /**
     * 获取指定Activity的截屏
     * @param activity
     * @return
     */
    public static Bitmap takeScreenShot(Activity activity){
        //View是你需要截图的View
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        //获取状态栏高度
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // The visible frame starts below the status bar, so its top edge gives that bar's height
        // in pixels.
        int statusBarHeight = frame.top;
        //获取屏幕长和高
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        //去掉状态栏
        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height - statusBarHeight);
        return b;
    }

    /**
     * 根据一个String，生成二维码图片并返回Bitmap
     * @param url 二维码URL
     * @param width
     * @param height
     * @return
     */
    public static Bitmap createQRImage(String url,int width,int height) {
        try {
            //判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                // A null or empty URL gives null, so callers must handle a null bitmap.
                return null;
            }
            Hashtable<EncodeHintType, String> hst= new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint lets non-ASCII characters in the text be encoded correctly.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放
            BitMatrix bitMatrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, width, height,hst);
            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Pixels are stored row by row. With width 184, the pixel at (3, 2) goes
                        // to index 2*184+3 = 371. Set modules become opaque black and the rest
                        // opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the array holds rows with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // An encoding failure also returns null, after printing the stack trace.
            return null;
        }
    }


}
