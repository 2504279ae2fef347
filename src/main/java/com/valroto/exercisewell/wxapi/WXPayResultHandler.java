/*
 * Receives the order fetch result on the main thread, always dismisses the progress dialog first,
 * and for message 200 picks a dialog from errCode and the fetched order's status. Any other value,
 * such as the 0 sent on fetch failure, only closes the progress dialog. Each dialog's button
 * listener holds this handler to reach the activity.
 */
package com.valroto.exercisewell.wxapi;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class WXPayResultHandler extends Handler {

    final WXPayEntryActivity activity;

    WXPayResultHandler(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 关闭进度条
        activity.progressDialog.dismiss();

        // 支付结果处理
        switch (msg.what) {

            // 获取支付订单成功
            case 200:
                // payOrder is set before 200 is sent. Success needs both errCode 0 and status 2,
                // so errCode 0 with status 1 matches no branch and shows nothing.
                if (activity.errCode == 0 && activity.payOrder.getStatus() == 2) {
                    // 支付成功
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            activity);
                    builder.setTitle("支付成功!"); // 设置标题
                    builder.setMessage("您已成功支付晋中荧光夜跑活动!");
                    // 确定按钮点击事件
                    builder.setPositiveButton("确定",
                            new PaySuccessDialogListener(WXPayResultHandler.this));

                    builder.create().show();
                    break;
                } else if (activity.errCode == -1 && activity.payOrder.getStatus() == 1) {
                    // 支付失败
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            activity);
                    // The failure dialog is shown only when errCode is -1 and the order status is
                    // 1.
                    builder.setTitle("支付失败"); // 设置标题
                    builder.setMessage("您支付晋中荧光夜跑活动失败!");
                    // 确定按钮点击事件
                    builder.setPositiveButton("确定",
                            new PayFailDialogListener(WXPayResultHandler.this));
                    builder.create().show();
                    break;
                } else if (activity.errCode == -2) {
                    // Cancellation, errCode -2, shows its dialog without checking the order
                    // status.
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            activity);
                    builder.setTitle("晋中荧光夜跑支付提示"); // 设置标题
                    builder.setMessage("您取消了支付!");
                    // 确定按钮点击事件
                    builder.setPositiveButton("确定",
                            new PayCancelDialogListener(WXPayResultHandler.this));
                    builder.create().show();
                }
                break;
        }
    }
}
