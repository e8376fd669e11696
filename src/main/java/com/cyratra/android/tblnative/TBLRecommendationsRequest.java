/*
 * Collects a request's parameters in insertion-ordered maps: the setters write fixed keys into
 * params, addPlacementRequest records each placement and its callback by name, and
 * generateQueryParameters merges all of them into one flat map. createNextBatchRequest copies the
 * params and request data into a fresh request that carries a single placement.
 */
package com.cyratra.android.tblnative;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A recommendations request: the page it is for, its placements, and the query parameters it
 * sends (app, user, consent and api params). Placement n (from 1) is sent as placementN.name,
 * placementN.rec-count and placementN.available.
 */
public class TBLRecommendationsRequest {
    private final String url;
    private final String originUrl;
    /**
     * The setters store values here under fixed keys. Setting the same key twice keeps only the
     * last value, and the LinkedHashMap keeps first-insertion order.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Keyed by placement name, so a second placement with the same name replaces the first but
     * keeps its original position, which decides its number n in generateQueryParameters.
     */
    private final Map<String, TBLPlacementRequest> placementRequests = new LinkedHashMap<>();
    private final Map<String, TBLRecommendationRequestCallback> callbacks = new HashMap<>();
    private TBLRequestData requestData;

    public TBLRecommendationsRequest(String url, String originUrl) {
        this.url = url;
        this.originUrl = originUrl;
    }

    public void addPlacementRequest(TBLPlacementRequest placementRequest, TBLRecommendationRequestCallback callback) {
        placementRequests.put(placementRequest.getName(), placementRequest);
        callbacks.put(placementRequest.getName(), callback);
    }

    public Map<String, TBLPlacementRequest> getPlacementRequests() {
        return placementRequests;
    }

    /**
     * The same page, parameters and request data with only the named placement (the first one if
     * the name is unknown), for fetching that placement's next items.
     */
    public TBLRecommendationsRequest createNextBatchRequest(String placementName, TBLRecommendationRequestCallback callback) {
        TBLRecommendationsRequest next = new TBLRecommendationsRequest(url, originUrl);
        next.params.putAll(params);
        next.requestData = requestData;
        TBLPlacementRequest placement = placementRequests.get(placementName);
        // With an empty placement map, iterator().next() throws NoSuchElementException. The
        // placement object is shared with this request, not copied, so changing its count affects
        // both requests.
        next.addPlacementRequest(placement != null ? placement : placementRequests.values().iterator().next(), callback);
        return next;
    }

    public HashMap<String, String> generateQueryParameters() {
        // The result is a HashMap, so the order kept in params is lost. A params entry with the
        // key "source.url" or a placementN key is overwritten by the puts below.
        HashMap<String, String> query = new HashMap<>(params);
        query.put("source.url", url);
        if (originUrl != null) {
            query.put("source.origin", originUrl);
        }
        int n = 1;
        for (TBLPlacementRequest placement : placementRequests.values()) {
            // Example: placements A (5 items) then B (3 items, unavailable) yield
            // placement1.name=A, placement1.rec-count=5, placement1.available=true,
            // placement2.name=B, placement2.rec-count=3, placement2.available=false.
            query.put("placement" + n + ".name", placement.getName());
            query.put("placement" + n + ".rec-count", String.valueOf(placement.getRecCount()));
            query.put("placement" + n + ".available", String.valueOf(placement.getAvailable()));
            n++;
        }
        return query;
    }

    public void putApiParam(String key, String value) {
        params.put(key, value);
    }

    public String getViewId() {
        return params.get("view.id");
    }

    public void setViewId(String viewId) {
        params.put("view.id", viewId);
    }

    public void setRequestData(TBLRequestData requestData) {
        this.requestData = requestData;
    }

    public void setUserSession(String session) {
        params.put("user.session", session);
    }

    public void setAppType(String appType) {
        params.put("app.type", appType);
    }

    public void setApiKey(String apiKey) {
        params.put("app.apikey", apiKey);
    }

    public void setAppName(String appName) {
        params.put("app.name", appName);
    }

    public void setAdditionalData(String additionalData) {
        params.put("additional_data", additionalData);
    }

    public void setIABSubjectToGdpr(String applies) {
        params.put("gdpr.applies", applies);
    }

    /** key is "consent.tcstring" for a TCF v2 string or "consent.daisybit" for the older one. */
    public void setIABDaisyBit(String key, String consent) {
        params.put(key, consent);
    }

    public void setCcpaPrivacyString(String privacyString) {
        params.put("us_privacy", privacyString);
    }

    public void setGppString(String gppString) {
        params.put("gpp", gppString);
    }

    public void setGppSidString(String gppSid) {
        params.put("gpp_sid", gppSid);
    }
}
