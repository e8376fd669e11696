/*
 * Holds one placement of a parsed answer. Gson fills the request id and the item models from the
 * JSON. The transient fields, which Gson skips by default, carry the name, settings and built
 * items that are set afterwards.
 */
package com.cyratra.android.tblnative;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One placement of an answer: {"id": request id, "list": [items]}. The parser and the fetcher
 * set the rest.
 */
public class TBLPlacement {
    @SerializedName("id")
    private String requestId;
    /**
     * When "list" is absent from the JSON, this empty list stays, because Gson builds the object
     * with its no-arg constructor.
     */
    @SerializedName("list")
    private List<TBLItemModel> itemModels = new ArrayList<>();

    private transient String name;
    private transient String publisherName;
    private transient String apiKey;
    private transient String overrideBaseUrl;
    private transient boolean useHttp;
    private transient boolean hasReportedAvailability;
    /**
     * Starts empty. setRecommendationItems stores the caller's list itself rather than copying
     * into it, so both sides share one list.
     */
    private transient ArrayList<TBLRecommendationItem> items = new ArrayList<>();
    private transient TBLRecommendationsRequest nextBatchRequest;

    public String getRequestId() {
        return requestId;
    }

    public List<TBLItemModel> getItemModels() {
        return itemModels;
    }

    /**
     * Returns the stored list, not a copy, so callers that change it change the placement.
     */
    public List<TBLRecommendationItem> getItems() {
        return items;
    }

    public void setRecommendationItems(ArrayList<TBLRecommendationItem> items) {
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setApikey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setOverrideBaseUrl(String overrideBaseUrl) {
        this.overrideBaseUrl = overrideBaseUrl;
    }

    public void setUseHttp(boolean useHttp) {
        this.useHttp = useHttp;
    }

    public void setHasReportedAvailability(boolean hasReportedAvailability) {
        this.hasReportedAvailability = hasReportedAvailability;
    }

    public void setNextBatchRequest(TBLRecommendationsRequest nextBatchRequest) {
        this.nextBatchRequest = nextBatchRequest;
    }
}
