/*
 * Wraps one lazily built DefaultEventHandler behind a process-wide singleton. onResume and onPause
 * build it on first use from the application context, and every other call is forwarded only once
 * it exists. Page starts are queued until then and replayed in order. The device serial is made
 * once and kept in preferences, so it survives restarts. onKillProcess drains the memory buffer
 * into SQLite so queued events outlive the process.
 */
package com.norriro.agent.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norriro.agent.sdk.android.internal.AgentConfig;
import com.norriro.agent.sdk.android.internal.DefaultEventHandler;
import com.norriro.agent.sdk.android.internal.EventHandler;
import com.norriro.agent.sdk.android.internal.buffer.EventBuffer;
import com.norriro.agent.sdk.android.internal.buffer.MemEventBuffer;
import com.norriro.agent.sdk.android.internal.buffer.SQLiteEventBuffer;
import com.norriro.agent.sdk.android.internal.manager.Event;
import com.norriro.agent.sdk.android.internal.store.SessionStore;
import com.norriro.agent.sdk.android.internal.uploader.EventUploaderProxy;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The app's entry to the analytics agent. The first call that brings an activity creates the
 * agent's parts and starts it: events go to a memory buffer, the upload thread moves them to
 * SQLite and sends them in batches. Calls made before that are not recorded, except page starts,
 * which are handed on when the agent starts (a screen starts its page before it resumes).
 * <p>
 * The endpoint is the app's server, the system property "exercisewell.server" (by default this
 * machine); the product id is the system property "exercisewell.agent.product", by default the
 * app's package name.
 */
public class YDAgent {
	static final String TAG = YDAgent.class.getName();
	static final String ENDPOINT_PROPERTY = "exercisewell.server";
	static final String DEFAULT_ENDPOINT = "http://127.0.0.1:8080/";
	static final String PRODUCT_PROPERTY = "exercisewell.agent.product";
	private static final String PREFERENCES = "yd_agent";
	private static final String SERIAL = "serial";
	/** A paused session goes on when the app comes back within 30 s, as init() counts it. */
	private static final long SESSION_CONTINUE_MILLIS = 30 * 1000;

	private static YDAgent appAgent;

	private EventHandler handler;
	private EventBuffer memBuffer;
	private EventBuffer sqliteBuffer;
	private final List<String> pagesBeforeStart = new ArrayList<String>();

	/**
	 * Synchronized, so two threads asking at once still share one agent.
	 */
	public static synchronized YDAgent appAgent() {
		if (appAgent == null) {
			appAgent = new YDAgent();
		}
		return appAgent;
	}

	private synchronized EventHandler start(Context context) {
		// The handler is built only once; later calls just return it, so the settings read here
		// are fixed for the life of the process.
		if (handler == null) {
			// The application context is kept, not the activity, so the agent does not hold a
			// finished screen.
			context = context.getApplicationContext();
			SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
			String serial = preferences.getString(SERIAL, null);
			if (serial == null) {
				// Gives 32 hex characters: a random UUID with its hyphens removed.
				serial = UUID.randomUUID().toString().replace("-", "");
				// commit writes before returning, so the serial is stored before any event carries
				// it.
				preferences.edit().putString(SERIAL, serial).commit();
			}
			// URI.create throws on a malformed property value, so a bad endpoint stops the start.
			URI endpoint = URI.create(System.getProperty(ENDPOINT_PROPERTY, DEFAULT_ENDPOINT));
			String productId = System.getProperty(PRODUCT_PROPERTY, context.getPackageName());
			Log.i(TAG, "Start agent, productId = " + productId + ", endpoint = " + endpoint);
			memBuffer = new MemEventBuffer();
			sqliteBuffer = SQLiteEventBuffer.getInstance(context);
			handler = new DefaultEventHandler(context,
					new AgentConfig(serial, null, false, false, SESSION_CONTINUE_MILLIS),
					memBuffer, new SessionStore(preferences),
					new EventUploaderProxy(context, productId, endpoint, sqliteBuffer));
			// init runs before the queued pages are replayed, so they reach a handler that is
			// already set up.
			handler.init();
			for (String pageName : pagesBeforeStart) {
				handler.onPageStart(pageName);
			}
			// Once replayed, the queue is empty and never used again, since start builds only
			// once.
			pagesBeforeStart.clear();
		}
		return handler;
	}

	public void onResume(Activity activity) {
		start(activity).onResume(activity);
	}

	public void onPause(Activity activity) {
		start(activity).onPause(activity);
	}

	public void onPageStart(String pageName) {
		if (handler != null) {
			handler.onPageStart(pageName);
		} else {
			pagesBeforeStart.add(pageName);
		}
	}

	public void onPageEnd(String pageName) {
		if (handler != null) {
			// A page end that comes before the start is dropped, although its page start would
			// have been queued.
			handler.onPageEnd(pageName);
		}
	}

	public void onEvent(String name) {
		if (handler != null) {
			handler.onEvent(name, null, null);
		}
	}

	public void onUserLogin(String provider, String enduserId) {
		if (handler != null) {
			handler.onUserLogin(provider, enduserId);
		}
	}

	public void onUserLogout() {
		if (handler != null) {
			handler.onUserLogout();
		}
	}

	/** Closes the session and keeps the events not yet stored in SQLite, as the process ends. */
	public void onKillProcess() {
		if (handler != null) {
			handler.onKillProcess();
			// The array is sized from the count before reading; read returns how many it actually
			// filled, and only those are copied.
			Event[] events = new Event[memBuffer.count()];
			int count = memBuffer.read(events);
			for (int i = 0; i < count; i++) {
				sqliteBuffer.write(events[i]);
			}
		}
	}
}
