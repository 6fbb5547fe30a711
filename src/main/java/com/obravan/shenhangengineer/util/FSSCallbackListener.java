package com.obravan.shenhangengineer.util;

/**
 * 返回监听
 */
public interface FSSCallbackListener<T> {
	/**
	 * 成功时操作
	 * @param res
	 */
	public void onSuccess(T res);
	/**
	 * 失败时操作
	 * @param errorMsg
	 */
	public void onFailure(String errorMsg);
}
