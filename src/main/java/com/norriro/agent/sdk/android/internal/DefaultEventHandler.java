/*
 * Collects app analytics by turning lifecycle callbacks, page timings, errors, custom events and
 * logins into Event objects written to an EventBuffer, while a background thread sends them to an
 * EventUploader in batches of up to 100. The only session state is one stored SessionEntity, whose
 * end time is 0 while the app is in the foreground and holds the pause time once paused. init,
 * onResume, onPause, onKillProcess and the upload thread read that record to continue a session or
 * close it, and each close writes an AppSession event before removing the record. init should run
 * first, since it sets sessionId and starts the upload thread.
 */
package com.norriro.agent.sdk.android.internal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.norriro.agent.sdk.android.internal.buffer.EventBuffer;
import com.norriro.agent.sdk.android.internal.manager.Event;
import com.norriro.agent.sdk.android.internal.store.SessionEntity;
import com.norriro.agent.sdk.android.internal.store.SessionStore;
import com.norriro.agent.sdk.android.internal.uploader.EventUploader;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DefaultEventHandler implements EventHandler {
	/**
	 * Tag for every log call in this class, including those made from the upload thread.
	 */
	static final String TAG = DefaultEventHandler.class.getName();

	/**
	 * Keys under which values are added to an event's content; DURATION_SECS, MESSAGE and
	 * PARAMETERS are shared by more than one event type.
	 */
	private static final String DETAIL = "detail";
	private static final String SIGNATURE = "signature";
	private static final String MESSAGE = "message";
	private static final String DURATION_SECS = "durationSecs";
	private static final String OS = "os";
	private static final String PARAMETERS = "parameters";
	private static final String OS_VER = "osVer";
	private static final String APP_VER = "appVer";
	private static final String MODEL = "model";
	private static final String MANUFACTURE = "manufacture";
	private static final String CHANNEL = "channel";
	private static final String RESOLUTION = "resolution";
	private static final String CARRIER = "carrier";
	private static final String NAME = "name";
	private static final String LABEL = "label";
	private static final String ENDUSER_ID = "enduserId";
	private static final String PROVIDER = "provider";
	private static final String PAGE_NAME = "pageName";
	private static final String SESSION_ID = "sessionId";
	private static final String COUNT = "count";
	/**
	 * Session id stamped on every event; set by init and replaced by onResume whenever a new
	 * session starts.
	 */
	private String sessionId;

	EventBuffer eventBuffer;
	SessionStore sessionStore;
	EventUploader eventUploader;
	AgentConfig agentConfig;
	private Context context;
	/**
	 * Global key-values from setGlobalKV, merged into each custom event's parameters.
	 */
	private Map parameters = new HashMap<String, Object>();
	/**
	 * Start times from System.nanoTime, keyed by page name or by an activity's local class name,
	 * read back by writePageViewEvent.
	 */
	private Map pageStartTime = new HashMap<String, Long>();

	public DefaultEventHandler(Context context, AgentConfig agentConfig,
			EventBuffer eventBuffer, SessionStore sessionStore,
			EventUploader eventUploader) {
		assert context != null && eventBuffer != null && sessionStore != null
				&& eventUploader != null && agentConfig != null;
		this.context = context;
		this.agentConfig = agentConfig;
		this.eventBuffer = eventBuffer;
		this.sessionStore = sessionStore;
		this.eventUploader = eventUploader;
	}

	/**
	 * Returns null if the package info can't be read, so APP_VER is then added with a null value.
	 */
	private String getAppVersion(Context context) {
		String versionName = null;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
			return versionName;
		} catch (Exception ex) {
			Log.e(DefaultEventHandler.class.getName(), "Could not read versionName from AndroidManifest.xml.");
			return versionName;
		}
	}

	private String getCarrier() {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSimOperator();
	}

	/**
	 * Uses only cached fixes, GPS first and then network, and asks for no new one; gives "lat,lng"
	 * or null when neither provider has a fix.
	 */
	private String getLocation(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		return location == null ? null : location.getLatitude() + ","
				+ location.getLongitude();
	}

	/**
	 * Only a connected Wi-Fi or mobile network is named; any other connected type, such as
	 * Ethernet, is reported as "OFFLINE" too.
	 */
	private String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return "WIFI";
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				return "CELLULAR";
			}
		}
		return "OFFLINE";
	}

	/**
	 * Width and height in pixels, for example "1080*1920" in portrait.
	 */
	private String getResolution() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	final void writeAppSessionEvent(SessionEntity sessionEntity) {
		Log.d(TAG,
				"Write AppSessionEvent,sessionId = "
						+ sessionEntity.getSessionId());
		Event event = new Event.Builder()
				.setType(Event.Type.AppSession)
				.setAt(System.currentTimeMillis())
				.setSessionId(sessionEntity.getSessionId())
				.setEnduserId(agentConfig.getEnduserId())
				.setSerial(agentConfig.getSerial())
				.setLocation(
						agentConfig.isReportLocation() ? getLocation(context)
								: null)
				.setNetwork(getNetworkType(context))
				.addContent(SESSION_ID, sessionEntity.getSessionId()).build();
		// The -1.0 makes the whole conditional a double; an end time before the start gives -1.0,
		// as when init closes a stale session whose end time is still 0. With integer times, start
		// 1000 and end 126400 give 125400 ms, so 125.0 is reported.
		event.addContent(
				DURATION_SECS,
				sessionEntity.getEndTime() - sessionEntity.getStartTime() < 0 ? -1.0
						: (sessionEntity.getEndTime() - sessionEntity
								.getStartTime()) / 1000);
		eventBuffer.write(event);
	}

	/**
	 * Written only by init when it starts a session; a session started by onResume gets no
	 * AppSetup event.
	 */
	private void writeAppSetupEvent() {
		Log.d(TAG, "Write AppSetup event");
		Event event = new Event.Builder()
				.setType(Event.Type.AppSetup)
				.setSerial(agentConfig.getSerial())
				.setEnduserId(agentConfig.getEnduserId())
				.setLocation(
						agentConfig.isReportLocation() ? getLocation(context)
								: null).setNetwork(getNetworkType(context))
				.setSessionId(sessionId).setAt(System.currentTimeMillis())
				.addContent(OS, "Android").addContent(OS_VER, Build.VERSION.RELEASE)
				.addContent(APP_VER, getAppVersion(context))
				.addContent(MODEL, Build.MODEL)
				.addContent(MANUFACTURE, Build.MANUFACTURER)
				.addContent(CHANNEL, agentConfig.getChannelId())
				.addContent(RESOLUTION, getResolution())
				.addContent(CARRIER, getCarrier()).build();
		eventBuffer.write(event);
	}

	private void writePageViewEvent(String pageName) {
		Log.d(TAG, "Write PageView event,pageName = " + pageName);
		Event event = new Event.Builder()
				.setType(Event.Type.PageView).setSerial(agentConfig.getSerial())
				.setEnduserId(agentConfig.getEnduserId())
				.setSessionId(sessionId).setAt(System.currentTimeMillis())
				.setLocation(
						agentConfig.isReportLocation() ? getLocation(context)
								: null).setNetwork(getNetworkType(context))
				.addContent(PAGE_NAME, pageName).build();
		// A page ended without a recorded start still gets an event, with duration 0.
		long duration = 0;
		Long startTime = (Long) pageStartTime.get(pageName);
		if (startTime == null || startTime == 0) {
			Log.e(DefaultEventHandler.class.getName(), "Call onPause() before onResume() or call onPageEnd() before onPageStart()");
		} else {
			// Integer division truncates, so 2.7e9 ns becomes 2 seconds. The entry stays in
			// pageStartTime, so a later end for the same page with no new start is measured from
			// that same start.
			duration = (System.nanoTime() - startTime) / 1000000000;
		}
		event.addContent(DURATION_SECS, duration);
		eventBuffer.write(event);
	}

	private void writeUserLoginEvent(String provider, String enduserId) {
		Log.d(TAG, "Write UserLogin event,provider = " + provider
				+ ",enduserId = " + enduserId);
		Event event = new Event.Builder()
				.setType(Event.Type.UserLogin)
				.setEnduserId(agentConfig.getEnduserId())
				.setSerial(agentConfig.getSerial())
				.setSessionId(sessionId)
				.setLocation(
						agentConfig.isReportLocation() ? getLocation(context)
								: null).setNetwork(getNetworkType(context))
				.setAt(System.currentTimeMillis())
				.addContent(ENDUSER_ID, enduserId)
				.addContent(PROVIDER, provider).build();
		eventBuffer.write(event);
	}

	@Override
	public void init() {
		Log.i(TAG, "DefaultEventHandler init.");
		SessionEntity sessionEntity = sessionStore.find();
		if (sessionEntity != null) {
			// A stored session is closed if it is still open more than an hour after it began, or
			// if it was paused more than 30 seconds ago. For example, a pause 45 seconds ago
			// closes it, and a new session and AppSetup event follow.
			if ((sessionEntity.getEndTime() == 0
					&& System.currentTimeMillis()
							- sessionEntity.getStartTime() > 1000 * 60 * 60)
					|| (sessionEntity.getEndTime() != 0 && System
							.currentTimeMillis() - sessionEntity.getEndTime() > 30000L)) {
				Log.d(TAG, "Remove old session.");
				writeAppSessionEvent(sessionEntity);
				sessionStore.remove();
				sessionId = UUID.randomUUID().toString();
				sessionStore.save(new SessionEntity().setSessionId(sessionId)
						.setStartTime(System.currentTimeMillis()));
				writeAppSetupEvent();
			} else {
				Log.d(TAG, "Session continue");
				// The session goes on with its old id, and no AppSetup event is written.
				sessionId = sessionEntity.getSessionId();
			}
		} else {
			Log.d(TAG, "Start new session.");
			sessionId = UUID.randomUUID().toString();
			SessionEntity newSessionEntity = new SessionEntity()
					.setSessionId(sessionId).setStartTime(
							System.currentTimeMillis());
			sessionStore.save(newSessionEntity);
			writeAppSetupEvent();
		}
		Log.d(TAG, "Start UploadEventThread.");
		// Each call to init starts another upload thread.
		new UploadEventThread().start();
	}

	@Override
	public void onError(String message) {
		Event event = new Event.Builder()
				.setType(Event.Type.ErrorThrown)
				.setSerial(agentConfig.getSerial())
				.setEnduserId(agentConfig.getEnduserId())
				.setSessionId(sessionId)
				.setLocation(
						agentConfig.isReportLocation() ? getLocation(context)
								: null).setNetwork(getNetworkType(context))
				.setAt(System.currentTimeMillis())
				.addContent(SIGNATURE, UUID.nameUUIDFromBytes(message.getBytes()))
				.addContent(MESSAGE, message).addContent(COUNT, 1).build();
		eventBuffer.write(event);
	}

	@Override
	public void onError(Throwable throwable) {
		Event event = new Event.Builder()
				.setType(Event.Type.ErrorThrown)
				.setSerial(agentConfig.getSerial())
				.setEnduserId(agentConfig.getEnduserId())
				.setSessionId(sessionId)
				.setLocation(
						agentConfig.isReportLocation() ? getLocation(context)
								: null).setNetwork(getNetworkType(context))
				.setAt(System.currentTimeMillis())
				.addContent(MESSAGE, throwable.getMessage())
				.addContent(COUNT, 1).build();
		StringBuilder fullStackTrace = new StringBuilder();
		StringBuilder shortStackTrace = new StringBuilder();
		for (StackTraceElement e : throwable.getStackTrace()) {
			fullStackTrace.append(e).append("\n");
			// The check runs after the frame is added, so a frame is kept only while the full text
			// stays under 1024 chars. With 400-char frames, two are kept (800); the third brings
			// the full text to 1200. As the full text only grows, every later frame is dropped
			// too.
			if (fullStackTrace.length() < 1024) {
				shortStackTrace.append(e).append("\n");
			}
		}
		// The lengths differ only when some frame was dropped, so "..." marks a cut trace.
		if (shortStackTrace.length() != fullStackTrace.length()) {
			shortStackTrace.append("...");
		}
		// The signature hashes only the full stack frames, not the message, so the same trace with
		// different messages shares one signature.
		event.addContent(SIGNATURE,
				UUID.nameUUIDFromBytes(fullStackTrace.toString().getBytes()));
		event.addContent(DETAIL, shortStackTrace.toString());
		eventBuffer.write(event);
	}

	@Override
	public void onEvent(String name, String label, Map parameters) {
		Event event = new Event.Builder()
				.setType(Event.Type.CustomEvent)
				.setSerial(agentConfig.getSerial())
				.setEnduserId(agentConfig.getEnduserId())
				.setSessionId(sessionId)
				.setLocation(
						agentConfig.isReportLocation() ? getLocation(context)
								: null).setNetwork(getNetworkType(context))
				.setAt(System.currentTimeMillis()).addContent(NAME, name)
				.build();
		if (label != null) {
			event.addContent(LABEL, label);
		}
		// Global values go in first, so a per-call parameter with the same key overrides the
		// global one.
		if (parameters != null) {
			Map newMap = new HashMap();
			newMap.putAll(this.parameters);
			newMap.putAll(parameters);
			event.addContent(PARAMETERS, newMap);
		} else if(!this.parameters.isEmpty()) {
			// With no per-call parameters, the shared global map object itself is added.
			event.addContent(PARAMETERS, this.parameters);
		}
		eventBuffer.write(event);
	}

	@Override
	public void onEvent(String name, String label, Map parameters,
			int durationSecond) {
		Event event = new Event.Builder()
				.setType(Event.Type.CustomEvent)
				.setSerial(agentConfig.getSerial())
				.setEnduserId(agentConfig.getEnduserId())
				.setLocation(
						agentConfig.isReportLocation() ? getLocation(context)
								: null).setNetwork(getNetworkType(context))
				.setSessionId(sessionId).setAt(System.currentTimeMillis())
				.addContent(NAME, name)
				.addContent(DURATION_SECS, durationSecond).build();
		if (label != null) {
			event.addContent(LABEL, label);
		}
		// Merged the same way as in the three-argument onEvent, with per-call keys taking
		// precedence over global ones.
		if (parameters != null) {
			Map newMap = new HashMap();
			newMap.putAll(this.parameters);
			newMap.putAll(parameters);
			event.addContent(PARAMETERS, newMap);
		} else if(!this.parameters.isEmpty()) {
			event.addContent(PARAMETERS, this.parameters);
		}
		eventBuffer.write(event);
	}

	@Override
	public synchronized void onKillProcess() {
		// The upload thread may already have closed and removed a long-paused session.
		SessionEntity sessionEntity = sessionStore.find();
		if (sessionEntity == null) {
			return;
		}
		// Closing here removes the record, so the next onResume or init starts a fresh session.
		sessionEntity.setEndTime(System.currentTimeMillis());
		writeAppSessionEvent(sessionEntity);
		sessionStore.remove();
	}

	@Override
	public void onPageEnd(String pageName) {
		writePageViewEvent(pageName);
	}

	@Override
	public void onPageStart(String pageName) {
		pageStartTime.put(pageName, System.nanoTime());
	}

	@Override
	public synchronized void onPause(Activity activity) {
		// Expects a stored session to exist. The nonzero end time marks it paused, and onResume,
		// init and the upload thread measure the time away from it.
		SessionEntity sessionEntity = sessionStore.find();
		sessionEntity.setEndTime(System.currentTimeMillis());
		sessionStore.save(sessionEntity);

		// Activity durations are only tracked when enabled in AgentConfig.
		if (agentConfig.isOpenActivityDuration()) {
			writePageViewEvent(activity.getLocalClassName());
		}
	}

	@Override
	public synchronized void onResume(Activity activity) {
		SessionEntity sessionEntity = sessionStore.find();
		if (sessionEntity == null) {
			sessionId = UUID.randomUUID().toString();
			SessionEntity newSessionEntity = new SessionEntity()
					.setSessionId(sessionId).setStartTime(System.currentTimeMillis());
			sessionStore.save(newSessionEntity);
			Log.d(TAG, "Start new session,sessionId = " + sessionId);
		} else {
			// An end time of 0 means the session is active and is continued. Otherwise, with
			// sessionContinueMillis of 30000, a pause 31000 ms ago closes it; at exactly the
			// limit, the >= here closes it, while the upload thread's > would not.
			if (sessionEntity.getEndTime() != 0
					&& System.currentTimeMillis() - sessionEntity.getEndTime() >= agentConfig
							.getSessionContinueMillis()) {
				writeAppSessionEvent(sessionEntity);
				sessionStore.remove();
				Log.d(TAG, "Remove old session,sessionId = "
						+ sessionEntity.getSessionId());
				sessionId = UUID.randomUUID().toString();
				SessionEntity newSessionEntity = new SessionEntity()
						.setSessionId(sessionId).setStartTime(
								System.currentTimeMillis());
				sessionStore.save(newSessionEntity);
				Log.d(TAG, "Start new session,sessionId = " + sessionId);
			} else {
				Log.d(TAG, "Session continue.");
				// Resetting the end time to 0 marks the session active again, so the upload thread
				// won't close it.
				sessionEntity.setEndTime(0);
				sessionStore.save(sessionEntity);
			}
		}
		// Activity durations are only tracked when enabled in AgentConfig.
		if (agentConfig.isOpenActivityDuration() ==true) {
			pageStartTime.put(activity.getLocalClassName(), System.nanoTime());
		}
	}

	@Override
	public void onUserLogin(String provider, String enduserId) {
		// Set before the event is built, so the event's end user id is already the new one.
		agentConfig.setEnduserId(enduserId);
		writeUserLoginEvent(provider, enduserId);
	}

	@Override
	public void onUserLogout() {
		// Clears the id for later events only; no logout event is written.
		agentConfig.setEnduserId(null);
	}

	@Override
	public void removeGlobalKV(String key) {
		// Affects only custom events sent after this call.
		parameters.remove(key);
	}

	@Override
	public void setGlobalKV(String key, String value) {
		parameters.put(key, value);
	}

	private class UploadEventThread extends Thread {
		public void run() {
			while (true) {
				try {
					Log.d(TAG, "UploadEventThread is running.");
					// This closes a session left paused past sessionContinueMillis, even if no
					// activity resumes. The handler's lock keeps onResume, onPause and onKillProcess
					// from acting on the same stored session meanwhile.
					synchronized (DefaultEventHandler.this) {
						SessionEntity sessionEntity = sessionStore.find();
						if (sessionEntity != null
								&& sessionEntity.getEndTime() != 0
								&& System.currentTimeMillis()
										- sessionEntity.getEndTime() > agentConfig
										.getSessionContinueMillis()) {
							writeAppSessionEvent(sessionEntity);
							sessionStore.remove();
						}
					}
					// Each pass reads up to 100 events and passes them to the uploader with the
					// count that read returned.
					Event[] events = new Event[100];
					int count = eventBuffer.read(events);
					eventUploader.upload(events, count);
					// A batch under 100 is taken to mean the buffer is drained, so the thread
					// waits 5 seconds; a full batch loops again right away to read more.
					if (count < 100) {
						SystemClock.sleep(1000*5);
					}
				} catch (Throwable ex) {
					Log.e(TAG, String.valueOf(ex.getMessage()));
					// A failed upload keeps its events; waiting here keeps the next try from coming at
					// once while more than 100 wait.
					SystemClock.sleep(1000*5);
				}
			}
		}
	}

}
