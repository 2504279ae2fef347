package com.valroto.exercisewell;

/**
 * 发送回调监听器接口
 */
public abstract interface SendResultListener{
	/**
	 * 当发送结束后
	 * @param success 操作结果 true发送成功
	 */

	abstract void onResult(boolean success);
}
