package com.cyratra.android.tblnative;

/**
 * Told once how a unit's fetch on the queue ended: 0 fetched, 1 failed, 2 timed out.
 */
public interface FetchResultCallback {
    void onResult(int responseCase);
}
