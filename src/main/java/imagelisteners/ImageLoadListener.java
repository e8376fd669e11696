package imagelisteners;

import android.graphics.Bitmap;

/**
 * The outcome of one ImageLoader load, told on the main thread.
 */
public interface ImageLoadListener {
    void onSuccess(Bitmap bitmap);

    void onFailure(String failureReason);
}
