/*
 * Image-load listener that only writes the failure reason to the error log under tag "n".
 * Successful loads and their bitmaps are ignored.
 */
package com.cyratra.android.tblnative;

import android.graphics.Bitmap;

import com.cyratra.android.utils.TBLLogger;

import imagelisteners.ImageLoadListener;

public final class LogImageLoadCallback implements ImageLoadListener {

    //region ImageLoadListener Callbacks
    @Override
    public final void onFailure(String failureReason) {
        TBLLogger.error("n", failureReason);
    }

    @Override
    public final void onSuccess(Bitmap playIcon) {

    }
    //endregion

}
