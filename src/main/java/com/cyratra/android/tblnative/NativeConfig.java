package com.cyratra.android.tblnative;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The native SDK's global settings, filled from the configuration when a fetcher is made.
 * nativeHost is the recommendations server's host[:port]; useNativeKey holds the overrideImageLoad
 * setting (the app loads item images itself); enabledRawDataResponse keeps the items' display
 * fields in their raw data, enableFullRawDataResponse keeps every field.
 */
public class NativeConfig {
    private boolean allowNonOrganicClickOverride;
    private boolean allowNetworkClickOverride;
    private boolean enabledRawDataResponse;
    private boolean enableFullRawDataResponse;
    private boolean useHttp;
    private boolean useNativeKey;
    private boolean enforceKillSwitch;
    private String forceClickOnPackage;
    private String nativeHost;
    private Map<String, String> apiParams;

    /** "k=v&k=v" into a map; a part without "=" is skipped. */
    public static HashMap<String, String> parseApiParams(String apiParams) {
        HashMap<String, String> params = new HashMap<>();
        for (String part : TextUtils.split(apiParams, "&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        return params;
    }

    public boolean shouldAllowNonOrganicClickOverride() {
        return allowNonOrganicClickOverride;
    }

    public void setAllowNonOrganicClickOverride(boolean allow) {
        this.allowNonOrganicClickOverride = allow;
    }

    /** Whether an item of origin "network" (audience exchange) may take over its click. */
    public boolean shouldAllowNetworkClickOverride() {
        return allowNetworkClickOverride;
    }

    public void setAllowNetworkClickOverride(boolean allow) {
        this.allowNetworkClickOverride = allow;
    }

    public boolean isEnabledRawDataResponse() {
        return enabledRawDataResponse;
    }

    public void setEnabledRawDataResponse(boolean enabled) {
        this.enabledRawDataResponse = enabled;
    }

    public boolean isEnableFullRawDataResponse() {
        return enableFullRawDataResponse;
    }

    public void setEnableFullRawDataResponse(boolean enabled) {
        this.enableFullRawDataResponse = enabled;
    }

    public boolean shouldUseHttp() {
        return useHttp;
    }

    public void setUseHttp(boolean useHttp) {
        this.useHttp = useHttp;
    }

    public boolean useNativeKey() {
        return useNativeKey;
    }

    public void setUseNativeKey(boolean useNativeKey) {
        this.useNativeKey = useNativeKey;
    }

    public boolean isEnforceKillSwitch() {
        return enforceKillSwitch;
    }

    public void setEnforceKillSwitch(boolean enforceKillSwitch) {
        this.enforceKillSwitch = enforceKillSwitch;
    }

    public String getForceClickOnPackage() {
        return forceClickOnPackage;
    }

    public void setForceClickOnPackage(String forceClickOnPackage) {
        this.forceClickOnPackage = forceClickOnPackage;
    }

    public String getNativeHost() {
        return nativeHost;
    }

    public void setNativeHost(String nativeHost) {
        this.nativeHost = nativeHost;
    }

    public Map<String, String> getApiParams() {
        return apiParams;
    }

    public void setApiParams(Map<String, String> apiParams) {
        this.apiParams = apiParams;
    }
}
