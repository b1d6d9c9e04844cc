/*
 * Launcher activity on the BA runtime. onCreate builds a process-wide BA once, then WaitForLayout
 * polls until the layout has a nonzero width. afterFirstLayout then creates the activity's BA,
 * runs every module's process globals and raises activity_create and activity_resume.
 * _activity_create fills the shared _list_ring with the .mp3 asset names, starts the player and
 * token services and the list activity, then finishes itself. The static mostCurrent tracks the
 * live instance, and checks against it drop work meant for a replaced one.
 */
package pridavo.birds;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;

public class main extends Activity implements B4AActivity {
    public static main mostCurrent;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    public Common __c = null;
    public static List _list_ring = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static, so only the first activity of the process builds it and loads its
        // subs; later instances reuse it.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "pridavo.birds", "pridavo.birds.main");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        // Stays paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Clears the weak reference to any earlier activity BA until afterFirstLayout sets the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When this returns true, layout polling starts here after 5 ms; otherwise the waiting
        // activity continues from starter's runWaitForLayouts.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops once a layout pass has been handled, or when no activity is current, as after
            // onPause.
            if (afterFirstLayout || mostCurrent == null)
                return;
            // A width of 0 means the view is not measured yet, so it polls again every 5 ms until
            // it is.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the poll was pending; only the current
        // one continues.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "pridavo.birds", "pridavo.birds.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter before this activity's views are created.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        // Runs before activity_create, so _list_ring already exists when _activity_create
        // initializes it.
        initializeProcessGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // isFirst is true only for the first creation in the process and is cleared right after.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // The create event's handlers can make another instance current; resume is then skipped
        // for this one.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing to report when afterFirstLayout never ran (_activity is null) or another
        // instance has taken over.
        if (_activity == null || this != mostCurrent)
            return;
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // With mostCurrent cleared, a pending WaitForLayout returns at once.
        mostCurrent = null;
    }

    public static Class<?> getObject() {
        return main.class;
    }

    /**
     * Runs every module's process globals once per process; rington_list and the services call
     * it too, whichever starts first.
     */
    public static void initializeProcessGlobals() {
        // The flag is set before the calls, so a repeated call made while they run returns at
        // once.
        if (main.processGlobalsRun == false) {
            main.processGlobalsRun = true;
            try {
                main._process_globals();
                rington_list._process_globals();
                starter._process_globals();
                ringtone_player._process_globals();
                ringtone_token._process_globals();
            } catch (Exception e) {
                // Any exception from a module's globals is wrapped unchecked, so callers need no
                // throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Lists the ringtones (the .mp3 assets), starts the player and token services, and hands over
     * to rington_list.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("layout", mostCurrent.activityBA);
        // Initialize readies the list made in _process_globals before names are added.
        _list_ring.Initialize();
        List _files = File.ListFiles(File.getDirAssets());
        // Indices run from 0 to size - 1; with no assets _last is -1 and the loop is skipped.
        int _last = _files.getSize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            String _name = BA.ObjectToString(_files.Get(_i));
            // Only names ending in lower-case ".mp3" are kept, e.g. "a.mp3" is added while "a.MP3"
            // and "b.ogg" are not.
            if (_name.endsWith(".mp3")) {
                _list_ring.Add(_name);
            }
        }
        // After starting both services and rington_list, this activity finishes, so rington_list
        // is the screen the app settles on.
        Common.StartService(processBA, ringtone_player.getObject());
        Common.StartService(processBA, ringtone_token.getObject());
        Common.StartActivity(processBA, rington_list.getObject());
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _process_globals() throws Exception {
        // A new List each time the globals run, which initializeProcessGlobals limits to once per
        // process.
        _list_ring = new List();
        return "";
    }
}
