/*
 * Service that publishes ad ids as static fields, sets _download_compeleted, and polls once a
 * second for rington_list's _remote_jet flag, calling rington_list._mobileads_initialized once it
 * is set. Process globals reset both flags and create the timer before service_create runs.
 */
package pridavo.birds;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.Timer;

public class ringtone_token extends Service {
    public static ringtone_token mostCurrent;
    public static BA processBA;
    /**
     * Empty until _service_create runs; _download_compeleted tells readers whether they are filled
     * yet.
     */
    public static String _admob_appid_token = "";
    public static String _admob_banner_token = "";
    public static String _admob_interstitial_token = "";
    public static String _admob_reward_token = "";
    public static String _tapsell_appkey_token = "";
    public static String _tapsell_standard_token = "";
    public static String _tapsell_banner_interstital_token = "";
    public static String _tapsell_reward_token = "";
    public static boolean _download_compeleted = false;
    public static boolean _remote_jet = false;
    public static Timer _timer_check_remote = null;

    public static Class<?> getObject() {
        return ringtone_token.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "pridavo.birds", "pridavo.birds.ringtone_token");
            processBA.loadHtSubs(this.getClass());
        }
        // Every module's globals run before service_create, so _timer_check_remote exists when
        // _service_create initializes it.
        main.initializeProcessGlobals();
        BA.LogInfo("** Service (ringtone_token) Create **");
        processBA.raiseEvent(null, "service_create");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static String _process_globals() throws Exception {
        _download_compeleted = false;
        _remote_jet = false;
        _timer_check_remote = new Timer();
        return "";
    }

    /**
     * Sets the ad ids (placeholders: the ad networks here are stand-ins), marks them as
     * downloaded and starts checking for rington_list waiting to start AdMob.
     */
    public static String _service_create() throws Exception {
        _admob_appid_token = "admob-app-id";
        _admob_banner_token = "admob-banner-id";
        _admob_interstitial_token = "admob-interstitial-id";
        _admob_reward_token = "admob-reward-id";
        _tapsell_appkey_token = "tapsell-app-key";
        _tapsell_standard_token = "tapsell-standard-zone";
        _tapsell_banner_interstital_token = "tapsell-interstitial-zone";
        _tapsell_reward_token = "tapsell-reward-zone";
        // Set only after all eight ids, so a reader that sees it true finds every id filled.
        _download_compeleted = true;
        // Ticks every 1000 ms, raising timer_check_remote_tick on this service's BA.
        _timer_check_remote.Initialize(processBA, "timer_check_remote", 1000L);
        _timer_check_remote.setEnabled(true);
        return "";
    }

    /**
     * rington_list sets _remote_jet when it built its ad strip before the ids were here; AdMob is
     * then started from this side, once.
     */
    public static String _timer_check_remote_tick() throws Exception {
        if (_remote_jet) {
            // Disabling first stops further ticks, so the start happens on this tick only; while
            // the flag stays false the timer keeps polling every second.
            _timer_check_remote.setEnabled(false);
            rington_list._mobileads_initialized();
        }
        return "";
    }
}
