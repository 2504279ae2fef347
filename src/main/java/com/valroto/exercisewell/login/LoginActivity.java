/*
 * Drives the login screen. A click stores the typed credentials in AppState and starts
 * JdyLoginTask, and the outcome comes back through two main-thread handlers. A what of 10 stores
 * the session, marks the app logged in and starts SportUserLoadTask. Refusals and network errors
 * dismiss the loading dialog and show a toast. The static fields are package-private, so other
 * classes in the package can reach them.
 */
package com.valroto.exercisewell.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.AppState;
import com.valroto.exercisewell.R;

/**
 * Logs in with an account and password of the app's server: JdyLoginTask gets the session,
 * SportUserLoadTask the user, and then the main screen (or, on a first login, the profile) opens.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
  static Context appContext;
  static boolean isFirstLogin;
  static boolean hasNavigated;

  SportsApp sportsApp;
  ProgressDialog progressDialog;
  ProgressDialog loadingDialog;
  // A nickname or face from another sign-in, put over the server's values.
  String nickname;
  String face;
  private EditText accountEdit;
  private EditText passwordEdit;

  /** 10: logged in, msg holds the session id after a 7-character prefix; 3: refused. */
  final Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 10:
          // msg needs at least 7 characters: "XXXXXXXabc" stores "abc", and a shorter string
          // throws StringIndexOutOfBoundsException.
          sportsApp.setSessionId(msg.getData().getString("msg").substring(7));
          // The session and the login flag are set before SportUserLoadTask starts.
          sportsApp.setLogin(true);
          new SportUserLoadTask(LoginActivity.this).execute();
          break;
        case 3:
          resetLoginState();
          // Only the exact text accountOrPwdError picks the bad-credentials message; any other
          // refusal shows the generic failure.
          Toast.makeText(LoginActivity.this,
              "accountOrPwdError".equals(msg.getData().getString("msg"))
                  ? R.string.account_pwd_invalid : R.string.login_failed,
              Toast.LENGTH_SHORT).show();
          break;
      }
    }
  };

  /** 1: the server could not be reached; 2: the server refused the call. */
  final Handler errorHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      resetLoginState();
      Toast.makeText(LoginActivity.this,
          msg.what == 1 ? R.string.network_error : R.string.login_failed,
          Toast.LENGTH_SHORT).show();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_main);
    // Kept in a static field; the application context outlives this activity.
    appContext = getApplicationContext();
    sportsApp = (SportsApp) getApplication();
    accountEdit = (EditText) findViewById(R.id.login_account);
    passwordEdit = (EditText) findViewById(R.id.login_password);
    findViewById(R.id.login_button).setOnClickListener(this);
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(R.string.login_loading));
    loadingDialog = new ProgressDialog(this);
    loadingDialog.setMessage(getString(R.string.login_loading));
  }

  @Override
  public void onClick(View v) {
    // The account is trimmed, but the password is kept exactly as typed.
    AppState.jdyUserName = accountEdit.getText().toString().trim();
    AppState.jdyPassword = passwordEdit.getText().toString();
    // Cleared on every click, before the login task starts.
    hasNavigated = false;
    if (sportsApp.isOpenNetwork()) {
      new JdyLoginTask(this).execute();
    } else {
      // Offline, no task starts, and message 1 goes straight to the network-error toast.
      Message.obtain(errorHandler, 1).sendToTarget();
    }
  }

  /** Before the user is loaded again for the profile editor. */
  void prepareSportUserLoad() {
    // isFinishing keeps a dialog off a closing window, and isShowing keeps it from being shown
    // twice.
    if (!isFinishing() && !progressDialog.isShowing()) {
      progressDialog.show();
    }
  }

  void resetLoginState() {
    // Only loadingDialog is dismissed here; progressDialog stays as it is.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }
}
