package ir.tapsell.plus.tracker;

import android.content.Context;

import ir.tapsell.plus.Logger;

/**
 * Records errors of the given type. There is no report server, so each error goes to the log.
 * The context may be null.
 */
public final class ErrorTracker {

    private ErrorTracker() {
    }

    public static void report(Context context, String msg, String type) {
        // Example: type "ads" and msg "timeout" log "ads: timeout" as an error under the tag
        // ErrorTracker.
        Logger.log(true, "ErrorTracker", type + ": " + msg);
    }
}
