/*
 * Drives the app under Robolectric the way the device would. start resets every static the app
 * keeps, so each call begins as a fresh process, launches main, then runs the host loop. That loop
 * runs up to 20 rounds, each advancing the main looper 50 ms and creating every started service
 * and one started activity of the app package. The result is the last activity launched, or
 * rington_list's current instance when none was. views flattens a view tree for tests to search.
 */
package pridavo.birds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import anywheresoftware.b4a.BA;

/**
 * The host's part, what Android does and Robolectric doesn't: a fresh process for each start, the
 * started services created, the started activities of the app launched, and audio decoding (each
 * ringtone lasts 3 s).
 */
final class Host {
    /**
     * Duration reported for every media source, so playback timing in tests is fixed.
     */
    static final int DURATION_MS = 3000;

    /** Starts the app from its launcher activity and returns the activity it settles on. */
    static Activity start() {
        newProcess();
        // Set after the reset and before main is built, so the player service's media sees the 3 s
        // duration.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0));
        Robolectric.buildActivity(main.class).setup();
        return run();
    }

    /** Lets time pass on the main looper, then does the host's part for what was started. */
    static Activity idle(long ms) {
        // Advances the clock first, so delayed tasks such as timer ticks fire before the host loop
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return run();
    }

    private static Activity run() {
        Application app = RuntimeEnvironment.getApplication();
        Activity last = null;
        // Stops early once a round after the third starts nothing; if nothing is ever started,
        // rounds 0 to 3 run, 4 × 50 = 200 ms of looper time.
        for (int round = 0; round < 20; round++) {
            // 50 ms per round covers the 5 ms layout polls and posted callbacks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean more = false;
            Intent service;
            // Drains every queued service start, creating each service and delivering one start
            // command.
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                Robolectric.buildService(serviceClass(service), service).create().startCommand(0, 1);
                more = true;
            }
            Intent next = shadowOf(app).peekNextStartedActivity();
            // Only activities of the app package are launched; others stay queued because peek
            // leaves them there.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().startsWith("pridavo.birds.")) {
                shadowOf(app).getNextStartedActivity();
                // At most one activity per round; a later one waits for the next round.
                last = Robolectric.buildActivity(activityClass(next), next).setup().get();
                more = true;
            }
            if (!more && round > 2)
                break;
        }
        // With no activity launched in this call, as in an idle that starts nothing, the current
        // rington_list is returned.
        return last != null ? last : rington_list.mostCurrent;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(Intent intent) {
        return (Class<? extends Service>) load(intent);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        return (Class<? extends Activity>) load(intent);
    }

    private static Class<?> load(Intent intent) {
        try {
            // Loads the class named by the intent's component; a missing class becomes an
            // IllegalStateException.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new process: the static state of the app and its runtime back to its start values. */
    private static void newProcess() {
        // Drops pending BA tasks, so no work from the previous start runs in the new one.
        BA.handler.removeCallbacksAndMessages(null);
        BA.applicationContext = null;
        rington_list.mostCurrent = null;
        rington_list.processBA = null;
        // Back to true, so activity_create sees a first start again.
        rington_list.isFirst = true;
        rington_list.previousOne = null;
        main.mostCurrent = null;
        main.processBA = null;
        main.isFirst = true;
        set(main.class, "processGlobalsRun", false);
        // Each service rebuilds its BA in onCreate only when processBA is null.
        starter.processBA = null;
        ringtone_player.processBA = null;
        ringtone_token.processBA = null;
        set(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "starterCreated", false);
        ((java.util.Map<?, ?>) get(androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    private static Object get(Class<?> cls, String name) {
        try {
            // Reads a static field by name through reflection, private ones included; any failure
            // becomes an IllegalStateException.
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> cls, String name, Object value) {
        try {
            // Writes a static field the same way; newProcess uses it for the private
            // processGlobalsRun and starterCreated flags.
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every view below root, depth first. */
    static ArrayList<View> views(View root) {
        ArrayList<View> all = new ArrayList<>();
        // The root comes first, then each child's subtree in child order, e.g. a group with
        // children A and B yields the group, then A's views, then B's.
        all.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++)
                all.addAll(views(g.getChildAt(i)));
        }
        return all;
    }
}
