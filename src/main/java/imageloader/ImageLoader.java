/*
 * Fetches an image over HTTP and shows it: loadImage queues the work on a shared pool of daemon
 * threads, download opens the connection, rejects error statuses and decodes the body, and the
 * outcome is posted to the main looper, where the bitmap is set on the view before the listener
 * hears of it. With no listener given, a LogImageLoadCallback receives the outcome.
 */
package imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.cyratra.android.tblnative.LogImageLoadCallback;

import imagelisteners.ImageLoadListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image url into an ImageView: the download and decoding run on a background thread, the
 * bitmap is set and the listener told on the main thread. Without a listener, failures are logged.
 */
public class ImageLoader {
    /**
     * A cached pool reuses idle threads and starts new ones as needed; daemon threads do not keep
     * the JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ImageLoader");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** useCache lets the connection answer from the HTTP cache, when one is installed. */
    public void loadImage(final String url, final ImageView imageView, final boolean useCache, ImageLoadListener listener) {
        final ImageLoadListener target = listener != null ? listener : new LogImageLoadCallback();
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            // The default reason covers a download that finished without error but decoded to
            // null, since BitmapFactory returns null for data it cannot read.
            String failure = "Unable to decode image " + url;
            try {
                bitmap = download(url, useCache);
            } catch (IOException | RuntimeException e) {
                failure = "Unable to load image " + url + ": " + e;
            }
            final Bitmap loaded = bitmap;
            final String reason = failure;
            mainHandler.post(() -> {
                if (loaded != null) {
                    imageView.setImageBitmap(loaded);
                    target.onSuccess(loaded);
                } else {
                    target.onFailure(reason);
                }
            });
        });
    }

    private static Bitmap download(String url, boolean useCache) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setUseCaches(useCache);
            connection.setConnectTimeout(10000);
            // A server that accepts but stays silent for 15 s fails with a SocketTimeoutException,
            // an IOException, so the reason names it.
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            // Any status of 400 or more fails; a 404 gives the reason "Unable to load image <url>:
            // java.io.IOException: HTTP 404".
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } finally {
            // Runs on success, on error and on exception alike, after the stream has been closed.
            connection.disconnect();
        }
    }
}
