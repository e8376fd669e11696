package androidx.core.widget;

import android.util.MutableInt;

/**
 * Writes a count back (WorkspaceDismissListener's pinned-shortcut count).
 */
public final class a_2 {
    public static void w(MutableInt mutableInt, int value) {
        mutableInt.value = value;
    }
}
