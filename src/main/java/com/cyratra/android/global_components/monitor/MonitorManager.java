package com.cyratra.android.global_components.monitor;

import android.os.Handler;
import android.util.SparseArray;

import com.cyratra.android.utils.TBLLogger;

import java.util.Map;

/**
 * The link to the SDK's debug monitor. While enabled, request urls and placement updates are
 * shown to it (in the log); once it connects, its features (such as 3, TBLUrlParamsChange) are
 * read from here.
 */
public class MonitorManager {
    private static final String TAG = "MonitorManager";
    private volatile boolean enabled;
    private volatile SparseArray<Object> features;

    public void setMonitorEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void connect(SparseArray<Object> features) {
        this.features = features;
    }

    public boolean isMonitorEnabled() {
        return enabled;
    }

    public boolean isMonitorConnected() {
        return features != null;
    }

    public Object getFeature(int key) {
        SparseArray<Object> current = features;
        return current != null ? current.get(key) : null;
    }

    public void reportRequestUrl(Handler handler, final String url) {
        if (enabled) {
            handler.post(() -> TBLLogger.d(TAG, "request: " + url));
        }
    }

    /** The reports to the monitor go through the manager itself. */
    public MonitorManager getMonitorHandler() {
        return this;
    }

    public void reportClick(String requestId) {
        TBLLogger.d(TAG, "click: " + requestId);
    }

    public void updatePlacement(String placementName, Map<String, String> queryParams) {
        TBLLogger.d(TAG, "placement " + placementName + ": " + queryParams);
    }
}
