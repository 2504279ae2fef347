/*
 * A settings screen for the current sports user: it shows and toggles lock-screen and voice flags,
 * edits a daily distance goal, opens a map-type dialog and an offline-map screen, runs logout, and
 * links to other screens. Most per-user state lives in a SharedPreferences file named "sports"
 * plus the user id, read in initViews and written back at once on each change. The hooks must run
 * in order: initData sets app and registers the handler, then initLayout sets context and calls
 * initViews, which reads app. On leaving by title bar or back key, result code 1 is set when
 * mapType no longer equals the value captured in initViews.
 */
package com.valroto.exercisewell.newversion.act;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.About;
import com.valroto.exercisewell.AbstractBaseOtherActivity;
import com.valroto.exercisewell.BindingDevice;
import com.valroto.exercisewell.DaoJiShiSetting;
import com.valroto.exercisewell.HistoryAllActivity;
import com.valroto.exercisewell.MapGaodeActivity;
import com.valroto.exercisewell.MyDevice;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.api.MessageService;
import com.valroto.exercisewell.db.LocalHistoryStore;
import com.valroto.exercisewell.login.LoginActivity;
import com.valroto.exercisewell.login.LoginHelper;
import com.valroto.exercisewell.login.UserEditActivity;
import com.valroto.exercisewell.pedometer.StepRecord;
import com.valroto.exercisewell.util.DurationFormatter;
import com.norriro.agent.sdk.android.YDAgent;

import stats.EventStatistics;
import timing.TimeTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FoxSportsSettingsActivity extends AbstractBaseOtherActivity implements OnClickListener, OnDismissListener {

	// 计时
	private TextView loadingText;
	/**
	 * Set on each resume and handed to TimeTracker on pause, so each visible span is timed on its
	 * own.
	 */
	private long pageStartTime = 0;

	/**
	 * Built lazily by showLoadingDialog and kept for reuse, so repeated logouts do not inflate a
	 * new layout.
	 */
	Dialog loadingDialog = null;
	private Context context;

	private RelativeLayout overlayLayout;
	private RelativeLayout settingsRow;

	/**
	 * for login out
	 */
	private PopupWindow logoutPopup;
	private LinearLayout logoutPopupLayout;

	/**
	 * Views whose background shows the state of the matching Boolean below; the two must be
	 * changed together.
	 */
	private ImageView lockScreenIcon, voiceIcon;
	/**
	 * These mirror the "lockScreen" and "voiceon" keys of sportPrefs. They are boxed but always
	 * assigned from getBoolean before use, so unboxing in the if tests never meets null.
	 */
	private Boolean lockScreenOn, voiceOn;

	private EditText goalEditText;
	private PopupWindow goalPopup = null;
	/**
	 * Named "sports" plus the user id, so each user keeps separate goal, toggle and map settings.
	 * For uid 42 the file is "sports42".
	 */
	SharedPreferences sportPrefs;
	private RelativeLayout goalRow;
	private TextView goalText;
	private LinearLayout anchorLayout;

	TextView mapTypeText;
	/**
	 * Read from the "map" key. 1 selects the map_type2 label and any other value selects
	 * map_type1.
	 */
	int mapType;
	Dialog mapTypeDialog;

	private TextView versionText;

	private SharedPreferences downloadPrefs;
	private TextView downloadMapText;

	SportsApp app;

	private RelativeLayout goalPopupLayout;
	/**
	 * Snapshot of mapType taken when the views are built. Comparing it with mapType on exit
	 * decides whether the caller receives result code 1.
	 */
	private int originalMapType; 
	private ImageView goalArrow;

	/**
	 * Registered on the app in initData and cleared in releaseHandler, so messages from elsewhere
	 * reach this screen only while it is registered.
	 */
	Handler handler = new SettingsHandler(this);

	/**
	 * Binds every row, icon and text to this activity's onClick and fills the views from
	 * preferences. It needs app, so it must run after initData. onUpdateMessage calls it again,
	 * which rereads prefs for whichever user is now logged in.
	 */
	public void initViews() {
		anchorLayout = (LinearLayout) findViewById(R.id.anchorLayout);

		lockScreenIcon = (ImageView) findViewById(R.id.lockScreenIcon);
		voiceIcon = (ImageView) findViewById(R.id.voiceIcon);
		findViewById(R.id.voiceIcon).setOnClickListener(this);
		findViewById(R.id.voiceText).setOnClickListener(this);
		findViewById(R.id.voiceRow).setOnClickListener(this);
		findViewById(R.id.daojishiRow).setOnClickListener(this);
		findViewById(R.id.mapTypeArrow).setOnClickListener(this);
		findViewById(R.id.downloadMapArrow).setOnClickListener(this);
		findViewById(R.id.myDriviceIcon).setOnClickListener(this);
		findViewById(R.id.lockScreenIcon).setOnClickListener(this);
		findViewById(R.id.sportHistoryText).setOnClickListener(this);
		findViewById(R.id.downloadMapRow).setOnClickListener(this);
		findViewById(R.id.downloadMapIcon).setOnClickListener(this);
		findViewById(R.id.mapTypeRow).setOnClickListener(this);
		findViewById(R.id.mapTypeIcon).setOnClickListener(this);
		findViewById(R.id.myDeviceRow).setOnClickListener(this);
		findViewById(R.id.myDeviceText).setOnClickListener(this);
		findViewById(R.id.lockScreenRow).setOnClickListener(this);
		findViewById(R.id.lockScreenText).setOnClickListener(this);
		findViewById(R.id.sportHistoryRow).setOnClickListener(this);
		findViewById(R.id.sportHistoryIcon).setOnClickListener(this);

		// Must be looked up before refreshMapType below, which writes into this view.
		downloadMapText = (TextView) findViewById(R.id.downloadMapText);
		overlayLayout = (RelativeLayout) findViewById(R.id.overlayLayout);

		// Mode 0 is Context.MODE_PRIVATE. The file depends on the uid at the time this runs.
		sportPrefs = getSharedPreferences("sports"
				+ app.getSportUser().getUid(), 0);

		// 运动目标
		goalRow = (RelativeLayout) findViewById(R.id.goalRow);
		goalRow.setOnClickListener(this);
		goalText = (TextView) findViewById(R.id.goalText);
		// The goal is stored as an int of kilometres. A stored 5 shows "5km", and a missing key
		// shows "0km".
		goalText.setText(String.valueOf(sportPrefs.getInt("editDistance", 0)
				+ "km"));
		goalText.setOnClickListener(this);
		goalArrow = (ImageView) findViewById(R.id.goalArrow);
		goalArrow.setOnClickListener(this);

		// 设备同步
		findViewById(R.id.sportSyncIcon).setOnClickListener(this);
		findViewById(R.id.sportSyncRow).setOnClickListener(this);

		// 锁屏
		lockScreenOn = sportPrefs.getBoolean("lockScreen", false);
		if (lockScreenOn) {
			lockScreenIcon.setBackgroundResource(R.drawable.checked_green);
		} else {
			lockScreenIcon.setBackgroundResource(R.drawable.unchecked_gray);
		}
		// 语音
		voiceOn = sportPrefs.getBoolean("voiceon", true);
		if (voiceOn) {
			voiceIcon.setBackgroundResource(R.drawable.checked_green);
		} else {
			voiceIcon.setBackgroundResource(R.drawable.unchecked_gray);
		}
		
		// 地图显示
		refreshMapType();
		mapTypeText = (TextView) findViewById(R.id.mapTypeText);
		mapType = sportPrefs.getInt("map", 0);
		// Publishes the stored type on the app object so other screens see the same value this one
		// shows.
		app.mCurMapType = mapType;
		originalMapType = mapType;
		if (mapType == 1) {
			mapTypeText.setText(R.string.map_type2);
		} else {
			mapTypeText.setText(R.string.map_type1);
		}

		// Gives the title bar the fixed id 100 so onClick can catch it in case 100 and treat it
		// like back.
		alert_title_bar.setId(100);
		alert_title_bar.setOnClickListener(this);

		settingsRow = (RelativeLayout) findViewById(R.id.settingsRow);
		settingsRow.setOnClickListener(this);

		findViewById(R.id.versionRow).setOnClickListener(this);
		findViewById(R.id.aboutRow).setOnClickListener(this);
		findViewById(R.id.logoutIcon).setOnClickListener(this);
		// Its listener is already set just above. The icon is only made visible when the user is
		// logged in.
		if (app.LoginOption) {
			findViewById(R.id.logoutIcon).setVisibility(View.VISIBLE);
			findViewById(R.id.logoutIcon).setOnClickListener(this);
		}

		versionText = (TextView) findViewById(R.id.versionCode);
		// The label from R.string.Version, a colon, then getVersionName's result, which is the
		// error string if the lookup failed.
		versionText.setText(getResources().getString(R.string.Version)
				+ ":"
				+ getVersionName());

		findViewById(R.id.personalDetailsIcon).setOnClickListener(this);
		findViewById(R.id.personalDetailsRow).setOnClickListener(this);
	}

	/**
	 * Sums today's distance over this user's records, counting only sport types 0, 1 and 3 whose
	 * duration and steps pass DurationFormatter.isValid; other records add 0. The total is scaled
	 * by 10000/6.0 and truncated, so 3.0 gives 5000 and an empty list gives 0. A steps string that
	 * is not an integer makes parseInt throw.
	 */
	final int getTodayProgress() {

		double totalDistances = 0;
		List<StepRecord> list = LocalHistoryStore.getInstance(this).getRecordsByDate(
				app.getSportUser().getUid(), getTodayDate());
		int listsize = list.size();
		if (listsize > 0) {

			for (int i = 0; i < listsize; i++) {
				double distance = 0;
				if (list.get(i).getSportType() == 0
						|| list.get(i).getSportType() == 1
						|| list.get(i).getSportType() == 3) {
					if (DurationFormatter.isValid(list.get(i).getSportType(), list
							.get(i).getDuration(),
							Integer.parseInt(list.get(i).getSteps())))
						distance = list.get(i).getDistance();
				}
				totalDistances += distance;
			}
		}
		// The int cast drops the fraction: 1.0 gives 1666.67, which becomes 1666.
		return (int) (totalDistances * 10000 / 6.0);
	}

	/**
	 * Formats the current time in the device's default time zone as yyyy-MM-dd, the key
	 * getRecordsByDate is queried with.
	 */
	private String getTodayDate() {
		Long timeStart = System.currentTimeMillis();
		Date date = new Date(timeStart);
		SimpleDateFormat timefmt = new SimpleDateFormat("yyyy-MM-dd");
		String todayDate = timefmt.format(date);
		Log.i("sport_sub", "todayDate:" + todayDate);
		return todayDate;
	}

	/**
	 * Maps the stored offline-map choice to a label: "baidu" shows map_type2 and "gaode" shows
	 * map_type1. A null or any other value leaves the text as it was. It runs on each resume, so
	 * the label catches up after the map screen writes the key.
	 */
	private void refreshMapType() {
		downloadPrefs = getSharedPreferences("sports_download", 0);
		String downloadMapType = downloadPrefs.getString(
				"downloadMapType", null);
		if (downloadMapType != null) {
			if (downloadMapType.equals("baidu")) {
				downloadMapText.setText(R.string.map_type2);
			} else if (downloadMapType.equals("gaode")) {
				downloadMapText.setText(R.string.map_type1);
			}
		}
	}

	/**
	 * Shows the logout progress dialog, building it on first use at 80% of the screen width.
	 */
	private void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new Dialog(context, R.style.loadingDialog);
			LayoutInflater inflater = this.getLayoutInflater();
			View loadingView = inflater.inflate(R.layout.loading_layout, null);
			loadingText = (TextView) loadingView.findViewById(R.id.loadingText);
			loadingText.setText(R.string.loggingText);
			loadingView.setMinimumWidth((int) (SportsApp.ScreenWidth * 0.8));
			loadingDialog.setContentView(loadingView);
		}
		// Skips showing when the dialog is already up or the activity is finishing, so no dialog
		// is attached to a window that is going away.
		if (loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {
			loadingDialog.show();
		}
		Log.i("FoxSportsSettingsActivity", "isFirstshow----");
	}

	@Override
	public void initData(Intent intent) {
		// Must come before initLayout, because initViews reads the user and flags from app.
		app = (SportsApp) getApplication();
		app.setfHandler(handler);
		Log.i("FoxSportsSettingsActivity", "setting is created");

		pageTitle = getResources().getString(R.string.mysports);

	}

	@Override
	public void initLayout() {
		setContentLayout(R.layout.tabmain_sports_settings);

		// context is set before initViews and reused by toasts, dialogs and TimeTracker later.
		context = FoxSportsSettingsActivity.this;

		initViews();
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void onPageResume() {
		// 计时
		pageStartTime = TimeTracker.currentTime();
		EventStatistics.onPageStart("FoxSportsSettingsActivity");
		YDAgent.appAgent().onPageStart("FoxSportsSettingsActivity");

		// Rereads the download map type, which may have changed while another screen was on top.
		refreshMapType();
	}

	@Override
	public void onPagePause() {
		// 计时
		TimeTracker.record(context, 4, pageStartTime);
		EventStatistics.onPageEnd("FoxSportsSettingsActivity");
		YDAgent.appAgent().onPageEnd("FoxSportsSettingsActivity");
	}

	@Override
	public void releaseHandler() {
		// Clears the registration made in initData so the app stops sending to this screen.
		app.setfHandler(null);
	}

	/**
	 * Builds and shows the goal editor only when none is showing, so repeated taps cannot stack
	 * popups. The edit field starts at the stored goal, read again from preferences.
	 */
	public void showGoalPopup() {
		if (goalPopup == null || !goalPopup.isShowing()) {
			goalPopupLayout = (RelativeLayout) LayoutInflater.from(this)
					.inflate(R.layout.fox_sport_goal_popu, null);

			goalPopupLayout.findViewById(R.id.popupOKText).setOnClickListener(
					this);
			goalPopupLayout.findViewById(R.id.popupSubmitText)
					.setOnClickListener(this);

			goalEditText = (EditText) goalPopupLayout
					.findViewById(R.id.goalEditText);

			SharedPreferences sharedPreferences = getSharedPreferences(
					"sports"
							+ app.getSportUser().getUid(), 0);
			goalEditText.setText(String.valueOf(sharedPreferences.getInt(
					"editDistance", 0)));

			WindowManager wm = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			// Full screen width minus 20dp. The last argument makes the popup focusable, so the
			// EditText can take input.
			goalPopup = new PopupWindow(goalPopupLayout,
					width - SportsApp.dip2px(20), LayoutParams.WRAP_CONTENT,
					true);
			goalPopup.setAnimationStyle(R.style.LookAnimation);
			goalPopup.setOutsideTouchable(true);
			// A background drawable is set with setOutsideTouchable, so a touch outside closes the
			// popup and onDismiss then hides the overlay.
			goalPopup.setBackgroundDrawable(new BitmapDrawable());
			goalPopup.showAtLocation(anchorLayout, Gravity.CENTER, 0, 0);
			goalPopup.setOnDismissListener(this);
			// The overlay dims the screen behind the popup. onDismiss and the popup buttons hide
			// it again.
			overlayLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unlike the goal popup, this builds a new confirmation popup on every call. It reuses the
	 * alert_dialog layout's loadingText view for the message.
	 */
	public void showLogoutPopup() {
		logoutPopupLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.alert_dialog, null);

		logoutPopupLayout.findViewById(R.id.logoutText).setOnClickListener(
				this);
		logoutPopupLayout.findViewById(R.id.logoutCancelText).setOnClickListener(
				this);

		TextView contentText = (TextView) logoutPopupLayout
				.findViewById(R.id.loadingText);
		contentText.setText(getString(R.string.logout_tips));

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		logoutPopup = new PopupWindow(logoutPopupLayout, width
				- SportsApp.dip2px(20), LayoutParams.WRAP_CONTENT, true);
		logoutPopup.setAnimationStyle(R.style.LookAnimation);
		logoutPopup.setOutsideTouchable(true);
		logoutPopup.setBackgroundDrawable(new BitmapDrawable());
		logoutPopup.showAtLocation(settingsRow, Gravity.CENTER, 0, 0);
		logoutPopup.setOnDismissListener(this);
		overlayLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads versionName from this app's own PackageInfo. Any failure is logged and the
	 * Version_Error string is returned instead.
	 */
	public String getVersionName() {
		// 获取packagemanager的实例
		String version = "";
		try {
			PackageManager packageManager = getPackageManager();
			// getPackageName()是你当前类的包名，0代表是获取版本信息
			PackageInfo packInfo;
			packInfo = packageManager
					.getPackageInfo(getPackageName(), 0);

			version = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			version = getString(R.string.Version_Error);
		}
		return version;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title bar, which got id 100 in initViews. Result 1 tells the caller the map type
		// changed before the screen closes.
		case 100:
			
			if (originalMapType != mapType) {
				setResult(1, null);
			}
			finish();
			break;
		case R.id.personalSettingsRow:
			YDAgent.appAgent().onEvent("personal_settings");
			// Not logged in prompts a login, logged in without network goes to NoNetLogin, and
			// otherwise the profile editor opens with request code 10.
			if (!app.LoginOption) {
				app.TyrLoginAction(context, getString(R.string.tips),
						getString(R.string.personal_details));
				
			} else {
				if (!app.LoginNet) {
					app.NoNetLogin(context);
				} else {
					Intent editIntent = new Intent(this, UserEditActivity.class);
					startActivityForResult(editIntent, 10);
				}
			}
			break;
		case R.id.logoutIcon:
			// The service is stopped as soon as the icon is tapped, before the user confirms or
			// cancels; cancelling starts it again.
			stopService(new Intent(this, MessageService.class));
			showLogoutPopup();
			break;
		case R.id.settingsRow:
			try {
				// Opens this app's page in a store app. With no app for market: URIs,
				// startActivity throws ActivityNotFoundException and a toast shows instead.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(
						this,
						this.getResources().getString(R.string.no_market),
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			break;
		case R.id.versionRow:
			LoginHelper loginHelper = new LoginHelper(this);
			try {
				// Any exception from the helper is only logged, so the tap has no other effect on
				// failure.
				loginHelper.start(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.logoutText:
			if (logoutPopup != null && logoutPopup.isShowing()) {
				logoutPopup.dismiss();
			}
			YDAgent.appAgent().onUserLogout();
			SharedPreferences preferences = getSharedPreferences(
					"user_login_info",
					Context.MODE_PRIVATE);
			Editor logoutEditor = preferences.edit();
			// Removes the saved account before the rest of logout. commit writes synchronously, so
			// the removal is on disk before the offline path kills the process below.
			logoutEditor.remove("account");
			logoutEditor.commit();
			// Online, the logout task runs behind the loading dialog. Offline, the login screen is
			// started and the process exits at once.
			if (app.isOpenNetwork()) {
				showLoadingDialog();
				LogoutTask task = new LogoutTask(this);
				task.execute();
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
				YDAgent.appAgent().onKillProcess();
				System.exit(0);
			}
			break;
		case R.id.logoutCancelText:
			if (logoutPopup != null && logoutPopup.isShowing()) {
				logoutPopup.dismiss();
			}
			// Starts again the service that was stopped when the logout icon was tapped.
			startService(new Intent(this, MessageService.class));
			break;
		case R.id.aboutRow:
			startActivity(new Intent(this, About.class));
			break;
		case R.id.downloadMapRow:
		case R.id.downloadMapIcon:
		case R.id.downloadMapArrow:
			// to map selection
			YDAgent.appAgent().onEvent("Map_NoLine");
			// Opens the offline map screen and records "gaode" as the download type, so
			// refreshMapType shows map_type1 on return.
			Editor editor = getSharedPreferences(
					"sports_download", 0).edit();
			startActivity(new Intent(this, MapGaodeActivity.class));
			editor.putString(
					"downloadMapType",
					"gaode");
			editor.commit();
			break;
		case R.id.lockScreenRow:
		case R.id.lockScreenText:
		case R.id.lockScreenIcon:
			// Flips the flag, its icon and a toast together, then writes it to sportPrefs straight
			// away.
			if (lockScreenOn) {
				// 关闭锁屏
				lockScreenOn = false;
				lockScreenIcon.setBackgroundResource(R.drawable.unchecked_gray);
				Toast.makeText(context,
						getResources().getString(R.string.lockscreen_false),
						Toast.LENGTH_SHORT).show();
			} else {
				lockScreenOn = true;
				lockScreenIcon.setBackgroundResource(R.drawable.checked_green);
				Toast.makeText(context,
						getResources().getString(R.string.lockscreen_true),
						Toast.LENGTH_SHORT).show();
			}
			// write to preferences
			Editor lockScreenEditor = sportPrefs.edit();
			lockScreenEditor.putBoolean("lockScreen", lockScreenOn);
			lockScreenEditor.commit();
			break;
		case R.id.voiceRow:
		case R.id.voiceIcon:
		case R.id.voiceText:
			// Same toggle pattern as lock screen, stored under "voiceon".
			if (voiceOn) {
				// 关闭语音
				voiceOn = false;
				voiceIcon.setBackgroundResource(R.drawable.unchecked_gray);
				Toast.makeText(context,
						getResources().getString(R.string.voice_off),
						Toast.LENGTH_SHORT).show();
			} else {
				voiceOn = true;
				voiceIcon.setBackgroundResource(R.drawable.checked_green);
				Toast.makeText(context,
						getResources().getString(R.string.voice_open),
						Toast.LENGTH_SHORT).show();
			}
			// write to preferences
			Editor voiceOnEditor = sportPrefs.edit();
			voiceOnEditor.putBoolean("voiceon", voiceOn);
			voiceOnEditor.commit();
			break;
		case R.id.mapTypeRow:
		case R.id.mapTypeIcon:
		case R.id.mapTypeArrow:
			showMapTypeDialog();
			break;
		case R.id.daojishiRow:
			 startActivity(new Intent(this, DaoJiShiSetting.class));
			break;
		case R.id.popupOKText:
			YDAgent.appAgent().onEvent("SettingActivity_sports_goal");
			// Closes the goal editor without saving anything.
			goalPopup.dismiss();
			goalPopupLayout.setVisibility(View.GONE);
			overlayLayout.setVisibility(View.GONE);
			break;
		case R.id.popupSubmitText:
			// 修改目标
			YDAgent.appAgent().onEvent("Sportsgoal_settingpage");
			// Blank input is refused, and so is a number beyond int range; the text is trimmed
			// before it is parsed.
			if (goalEditText.getText().toString().trim().equals("")) {
				Toast.makeText(context,
						getResources().getString(R.string.goal_not_blank), Toast.LENGTH_SHORT)
						.show();
				break;
			}
			int goal;
			try {
				goal = Integer.parseInt(goalEditText.getText().toString().trim());
			} catch (NumberFormatException e) {
				Toast.makeText(context,
						getResources().getString(R.string.goal_hint), Toast.LENGTH_SHORT)
						.show();
				break;
			}
			Editor goalEditor = getSharedPreferences(
					"sports"
							+ app.getSportUser().getUid(), 0).edit();
			// Example: input " 12 " trims to 12, is stored as editDistance 12 and shown as "12km".
			goalEditor.putInt("editDistance", goal);
			goalEditor.commit();

			goalText.setText(goal + "km");
			goalPopup.dismiss();
			goalPopupLayout.setVisibility(View.GONE);
			overlayLayout.setVisibility(View.GONE);
			
			// 首页实线变化
			Handler mainHandler = app.getMainHandler();
			if (mainHandler != null) {
				mainHandler.sendMessage(mainHandler.obtainMessage(
						120, 0, 0));
			}
			break;
		case R.id.goalText:
		case R.id.goalRow:
		case R.id.goalArrow:
			showGoalPopup();
			break;
		case R.id.myDeviceRow:
		case R.id.myDeviceText:
		case R.id.myDriviceIcon:
			Intent myDeviceIntent = new Intent(FoxSportsSettingsActivity.this, MyDevice.class);
			startActivity(myDeviceIntent);
			break;
		case R.id.sportSyncIcon:
		case R.id.sportSyncRow:
			startActivity(new Intent(this, BindingDevice.class));
			break;
		case R.id.sportHistoryRow:
		case R.id.sportHistoryIcon:
		case R.id.sportHistoryText:
			Intent historyIntent = new Intent(this, HistoryAllActivity.class);
			Bundle extras = new Bundle();
			// The history screen receives the current user's id under the extra key "ID".
			extras.putInt("ID", app.getSportUser().getUid());
			historyIntent.putExtras(extras);
			startActivity(historyIntent);
			break;
		case R.id.personalDetailsIcon:
		case R.id.personalDetailsRow:
			// Same login and network checks as personalSettingsRow, opening the profile editor
			// with request code 10.
			if (!app.LoginOption) {
				app.TyrLoginAction(this,getString(R.string.tips),
						getString(R.string.personal_details));
			} else{
				if (!app.LoginNet) {
					app.NoNetLogin(this);				
				} else {
					startActivityForResult(new Intent(this,
							UserEditActivity.class), 10);			
				}
			}

			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			 // Only sets the result; returning super lets the default back handling close the
			 // screen.
			 if (originalMapType != mapType) {
			 setResult(1, null);
			 }
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** The map type dialog: the choice is stored and shown by MapTypeCheckListener. */
	void showMapTypeDialog() {
		// A new dialog is built on each call. The radio matching the current mapType starts
		// checked, 1 for mapTypeOn and anything else for mapTypeOff. Both buttons share one
		// listener.
		mapTypeDialog = new Dialog(context, R.style.loadingDialog);
		mapTypeDialog.setContentView(R.layout.map_type_dialog);
		RadioButton buttonOn = (RadioButton) mapTypeDialog.findViewById(R.id.mapTypeOn);
		RadioButton buttonOff = (RadioButton) mapTypeDialog.findViewById(R.id.mapTypeOff);
		(mapType == 1 ? buttonOn : buttonOff).setChecked(true);
		MapTypeCheckListener listener = new MapTypeCheckListener(this, buttonOn, buttonOff);
		buttonOn.setOnCheckedChangeListener(listener);
		buttonOff.setOnCheckedChangeListener(listener);
		mapTypeDialog.findViewById(R.id.mapTypeCancel).setOnClickListener(
				new MapTypeDismissListener(this));
		mapTypeDialog.show();
	}

	/** Shows a map type handed to the screen's handler. */
	void showMapType(int type) {
		// Uses the same mapping as initViews: 1 shows map_type2, any other value shows map_type1.
		mapTypeText.setText(type == 1 ? R.string.map_type2 : R.string.map_type1);
	}

	/** After a login the views are built again for the logged-in user. */
	void onUpdateMessage() {
		initViews();
	}

	/** This device's id, which the server's logout is told. */
	String getClientId() {
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	@Override
	public void onDismiss() {
		overlayLayout.setVisibility(View.GONE);
	}
}
