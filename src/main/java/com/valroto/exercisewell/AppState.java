/*
 * Static, process-wide slots for a user name and password, with no access control.
 */
package com.valroto.exercisewell;

/** What the login screen hands to the login tasks. */
public class AppState {
  public static String jdyUserName;
  public static String jdyPassword;
}
