/*
 * Runs a full-screen front-camera capture screen: when the preview surface is created it opens a
 * front-facing camera, sets its orientation from the screen configuration and starts the preview.
 * A button tap takes a picture, and the JPEG callback flips the image, shows it in place of the
 * hidden preview and hands the bitmap to onPhotoShown for subclasses. The shared camera field
 * links these steps: it is set in surfaceCreated, checked on each tap and released and nulled in
 * surfaceDestroyed or when preview setup fails.
 */
package com.elrevex.smb.newengineer.activity.youxuan;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.elrevex.smb.newengineer.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CameraCustomActivity extends Activity implements SurfaceHolder.Callback {

	private ImageView fanhui;
	private SurfaceView surfaceview;
	private SurfaceHolder surfaceholder;
	/**
	 * Null until surfaceCreated opens a front-facing camera, and null again after a release, so
	 * every use first checks it.
	 */
	private Camera camera = null;
	private static Context context;
	private ImageView iv_show;
	private String TAG = "CameraCustomActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_camera_custom);
		context = this;

		fanhui = (ImageView) findViewById(R.id.fanhui);
		iv_show = findViewById(R.id.iv_show);
		surfaceview = (SurfaceView) findViewById(R.id.surfaceview);

		this.surfaceholder = surfaceview.getHolder(); // 获得句柄
		this.surfaceholder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); // 设置类型
		this.surfaceholder.addCallback(this); // 添加回调

		fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        // init only wires listeners, so it can run before the surface exists; the shutter handler
        // copes by checking camera at tap time.
        init();
	}

	private void init(){
		Button takePictureButton = (Button)this.findViewById(R.id.aaa);

		takePictureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps before the surface is ready, after it is destroyed, or on a device with no
				// front camera are ignored here.
				if (camera == null) {
					return;
				}
				// The three arguments are the shutter, raw-data and JPEG callbacks; the JPEG one
				// produces the bitmap that is finally shown and passed on.
				camera.takePicture(new Camera.ShutterCallback() {
					@Override
					public void onShutter() {

					}
				}, new Camera.PictureCallback() {
					@Override
					public void onPictureTaken(byte[] data, Camera camera) {
						Log.e(TAG, "//....图片1111");
						// Raw data may be absent, so it is decoded and shown only when present;
						// the JPEG callback later replaces the image.
						if (data != null){
							Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
							iv_show.setVisibility(View.VISIBLE);
							iv_show.setImageBitmap(bitmap);
							surfaceview.setVisibility(View.GONE);
						}
					}
				}, new Camera.PictureCallback() {
					@Override
					public void onPictureTaken(byte[] data, Camera camera) {


						if (data != null){
							Log.e(TAG, "//....图片22222");
						}
						Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

						// 翻转并旋转摄像头照片方向
						Matrix matrix = new Matrix();
						matrix.setScale(-1, 1);// 注意，负1的位置是有讲究的，-1在前是水平反转，在后是竖直反转
						matrix.postTranslate(bitmap.getWidth(), 0);
						Bitmap nbmp2 = bitmap.createBitmap(bitmap,0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
						// Mirroring and then rotating 180 degrees amounts to a top-to-bottom flip:
						// in a w by h image a pixel at (x, y) goes to (w-1-x, y) and then to (x,
						// h-1-y).
						Matrix matrix2 = new Matrix();
						matrix2.setRotate(180);
						nbmp2 = bitmap.createBitmap(nbmp2,0, 0, nbmp2.getWidth(), nbmp2.getHeight(), matrix2, true);
						iv_show.setVisibility(View.VISIBLE);
						iv_show.setImageBitmap(nbmp2);
						surfaceview.setVisibility(View.GONE);
						// Subclasses receive the same flipped bitmap that is on screen.
						onPhotoShown(nbmp2);
					}
				});
			}
		});

		surfaceview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/** The photo as it is shown; CameraActivity sends it. */
	protected void onPhotoShown(Bitmap photo) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		//开启前置摄像头
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {	// 判断SDK版本
			// Every camera is checked and each front-facing one is opened; with none, camera stays
			// null and the method returns below.
			for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				Camera.getCameraInfo(i, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					camera = Camera.open(i);
				}
			}
		}
		if (camera == null) {
			return;
		}
		try {
			Log.e(TAG, "//..try");

			Camera.Parameters parameters = camera.getParameters();
			// 如果是竖屏
			if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
				parameters.set("orientation", "portrait");
				camera.setDisplayOrientation(90);
				parameters.setRotation(90);

			} else {
				parameters.set("orientation", "landscape");
				camera.setDisplayOrientation(0);
				parameters.setRotation(0);
			}
			// The widest size is only logged; it is not written into parameters.
			Camera.Size pSize = parameters(camera);
			if (pSize != null) {
				Log.e(TAG, "//...psize.width：" + pSize.width + "psize.height:" + pSize.height);
			}

			camera.setParameters(parameters);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			camera.autoFocus(null);
			camera.cancelAutoFocus();
		} catch (IOException e) {
			Log.e(TAG, "//..catch");
			e.printStackTrace();
			// Releasing and nulling on a failed preview setup makes later shutter taps return
			// early.
			camera.release();
			camera = null;
		}finally {
			Log.e(TAG, "//..finally");
		}

	}
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stopping the preview before release, then nulling, lets a later surfaceCreated open the
		// camera afresh.
		if (this.camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Writes the bytes to the given path; on failure it closes any opened stream and rethrows the
	 * original exception.
	 */
	private void data2file(byte[] data, String file_name)
			throws Exception {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file_name);
			out.write(data);
			out.close();
		} catch (Exception e) {
			Log.d("aabccdd", "进入catch222");
			if (out != null) {
				out.close();
			}
			throw e;
		}
	}

	// 返回宽度最大的支持图片尺寸
	public Camera.Size parameters(Camera camera) {
		// A width must be strictly larger to replace the current pick, so among equal widths the
		// first listed wins: for 640x480, 1920x1080, 1920x1440 it returns 1920x1080; an empty list
		// returns null.
		Camera.Size result = null;
		Camera.Parameters p = camera.getParameters();
		List<Camera.Size> pictureSizeList = p.getSupportedPictureSizes();
		for (int i = 0; i < pictureSizeList.size(); i++) {
			Camera.Size size = pictureSizeList.get(i);
			Log.i("pictureSize","aaaaa"+size.width+" x "+size.height);
			if (result == null) {
				result = size;
			} else {
				if (result.width < size.width) {
					result = size;
				}
			}
		}
		return result;
	}
}
