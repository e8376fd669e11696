/*
 * Owns one HttpManager and builds the five network handlers around it, so recommendation,
 * error-event, usage-event, pixel and pre-click traffic all share it. The static helpers build
 * base urls from the global NativeConfig, read through Taboola each time they are called. A later
 * Taboola.init or a config change therefore takes effect on the next url built, without rebuilding
 * any handler.
 */
package com.cyratra.android.global_components.network;

import com.cyratra.android.Taboola;
import com.cyratra.android.global_components.network.handlers.TBLKibanaHandler;
import com.cyratra.android.global_components.network.handlers.TBLKustoHandler;
import com.cyratra.android.global_components.network.handlers.TBLPixelHandler;
import com.cyratra.android.global_components.network.handlers.TBLRecommendationsHandler;
import com.cyratra.android.global_components.network.handlers.TBLTrackingHandler;
import com.cyratra.android.tblnative.NativeConfig;
import com.cyratra.lightnetwork.protocols.http.HttpManager;

/**
 * The SDK's network handlers, sharing one HttpManager.
 */
public class TBLNetworkManager {
    /**
     * Field initializers run in declaration order, so this exists before each handler below is
     * constructed with it.
     */
    private final HttpManager httpManager = new HttpManager();
    private final TBLRecommendationsHandler recommendationsHandler = new TBLRecommendationsHandler(httpManager);
    private final TBLKustoHandler kustoHandler = new TBLKustoHandler(httpManager);
    private final TBLKibanaHandler kibanaHandler = new TBLKibanaHandler(httpManager);
    private final TBLPixelHandler pixelHandler = new TBLPixelHandler(httpManager);
    private final TBLTrackingHandler trackingHandler = new TBLTrackingHandler(httpManager);

    /** "http://host" or "https://host" (the useHttp setting picks) for a host[:port]. */
    public static String baseUrl(String host) {
        NativeConfig config = Taboola.getTaboolaImpl().getNativeGlobalEPs();
        return (config.shouldUseHttp() ? "http://" : "https://") + host;
    }

    /** The base url of the configured native host, where the reports go too. */
    public static String nativeBaseUrl() {
        // Reads the host anew on each call, so the handlers that post reports here pick up a
        // changed host without being rebuilt.
        return baseUrl(Taboola.getTaboolaImpl().getNativeGlobalEPs().getNativeHost());
    }

    public TBLRecommendationsHandler getRecommendationsHandler() {
        return recommendationsHandler;
    }

    public TBLKustoHandler getKustoHandler() {
        return kustoHandler;
    }

    public TBLKibanaHandler getKibanaHandler() {
        return kibanaHandler;
    }

    public TBLPixelHandler getPixelHandler() {
        return pixelHandler;
    }

    public TBLTrackingHandler getTrackingHandler() {
        return trackingHandler;
    }
}
