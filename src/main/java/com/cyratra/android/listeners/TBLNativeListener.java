package com.cyratra.android.listeners;

import android.net.Uri;

/**
 * The app's listener for a native unit's items; the parser hands it to every item.
 */
public interface TBLNativeListener {

    /** An item was clicked: true lets the SDK open its url; false takes the click over where allowed. */
    boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String customData);

    /** An item's image did not load. */
    void onImageLoadFailed(Uri uri, Exception exception);
}
