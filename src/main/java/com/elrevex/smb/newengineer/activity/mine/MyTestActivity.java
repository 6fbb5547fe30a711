/*
 * Shows rounded-corner images and builds QR code bitmaps with a small picture pasted into the
 * centre. On create, three image views are loaded through Glide with rounded-corner
 * transformations, and two text views are wired as buttons. Each button first decodes the
 * iv_qrcode drawable, scales it into the shared mBitmap field, then encodes a fixed text as a QR
 * code with ZXing. The dark modules and the centre picture are copied into a pixel array, and the
 * result is shown in iv_circle_code. The two builders differ only in the size they ask ZXing for.
 */
package com.elrevex.smb.newengineer.activity.mine;

import com.obravan.shenhangengineer.util.HttpConstant;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.CornerTransform;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.elrevex.smb.newengineer.utils.LogUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyTestActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_test_circle_horn;
    private ImageView iv_test_circle_two;
    private ImageView iv_test_circle_three;
    private ImageView iv_circle_code;
    private TextView tv_click;
    private TextView tv_click_two;
    /**
     * The builders read this centre picture, so it must be filled and scaled first, as setCode and
     * setCodeTwo do just before calling them.
     */
    private Bitmap mBitmap;
    /**
     * The centre window spans strictly between centre−35 and centre+35, which is 69 pixels on each
     * axis, and fits the roughly 70×70 scaled picture; a larger value would make getPixel read
     * past its edge.
     */
    private static final int IMAGE_HALFWIDTH = 35;//二维码中间图标的宽度的一半

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytest);
        initView();
    }

    private void initView() {
        setCustomImage();
        setShaowViewImage();
        setGlideImageView();
        iv_circle_code = findViewById(R.id.iv_circle_code);
        tv_click = findViewById(R.id.tv_click);
        tv_click_two = findViewById(R.id.tv_click_two);
        tv_click.setOnClickListener(this);
        tv_click_two.setOnClickListener(this);
    }

    public void setCustomImage(){
        iv_test_circle_horn = findViewById(R.id.iv_test_circle_horn);
        int radius= DensityUtil.dip2px(this,10);
        CornerTransform cornerTransform=new CornerTransform(this,radius);
        cornerTransform.setExceptCorner(false,false,false,false);

        //通过Glide设置图片圆角角度
        Glide.with(this).load("http://" + HttpConstant.FIXED_HOST + ":8080/WI_NEWS/2019/03/14/256.jpg")
                .placeholder(R.drawable.load)//图片加载出来前，显示的图片
                .error(R.drawable.load) //图片加载失败后，显示的图片
                .bitmapTransform(new RoundedCornersTransformation(this, 60, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(iv_test_circle_horn);

        // 当前线程已有Looper时不能再次创建
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        Looper looper = Looper.getMainLooper();
        Handler handler2 = new Handler(looper);
        Handler handler3 = new Handler();
        handler3.post(new Runnable() {
            @Override
            public void run() {

            }
        });
        MyThead myThead = new MyThead();
        myThead.start();
        myThead.run();
        MyRunnable myRunnable = new MyRunnable();
        new Thread(myRunnable).start();
    }
    class MyThead extends Thread{
        @Override
        public void run() {
            super.run();
        }
    }
    class MyRunnable implements Runnable {
        @Override
        public void run() {

        }
    }
    public void setShaowViewImage(){
        iv_test_circle_two = findViewById(R.id.iv_test_circle_two);

        //通过Glide设置图片圆角角度
        Glide.with(this).load("http://" + HttpConstant.FIXED_HOST + ":8080/WI_NEWS/2019/03/12/255.jpeg")
                .placeholder(R.drawable.load)//图片加载出来前，显示的图片
                .error(R.drawable.load) //图片加载失败后，显示的图片
                .bitmapTransform(new RoundedCornersTransformation(this, 20, 10, RoundedCornersTransformation.CornerType.ALL))
                .into(iv_test_circle_two);
    }

    public void setGlideImageView(){
        iv_test_circle_three = findViewById(R.id.iv_test_circle_three);

        //通过Glide设置图片圆角角度
        Glide.with(this).load("http://" + HttpConstant.FIXED_HOST + ":8080/WI_NEWS/2019/03/12/255.jpeg")
                .bitmapTransform(new RoundedCornersTransformation(this, 30, 20, RoundedCornersTransformation.CornerType.ALL))
                .into(iv_test_circle_three);

    }

    @Override
    public void onClick(View v) {
        // Each text view builds one of the two QR variants into the same image view, so the last
        // tap wins.
        switch (v.getId()){
            case R.id.tv_click:
                setCode();
                break;
            case R.id.tv_click_two:
                setCodeTwo();
                break;

        }
    }

    public void setCodeTwo(){
        try {
            Resources res = getResources();
            // The cast requires the resource to decode as a bitmap drawable.
            BitmapDrawable mDrawable = (BitmapDrawable) res.getDrawable(R.drawable.iv_qrcode);
            mBitmap = mDrawable.getBitmap();
            Matrix m = new Matrix();
            // Scale factors aim at 70 pixels per side; for example, a 140×140 source gives sx = sy
            // = 0.5 and a bitmap of about 70×70.
            float sx = (float) 70 / mBitmap.getWidth();
            float sy = (float) 70 / mBitmap.getHeight();
            m.setScale(sx, sy);
            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
                    mBitmap.getWidth(), mBitmap.getHeight(), m, false);
            String codeUrl = "http://portal.example/regist-personal.html?uid=";
            // Uses the fixed-size builder, which asks ZXing for 220×220.
            Bitmap  bitmap=cretaeBitmap2(codeUrl);
            LogUtils.e("TAG","codeUrl:"+codeUrl);
            iv_circle_code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }


    }
    /**
     * Same steps as setCodeTwo, but builds with cretaeBitmap, whose size comes from 200 dp.
     */
    public void setCode(){
        try {
            Resources res = getResources();
            BitmapDrawable mDrawable = (BitmapDrawable) res.getDrawable(R.drawable.iv_qrcode);
            mBitmap = mDrawable.getBitmap();
            com.elrevex.smb.newengineer.utils.LogUtils.MyALLLogE("宽高"+mBitmap.getWidth()+"mBitmap.getHeight()"+mBitmap.getHeight());
            Matrix m = new Matrix();
            float sx = (float) 70 / mBitmap.getWidth();
            float sy = (float) 70 / mBitmap.getHeight();
            m.setScale(sx, sy);
            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
                    mBitmap.getWidth(), mBitmap.getHeight(), m, false);
            String codeUrl = "http://portal.example/regist-personal.html?uid=";
            Bitmap  bitmap=cretaeBitmap(codeUrl);
            LogUtils.e("TAG","codeUrl:"+codeUrl);
            iv_circle_code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
    public Bitmap cretaeBitmap(String code) throws WriterException {
        //设置显示图片的大小
        int bigger = DensityUtil.dip2px(this, 200);
        com.elrevex.smb.newengineer.utils.LogUtils.MyALLLogE("显示的宽高：i"+ bigger);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        // The returned matrix has one cell per output pixel; get(x, y) is true for a dark module.
        BitMatrix bm = multiFormatWriter.encode(code, BarcodeFormat.QR_CODE, bigger, bigger);
        int w = bm.getWidth();
        int h = bm.getHeight();
        int halfW = w / 2;
        int hslfH = h / 2;
        // New int arrays start at 0, and 0 in ARGB_8888 is fully transparent, so light modules are
        // left see-through rather than painted white.
        int[] pixels = new int[w * h]; //定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息

        for (int y = 0; y < h; y++) {
            int offset = y * w;     //每一行第一个像素点的坐标

            for (int x = 0; x < w; x++) {
                // Worked case with w = 220: halfW = 110, so x runs from 76 to 144, and the source
                // column x − 110 + 35 runs from 1 to 69, inside the 70-pixel picture.
                if (x > halfW - IMAGE_HALFWIDTH
                        && x < halfW + IMAGE_HALFWIDTH
                        && y > hslfH - IMAGE_HALFWIDTH
                        && y < hslfH + IMAGE_HALFWIDTH) { // 该位置用于存放图片信息
                    // 记录图片每个像素信息
                    pixels[offset + x] = mBitmap.getPixel(x - halfW
                            + IMAGE_HALFWIDTH, y - hslfH + IMAGE_HALFWIDTH);

                } else {
                    // Outside the window only dark modules are written, as opaque black.
                    if (bm.get(x, y)) {
                        pixels[offset + x] = Color.BLACK;       //记录黑块信息
                    }
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        // With stride w and offset 0, row y of the array becomes row y of the bitmap.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
    /**
     * Same pixel copy as cretaeBitmap; the dp-based size is only logged, and the matrix is
     * requested at a fixed 220×220 pixels, which gives the window worked out above.
     */
    public Bitmap cretaeBitmap2(String code) throws WriterException {
        int dip2px = DensityUtil.dip2px(this, 200);
        com.elrevex.smb.newengineer.utils.LogUtils.MyALLLogE("显示的宽高：i"+ dip2px);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix bm = multiFormatWriter.encode(code, BarcodeFormat.QR_CODE, 220, 220);
        int w = bm.getWidth();
        int h = bm.getHeight();
        int halfW = w / 2;
        int hslfH = h / 2;
        int[] pixels = new int[w * h]; //定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息

        for (int y = 0; y < h; y++) {
            int offset = y * w;     //每一行第一个像素点的坐标

            for (int x = 0; x < w; x++) {
                // Uses the same centre window and the same mBitmap precondition as cretaeBitmap.
                if (x > halfW - IMAGE_HALFWIDTH
                        && x < halfW + IMAGE_HALFWIDTH
                        && y > hslfH - IMAGE_HALFWIDTH
                        && y < hslfH + IMAGE_HALFWIDTH) { // 该位置用于存放图片信息
                    // 记录图片每个像素信息
                    pixels[offset + x] = mBitmap.getPixel(x - halfW
                            + IMAGE_HALFWIDTH, y - hslfH + IMAGE_HALFWIDTH);
                } else {
                    if (bm.get(x, y)) {
                        pixels[offset + x] = Color.BLACK;       //记录黑块信息
                    }
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

}
