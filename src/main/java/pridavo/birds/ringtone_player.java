/*
 * Service owning the process's shared MediaPlayerWrapper: its process globals create the player
 * object, and its service_create event initializes it. onCreate builds its own BA once per process
 * and runs every module's globals first, so _player exists before _service_create uses it.
 */
package pridavo.birds;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;

public class ringtone_player extends Service {
    public static ringtone_player mostCurrent;
    public static BA processBA;
    public static MediaPlayerWrapper _player = null;

    public static Class<?> getObject() {
        return ringtone_player.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "pridavo.birds", "pridavo.birds.ringtone_player");
            processBA.loadHtSubs(this.getClass());
        }
        main.initializeProcessGlobals();
        BA.LogInfo("** Service (ringtone_player) Create **");
        processBA.raiseEvent(null, "service_create");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    public static String _process_globals() throws Exception {
        _player = new MediaPlayerWrapper();
        return "";
    }

    public static String _service_create() throws Exception {
        _player.Initialize();
        return "";
    }
}
