/*
 * Keeps the app-wide state that screens reach through getInstance or getContext: the server
 * session id, the login flag and user, and handlers that screens register so background work can
 * message them. onCreate records the instance, the screen width and the network state, so those
 * statics are only valid once the application has been created. Small helpers cover login prompts,
 * starting the message service, saving the user on the device and converting dip to pixels.
 */
package cn.ingenic.indroidsync;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.api.MessageService;
import com.valroto.exercisewell.login.LoginActivity;

import model.SportUser;

/**
 * The application: holds the session with the app's server, the logged-in user and the handlers
 * the running screens register with it.
 */
public class SportsApp extends Application {
  /** The last error message a task sent to its screen. */
  public static Message eMsg;
  public static boolean mIsAdmin;
  /** False while screens run without a login; a login then tells them through their handlers. */
  public boolean LoginOption = true;
  /**
   * The id the server issued for this login; the heart-rate screens pass it with every API call.
   */
  private String sessionId;
  private boolean login;
  private SportUser sportUser;
  private Handler mHandler;
  private Handler fHandler;
  private Handler mainHandler;

  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public boolean isLogin() {
    return login;
  }

  public void setLogin(boolean login) {
    this.login = login;
  }

  public SportUser getSportUser() {
    return sportUser;
  }

  public void setSportUser(SportUser sportUser) {
    this.sportUser = sportUser;
  }

  public Handler getmHandler() {
    return mHandler;
  }

  public Handler getfHandler() {
    return fHandler;
  }

  public Handler getMainHandler() {
    return mainHandler;
  }

  /** Whether the device has a connected network. */
  public boolean isOpenNetwork() {
    // A missing manager counts as no network rather than throwing.
    ConnectivityManager manager =
        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
    // The network must be connected, not merely available, so one that is still connecting counts
    // as closed.
    return info != null && info.isConnected();
  }

  /** The map type the map screens draw: 0 or 1. */
  public int mCurMapType;
  /** Whether the login went through the server (not an offline one). */
  public boolean LoginNet = true;

  public void setfHandler(Handler fHandler) {
    this.fHandler = fHandler;
  }

  /** Asks a user who is not logged in to log in first. */
  public void TyrLoginAction(final Context context, String title, String message) {
    // Only OK opens the login screen; Cancel just closes the dialog and leaves the user where they
    // are.
    new AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            context.startActivity(new Intent(context, LoginActivity.class));
          }
        }).setNegativeButton(android.R.string.cancel, null).show();
  }

  /** Tells a user logged in without the server that this needs the network. */
  public void NoNetLogin(Context context) {
    Toast.makeText(context, getString(R.string.no_net_login), Toast.LENGTH_SHORT).show();
  }

  /** Starts the message service, which checks the server for new messages. */
  public void StartMessageTask() {
    // Calling startService on a service that is already running only delivers another start to it,
    // so repeated calls never create a second one.
    startService(new Intent(this, MessageService.class));
  }

  /** Keeps the user's id and nickname on the device, for the next start without a login. */
  public void setDataToLocal(SportUser user) {
    // A null user is ignored, and the values stored earlier stay as they were.
    if (user != null) {
      // commit writes before returning, so the values are kept even if the process ends right
      // after.
      getSharedPreferences("sports_local_user", Context.MODE_PRIVATE).edit()
          .putInt("uid", user.getUid()).putString("nickname", user.getNickname()).commit();
    }
  }

  // The dip conversion the sleep screen uses.
  public static int dip2px(int dip) {
    // The 0.5 rounds to the nearest pixel before the cast truncates: 11 dip at density 1.5 gives
    // 16.5 + 0.5 = 17. The density comes from the system resources, not this app's.
    return (int) (dip * android.content.res.Resources.getSystem().getDisplayMetrics().density
        + 0.5f);
  }

  /** The screen width in pixels; dialogs size themselves by it. */
  public static int ScreenWidth;
  /** Whether the network was up when the app started. */
  public boolean mIsNetWork;
  /**
   * Set in onCreate; getInstance and getContext return null before that.
   */
  private static SportsApp instance;
  private Handler myHandler;
  private Handler mYePaoHandler;

  @Override
  public void onCreate() {
    super.onCreate();
    // Assigned first, so code run from here on can already reach the application.
    instance = this;
    ScreenWidth = getResources().getDisplayMetrics().widthPixels;
    // A snapshot taken at start; isOpenNetwork gives the current state.
    mIsNetWork = isOpenNetwork();
  }

  public static SportsApp getInstance() {
    return instance;
  }

  /** Loads pictures for a screen, scaled to about width x height. */
  public storage.ImageWorker getImageWorker(Context context, int width, int height) {
    return new storage.ImageWorker(context, width, height);
  }

  /** The screen that shows the app message the host program sends (MessageFragment). */
  public void setmyHandler(Handler handler) {
    // Replaces any handler set before, so only the last screen to register hears messages.
    myHandler = handler;
  }

  public Handler getmyHandler() {
    return myHandler;
  }

  /** The night-run page that hears how a WeChat payment went. */
  public void setmYePaoHandler(Handler handler) {
    mYePaoHandler = handler;
  }

  public Handler getmYePaoHandler() {
    return mYePaoHandler;
  }

  // The application as a context, for code that holds none.
  public static Context getContext() {
    return instance;
  }
}
