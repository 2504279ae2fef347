/*
 * Keeps one process-wide GoogleApiClient for the Wearable API and connects it when the single
 * instance is first created. Callers register one incoming message listener with putDataItem. They
 * send text to the watch with sendMessage, which checks the connection and hands the blocking send
 * to a MessageSender thread.
 */
package com.valroto.exercisewell;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Wearable;

/**
 * Android版于Watch通信的类封装
 * Android 版的直接将主类封装成单例了
 */
public class WearManager
        implements GoogleApiClient.ConnectionCallbacks {
    /** mainclass的唯一实例 */
    private static WearManager instance;
    /** google api 的client类 */
    GoogleApiClient client;

    /**
     * Only the first listener passed to putDataItem is stored and registered.
     */
    private MessageApi.MessageListener dataItem;

    /** 持久存在的context */
    private Context context;


    /** 此类的实例化函数 每次使用获得唯一实例都需要此函数 */
    public static WearManager getInstance(Context context){
        // Only the first call's context is kept; contexts passed in later calls are ignored.
        if(instance == null){
            instance = new WearManager();
            instance.init(context);
        }
        return instance;
    }
    /**
     * 初始化的方法
     * @param c 需要上下文信息
     */
    private void init(Context c) {

        //连接到Wearable
        client = new GoogleApiClient.Builder(c)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)  // 添加连接结果监听器
                .build();

        context = c;

        // Connection is asynchronous; isConnected stays false until it completes, so sendMessage
        // returns false until then.
        if (client != null && !client.isConnected() && !client.isConnecting()) {
            Log.e("GoogleApiWrapper","Google Api connect");
            client.connect();
        }
    }

    @Override
    public void  onConnectionSuspended(int cause){}

    @Override
    public void  onConnected(Bundle data){}

    /**
     * 只注册第一次传入的对象，之后的调用只记录日志
     */
    public void putDataItem(MessageApi.MessageListener data){
        if(dataItem == null){
            dataItem = data;
            Wearable.MessageApi.addListener(client, dataItem);
        }
        else{
            Log.e("SportsApp","过滤掉了问题");
        }

    }
    /**
     * 判断Google Api是否可以正常使用
     * @return 是否建立连接，true 为联通
     */
    public boolean isConnected(){
        return client.isConnected();
    }
    /**
     * 直接发送字符串消息
     * @param message 欲发送的消息
     * @param callback 发送结果回调
     * @return 是否已连接并开始异步发送
     */
    public boolean sendMessage(String message, final SendResultListener callback){
        if(!isConnected()){
            return false;
        }

        // True means the send was started, not delivered; delivery results arrive through the
        // callback, once per node.
        new Thread(new MessageSender(this,message,callback)).start();

        return true;
    }


}
