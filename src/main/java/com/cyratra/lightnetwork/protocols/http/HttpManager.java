/*
 * Runs each request on a cached pool of daemon threads, so the callback runs on that worker
 * thread, not the caller's. perform opens the connection, writes a JSON body only for POST, and
 * reads the success or error stream through read. It then disconnects and only after that reports:
 * codes 0 to 399 go to onResponse, and any other code or a caught exception (code -1) goes to
 * onError.
 */
package com.cyratra.lightnetwork.protocols.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends GET and POST requests on background threads and reports each on its callback there: a
 * status below 400 as a response, anything else (or no answer) as an error.
 */
public class HttpManager {

    public interface NetworkResponse {
        void onResponse(HttpResponse response);

        void onError(HttpError error);
    }

    /**
     * Daemon threads do not block JVM exit; the cached pool reuses idle threads and grows without
     * a limit.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "HttpManager");
        thread.setDaemon(true);
        return thread;
    });

    public void get(String url, NetworkResponse callback) {
        executor.execute(() -> perform("GET", url, null, callback));
    }

    public void post(String url, String jsonBody, NetworkResponse callback) {
        executor.execute(() -> perform("POST", url, jsonBody, callback));
    }

    private static void perform(String method, String url, String body, NetworkResponse callback) {
        HttpURLConnection connection = null;
        int code;
        String message;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            // Only post passes a body, sent as UTF-8 bytes with Content-Type application/json.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            code = connection.getResponseCode();
            // For statuses of 400 and up the body is on the error stream, and getInputStream would
            // throw for them.
            message = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
        } catch (IOException | RuntimeException e) {
            // Malformed URLs, connection failures and timeouts (10 s connect, 15 s read) land
            // here; -1 marks that no status arrived.
            code = -1;
            message = e.toString();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // The callback is outside the try, so an exception it throws is not turned into an
        // onError.
        if (code >= 0 && code < 400) {
            callback.onResponse(new HttpResponse(code, message));
        } else {
            callback.onError(new HttpError(code, message));
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            // A null stream gives an empty message instead of an exception.
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The loop ends at -1 (end of stream).
            for (int n; (n = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
