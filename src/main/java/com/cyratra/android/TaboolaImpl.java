package com.cyratra.android;

import com.cyratra.android.tblnative.NativeConfig;

import session.SessionHolder;

/**
 * The SDK's global state: the native settings and the current session.
 */
public class TaboolaImpl {
    private final NativeConfig nativeConfig = new NativeConfig();
    private final SessionHolder sessionHolder = new SessionHolder();

    public NativeConfig getNativeGlobalEPs() {
        return nativeConfig;
    }

    public SessionHolder getSessionHolder() {
        return sessionHolder;
    }

    /** On when the configuration enforces the kill switch; then no request is sent. */
    public boolean isKillSwitchEnabled(String publisherName) {
        return nativeConfig.isEnforceKillSwitch();
    }
}
