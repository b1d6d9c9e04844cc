/*
 * Service that prepares the shared folder path in _shared and, after its create event, lets
 * activities waiting for it continue their layout. Like the other modules, it builds its BA once
 * per process and runs every module's process globals before raising service_create.
 */
package pridavo.birds;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;

public class starter extends Service {
    public static starter mostCurrent;
    public static BA processBA;
    public static String _shared = "";

    public static Class<?> getObject() {
        return starter.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "pridavo.birds", "pridavo.birds.starter");
            processBA.loadHtSubs(this.getClass());
        }
        // Globals run before service_create, so _shared is reset to empty before _service_create
        // sets the path.
        main.initializeProcessGlobals();
        BA.LogInfo("** Service (starter) Create **");
        processBA.raiseEvent(null, "service_create");
        // Activities that started before this service was created continue now.
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static String _process_globals() throws Exception {
        _shared = "";
        return "";
    }

    /**
     * The share folder is "shared" under the app's external files folder, the path that
     * res/xml/provider_paths.xml gives the FileProvider.
     */
    public static String _service_create() throws Exception {
        // The folder is made first, so the combined path names a folder that exists.
        File.MakeDir(File.getDirDefaultExternal(), "shared");
        _shared = File.Combine(File.getDirDefaultExternal(), "shared");
        return "";
    }
}
