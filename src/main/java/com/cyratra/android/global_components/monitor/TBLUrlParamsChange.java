package com.cyratra.android.global_components.monitor;

/** Monitor feature 3: query params ("k=v&k=v") that replace the request's own. */
public class TBLUrlParamsChange {
    private final String params;

    public TBLUrlParamsChange(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }
}
