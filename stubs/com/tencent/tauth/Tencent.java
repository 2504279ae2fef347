/*
 * Stands in for the QQ open SDK's entry, com.tencent.tauth.Tencent, which no registry serves. A
 * share is handed to the QQ app (package com.tencent.mobileqq): without it installed, the listener
 * hears onError (QQ missing) at once; with it, QQ's share screen is started for a result, and
 * onActivityResult hands QQ's answer to the listener: RESULT_CANCELED is onCancel, RESULT_OK with
 * the extra "ret" 0 is onComplete (with the extra "response"), anything else onError.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
  public static final int REQUEST_QQ_SHARE = 10103;
  public static final String QQ_PACKAGE = "com.tencent.mobileqq";
  public static final String ACTION_SHARE = "com.tencent.mobileqq.action.SHARE";
  public static final int ERROR_QQ_MISSING = -6;

  private final String appId;
  private IUiListener listener;

  private Tencent(String appId) {
    this.appId = appId;
  }

  public static Tencent createInstance(String appId, Context context) {
    return new Tencent(appId);
  }

  public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    try {
      activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
    } catch (PackageManager.NameNotFoundException e) {
      listener.onError(new UiError(ERROR_QQ_MISSING, "QQ is not installed", null));
      return;
    }
    this.listener = listener;
    Intent intent = new Intent(ACTION_SHARE).setPackage(QQ_PACKAGE);
    intent.putExtras(params);
    intent.putExtra("appid", appId);
    activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
  }

  /** Hands QQ's answer to a share to its listener; false for other requests. */
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != REQUEST_QQ_SHARE || listener == null) {
      return false;
    }
    IUiListener done = listener;
    listener = null;
    int ret = data == null ? -1 : data.getIntExtra("ret", -1);
    if (resultCode == Activity.RESULT_CANCELED) {
      done.onCancel();
    } else if (resultCode == Activity.RESULT_OK && ret == 0) {
      done.onComplete(data.getStringExtra("response"));
    } else {
      done.onError(new UiError(ret, "share failed", null));
    }
    return true;
  }
}
