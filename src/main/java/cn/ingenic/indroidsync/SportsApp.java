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

  // Issue 10 (sleep): the screen width and dip conversion the sleep screen uses.
  public static int ScreenWidth = android.content.res.Resources.getSystem().getDisplayMetrics()
      .widthPixels;

  public static int dip2px(int dip) {
    return (int) (dip * android.content.res.Resources.getSystem().getDisplayMetrics().density
        + 0.5f);
  }

  // Issue 12 (training): the running application, for code that holds no context.
  private static SportsApp instance;

  public SportsApp() {
    instance = this;
  }

  public static SportsApp getInstance() {
    return instance;
  }

  public static Context getContext() {
    return instance;
  }
}
