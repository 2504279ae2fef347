/*
 * Receives a payment response through IWXAPI, then fetches the matching pay order from the server
 * and shows the outcome. onCreate reads the session id and access token from
 * NightRunWebViewActivity's static fields and passes the launching intent to the API, which calls
 * back onResp; onNewIntent does the same for later intents. onResp stores the error code, shows a
 * non-cancelable progress dialog and starts PayOrderFetchTask on a new thread. Its result returns
 * through resultHandler, a WXPayResultHandler that reads errCode and payOrder from this activity.
 */
package com.valroto.exercisewell.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.newversion.newact.NightRunWebViewActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import model.PayOrder;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	/**
	 * Error code of the last response; WXPayResultHandler compares it with 0, -1 and -2 together
	 * with the order status.
	 */
	int errCode;

	PayOrder payOrder;

	// 进度对话框
	Dialog progressDialog = null;

	/**
	 * Created during construction on the main thread, so the fetch task's messages are handled
	 * there.
	 */
	Handler resultHandler = new WXPayResultHandler(this);

	SportsApp app;
	TextView titleView;

	String sessionId;
	String accessToken;

	/**
	 * 显示获取订单时的进度对话框
	 */
	private void showProgressDialog() {
		// The dialog is built once and reused; a later response shows it again only if it is
		// hidden and the activity is not finishing.
		if (progressDialog == null) {
			progressDialog = new Dialog(WXPayEntryActivity.this,
					R.style.MyDialog);
			View dialogView = getLayoutInflater().inflate(
					R.layout.progress_dialog, null);

			TextView messageTextView = (TextView) dialogView
					.findViewById(R.id.dialogTv);
			messageTextView.setText(R.string.payOrder_text);
			dialogView.setMinimumWidth((int) (0.8 * SportsApp.ScreenWidth));
			progressDialog.setCancelable(false);
			progressDialog.setContentView(dialogView);

		}

		if (progressDialog != null && !progressDialog.isShowing()
				&& !isFinishing()) {
			progressDialog.show();
		}
		Log.i("MicroMsg.SDKSample.WXPayEntryActivity", "isFirstshow----");
	}

	private void fetchPayOrder() {
		PayOrderFetchTask task = new PayOrderFetchTask(this);
		Thread thread = new Thread(task);
		thread.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_result);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

		// Read before handleIntent so they are in place when a pay response starts the fetch.
		sessionId = NightRunWebViewActivity.sessionId;
		accessToken = NightRunWebViewActivity.accessToken;

		wxApi.handleIntent(getIntent(), this);

		app = (SportsApp) getApplication();

		titleView = (TextView) findViewById(R.id.title_txt);

		// Message 400 goes to the app-wide handler only when one is registered.
		if (app.getmYePaoHandler() != null) {

			app.getmYePaoHandler().sendEmptyMessage(400);

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also launches DianDianSportsActivity, and the default key handling still runs
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, DianDianSportsActivity.class);
			startActivity(intent);
		}  
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current for a reused instance before the new intent is passed
		// to the API.
		this.setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		errCode = resp.errCode;
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

			if (resp.errCode == 0) {

			} else if (resp.errCode == -2) {

			} else if (resp.errCode == -1) {

			}

			// Every pay response, whatever its code, shows progress and fetches the order; the
			// outcome is decided later from errCode and the order status.
			showProgressDialog();
			fetchPayOrder();
		}

	}

}
