/*
 * Keeps a single session as three preference keys. The session id acts as the presence flag: find
 * returns null when it is absent, and then ignores both times. save and remove write all three
 * keys in one synchronous commit, so the next find sees the result.
 */
package com.norriro.agent.sdk.android.internal.store;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the one current session in the agent's preferences, so it outlives the process. */
public class SessionStore {
	private static final String SESSION_ID = "sessionId";
	private static final String START_TIME = "startTime";
	private static final String END_TIME = "endTime";

	private final SharedPreferences preferences;

	public SessionStore(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public SessionEntity find() {
		// A missing id means no session, even if times were left behind.
		String sessionId = preferences.getString(SESSION_ID, null);
		if (sessionId == null) {
			return null;
		}
		// Times missing from the file read back as 0.
		return new SessionEntity().setSessionId(sessionId)
				.setStartTime(preferences.getLong(START_TIME, 0))
				.setEndTime(preferences.getLong(END_TIME, 0));
	}

	public void save(SessionEntity sessionEntity) {
		// commit writes before returning, unlike apply, so a find right after save reads the new
		// values.
		preferences.edit().putString(SESSION_ID, sessionEntity.getSessionId())
				.putLong(START_TIME, sessionEntity.getStartTime())
				.putLong(END_TIME, sessionEntity.getEndTime()).commit();
	}

	public void remove() {
		preferences.edit().remove(SESSION_ID).remove(START_TIME).remove(END_TIME).commit();
	}
}
