package ir.tapsell.plus;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, always posted: a callback never runs inside the call that caused
 * it, even when that call is already on the main thread.
 */
public final class ThreadUtil {

    private static Handler handler;

    private ThreadUtil() {
    }

    public static void execute(Runnable runnable) {
        // Bound to the main looper, not the caller's, so any thread may post here.
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }
}
