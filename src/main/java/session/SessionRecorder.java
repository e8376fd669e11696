package session;

import android.text.TextUtils;

import com.cyratra.android.Taboola;
import com.cyratra.android.utils.TBLLogger;

/** Keeps the session an answer carried, so the next request sends it back. */
public class SessionRecorder {

    public void updateSession(String sessionId, String source) {
        if (!TextUtils.isEmpty(sessionId)) {
            Taboola.getTaboolaImpl().getSessionHolder().setSession(sessionId);
            TBLLogger.d("SessionRecorder", "session " + sessionId + " from " + source);
        }
    }
}
