package v4;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, one task after another.
 */
public final class BackgroundExecutor {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private BackgroundExecutor() {
    }

    public static void run(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
