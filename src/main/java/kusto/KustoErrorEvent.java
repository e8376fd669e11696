package kusto;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** An error report: the throwable's message and stack trace, and when it was made. */
public class KustoErrorEvent {
    private final Throwable throwable;
    private final long timestamp = System.currentTimeMillis();

    public KustoErrorEvent(Throwable throwable) {
        this.throwable = throwable;
    }

    public String toJson() {
        Map<String, Object> event = new HashMap<>();
        event.put("timestamp", timestamp);
        event.put("message", throwable.getMessage());
        event.put("stackTrace", Log.getStackTraceString(throwable));
        return new JSONObject(event).toString();
    }
}
