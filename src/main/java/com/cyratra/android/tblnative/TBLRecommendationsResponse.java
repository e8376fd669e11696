package com.cyratra.android.tblnative;

import java.util.HashMap;
import java.util.Map;

/**
 * A parsed answer: the placements by name and the session the server gave.
 */
public class TBLRecommendationsResponse {
    private HashMap<String, TBLPlacement> placementsMap;
    private String sessionId;

    public Map<String, TBLPlacement> getPlacementsMap() {
        return placementsMap;
    }

    public void setPlacementsMap(HashMap<String, TBLPlacement> placementsMap) {
        this.placementsMap = placementsMap;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
