/*
 * Wraps one keep-alive post and reduces every outcome to a boolean, so callers never have to
 * catch.
 */
package com.valroto.exercisewell.api;

/** The sleep screen's keep-alive with the server while a night runs. */
public class SleepApi {
  /** Tells the server the session's night is still tracked; false when that did not reach it. */
  public static boolean syncSleepData(String sessionId) {
    try {
      // post never returns null, so any reply it accepts gives true.
      return ApiClient.post("sleep_sync", ApiResponse.class, "session_id", sessionId) != null;
    } catch (ApiException e) {
      return false;
    } catch (NetworkException e) {
      return false;
    }
  }
}
