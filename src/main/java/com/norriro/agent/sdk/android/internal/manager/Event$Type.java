package com.norriro.agent.sdk.android.internal.manager;

/**
 * Constant names are stored in SQLite and read back via valueOf, so renaming one breaks existing
 * rows.
 */
public enum Event$Type {
    AppSetup, AppSession, UserLogin, ErrorThrown, PageView, CustomEvent;

    private Event$Type() {
    }
}
