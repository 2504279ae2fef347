package com.valroto.exercisewell;

/**
 * Callback that receives a single string result.
 */
public interface StringCallback {
    /**
     * 定义接口回调
     *
     * @param result 结果
     */
    void onResult(String result);
}
