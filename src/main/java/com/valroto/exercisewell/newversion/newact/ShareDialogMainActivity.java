/*
 * Dialog-like activity that shares one FriendItem, received as the serializable "findGroup" extra,
 * to WeChat or QQ. onCreate reads the item, keeps its first image URL, attaches a ShareGridAdapter
 * and a ShareViewClickListener, and creates the QQ client; checkWxAndShare and shareToQq are the
 * package-visible share actions. Both share paths use the same rule for the title (the signed-in
 * user's own post versus someone else's) and build the same record-page link from the item id. QQ
 * outcomes arrive through the IUiListener methods, and onActivityResult forwards the result to the
 * QQ SDK and then closes the dialog.
 */
package com.valroto.exercisewell.newversion.newact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.ImageLoader;
import com.valroto.exercisewell.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.norriro.agent.sdk.android.YDAgent;
import com.valroto.exercisewell.api.SyncRequestThread;

/**
 * 分享
 */
public class ShareDialogMainActivity extends Activity implements
		IUiListener {

	private Activity activity;
	private GridView gridView;
	private TextView shareView;

	private Tencent tencent;
	private model.FriendItem findGroup;
	private String shareImageUrl;
	private IWXAPI wxApi; // 微信的api

	private SportsApp sportsApp;

	int[] thumbIds = new int[] { R.drawable.wechatfriend,
			R.drawable.friendscircle, R.drawable.qqzone };

	private ImageLoader thumbLoader = null;

	/**
	 * Creates and registers the WeChat API lazily on first use. It stops with a toast if WeChat is
	 * not installed or its reported supported API value is below the fixed threshold; otherwise it
	 * passes shareType on as the WeChat scene.
	 */
	void checkWxAndShare(int shareType) {
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID",
					true);
			wxApi.registerApp("YOUR_WX_APP_ID");
		}

		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.no_wx_tip), Toast.LENGTH_SHORT).show();
			return;
		}

		if (wxApi.getWXAppSupportAPI() < 0x21020001) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.no_wx_momment_tip), Toast.LENGTH_SHORT)
					.show();
			return;
		}

		sendWxMessage(shareType);
	}

	/**
	 * Builds a webpage message that links to the record page for findGroup's id and sends it to
	 * the given scene. The thumbnail is the first image URL loaded through thumbLoader, and it is
	 * skipped when getImgUrls() returns null.
	 */
	private void sendWxMessage(int scene) {
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID",
					true);
			wxApi.registerApp("YOUR_WX_APP_ID");
		}
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.app.example/Beauty/index.php?m=sports&a=FindRecordHtml&id="
				+ findGroup.getId();
		WXMediaMessage msg = new WXMediaMessage(webpage);

		// If the item's uid equals the signed-in user's uid, the fixed self-promotion title is
		// used; for any other author the title starts with that author's name.
		if (findGroup.getUid() == sportsApp.getSportUser().getUid()) {
			msg.title = "这是我的运动秀 #点点运动# 帅哥、美女最多的运动APP";
		} else {
			msg.title = findGroup.getName() + " " + "在点点运动中万众瞩目，来凑个热闹吧";
		}
		msg.description = findGroup.getContent();
		if (findGroup.getImgUrls() != null) {
			Bitmap bmp = thumbLoader.loadBitmap(findGroup
					.getImgUrls()[0]);

			msg.setThumbImage(bmp);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		wxApi.sendReq(req);

	}

	/**
	 * 分享到QQ
	 */
	final void shareToQq() {
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		if (findGroup.getUid() == sportsApp.getSportUser().getUid()) {
			params.putString("title", "这是我的运动秀 #点点运动# 帅哥、美女最多的运动APP");
		} else {
			params.putString("title", findGroup.getName() + " "
					+ "在点点运动中万众瞩目，来凑个热闹吧");
		}
		params.putString("summary", findGroup.getContent());
		params.putString("targetUrl",
				"http://www.app.example/Beauty/index.php?m=sports&a=FindRecordHtml&id="
						+ findGroup.getId());
		// shareImageUrl stays null when the item has no images, so in that case the bundle carries
		// a null imageUrl.
		params.putString("imageUrl", shareImageUrl);

		params.putString("appName", "YOUR_QQ_APP_ID");
		params.putInt("cflag", 0);
		// Because this activity is passed as the listener, the result comes back to onComplete,
		// onError or onCancel.
		tencent.shareToQQ(activity, params, this);
	}

	@Override
	public void onError(UiError uiError) {
		Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onComplete(Object resp) {

		Toast.makeText(this, "QQ分享成功", Toast.LENGTH_SHORT).show();
		YDAgent.appAgent().onEvent("ShareToQQ");
		SyncRequestThread coinsThread = new SyncRequestThread(
				10,
				4, new ShareQqCallback(this), -1);
		coinsThread.start();
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity, "分享取消", Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The QQ SDK gets the result first, and only then does finish() close the dialog.
		tencent.onActivityResult(requestCode, resultCode, data);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Centering the window and letting a tap outside finish the activity gives it dialog
		// behaviour.
		getWindow().getAttributes().gravity = Gravity.CENTER;
		setFinishOnTouchOutside(true);
		setContentView(R.layout.share_dialog);
		Intent intent = this.getIntent();
		if (intent != null) {
			findGroup = (model.FriendItem) intent
					.getSerializableExtra("findGroup");
			if (findGroup.getImgUrls() != null) {
				shareImageUrl = findGroup
						.getImgUrls()[0];
			}
		}

		// activity is an alias for this and is the context given to the WeChat API, the QQ share
		// call and ImageLoader.
		this.activity = this;
		sportsApp = (SportsApp) getApplication();
		gridView = (GridView) findViewById(R.id.id_share_gridview);
		ShareGridAdapter adapter = new ShareGridAdapter(this,
				this);
		gridView.setAdapter(adapter);

		shareView = (TextView) findViewById(R.id.id_share_textview);
		shareView.setOnClickListener(new ShareViewClickListener(this));

		tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());
		thumbLoader = new ImageLoader(activity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		thumbLoader = null;
		thumbIds = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onDestroy sets thumbLoader to null, so a new loader is created here and sendWxMessage
		// has one for thumbnails.
		if (thumbLoader == null) {
			thumbLoader = new ImageLoader(activity);
		}
	}

}
