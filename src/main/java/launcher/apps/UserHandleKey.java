/*
 * Wraps the platform UserHandle for use as a value key; ofCurrentUser is the only public way to
 * create one and returns the calling process's user.
 */
package launcher.apps;

import android.os.Process;
import android.os.UserHandle;

/**
 * Wrapper for a UserHandle; equality, hash code and string form follow the wrapped handle.
 */
public final class UserHandleKey {
    private UserHandle userHandle;

    public static UserHandleKey ofCurrentUser() {
        return new UserHandleKey(Process.myUserHandle());
    }

    private UserHandleKey(UserHandle userHandle) {
        this.userHandle = userHandle;
    }

    public UserHandle getUserHandle() {
        return this.userHandle;
    }

    private UserHandleKey() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UserHandleKey)) {
            return false;
        }
        // Two keys made by separate ofCurrentUser calls are different objects but compare equal,
        // because the comparison goes to the wrapped handles.
        return userHandle.equals(((UserHandleKey) obj).userHandle);
    }

    @Override
    public int hashCode() {
        return userHandle.hashCode();
    }

    @Override
    public String toString() {
        return userHandle.toString();
    }
}
