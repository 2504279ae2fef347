/*
 * Starts a new QQ login with scope all on the owning activity, reached through the two listener
 * parents.
 */
package com.valroto.exercisewell.login;

class QqReauthRunnable implements Runnable {
  final QqUserInfoListener parent;

  QqReauthRunnable(QqUserInfoListener parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.parent.activity.qqAuth.login(parent.parent.activity, "all",
        new QqLoginListener(parent.parent.activity));
  }
}
