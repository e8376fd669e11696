package com.cyratra.android.tblnative;

/**
 * One entry of an item's "pixels" array: the event it reports ("i" impression, "c" click) and the
 * url to call.
 */
public final class TBLTrackingPixel {
    public String event;
    public String url;
}
