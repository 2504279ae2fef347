/*
 * The calls DefaultEventHandler takes; YDAgent forwards page, event, login and lifecycle calls to
 * one such instance.
 */
package com.norriro.agent.sdk.android.internal;

import android.app.Activity;

import java.util.Map;

/** What the agent is told by the app; DefaultEventHandler turns each call into events. */
public interface EventHandler {
	/**
	 * YDAgent calls this once, right after construction and before replaying queued page starts.
	 */
	void init();

	void onError(String message);

	void onError(Throwable throwable);

	void onEvent(String name, String label, Map parameters);

	void onEvent(String name, String label, Map parameters, int durationSecond);

	void onKillProcess();

	void onPageEnd(String pageName);

	void onPageStart(String pageName);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void onUserLogin(String provider, String enduserId);

	void onUserLogout();

	void removeGlobalKV(String key);

	void setGlobalKV(String key, String value);
}
