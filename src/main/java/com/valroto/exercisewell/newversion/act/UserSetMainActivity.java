/*
 * Settings screen with rows to rate the app in a store, share through a login helper, open an
 * about screen, and log out. init sets the layout, caches the application object, then binds the
 * row listeners. Every click, including the buttons inside the logout popup, goes through the
 * single onClick switch. Logging out opens a bottom popup with a dim mask behind it, which
 * onDismiss hides again. Confirming exit removes the saved account, starts the login screen and
 * ends the process.
 */
package com.valroto.exercisewell.newversion.act;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.About;
import com.valroto.exercisewell.AbstractBaseActivity;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.api.MessageService;
import com.valroto.exercisewell.login.LoginActivity;
import com.valroto.exercisewell.login.LoginHelper;

/**
 * 
 * @ClassName: UserSetMainActivity
 * @Description: 系统设置
 * 
 */
public class UserSetMainActivity extends AbstractBaseActivity implements
		OnClickListener, OnDismissListener {
	/**
	 * Application object, read for its LoginOption flag; null until init assigns it.
	 */
	private SportsApp sportsApp;
	private RelativeLayout anchorLayout;
	private TextView versionText;

	/**
	 * Recreated on every showPopupMenu call together with popupView; both stay null until the
	 * logout row is first tapped.
	 */
	private PopupWindow popupWindow;
	private LinearLayout popupView;
	/**
	 * Shown together with the popup and hidden in onDismiss, so it is visible only while the popup
	 * is open.
	 */
	private RelativeLayout dimLayout;

	private void initSettingViews() {
		dimLayout = (RelativeLayout) this.findViewById(R.id.dim_mask);
		anchorLayout = (RelativeLayout) findViewById(R.id.us_rl_mark);
		anchorLayout.setOnClickListener(this);
		findViewById(R.id.us_rl_share_to_friends).setOnClickListener(this);
		findViewById(R.id.us_rl_about).setOnClickListener(this);

		// The listener is bound whether or not LoginOption is true; the branch below only makes
		// the row visible and binds the same listener again.
		findViewById(R.id.us_rl_exit_login).setOnClickListener(this);
		if (sportsApp.LoginOption) {
			findViewById(R.id.us_rl_exit_login).setVisibility(View.VISIBLE);
			findViewById(R.id.us_rl_exit_login).setOnClickListener(this);
		}
		// If versionName is "2.1", the label reads the us_version text followed by ":2.1".
		versionText = (TextView) findViewById(R.id.version_us_tv_text);
		versionText.setText(getResources().getString(R.string.us_version) + ":"
				+ getVersionName());
	}

	@Override
	public void onLoad() {

	}

	@Override
	public void init() {
		setContentLayout(R.layout.activity_usermain);
		// This must come before initSettingViews(), which reads sportsApp.LoginOption.
		sportsApp = (SportsApp) getApplication();
		initSettingViews();
	}

	@Override
	public void handleIntent(Intent intent) {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onSaveState() {

	}

	@Override
	public void onRelease() {
	}

	/**
	 * @Title: getVersionName
	 * @Description: 获取版本号
	 * 
	 */
	public String getVersionName() {
		String version;
		// Any failure falls back to the no_such_app text instead of propagating, so the version
		// label still gets a string.
		try {
			version = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();

			version = getString(R.string.no_such_app);
		}
		return version;
	}

	public void showPopupMenu() {
		popupView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_systemsetdialog, null);
		popupView.findViewById(R.id.us_tv_exit).setOnClickListener(this);
		popupView.findViewById(R.id.us_tv_close).setOnClickListener(this);
		// The final true makes the popup focusable, so it can take the back key and touch input.
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);

		popupWindow
				.setAnimationStyle(com.valroto.exercisewell.R.style.popup_anim_style);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that, with outside touches enabled, a tap outside the
		// popup dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow
				.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, 0);
		// Every dismissal, whether by button, outside tap or back key, calls onDismiss, which
		// hides the dim mask.
		popupWindow.setOnDismissListener(this);
		Animation showAction = AnimationUtils.loadAnimation(this,
				R.anim.dialog_animation_02);
		popupView.startAnimation(showAction);
		dimLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.us_rl_mark:
			Uri uri;
			try {
				// With no app to handle the market scheme, startActivity throws
				// ActivityNotFoundException, and a toast is shown instead.
				uri = Uri.parse("market://details?id=" + getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.common_str_notice_7_6), Toast.LENGTH_SHORT)
						.show();
				e.printStackTrace();
			}
			break;
		case R.id.us_rl_share_to_friends:

			// Any exception from start is printed and swallowed, so the settings screen stays
			// open.
			LoginHelper helper = new LoginHelper(this);
			try {
				helper.start(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.us_rl_about:
			startActivity(new Intent(UserSetMainActivity.this, About.class));
			break;
		case R.id.us_rl_exit_login:
			// MessageService is stopped as soon as the menu opens, before the user chooses exit or
			// close; close starts it again.
			stopService(new Intent(UserSetMainActivity.this, MessageService.class));
			showPopupMenu();
			break;
		case R.id.us_tv_close:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			startService(new Intent(UserSetMainActivity.this, MessageService.class));
			break;
		case R.id.us_tv_exit:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// Only the "account" entry is removed; other entries in user_login_info are kept.
			SharedPreferences preferences=getSharedPreferences("user_login_info", MODE_PRIVATE);
			// commit writes synchronously, so the removal is stored before System.exit below ends
			// the process.
			preferences.edit().remove("account").commit();
			Intent loginIntent = new Intent(this,
					LoginActivity.class);
			startActivity(loginIntent);
			// Ends the whole process right after the login screen is requested.
			System.exit(0);
			break;

		}
	}

	@Override
	public void onDismiss() {
		// Runs for every way the popup closes, including the close and exit buttons.
		dimLayout.setVisibility(View.GONE);
	}
}
