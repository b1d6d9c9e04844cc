package ir.tapsell.plus;

import android.util.Log;

/**
 * The library's log. Errors always go out; other messages only at a debug level (android.util.Log
 * priorities, DEBUG = 3), which the app sets.
 */
public final class Logger {

    /**
     * INFO is above DEBUG, so by default only errors reach the log until the app lowers the level.
     */
    private static int level = Log.INFO;

    private Logger() {
    }

    public static void setLevel(int logLevel) {
        level = logLevel;
    }

    public static void log(boolean error, String tag, String msg) {
        if (error) {
            Log.e(tag, msg);
        } else if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
