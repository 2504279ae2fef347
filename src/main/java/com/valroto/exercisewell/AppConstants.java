/*
 * Static fields shared across the app: the current session id and user name, plus preference key
 * strings.
 */
package com.valroto.exercisewell;

public class AppConstants {
	public static String sessionId = "";
	public static String userName = "";
	public static String autoLocateKey = "auto_locate";
	public static String autoKey = "auto";
	public static String noticeKey ="notice";

}
