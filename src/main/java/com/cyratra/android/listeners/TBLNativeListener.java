package com.cyratra.android.listeners;

/**
 * The app's listener for a native unit's items; the parser hands it to every item.
 */
public interface TBLNativeListener {
}
