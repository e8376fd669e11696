/*
 * Reports a failed image load to the native listener, which is held through a weak reference. On
 * failure the stored URL becomes a Uri, or Uri.EMPTY when the URL is null or empty, and it is
 * passed along with a RuntimeException that wraps the failure reason. A successful load is
 * ignored.
 */
package com.cyratra.android.tblnative;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.cyratra.android.listeners.TBLNativeListener;
import com.cyratra.android.utils.TBLLogger;

import java.lang.ref.WeakReference;

import imagelisteners.ImageLoadListener;

final class ImageLoadFailureCallback implements ImageLoadListener {
    final String url;
    final WeakReference<TBLNativeListener> listener;

    ImageLoadFailureCallback(String imageUrl, WeakReference<TBLNativeListener> tblNativeListener) {
        this.url = imageUrl;
        this.listener = tblNativeListener;
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {

    }

    @Override
    public final void onFailure(String failureReason) {
        Uri uri = !TextUtils.isEmpty(url) ? Uri.parse(url) : Uri.EMPTY;
        // The reference itself may be null, or its listener may already be cleared. In both cases
        // only an error is logged.
        TBLNativeListener nativeListener = listener != null ? listener.get() : null;
        if (nativeListener != null)
            nativeListener.onImageLoadFailed(uri, new RuntimeException(failureReason));
        else
            TBLLogger.error("n", "Unable to call onImageLoadFailed, TBLNativeListener is null");
    }
}
