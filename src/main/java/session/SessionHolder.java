package session;

/** The current session id; "init" until the server gives one. */
public class SessionHolder {
    private volatile String session = "init";

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
