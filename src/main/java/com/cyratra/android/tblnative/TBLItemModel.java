package com.cyratra.android.tblnative;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One recommended item as the server sent it. The JSON fields are read by the deserializer; the
 * transient ones are set by the parser from its settings. extraDataMap holds the item's remaining
 * raw fields as strings, trackingPixelMap its pixel urls by event.
 */
public class TBLItemModel {
    private String id;
    private String url;
    private String origin;
    private String type;
    private String name;

    private transient String publisherName;
    private transient String apiKey;
    private transient String overrideBaseUrl;
    private transient String forceClickOnPackage;
    private transient boolean overrideImageLoad;
    private transient boolean useHttp;
    private transient boolean shouldAllowNonOrganicClickOverride;
    private transient int clickIgnoreTimeMs;
    private transient HashMap<String, String> extraDataMap = new HashMap<>();
    private transient HashMap<String, List<String>> trackingPixelMap;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getOrigin() {
        return origin;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getOverrideBaseUrl() {
        return overrideBaseUrl;
    }

    public String getForceClickOnPackage() {
        return forceClickOnPackage;
    }

    public boolean getShouldAllowNonOrganicClickOverride() {
        return shouldAllowNonOrganicClickOverride;
    }

    /** The click pixels: the urls of event "c". */
    public List<String> getClickTrackingPixels() {
        return trackingPixelMap != null ? trackingPixelMap.get("c") : null;
    }

    /** The item's custom_data as JSON text (the parser adds isAudienceExchange to it). */
    public String getCustomData() {
        return extraDataMap.get("custom_data");
    }

    /** Items here are built by the parser; none is rebuilt from a Parcel. */
    public boolean getWasBuiltFromParcelIn() {
        return false;
    }

    public Map<String, String> getExtraDataMap() {
        return extraDataMap;
    }

    public void setExtraDataMap(HashMap<String, String> extraDataMap) {
        this.extraDataMap = extraDataMap;
    }

    public Map<String, List<String>> getTrackingPixelMap() {
        return trackingPixelMap;
    }

    public void setTrackingPixelMap(HashMap<String, List<String>> trackingPixelMap) {
        this.trackingPixelMap = trackingPixelMap;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setOverrideBaseUrl(String overrideBaseUrl) {
        this.overrideBaseUrl = overrideBaseUrl;
    }

    public void setForceClickOnPackage(String forceClickOnPackage) {
        this.forceClickOnPackage = forceClickOnPackage;
    }

    public void setOverrideImageLoad(boolean overrideImageLoad) {
        this.overrideImageLoad = overrideImageLoad;
    }

    public void setUseHttp(boolean useHttp) {
        this.useHttp = useHttp;
    }

    public void setShouldAllowNonOrganicClickOverride(boolean allow) {
        this.shouldAllowNonOrganicClickOverride = allow;
    }

    public void setClickIgnoreTimeMs(int clickIgnoreTimeMs) {
        this.clickIgnoreTimeMs = clickIgnoreTimeMs;
    }
}
