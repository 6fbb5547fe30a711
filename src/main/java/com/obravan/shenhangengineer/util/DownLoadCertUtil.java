/*
 * Loads list images off the main thread and puts them into the ImageViews of one ViewGroup.
 * displayBitmap serves a cached Bitmap at once; otherwise it tags the ImageView with its list
 * position and queues a task. A single worker thread, which uses workThread as the lock for the
 * task list, downloads each task through HttpLoadUtil, downsamples it with compress, caches it and
 * posts it to handler. The handler looks up the ImageView still tagged with that position and sets
 * the bitmap. Detaching the ViewGroup from its window ends the worker loop.
 */
package com.obravan.shenhangengineer.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * 图片异步下载工具类
 */
public class DownLoadCertUtil {

	private ViewGroup view;
	private List<loadNewsPicTask> tasks = new ArrayList<loadNewsPicTask>();
	/**
	 * Keyed by image path. SoftReference lets the VM reclaim bitmaps under memory pressure, so a
	 * hit must still check get() for null. The map is synchronized because the worker writes while
	 * the main thread reads.
	 */
	private Map<String , SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	private Handler handler;
	private Thread workThread;
	/**
	 * Volatile so the worker sees the detach listener's write. It is only ever set to false, so a
	 * stopped instance cannot resume downloading.
	 */
	private volatile boolean hasTask = true;

	public DownLoadCertUtil() {
	}

	/**
	 * 图片异步下载工具类构造方法 需传入图片列表的view
	 */
	public DownLoadCertUtil(ViewGroup view) {
		super();
		this.view = view;
		setWorkThread();
		// Handler() binds to the Looper of the calling thread, so this constructor must run on the
		// main thread for handleMessage to touch views.
		sethandler();
		// 列表离开窗口(页面销毁)时结束下载线程, 不再占着列表
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				synchronized (workThread) {
					hasTask = false;
					workThread.notify();
				}
			}
		});
	}


	/**
	 * 下载图片方法 传入图片路径和图片需要放置在列表的位置
	 */
	public void displayBitmap(ImageView iv,String img_path, int position) {
		Log.e("TAG","img_path" + img_path);
		SoftReference<Bitmap> softReference = cache.get(img_path);
		if (softReference != null) {
			Bitmap bitmap = softReference.get();
			if (bitmap != null) {
				iv.setImageBitmap(bitmap);
				return;
			}
		}

		// The tag links this view to the later result. handleMessage finds the view by this
		// position, so a recycled view retagged with another position gets no stale image.
		iv.setTag(position);
		loadNewsPicTask loadNews = new loadNewsPicTask();
		loadNews.position = position;
		loadNews.imgPath = img_path;
		// This locks workThread, which only the ViewGroup constructor creates. Adding and
		// notifying under the lock the worker waits on means a task queued just after its empty
		// check still wakes it.
		synchronized (workThread) {
			tasks.add(loadNews);
			workThread.notify();
		}
	}

	private void setWorkThread() {
		workThread = new Thread() {
			@Override
			public void run() {
				while (hasTask) {
					if (tasks.isEmpty()) {
						try {
							synchronized (workThread) {
								// Re-checked inside the lock, so a task added between the outer
								// check and here is handled instead of sleeping on it.
								if (tasks.isEmpty()) {
									workThread.wait();
								}
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						loadNewsPicTask task;
						synchronized (workThread) {
							task = tasks.remove(0);
						}
						String imgPath = task.imgPath;
						Log.i("TAG",imgPath+">>>>>");
						if (imgPath != null) {
							try {
								// Method code 100 selects the GET branch of HttpLoadUtil.send. A
								// non-200 status gives null, and the task is dropped without a
								// message.
								HttpEntity entity = HttpLoadUtil
										.send(100, imgPath, null);
								if (entity != null) {
									byte[] img = EntityUtils.toByteArray(entity);
									if (img.length > 0) {
										Bitmap bitmap = compress(img, 90, 100);
										cache.put(task.imgPath,
												new SoftReference<Bitmap>(bitmap));
										task.bitmap = bitmap;
										Message msg = Message.obtain();
										msg.what = 0x123;
										msg.obj = task;
										handler.sendMessage(msg);
									}
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

					}
				}
			}
		};
		workThread.start();
	}

	private void sethandler() {
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 0x123) {
					loadNewsPicTask task = (loadNewsPicTask) msg.obj;
					Bitmap img = task.bitmap;
					int position = task.position;
					ImageView iv = (ImageView) view.findViewWithTag(position);
					if (iv != null&&img!=null) {
						iv.setImageBitmap(img);
					}
				}
			};
		};
	}

	/**
	 * 压缩图片方法
	 * 
	 * @param img 字节数组结构
	 * @param height 压缩高度
	 * @param width 压缩宽度
	 * @return bitmap
	 */
	protected Bitmap compress(byte[] img, int height, int width) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass, with inJustDecodeBounds set, only fills outWidth/outHeight without allocating
		// pixels; the second decode applies inSampleSize. With the worker's arguments (90, 100), a
		// 450-pixel-wide image gives 450 / 90 = 5, which the decoder rounds down to a power of
		// two, 4.
		BitmapFactory.decodeByteArray(img, 0, img.length, options);
		int h = options.outHeight;
		int w = options.outWidth;
		int inSampleSize = 1;
		if (w > height && w > width) {
			inSampleSize = w / height;
		} else if (w < width && h > width) {
			inSampleSize = h / width;
		}
		if (inSampleSize < 0) {
			inSampleSize = 1;

		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(img, 0, img.length, options);
	}

	/**
	 * 压缩图片工具，按屏幕宽度压缩
	 *
	 * @param activity 上下文
	 * @param img 字节数组
	 * @param width 未使用，以屏幕宽度代替
	 * @param height 压缩后图片高度
	 * @return Bitmap 压缩后的图片
	 */
	public Bitmap disBigBitmap(Activity activity, byte[] img,
							   int width, int height) {

		Log.i("TAG", "下载新闻图片");
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		return compressBig(img, width, height);

	}

	/**
	 * 另一个压缩图片的方法
	 * @param img 字节数组
	 * @param bigWidth 压缩后期望的宽度
	 * @param bigheight 没用啊
	 * @return 压缩后的图片
	 */
	protected Bitmap compressBig(byte[] img, int bigWidth, int bigheight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(img, 0, img.length, options);
		int w = options.outWidth;
		int inSampleSize = 1;
		// An image 2160 pixels wide on a 1080-pixel screen gives 2160 / 1080 = 2, halving each
		// side.
		if (w > bigWidth) {
			inSampleSize = w / bigWidth;
		} else if (w < bigWidth) {
			inSampleSize = w / bigWidth;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(img, 0, img.length, options);
	}

	/**
	 * 异步任务的存储对象，包含Bitmap imgPath 以及 position
	 */
	class loadNewsPicTask {
		public Bitmap bitmap;
		public String imgPath;
		public int position;
	}
}
