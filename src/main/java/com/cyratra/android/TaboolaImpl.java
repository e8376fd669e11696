package com.cyratra.android;

import com.cyratra.android.global_components.monitor.MonitorManager;
import com.cyratra.android.global_components.network.TBLNetworkManager;
import com.cyratra.android.tblnative.NativeConfig;

import session.SessionHolder;

/**
 * The SDK's global state: the native settings, the current session, and the network handlers and
 * monitor of the reports the SDK sends on its own (an item shown on screen).
 */
public class TaboolaImpl {
    private final NativeConfig nativeConfig = new NativeConfig();
    private final SessionHolder sessionHolder = new SessionHolder();
    private final TBLNetworkManager networkManager = new TBLNetworkManager();
    private final MonitorManager monitorManager = new MonitorManager();

    public NativeConfig getNativeGlobalEPs() {
        return nativeConfig;
    }

    public SessionHolder getSessionHolder() {
        return sessionHolder;
    }

    public TBLNetworkManager getNetworkManager() {
        return networkManager;
    }

    public MonitorManager getMonitorManager() {
        return monitorManager;
    }

    /** On when the configuration enforces the kill switch; then no request is sent. */
    public boolean isKillSwitchEnabled(String publisherName) {
        return nativeConfig.isEnforceKillSwitch();
    }
}
