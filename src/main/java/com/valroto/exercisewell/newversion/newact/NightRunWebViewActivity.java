/*
 * Two process-wide static strings with no instance state; they reset to null whenever the process
 * restarts.
 */
package com.valroto.exercisewell.newversion.newact;

/**
 * The pay session of the night-run page, which hands a payment to WeChat. The page itself is
 * absent: whoever starts a payment sets these before WeChat calls back (WXPayEntryActivity).
 */
public class NightRunWebViewActivity {
  public static String sessionId;
  public static String accessToken;
}
