package cn.ingenic.indroidsync;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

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
    ConnectivityManager manager =
        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  // Issue 10 (sleep): the dip conversion the sleep screen uses.
  public static int dip2px(int dip) {
    return (int) (dip * android.content.res.Resources.getSystem().getDisplayMetrics().density
        + 0.5f);
  }

  // Issues 14 and 16: the fragments' and the pay screen's members.
  /** The screen width in pixels; dialogs size themselves by it. */
  public static int ScreenWidth;
  /** Whether the network was up when the app started. */
  public boolean mIsNetWork;
  private static SportsApp instance;
  private Handler myHandler;
  private Handler mYePaoHandler;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    ScreenWidth = getResources().getDisplayMetrics().widthPixels;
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
}
