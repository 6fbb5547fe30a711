/*
 * Hands an FSSResponse carried in msg.obj to an FSSCallbackListener, on the Looper this handler
 * was built on, chosen by the HttpConstant codes.
 */
package com.obravan.shenhangengineer.util;

import com.elrevex.smb.newengineer.utils.LogUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 类型转换与消息传递
 */
public class FSSHandler extends Handler {

	private FSSCallbackListener<Object> callbackListener;
	private String TAG = "FSSHandler";



	private Context context;
	public FSSHandler(Context context, FSSCallbackListener<Object> callbackListener) {
		super();
		this.context = context;
		this.callbackListener = callbackListener;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be an FSSResponse; any other object fails this cast.
		FSSResponse akecResp = (FSSResponse) msg.obj;
		switch (akecResp.getRespCode()) {
		case HttpConstant.RESPONSE_SUCCESS:
			callbackListener.onSuccess(akecResp.getRespObj());
			break;
		case HttpConstant.RESPONSE_FAILURE:
			LogUtils.e(TAG, "应失败,统一提示处理akecResp:"+akecResp.getRespMsg());
			String response=akecResp.getRespMsg();
			Log.e(TAG,"//...失败的回调"+response);
			callbackListener.onFailure(response);
			break;
			
		// Codes other than the two constants reach neither callback.
		default:
			break;
		}
		super.handleMessage(msg);
	}

	public void showToast(String message) {
		// Centered with zero offsets instead of the default bottom position.
		Toast toast=Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER,0,0);
		toast.show();
	}
}
