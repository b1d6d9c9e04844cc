/*
 * Runs the ringtone list screen: a three-tab pager whose ringtone tab gets one row per entry of
 * main._list_ring. Each row offers play, favourite and share, plus a pop-out box that sets the
 * sound as ringtone, notification or alarm. The favourites tab is rebuilt from "0"/"1" flags saved
 * in list_fav.txt. Android lifecycle callbacks create a process-wide BA once, wait for the first
 * layout, then raise named events such as globals, activity_create and activity_resume, which
 * reach the underscore-prefixed static methods below; these share state through static fields and
 * through mostCurrent, the instance whose views they change. Playback goes through
 * ringtone_player._player, with timer1 moving the playing row's progress bar, and setting a sound
 * copies the asset to external storage, registers it in MediaStore and makes it the default. A top
 * band shows either an AdMob or a TapsellPlus banner, and an interstitial is tried once five track
 * switches have been counted.
 */
package pridavo.birds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.phone.RingtoneManagerWrapper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example3.customlistview;

import com.khaan.googleadssdk.AdViewWrapper;
import com.khaan.googleadssdk.InterstitialAdWrapper;
import com.khaan.googleadssdk.MobileAdsWrapper;
import com.khaan.googleadssdk.RewardedAdWrapper;

import flm.b4a.animationplus.AnimationPlusWrapper;
import flm.b4a.animationplus.AnimationSet;

import ir.tapsell.plus.b4a.TapsellPlusB4A;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Instances hold the views and wrappers of one screen, while the static fields and handlers last
 * for the process. Handlers reach the views through mostCurrent, so they act on whichever instance
 * is current when they run.
 */
public class rington_list extends Activity implements B4AActivity {
    /**
     * Instance that the static handlers work on. It is set in onCreate and onResume and cleared in
     * onPause unless dontPause is set, so it is null while the screen is paused.
     */
    public static rington_list mostCurrent;
    /**
     * Becomes true once WaitForLayout has seen a measured layout; onCreate resets it so each new
     * instance waits again.
     */
    static boolean afterFirstLayout;
    /**
     * Passed to activity_create as its first-time flag and cleared right after that event, so only
     * the first creation in a process sees true.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Root view given to setContentView; its measured size is fixed into its layout params before
     * any event runs.
     */
    BALayout layout;
    /**
     * Process-wide event context, built by the first onCreate only. Later instances reuse it,
     * which keeps the static state and the loaded handler methods across screen re-creation.
     */
    public static BA processBA;
    /**
     * Per-instance context bound to layout. It stays null until afterFirstLayout, and onResume
     * uses that to tell a screen still being created from one being resumed.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Items registered through addMenuItem, turned into real menu entries by onCreateOptionsMenu;
     * null when none were added.
     */
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Weak handle to an instance that paused without finishing, so the next onCreate can finish it
     * and keep one live screen.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and the BA
     * unpaused.
     */
    public static boolean dontPause;
    /**
     * Cached answer to whether an activity_keypress handler exists; null means not looked up yet,
     * so the lookup runs once per instance. The key-up flag below works the same way.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * Link opened by _privacy_policy; assigned in _process_globals.
     */
    public static String _privacypolicy = "";
    /**
     * Drives _refresh_ad_timer_tick. It starts with _tim_refresh_ad in _ad_panel_small, and each
     * tick then sets the next delay to 5 minutes or 30 seconds.
     */
    public static Timer _refresh_ad_timer = null;
    /**
     * Given a 1000 ms interval in _activity_create and enabled in _activity_resume; each tick
     * moves the progress bar of the playing row.
     */
    public static Timer _timer1 = null;
    /**
     * Fires 1500 ms after the first back press to reset _intexit, so the second press must land
     * inside that window to exit.
     */
    public static Timer _tmexit = null;
    /**
     * Back-press counter for the double-back exit: 0 means no recent press, 1 means one press
     * within the last 1500 ms.
     */
    public static byte _intexit = 0;
    /**
     * 100 ms timer enabled when a different track starts; it stops itself after three ticks.
     */
    public static Timer _timer_chenge_aks = null;
    /**
     * Tick count for timer_chenge_aks, reset to 0 when it reaches 3.
     */
    public static int _tiemer_int = 0;
    /**
     * Shared result of the storage checks in check_PERMISSION and PERMISSION_STORAGE. The set and
     * share flows read it after calling _check_permission.
     */
    public static boolean _permissionss = false;
    /**
     * Polls every second after MobileAds initialization until AdMob reports it can load ads.
     */
    public static Timer _timer_mobieads = null;
    public RuntimePermissions _rp = null;
    public AdViewWrapper _banner_admob = null;
    /**
     * True after the AdMob banner loaded and false after a load failure; the refresh tick uses it
     * to choose which banner panel to show.
     */
    public static boolean _admob_banner_on = false;
    /**
     * Set when a TapsellPlus interstitial or rewarded video is requested. If still set when the
     * screen pauses under that ad, playback is paused and the flag cleared.
     */
    public static boolean _showw = false;
    /**
     * Asks activity_resume to restart playback; set when an ad closes or rewards, and cleared by
     * activity_resume.
     */
    public static boolean _videoview = false;
    /**
     * Tracks AdMob interstitial readiness from its load, fail and show events; _show_ad checks it
     * before asking IsLoaded.
     */
    public static boolean _interstitial_admob_isloaded = false;
    public static boolean _bannerview_interstitial_adivery = false;
    public static boolean _videoview_reward_adivery = false;
    public TabStripViewPager _tabstrip1 = null;
    public PanelWrapper _panel_tabstrip = null;
    /**
     * _set_btn_click pairs tab 0 (FAVORITES) with _page2 and tab 1 (RINGTONES) with _page1; the
     * row-search helpers run on both pages so a ringtone shown in both tabs stays in step.
     */
    public PanelWrapper _page1 = null;
    public PanelWrapper _page2 = null;
    public PanelWrapper _page3 = null;
    public B4XViewWrapper.XUI _xui = null;
    public static int _ppo = 0;
    /**
     * List of ringtone rows, added in ringtone order, so a row's position equals its index in
     * main._list_ring.
     */
    public customlistview _clv = null;
    /**
     * Row panel built by the latest _createlistitem call. Callers read its height right after
     * building to size the list item and its progress bar.
     */
    public PanelWrapper _pn1 = null;
    /**
     * One "0" or "1" per ringtone at the ringtone's index, mirrored in list_fav.txt in the
     * internal directory.
     */
    public List _list_fav = null;
    /**
     * List of favourite rows, rebuilt by _favourite and filled by _reload; its positions count
     * favourites, not ringtones.
     */
    public customlistview _fav_clv = null;
    /**
     * Position in _fav_clv of the next favourite row, used to resize the row just added and reset
     * to 0 whenever _fav_clv is cleared. Example: favourites at ringtones 3 and 9 take positions 0
     * and 1.
     */
    public static int _idext_mosbat = 0;
    public CanvasWrapper.BitmapWrapper _icon_play = null;
    public CanvasWrapper.BitmapWrapper _icon_stop = null;
    public CanvasWrapper.BitmapWrapper _icon_fav = null;
    public CanvasWrapper.BitmapWrapper _icon_unfav = null;
    public CanvasWrapper.BitmapWrapper _icon_set = null;
    public CanvasWrapper.BitmapWrapper _icon_share = null;
    public AnimationPlusWrapper _ani1 = null;
    public AnimationPlusWrapper _ani2 = null;
    public AnimationSet _animset = null;
    /**
     * Progress bar of the latest built row, so like _pn1 it is resized right after each build; the
     * search helpers receive it but find bars by tag.
     */
    public ProgressBarWrapper _progres = null;
    /**
     * Index of the ringtone last loaded by _media, or -1 before any. A click on the same index
     * toggles play and stop, while another index switches track.
     */
    public static int _int_mp = 0;
    /**
     * Playback position as a percent, 0 to 100, matching the progress bars' range.
     */
    public static int _int_prog_tim = 0;
    /**
     * Tag of the last clicked play button, an Integer ringtone index, which timer1 and _favourite
     * use to find the playing row. Its first value is a plain Object that equals no tag, so
     * nothing matches before the first click.
     */
    public Object _bt_tag__play = null;
    public ButtonWrapper _bt_fav = null;
    /**
     * Ringtone index for the share and set flows and for _bt_fav_click, copied from the clicked
     * button's tag.
     */
    public static int _tag_share_int = 0;
    /**
     * Message shown by check_PERMISSION's dialog; each caller sets it just before calling
     * _check_permission.
     */
    public static String _message_permision = "";
    /**
     * 1001 "r g b" strings built at create, indexes 0 to 1000; row n takes entry n as its
     * background.
     */
    public List _color_list = null;
    /**
     * Progress fill colour, black at alpha 35 of 255, so the row colour shows through the moving
     * bar.
     */
    public static int _color_progres = 0;
    public Accessibility _acccess = null;
    /**
     * Second player that only loads a file to read its duration, leaving the main player
     * untouched.
     */
    public MediaPlayerWrapper _playertext = null;
    public static int _int_ad = 0;
    public PanelWrapper _panel_ad = null;
    /**
     * Height asked for each row: 8% of the screen height, computed in _globals once activityBA
     * exists. Built rows end up taller, see _createlistitem.
     */
    public static int _height_item = 0;
    public static boolean _nativ_banner_bozorg_boolean = false;
    /**
     * Holds the TapsellPlus standard banner. It shares the top band with _admob_panel, and the
     * refresh tick shows one of them at a time.
     */
    public PanelWrapper _standard_ad_pan = null;
    public PanelWrapper _panel_baner_nativ_bozorg = null;
    /**
     * Full-screen white overlay for a large ad, hidden until _show_nativ_banner; its close button
     * leads to _close_ad_bz_click.
     */
    public PanelWrapper _backgrund_panel_baner_nativ_bozorg = null;
    public static int _switch_show_ad = 0;
    /**
     * Counts calls to _show_ad, one per switch to a different track; an ad attempt starts at 5.
     */
    public static int _interstitial_int = 0;
    public LabelWrapper _lbl_ad = null;
    public TapsellPlusB4A _tapsellplus = null;
    /**
     * First refresh interval in ms; later ticks replace it.
     */
    public static int _tim_refresh_ad = 0;
    public RingtoneManagerWrapper _ring = null;
    /**
     * External folder where ringtone copies and the URI record files are written.
     */
    public static String _dir = "";
    public static String _name_music = "";
    /**
     * Name of the copy in _dir: the asset name with a kind suffix. For the alarm kind, "robin.mp3"
     * becomes "robin_alarm.mp3".
     */
    public static String _save_name = "";
    /**
     * Record file for the chosen kind; it holds the content URI last inserted for that kind, or an
     * empty string.
     */
    public static String _name_txt = "";
    public static String _name_txt_rington = "";
    public static String _name_txt_notificaton = "";
    public static String _name_txt_alarm = "";
    /**
     * _phone_ring, _sms_ring and _alarm_ring each set exactly one of these three before
     * _intialize_ringtone runs. The flows test them in the order ringtone, sms, alarm, and the sms
     * kind maps to the notification sound.
     */
    public static boolean _ringtone_enable = false;
    public static boolean _sms_enable = false;
    public static boolean _alarm_enable = false;
    public XmlLayoutBuilder _xml = null;
    /**
     * Play-button width of the last built row. Every row is built with _height_item, so all play
     * buttons share this width, and _chenge_btn_play uses it to pick the play button out of the
     * other buttons of a row, which carry the same tag.
     */
    public static int _int_width = 0;
    /**
     * Pop-out box of the latest built row, tagged "box" plus the ringtone index.
     */
    public PanelWrapper _box = null;
    public PanelWrapper _admob_panel = null;
    public InterstitialAdWrapper _interstitial_admob = null;
    public RewardedAdWrapper _rewarded_admob = null;
    public MobileAdsWrapper _mobileads = null;
    /**
     * Set by _admob_initialized; _show_ad touches the AdMob interstitial only after it is set.
     */
    public static boolean _is_initialized_admob_bolean = false;
    public static boolean _is_initialized_rewarded_admob_bolean = false;
    public static boolean _yebar_standard_left = false;
    /**
     * The pair hands an open TapsellPlus interstitial from pause to resume: _show_ad_tapsell sets
     * the open flag, activity_pause turns it into the close flag, and activity_resume consumes the
     * close flag.
     */
    public static boolean _close_tapsellplus_interstital = false;
    public static boolean _open_tapsellplus_interstital = false;
    public main _main = null;
    public actionlink _actionlink = null;
    public firebasemessaging _firebasemessaging = null;
    public ringtone_player _ringtone_player = null;
    public ringtone_token _ringtone_token = null;
    public starter _starter = null;
    public httputils2service _httputils2service = null;

    /**
     * Keeps one live screen, marks the BA paused and installs an empty BALayout; handlers run only
     * after WaitForLayout sees that layout measured.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in the process builds processBA and loads the handler methods of
        // this class; the device scale for layout sizes is set at the same point.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "pridavo.birds", "pridavo.birds.rington_list");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            // A previous instance that paused without finishing is finished here, so an older
            // screen does not stay alive next to this one.
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (rington_list).");
                p.finish();
            }
        }
        // Events stay held back until afterFirstLayout unpauses the BA.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android accepts window features only before content is set, so this has to come before
        // setContentView.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Clears the shared link to an activity BA while this instance has none yet;
        // afterFirstLayout sets it again.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Each new instance must wait for its own first layout.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The starter helper is given wl; when the call returns true, wl is posted here after 5 ms
        // instead.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the root layout has a width, then runs afterFirstLayout once for the
     * current instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops when the layout step already ran or the screen paused, which leaves
            // mostCurrent null.
            if (afterFirstLayout || mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                // Not measured yet, so it checks again in 5 ms.
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pins the measured size into the layout params so views added later are placed
            // against fixed dimensions.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Builds the activity BA, then raises globals, activity_create and activity_resume in that
     * order. Globals comes first because create uses the wrappers it allocates.
     */
    private void afterFirstLayout() {
        // A replaced or paused instance must not run create.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "pridavo.birds", "pridavo.birds.rington_list");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the view id counter for this screen's views.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode only: raises SHELL once per process and CREATE, then reattaches the activity
        // wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "pridavo.birds.rington_list", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before the per-instance globals, and _globals needs the activityBA
        // created above to compute _height_item.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (rington_list) Create, isFirst = " + isFirst + " **");
        // Create receives isFirst, which is cleared afterwards so later instances in the process
        // see false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Create may have finished or replaced this screen; in that case the resume step is
        // skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (rington_list) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Refreshes the options menu through reflection on API 11 and above, so items added during
        // create appear.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Allocates the list on first use; the order of calls is the order of the menu.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    /**
     * Builds the options menu from menuItems. A hook may take over, and with no items the method
     * returns false so no menu shows.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button, found by reflection, only when a handler for its
            // click exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    // Items marked addToBar show in the action bar when there is room.
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi,
                                MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The click raises the lowercased event name plus "_click"; an item named "Save"
            // raises "save_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick; other items are handled by their own
        // click listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Raised only when a handler exists, with the new focus state as argument.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Raises "<event>_click" with the item title as sender and reports every click as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return rington_list.class;
    }

    /**
     * Runs the hook first, then activity_keypress if it exists. Back on API 18 and above is posted
     * and reported handled at once, leaving the later handler answer to decide about finishing;
     * other keys are handled inline and passed to Android when not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hkd = new HandleKeyDelayed();
                hkd.kc = keyCode;
                BA.handler.post(hkd);
                return true;
            } else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Calls activity_keypress; null or true means consumed, and false for the back key finishes
     * the screen. Trace with _activity_keypress: the first back returns true, so nothing closes; a
     * second back within 1500 ms runs _exit_app and returns false, so finish() runs too.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Same pattern for activity_keyup, with no special handling of the back key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Stores the new intent so getIntent returns it to later handlers.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    /**
     * Raises activity_pause with UserClosed taken from isFinishing, then marks the BA paused and
     * clears mostCurrent unless dontPause is set.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Paused before the first layout finished: no activity wrapper exists yet, so no event is
        // raised.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (rington_list) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (rington_list) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only a screen that is not finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the handle so a later onCreate does not try to finish a destroyed screen.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Becomes current again. activity_resume is posted when the screen was already created and
     * otherwise comes from afterFirstLayout.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Posted resume that holds the activity weakly and does nothing if another instance became
     * current or the screen paused before it ran.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (rington_list) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Forwards the result to processBA, then runs the onactivityresult hook with the request and
     * result codes but not the data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Raises one activity_permissionresult per permission, with true when grantResults is 0, the
     * PERMISSION_GRANTED value. A request covering two permissions yields two events, and a
     * waiting resumable sub is resumed by the first.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Runs main's process-global setup by reflection, locating the class from the package name;
     * any failure is rethrown as a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the screen in a fixed order: ad SDK, player, timers and icons, tab strip and pages,
     * row colours, favourite flags, one row per ringtone, then the menu tab and the ad band. Icons
     * and colours must exist before any row is built, because _createlistitem reads them.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        _tapsellplus_intialized();
        mostCurrent._playertext.Initialize2(processBA, "playertext");
        mostCurrent._activity.setColor(Colors.RGB(33, 33, 33));
        mostCurrent._color_list.Initialize();
        // Intervals are 100 ms for the track-change timer, 1 s for progress and 1500 ms for the
        // exit window; none is enabled here.
        _timer_chenge_aks.Initialize(processBA, "timer_chenge_aks", 100L);
        _timer1.Initialize(processBA, "timer1", 1000L);
        _tmexit.Initialize(processBA, "tmExit", 1500L);
        mostCurrent._icon_set.Initialize(File.getDirAssets(), "not_set.png");
        mostCurrent._icon_share.Initialize(File.getDirAssets(), "not_share.png");
        mostCurrent._icon_play.Initialize(File.getDirAssets(), "not_play.png");
        mostCurrent._icon_stop.Initialize(File.getDirAssets(), "not_stop.png");
        mostCurrent._icon_fav.Initialize(File.getDirAssets(), "fav.png");
        mostCurrent._icon_unfav.Initialize(File.getDirAssets(), "unfav.png");
        mostCurrent._panel_tabstrip.Initialize(mostCurrent.activityBA, "");
        // Tab area sits below the top 10.5% kept for the ad band and fills the remaining 89.5% of
        // the height.
        mostCurrent._activity.AddView(mostCurrent._panel_tabstrip.getObject(), 0,
                Common.PerYToCurrent(10.5F, mostCurrent.activityBA),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(89.5F, mostCurrent.activityBA));
        mostCurrent._panel_tabstrip.LoadLayout("list_cm", mostCurrent.activityBA);
        // Tabs load in the order FAVORITES, RINGTONES, MORE, giving pages 0, 1 and 2, and the
        // screen opens on page 1.
        mostCurrent._tabstrip1.LoadLayout("tab2", BA.ObjectToCharSequence("FAVORITES"));
        mostCurrent._tabstrip1.LoadLayout("tab1", BA.ObjectToCharSequence("RINGTONES"));
        mostCurrent._tabstrip1.LoadLayout("tab3", BA.ObjectToCharSequence("MORE"));
        mostCurrent._tabstrip1.ScrollTo(1, false);
        // random background colours for the list items, stored as "r g b"
        for (int _i = 0; _i <= 1000; _i++) {
            int _r = Common.Rnd(0, 255);
            int _g = Common.Rnd(0, 255);
            int _b = Common.Rnd(0, 255);
            String _englishnumbers = BA.NumberToString(_r) + " " + BA.NumberToString(_g) + " " + BA.NumberToString(_b);
            mostCurrent._color_list.Add(_englishnumbers);
        }
        // Each tab label takes a third of the screen width, and size 13 is divided by the user's
        // font scale so system scaling does not enlarge it; at scale 1.3 it is set to 10, which
        // renders close to 13.
        List _labels = _getalltablabels(mostCurrent._tabstrip1);
        int _labelcount = _labels.getSize();
        for (int _index = 0; _index < _labelcount; _index++) {
            LabelWrapper _l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                    (TextView) _labels.Get(_index));
            _l.setWidth((int) (mostCurrent._activity.getWidth() / 3.0));
            _l.setGravity(Gravity.CENTER);
            _l.setTextSize((float) (13.0 / Accessibility.GetUserFontScale()));
        }
        mostCurrent._page1.LoadLayout("cm", mostCurrent.activityBA);
        mostCurrent._page1.setColor(Colors.Black);
        mostCurrent._page2.LoadLayout("fav_cm", mostCurrent.activityBA);
        mostCurrent._page2.setColor(Colors.Black);
        mostCurrent._page3.setColor(Colors.Black);
        // Starts empty; the branch below either replaces it with the saved list or fills it with
        // zeros.
        mostCurrent._list_fav.Initialize();
        // Each entry is "1" for a favourite and "0" otherwise, at the same index as the ringtone.
        // An existing file written for fewer ringtones gets a "0" for each ringtone added since.
        if (File.Exists(File.getDirInternal(), "list_fav.txt")) {
            // Example: a saved file with 40 entries and 45 ringtones gains five "0" entries here,
            // and the padded list reaches the file at the next _favourite call.
            mostCurrent._list_fav = File.ReadList(File.getDirInternal(), "list_fav.txt");
            for (int _i = mostCurrent._list_fav.getSize(); _i < main._list_ring.getSize(); _i++) {
                mostCurrent._list_fav.Add("0");
            }
        } else {
            // No file yet: one "0" per ringtone, written out at once.
            int _last = main._list_ring.getSize() - 1;
            for (int _i = 0; _i <= _last; _i++) {
                mostCurrent._list_fav.Add("0");
            }
            File.WriteList(File.getDirInternal(), "list_fav.txt", mostCurrent._list_fav);
        }
        // For each ringtone the row is added, then the list item and its progress bar are resized
        // to the height the row panel really took, and _reload adds a favourites row when flagged.
        // _createlistitem leaves _pn1 and _progres pointing at the new row, which the two resize
        // lines rely on.
        int _lastring = main._list_ring.getSize() - 1;
        for (int _num_ring = 0; _num_ring <= _lastring; _num_ring++) {
            mostCurrent._clv._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    _createlistitem(mostCurrent._clv._asview().getWidth(), _height_item, _num_ring).getObject()),
                    "Item #" + Common.SmartStringFormatter("", _num_ring));
            mostCurrent._progres.setHeight(mostCurrent._pn1.getHeight());
            mostCurrent._clv._resizeitem(_num_ring, mostCurrent._pn1.getHeight());
            _reload(_num_ring);
        }
        // Menu and ad band come after the rows; the ad band and its overlay are added after the
        // tab area, so they are drawn above it.
        _panel_menu();
        _ad_panel_small();
        return "";
    }

    /**
     * Double-back exit. switchObjectToInt gives 0 only for the back key, so other keys return
     * false. The first press shows a toast, opens the 1500 ms window and consumes the key; a press
     * inside the window runs _exit_app and returns false.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        switch (BA.switchObjectToInt(_keycode, KeyCodes.KEYCODE_BACK)) {
            case 0:
                if (_intexit == 1) {
                    _exit_app();
                } else if (_intexit == 0) {
                    _intexit = (byte) (_intexit + 1);
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Please BACK again to exit"), false);
                    _tmexit.setEnabled(true);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Handles a TapsellPlus interstitial covering the screen. When the front task still belongs to
     * this package and an ad was opened, the open flag is turned into the close flag and the
     * ringtone is paused if the ad request asked for it. Any error, such as an empty task list, is
     * only logged.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        try {
            // Compares the package of the front task with this app's package.
            if (_getpackagenameos().equals(B4AApplication.getPackageName())) {
                Common.LogImpl("3670025", "not home", 0);
                if (_open_tapsellplus_interstital) {
                    _open_tapsellplus_interstital = false;
                    _tapsellplus_onopen_interstital_rewardvideo();
                    if (_showw) {
                        if (ringtone_player._player.IsPlaying()) {
                            _showw = false;
                            ringtone_player._player.Pause();
                        }
                    }
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("3670043", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        Common.LogImpl("3670052", "UserClosed :" + BA.ObjectToString(_userclosed), Colors.Red);
        return "";
    }

    /**
     * Also run after the big ad closes. It consumes the close flag, restarts the ad refresh timer,
     * resumes the ringtone when an ad asked for it, and enables timer1 with one immediate tick so
     * the bar updates without waiting a second. Trace: a fifth switch requests a TapsellPlus ad,
     * pause turns the open flag into the close flag and pauses the player, and this resume sets
     * _videoview and plays again.
     */
    public static String _activity_resume() throws Exception {
        if (_close_tapsellplus_interstital) {
            _close_tapsellplus_interstital = false;
            _tapsellplus_onclosed_interstital_rewardvideo();
        }
        _refresh_ad_timer.setEnabled(true);
        if (_videoview) {
            _videoview = false;
            // Play is attempted only when the player is not already playing; a failure is logged
            // and the rest of resume still runs.
            if (!ringtone_player._player.IsPlaying()) {
                try {
                    ringtone_player._player.Play();
                } catch (Exception e) {
                    processBA.setLastException(e);
                    Common.LogImpl("3604500", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                }
            }
        }
        _timer1.setEnabled(true);
        // One tick right away so the progress bar shows the current position at once.
        _timer1_tick();
        return "";
    }

    /**
     * Builds the top ad band: a panel 10.5% of the height holding the AdMob panel and, above it,
     * the TapsellPlus standard panel, then the hidden full-screen overlay. The refresh timer gets
     * its first interval here, before activity_resume enables it.
     */
    public static String _ad_panel_small() throws Exception {
        _refresh_ad_timer.Initialize(processBA, "refresh_ad_timer", _tim_refresh_ad);
        mostCurrent._admob_panel.Initialize(mostCurrent.activityBA, "admob_panel");
        _standard_banner_intialized();
        mostCurrent._panel_ad.Initialize(mostCurrent.activityBA, "");
        mostCurrent._activity.AddView(mostCurrent._panel_ad.getObject(), 0, 0, mostCurrent._activity.getWidth(),
                Common.PerYToCurrent(10.5F, mostCurrent.activityBA));
        mostCurrent._panel_ad.AddView(mostCurrent._admob_panel.getObject(), 0, 0, mostCurrent._activity.getWidth(),
                mostCurrent._panel_ad.getHeight());
        // When the remote ad settings are already downloaded, AdMob setup starts now and the
        // remote check timer stops; otherwise only ringtone_token._remote_jet is set.
        if (ringtone_token._download_compeleted) {
            _mobileads_initialized();
            ringtone_token._timer_check_remote.setEnabled(false);
            Common.LogImpl("5701647", " ringtone_token.download_compeleted ", 0);
        } else {
            ringtone_token._remote_jet = true;
        }
        // Added after the AdMob panel, the standard panel is drawn above it in the same area; the
        // refresh tick shows one of the two.
        mostCurrent._panel_ad.AddView(mostCurrent._standard_ad_pan.getObject(), 0, 0, mostCurrent._activity.getWidth(),
                mostCurrent._panel_ad.getHeight());
        _panel_big_native_initialize();
        return "";
    }

    /**
     * Copies a file into MediaStore's external audio collection and returns the new content URI as
     * text. An earlier row with the same display name is deleted first, so repeated sets keep one
     * entry. The four flags fill is_alarm, is_notification, is_ringtone and is_music, and the
     * bytes are streamed through the content resolver into the new URI.
     */
    public static String _addtomediastore(String _filepath, String _filename, String _mime, String _title,
            boolean _isalarm, boolean _isnotification, boolean _isringtone, boolean _ismusic) throws Exception {
        JavaObject _o1 = new JavaObject();
        _o1.InitializeContext(processBA);
        ContentResolverWrapper.ContentValuesWrapper _contentvalues = new ContentResolverWrapper.ContentValuesWrapper();
        _contentvalues.Initialize();
        _contentvalues.PutString("_display_name", _title);
        _contentvalues.PutString("title", _title);
        _contentvalues.PutString("mime_type", _mime);
        _contentvalues.PutBoolean("is_ringtone", _isringtone);
        _contentvalues.PutBoolean("is_notification", _isnotification);
        _contentvalues.PutBoolean("is_alarm", _isalarm);
        _contentvalues.PutBoolean("is_music", _ismusic);
        ContentResolverWrapper _cr = new ContentResolverWrapper();
        _cr.Initialize("");
        JavaObject _o2 = new JavaObject();
        _o2.InitializeStatic("android.provider.MediaStore.Audio$Media");
        ContentResolverWrapper.UriWrapper _mediastorestorage = (ContentResolverWrapper.UriWrapper) AbsObjectWrapper.ConvertToWrapper(
                new ContentResolverWrapper.UriWrapper(), (Uri) _o2.GetField("EXTERNAL_CONTENT_URI"));
        _cr.Delete(_mediastorestorage.getObject(), "_display_name = ?", new String[]{_title});
        // Insert creates the row, and its URI is then opened for writing through the resolver.
        JavaObject _uri2 = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                _cr.Insert(_mediastorestorage, _contentvalues.getObject()).getObject());
        File.InputStreamWrapper _in1 = File.OpenInput(_filepath, _filename);
        File.OutputStreamWrapper _out = (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(),
                (OutputStream) _o1.RunMethodJO("getContentResolver", (Object[]) Common.Null)
                        .RunMethod("openOutputStream", new Object[]{_uri2.getObject()}));
        // File.Copy2 copies the stream; closing the output flushes the data into the media file.
        File.Copy2(_in1.getObject(), _out.getObject());
        _out.Close();
        return BA.ObjectToString(_uri2.RunMethod("toString", (Object[]) Common.Null));
    }

    /**
     * Creates the adaptive banner at full screen width inside _admob_panel at the banner's own
     * size, then the interstitial and rewarded objects. It marks AdMob ready for _show_ad and
     * starts loading all three with the ids from ringtone_token; the mobile-ads poll timer calls
     * it once it sees AdMob ready.
     */
    public static String _admob_initialized() throws Exception {
        mostCurrent._banner_admob.Initialize(mostCurrent.activityBA, "Banner_admob", ringtone_token._admob_banner_token,
                mostCurrent._banner_admob.SIZE_ADAPTIVE(mostCurrent.activityBA,
                        Common.PerXToCurrent(100.0F, mostCurrent.activityBA)));
        mostCurrent._admob_panel.AddView(mostCurrent._banner_admob.getObject(), 0, 0,
                mostCurrent._banner_admob.getAdWidth(mostCurrent.activityBA),
                mostCurrent._banner_admob.getAdHeight(mostCurrent.activityBA));
        mostCurrent._banner_admob.LoadAd();
        mostCurrent._interstitial_admob.Initialize(mostCurrent.activityBA, "interstitial_admob");
        mostCurrent._rewarded_admob.Initialize(mostCurrent.activityBA, "rewarded_admob");
        _is_initialized_admob_bolean = true;
        mostCurrent._banner_admob.LoadAd();
        mostCurrent._interstitial_admob.LoadAd(ringtone_token._admob_interstitial_token);
        mostCurrent._rewarded_admob.LoadAd(ringtone_token._admob_reward_token);
        return "";
    }

    /**
     * Selects the alarm kind and starts the set flow; _phone_ring and _sms_ring do the same for
     * the other two kinds.
     */
    public static String _alarm_ring() throws Exception {
        _alarm_enable = true;
        _ringtone_enable = false;
        _sms_enable = false;
        _intialize_ringtone();
        return "";
    }

    public static String _banner_admob_onadclosed() throws Exception {
        Common.LogImpl("6553604", "Banner_admob_onAdClosed", 0);
        return "";
    }

    /**
     * A failed banner load clears the flag, so the next refresh tick shows the TapsellPlus banner.
     */
    public static String _banner_admob_onadfailedtoload(int _errorcode) throws Exception {
        _admob_banner_on = false;
        Common.LogImpl("6356996", "Banner_admob_onAdFailedToLoad, ErrorCode: " + Common.SmartStringFormatter("", _errorcode), 0);
        return "";
    }

    public static String _banner_admob_onadleftapplication() throws Exception {
        Common.LogImpl("6488067", "Banner_admob_onAdLeftApplication", 0);
        return "";
    }

    /**
     * A loaded banner sets the flag, so the refresh tick then shows it and waits 5 minutes.
     */
    public static String _banner_admob_onadloaded() throws Exception {
        Common.LogImpl("6291461", "Banner_admob_ReceiveAd ", Colors.Red);
        _admob_banner_on = true;
        return "";
    }

    public static String _banner_admob_onadopened() throws Exception {
        Common.LogImpl("6422530", "Banner_admob_onAdOpened", 0);
        return "";
    }

    /**
     * Toggles, with a 1000 ms fade, each ViewGroup on the page whose tag is "box" plus the given
     * tag; for tag 7 it looks for "box7". Searching one page keeps the favourites copy of a row
     * apart from its ringtone copy.
     */
    public static String _box_visi(PanelWrapper _page, Object _tag) throws Exception {
        BA.IterableList _views = _page.GetAllViewsRecursive();
        int _count = _views.getSize();
        for (int _index = 0; _index < _count; _index++) {
            ConcreteViewWrapper _view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _views.Get(_index));
            if (_view.getObjectOrNull() instanceof ViewGroup && _view.getTag() != null
                    && _view.getTag().equals("box" + BA.ObjectToString(_tag))) {
                if (_view.getVisible()) {
                    _view.SetVisibleAnimated(1000, false);
                } else {
                    _view.SetVisibleAnimated(1000, true);
                }
            }
        }
        return "";
    }

    /**
     * Starts the alarm flow as a resumable sub. It runs until its first wait and returns; the rest
     * continues when the dialog answers.
     */
    public static void _bt_alarm_click() throws Exception {
        ResumableSub_bt_alarm_click rsub = new ResumableSub_bt_alarm_click(null);
        rsub.resume(processBA, null);
    }

    /**
     * State machine for the alarm button. State 0 reads the sender and checks storage access, 1
     * goes on only when _permissionss is true, 3 asks for confirmation and waits, 9 stores the
     * answer, 6 sets the alarm on Yes, and 8 ends. Each case sets the next state before breaking,
     * and -1 ends the loop.
     */
    public static class ResumableSub_bt_alarm_click extends BA.ResumableSub {
        public ResumableSub_bt_alarm_click(rington_list parent) {
            this.parent = parent;
        }

        rington_list parent;
        ButtonWrapper _b = null;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        // The sender is read before any wait, since it names the clicked button
                        // only while the click event runs.
                        _b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                                (Button) Common.Sender(mostCurrent.activityBA));
                        Common.LogImpl("6094850", BA.ObjectToString(_b.getTag()), 0);
                        _message_permision = "Access is required to set alarm.";
                        _check_permission();
                        break;
                    case 1:
                        this.state = 8;
                        // Reads the flag as it stands when _check_permission returns; that sub
                        // sets it before returning only on paths that show no dialog.
                        if (_permissionss) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to set the alarm sound?"),
                                BA.ObjectToCharSequence("Set as for alarm"), "Yes", "", "No",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null), processBA, false);
                        // Registers this sub to resume on msgbox_result; state 9 then reads the
                        // answer from result[0].
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        this.state = 9;
                        return;
                    case 9:
                        this.state = 4;
                        _result = (Integer) result[0];
                        break;
                    case 4:
                        this.state = 7;
                        if (_result == DialogResponse.POSITIVE) {
                            this.state = 6;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        // The button tag is the ringtone index, which the set flow uses to pick
                        // the asset.
                        _tag_share_int = (int) BA.ObjectToNumber(_b.getTag());
                        _alarm_ring();
                        break;
                    case 7:
                        this.state = 8;
                        break;
                    case 8:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Empty body; the dialog answer reaches the waiting subs through WaitFor.
     */
    public static void _msgbox_result(int _result) throws Exception {
    }

    /**
     * Toggles the favourite at _tag_share_int. _favourite saves and rebuilds the favourites, the
     * icon on the ringtones page is swapped, and _bt_fav runs a 450 ms scale to 1.2 with a full
     * turn, clockwise when adding and counter-clockwise when removing. Repeat mode is reverse, and
     * the set does not persist after it ends.
     */
    public static String _bt_fav_click() throws Exception {
        if (mostCurrent._list_fav.Get(_tag_share_int).equals("0")) {
            _favourite(_tag_share_int, true);
            _chenge_img_fav(mostCurrent._page1, _tag_share_int, mostCurrent._icon_fav);
            mostCurrent._ani2.InitializeRotateCenter(mostCurrent.activityBA, "ani1", 0.0F, 360.0F,
                    mostCurrent._bt_fav.getObject());
        } else if (mostCurrent._list_fav.Get(_tag_share_int).equals("1")) {
            _favourite(_tag_share_int, false);
            _chenge_img_fav(mostCurrent._page1, _tag_share_int, mostCurrent._icon_unfav);
            mostCurrent._ani2.InitializeRotateCenter(mostCurrent.activityBA, "ani1", 0.0F, -360.0F,
                    mostCurrent._bt_fav.getObject());
        }
        mostCurrent._ani1.InitializeScaleCenter(mostCurrent.activityBA, "a1", 1.0F, 1.0F, 1.2F, 1.2F,
                mostCurrent._bt_fav.getObject());
        mostCurrent._ani1.setRepeatMode(Animation.REVERSE);
        mostCurrent._ani2.setRepeatMode(Animation.REVERSE);
        mostCurrent._animset.Initialize(false);
        mostCurrent._animset.AddAnimation(mostCurrent._ani1);
        mostCurrent._animset.AddAnimation(mostCurrent._ani2);
        mostCurrent._animset.setDuration(450L);
        mostCurrent._animset.setPersistAfter(false);
        mostCurrent._animset.Start(mostCurrent._bt_fav.getObject());
        return "";
    }

    /**
     * Keeps the clicked row's tag for timer1 and _favourite, then passes the index to _media.
     */
    public static String _bt_play_click() throws Exception {
        ButtonWrapper _b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) Common.Sender(mostCurrent.activityBA));
        mostCurrent._bt_tag__play = _b.getTag();
        _media((int) BA.ObjectToNumber(mostCurrent._bt_tag__play));
        return "";
    }

    public static void _bt_ringtone_click() throws Exception {
        ResumableSub_bt_ringtone_click rsub = new ResumableSub_bt_ringtone_click(null);
        rsub.resume(processBA, null);
    }

    /**
     * Same states as the alarm flow, ending in _phone_ring; the index is taken from the tag
     * already in state 0 and again on Yes.
     */
    public static class ResumableSub_bt_ringtone_click extends BA.ResumableSub {
        public ResumableSub_bt_ringtone_click(rington_list parent) {
            this.parent = parent;
        }

        rington_list parent;
        ButtonWrapper _b = null;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        _b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                                (Button) Common.Sender(mostCurrent.activityBA));
                        Common.LogImpl("6160386", BA.ObjectToString(_b.getTag()), 0);
                        _tag_share_int = (int) BA.ObjectToNumber(_b.getTag());
                        _message_permision = "Access is required to set Ringtone.";
                        _check_permission();
                        break;
                    case 1:
                        this.state = 8;
                        if (_permissionss) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to set the Ringtone?"),
                                BA.ObjectToCharSequence("Set as for Ringtone"), "Yes", "", "No",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        this.state = 9;
                        return;
                    case 9:
                        this.state = 4;
                        _result = (Integer) result[0];
                        break;
                    case 4:
                        this.state = 7;
                        if (_result == DialogResponse.POSITIVE) {
                            this.state = 6;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        _tag_share_int = (int) BA.ObjectToNumber(_b.getTag());
                        _phone_ring();
                        break;
                    case 7:
                        this.state = 8;
                        break;
                    case 8:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static void _bt_sms_click() throws Exception {
        ResumableSub_bt_sms_click rsub = new ResumableSub_bt_sms_click(null);
        rsub.resume(processBA, null);
    }

    /**
     * Same states as the alarm flow, ending in _sms_ring, which sets the notification sound.
     */
    public static class ResumableSub_bt_sms_click extends BA.ResumableSub {
        public ResumableSub_bt_sms_click(rington_list parent) {
            this.parent = parent;
        }

        rington_list parent;
        ButtonWrapper _b = null;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        _b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                                (Button) Common.Sender(mostCurrent.activityBA));
                        Common.LogImpl("6225922", BA.ObjectToString(_b.getTag()), 0);
                        _message_permision = "Access is required to set Notification.";
                        _check_permission();
                        break;
                    case 1:
                        this.state = 8;
                        if (_permissionss) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to set the Notification?"),
                                BA.ObjectToCharSequence("Set as for Notification"), "Yes", "", "No",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        this.state = 9;
                        return;
                    case 9:
                        this.state = 4;
                        _result = (Integer) result[0];
                        break;
                    case 4:
                        this.state = 7;
                        if (_result == DialogResponse.POSITIVE) {
                            this.state = 6;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        _tag_share_int = (int) BA.ObjectToNumber(_b.getTag());
                        _sms_ring();
                        break;
                    case 7:
                        this.state = 8;
                        break;
                    case 8:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Settings.System.canWrite decides on API 23 and above; below that the method answers true
     * without asking.
     */
    public static boolean _canwritetosystemsettings() throws Exception {
        boolean _canwrite = true;
        if (Phone.getSdkVersion() >= 23) {
            JavaObject _jo = new JavaObject();
            _jo.InitializeContext(processBA);
            JavaObject _statics = new JavaObject();
            _statics.InitializeStatic("android.provider.Settings.System");
            _canwrite = BA.ObjectToBoolean(_statics.RunMethod("canWrite", new Object[]{_jo.getObject()}));
        }
        return _canwrite;
    }

    /**
     * Runs the check as a resumable sub; control returns to the caller at its first wait, or at
     * its end when no dialog is needed.
     */
    public static void _check_permission() throws Exception {
        ResumableSub_check_PERMISSION rsub = new ResumableSub_check_PERMISSION(null);
        rsub.resume(processBA, null);
    }

    /**
     * Sets _permissionss to true at once on API 30 and above, and below that when both storage
     * permissions are held. Otherwise it shows _message_permision with an ok button and on ok
     * starts the request loop. A dialog closed without ok ends the sub with the flag unchanged.
     */
    public static class ResumableSub_check_PERMISSION extends BA.ResumableSub {
        public ResumableSub_check_PERMISSION(rington_list parent) {
            this.parent = parent;
        }

        rington_list parent;
        Phone _p = null;
        String _title = "";
        String _mms = "";
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        _p = new Phone();
                        break;
                    case 1:
                        this.state = 16;
                        if (Phone.getSdkVersion() >= 30) {
                            this.state = 3;
                        } else {
                            this.state = 5;
                        }
                        break;
                    case 3:
                        this.state = 16;
                        _permissionss = true;
                        break;
                    case 5:
                        this.state = 6;
                        break;
                    case 6:
                        this.state = 15;
                        if (mostCurrent._rp.Check(RuntimePermissions.PERMISSION_READ_EXTERNAL_STORAGE)
                                && mostCurrent._rp.Check(RuntimePermissions.PERMISSION_WRITE_EXTERNAL_STORAGE)) {
                            this.state = 8;
                        } else {
                            this.state = 10;
                        }
                        break;
                    case 8:
                        this.state = 15;
                        _permissionss = true;
                        break;
                    case 10:
                        this.state = 11;
                        _title = "Allow access";
                        _mms = _message_permision;
                        // The dialog is cancelable, so tapping outside gives a non-positive answer
                        // and skips the request.
                        Common.Msgbox2Async(BA.ObjectToCharSequence(_mms), BA.ObjectToCharSequence(_title), "ok", "", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null), processBA, true);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        this.state = 17;
                        return;
                    case 17:
                        this.state = 11;
                        _result = (Integer) result[0];
                        break;
                    case 11:
                        this.state = 14;
                        if (_result == DialogResponse.POSITIVE) {
                            this.state = 13;
                        }
                        break;
                    case 13:
                        this.state = 14;
                        _permission_storage();
                        break;
                    case 14:
                        this.state = 15;
                        break;
                    case 15:
                        this.state = 16;
                        break;
                    case 16:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sets the background of each Button on the page whose tag equals the given tag and whose
     * width equals _int_width.
     */
    public static String _chenge_btn_play(PanelWrapper _page, Object _tag, CanvasWrapper.BitmapWrapper _bmp) throws Exception {
        BA.IterableList _views = _page.GetAllViewsRecursive();
        int _count = _views.getSize();
        for (int _index = 0; _index < _count; _index++) {
            ConcreteViewWrapper _view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _views.Get(_index));
            if (_view.getObjectOrNull() instanceof Button && _view.getTag() != null) {
                if (_view.getTag().equals(_tag)) {
                    // Rows tag their play, share, setting, alarm, ringtone and sms buttons alike;
                    // on a 2000 px tall screen the play button is 120 px wide and the others 88,
                    // so only play matches.
                    if (_view.getWidth() == _int_width) {
                        _view.SetBackgroundImageNew(_bmp.getObject());
                    }
                }
            }
        }
        return "";
    }

    /**
     * Sets the background of every ImageView on the page tagged with the given index; a row's only
     * ImageView is its favourite icon.
     */
    public static String _chenge_img_fav(PanelWrapper _page, Object _tag, CanvasWrapper.BitmapWrapper _bmp) throws Exception {
        BA.IterableList _views = _page.GetAllViewsRecursive();
        int _count = _views.getSize();
        for (int _index = 0; _index < _count; _index++) {
            ConcreteViewWrapper _view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _views.Get(_index));
            if (_view.getObjectOrNull() instanceof ImageView && _view.getTag() != null) {
                if (_view.getTag().equals(_tag)) {
                    _view.SetBackgroundImageNew(_bmp.getObject());
                }
            }
        }
        return "";
    }

    /**
     * Same search as _chenge_img_fav, done through an ImageViewWrapper.
     */
    public static String _chenge_img_play(PanelWrapper _page, Object _tag, CanvasWrapper.BitmapWrapper _bmp,
            ImageViewWrapper _bts) throws Exception {
        BA.IterableList _views = _page.GetAllViewsRecursive();
        int _count = _views.getSize();
        for (int _index = 0; _index < _count; _index++) {
            ConcreteViewWrapper _v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _views.Get(_index));
            if (_v.getObjectOrNull() instanceof ImageView) {
                ImageViewWrapper _self = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                        (ImageView) _v.getObject());
                if (_self.getTag() != null) {
                    if (_self.getTag().equals(_tag)) {
                        _self.SetBackgroundImageNew(_bmp.getObject());
                    }
                }
            }
        }
        return "";
    }

    /**
     * Sets the text of each TextView on the page with the given tag; Button extends TextView, so
     * buttons with that tag match as well.
     */
    public static String _chenge_lbl(PanelWrapper _page, Object _tag, LabelWrapper _bts, String _text) throws Exception {
        BA.IterableList _views = _page.GetAllViewsRecursive();
        int _count = _views.getSize();
        for (int _index = 0; _index < _count; _index++) {
            ConcreteViewWrapper _view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _views.Get(_index));
            if (_view.getObjectOrNull() instanceof TextView) {
                LabelWrapper _la = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) _view.getObject());
                if (_la.getTag() != null) {
                    if (_la.getTag().equals(_tag)) {
                        _la.setText(BA.ObjectToCharSequence(_text));
                    }
                }
            }
        }
        return "";
    }

    /**
     * Sets the progress, 0 to 100, of each bar on the page with the given tag; stop and track
     * switches pass 0 to clear a row.
     */
    public static String _chenge_progres(PanelWrapper _page, Object _tag, int _int_prog, ProgressBarWrapper _bts) throws Exception {
        BA.IterableList _views = _page.GetAllViewsRecursive();
        int _count = _views.getSize();
        for (int _index = 0; _index < _count; _index++) {
            ConcreteViewWrapper _view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _views.Get(_index));
            if (_view.getObjectOrNull() instanceof ProgressBar) {
                ProgressBarWrapper _prog = (ProgressBarWrapper) AbsObjectWrapper.ConvertToWrapper(new ProgressBarWrapper(),
                        (ProgressBar) _view.getObject());
                if (_prog.getTag() != null) {
                    if (_prog.getTag().equals(_tag)) {
                        _prog.setProgress(_int_prog);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Hides the big ad overlay over 1000 ms and runs the resume handler, which restarts the timers
     * and may resume playback.
     */
    public static String _close_ad_bz_click() throws Exception {
        mostCurrent._backgrund_panel_baner_nativ_bozorg.SetVisibleAnimated(1000, false);
        _activity_resume();
        return "";
    }

    /**
     * Formats milliseconds as minutes:seconds with seconds padded to two digits. Example: 125400
     * rounds to 125 s, giving "2:05"; 59600 rounds to 60 s, giving "1:00".
     */
    public static String _converttotimeformat(int _timemili) throws Exception {
        int _seconds = (int) Common.Round(_timemili / 1000.0);
        int _minutes = (int) Common.Floor(_seconds / 60.0);
        _seconds = _seconds % 60;
        return Common.NumberFormat(_minutes, 1, 0) + ":" + Common.NumberFormat(_seconds, 2, 0);
    }

    /**
     * Builds a content URI for dir/filename through FileProvider with the authority package name
     * plus ".provider"; that authority and the folder must match the provider declared in the
     * manifest, or getUriForFile throws.
     */
    public static Object _createfileprovideruri(String _dir, String _filename) throws Exception {
        JavaObject _statics = new JavaObject();
        JavaObject _jo = new JavaObject();
        _jo.InitializeContext(processBA);
        _statics.InitializeStatic("androidx.core.content.FileProvider");
        JavaObject _jo1 = new JavaObject();
        _jo1.InitializeNewInstance("java.io.File", new Object[]{_dir, _filename});
        return _statics.RunMethod("getUriForFile",
                new Object[]{_jo.getObject(), B4AApplication.getPackageName() + ".provider", _jo1.getObject()});
    }

    /**
     * Builds one row for ringtone _num and returns its outer panel. The row panel _pn1 holds a
     * full-size progress bar behind a play button, the title, and setting, favourite and share
     * buttons from left to right; a hidden box with alarm, ringtone and sms buttons sits left of
     * the setting button. Each control carries the tag _num, and _pn1 and _progres are left
     * pointing at this row.
     */
    public static PanelWrapper _createlistitem(int _width, int _height, int _num) throws Exception {
        B4XViewWrapper _xpnl = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        _xpnl.SetLayoutAnimated(0, 0, 0, _width, _height);
        Common.LogImpl("4784132", "CreateListItem", 0);
        mostCurrent._pn1.Initialize(mostCurrent.activityBA, "pn1");
        // The row panel starts at the outer panel's size and is made taller once the play button
        // is sized.
        _xpnl.AddView(mostCurrent._pn1.getObject(), Common.PerXToCurrent(0.0F, mostCurrent.activityBA), 0, _width, _height);
        mostCurrent._progres.Initialize(mostCurrent.activityBA, "progres");
        GradientDrawable _gd1 = new GradientDrawable();
        ColorDrawable _gd2 = new ColorDrawable();
        // The fill uses one colour at both gradient ends, so it is flat, with 5 dip corners; the
        // background layer is transparent.
        _gd1.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class, "TOP_BOTTOM"),
                new int[]{_color_progres, _color_progres});
        _gd1.setCornerRadius(Common.DipToCurrent(5));
        _gd2.Initialize(Colors.Transparent, Common.DipToCurrent(5));
        _setprogressdrawable(mostCurrent._progres, _gd1.getObject(), _gd2.getObject());
        LabelWrapper _lb = new LabelWrapper();
        ImageViewWrapper _img = new ImageViewWrapper();
        ButtonWrapper _bt_play = new ButtonWrapper();
        ButtonWrapper _bt_share = new ButtonWrapper();
        ButtonWrapper _bt_setting = new ButtonWrapper();
        int _dist = Common.PerXToCurrent(5.0F, mostCurrent.activityBA);
        _bt_play.Initialize(mostCurrent.activityBA, "bt_play");
        _lb.Initialize(mostCurrent.activityBA, "");
        _lb.setGravity(Gravity.CENTER);
        _lb.setTypeface(TypefaceWrapper.LoadFromAssets("title.ttf"));
        String _en_lng = BA.ObjectToString(main._list_ring.Get(_num)).replace(".mp3", "");
        // Title is the app label with "Ringtones" turned into "Ringtone" plus a space, then the
        // file name without ".mp3", underlined; "Bird Ringtones" and "robin.mp3" read "Bird
        // Ringtone " then "robin". Sizes are divided by the font scale as on the tabs.
        String _nm = (B4AApplication.getLabelName() + " ").replace("Ringtones", "Ringtone");
        CSBuilder _cs = new CSBuilder();
        _cs.Initialize().Color(Colors.White).Size((int) (18.0 / Accessibility.GetUserFontScale()))
                .Append(BA.ObjectToCharSequence(_nm)).Pop()
                .Color(Colors.White).Size((int) (18.0 / Accessibility.GetUserFontScale())).Underline()
                .Append(BA.ObjectToCharSequence(_en_lng)).PopAll();
        _lb.setText(BA.ObjectToCharSequence(_cs.getObject()));
        mostCurrent._box.Initialize(mostCurrent.activityBA, "");
        mostCurrent._box.setVisible(false);
        _img.Initialize(mostCurrent.activityBA, "fav_img");
        _bt_share.Initialize(mostCurrent.activityBA, "share_btn");
        _bt_setting.Initialize(mostCurrent.activityBA, "set_btn");
        // Play, favourite, progress, panel, share and setting all get the ringtone index as tag,
        // which the search helpers match on.
        _bt_play.setTag(_num);
        _img.setTag(_num);
        mostCurrent._progres.setTag(_num);
        mostCurrent._pn1.setTag(_num);
        _bt_share.setTag(_num);
        _bt_setting.setTag(_num);
        mostCurrent._box.setTag("box" + BA.NumberToString(_num));
        // Added first, the progress bar fills the whole row and is drawn under the later controls.
        mostCurrent._pn1.AddView(mostCurrent._progres.getObject(), 0, 0, _width, _height);
        // Example on a 1000 x 2000 px screen: _height is 160 and _dist 50; the button starts 40 px
        // down and ends up 120 px square at left 40.
        mostCurrent._pn1.AddView(_bt_play.getObject(), 0, Common.PerYToCurrent(2.0F, mostCurrent.activityBA), 0, _height);
        _bt_play.setLeft(_dist - Common.PerXToCurrent(1.0F, mostCurrent.activityBA));
        _bt_play.setHeight(_bt_play.getHeight() - _bt_play.getTop());
        _bt_play.setWidth(_bt_play.getHeight());
        // Row height becomes the button plus equal top and bottom margins, 120 + 40 + 40 = 200,
        // taller than the 160 asked for, which is why callers resize the list item afterwards.
        mostCurrent._pn1.setHeight(_bt_play.getHeight() + _bt_play.getTop() + _bt_play.getTop());
        mostCurrent._pn1.AddView(_lb.getObject(), 0, 0, 0, 0);
        mostCurrent._pn1.AddView(_bt_share.getObject(), 0, 0, 0, 0);
        // Share is _height / 1.8, 88 px in the example, right-aligned with the same 40 px margin
        // as play and centred vertically at top 100 - 44 = 56.
        _bt_share.setHeight((int) (_height / 1.8));
        _bt_share.setWidth(_bt_share.getHeight());
        _bt_share.setLeft(mostCurrent._pn1.getWidth() - _bt_share.getWidth() - _bt_play.getLeft());
        _bt_share.setTop((int) (mostCurrent._pn1.getHeight() / 2.0 - _bt_share.getHeight() / 2.0));
        _bt_share.setGravity(Gravity.FILL);
        _bt_share.SetBackgroundImageNew(mostCurrent._icon_share.getObject());
        mostCurrent._pn1.AddView(_img.getObject(), 0, 0, 0, 0);
        _img.setHeight(_bt_share.getHeight());
        _img.setWidth(_img.getHeight());
        // The favourite icon matches share in size and sits _dist to its left; the setting button
        // repeats that step further left.
        _img.setLeft(_bt_share.getLeft() - _img.getWidth() - _dist);
        _img.setTop(_bt_share.getTop());
        _img.setGravity(Gravity.FILL);
        _img.SetBackgroundImageNew(mostCurrent._icon_unfav.getObject());
        mostCurrent._pn1.AddView(_bt_setting.getObject(), 0, 0, 0, 0);
        _bt_setting.setHeight(_img.getHeight());
        _bt_setting.setWidth(_bt_setting.getHeight());
        _bt_setting.setLeft(_img.getLeft() - _bt_setting.getWidth() - _dist);
        _bt_setting.setTop(_bt_share.getTop());
        _bt_setting.setGravity(Gravity.FILL);
        _bt_setting.SetBackgroundImageNew(mostCurrent._icon_set.getObject());
        ColorDrawable _gdd = new ColorDrawable();
        _gdd.Initialize(Colors.ARGB(250, 255, 255, 255), Common.DipToCurrent(20));
        // The box background is near-opaque white with 20 dip corners, so it stands out over the
        // row.
        mostCurrent._box.setBackground(_gdd.getObject());
        ButtonWrapper _bt_alarm = new ButtonWrapper();
        ButtonWrapper _bt_ringtone = new ButtonWrapper();
        ButtonWrapper _bt_sms = new ButtonWrapper();
        _bt_alarm.Initialize(mostCurrent.activityBA, "bt_alarm");
        _bt_ringtone.Initialize(mostCurrent.activityBA, "bt_ringtone");
        _bt_sms.Initialize(mostCurrent.activityBA, "bt_sms");
        _bt_alarm.setTag(_num);
        _bt_ringtone.setTag(_num);
        _bt_sms.setTag(_num);
        // The box goes into the outer panel, not the row panel, at the setting button's top; both
        // panels start at 0, so the tops line up.
        _xpnl.AddView(mostCurrent._box.getObject(), 0, 0, 0, _bt_setting.getHeight());
        mostCurrent._box.setTop(_bt_setting.getTop());
        mostCurrent._box.AddView(_bt_alarm.getObject(), 0, 0, _bt_setting.getWidth(), _bt_setting.getHeight());
        mostCurrent._box.AddView(_bt_ringtone.getObject(), 0, 0, _bt_setting.getWidth(), _bt_setting.getHeight());
        // Three square buttons spaced by _dist: with 88 px buttons the box is 88 * 3 + 50 * 2 =
        // 364 px wide, placed _dist left of the setting button.
        _bt_ringtone.setLeft(_bt_alarm.getLeft() + _bt_alarm.getWidth() + _dist);
        mostCurrent._box.AddView(_bt_sms.getObject(), 0, 0, _bt_setting.getWidth(), _bt_setting.getHeight());
        _bt_sms.setLeft(_bt_ringtone.getLeft() + _bt_ringtone.getWidth() + _dist);
        mostCurrent._box.setWidth(_bt_sms.getLeft() + _bt_sms.getWidth());
        mostCurrent._box.setLeft(_bt_setting.getLeft() - mostCurrent._box.getWidth() - _dist);
        _bt_alarm.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "alarm.png").getObject());
        _bt_ringtone.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "ringtone.png").getObject());
        _bt_sms.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "sms.png").getObject());
        _bt_play.SetBackgroundImageNew(mostCurrent._icon_play.getObject());
        // Title spans from play's right edge to the setting button's left edge, at play's height
        // and top.
        _lb.setHeight(_bt_play.getHeight());
        _lb.setTop(_bt_play.getTop());
        _lb.setLeft(_bt_play.getLeft() + _bt_play.getWidth());
        _lb.setWidth(_bt_setting.getLeft() - _bt_play.getLeft() - _bt_play.getWidth());
        _lb.setTextColor(Colors.White);
        _lb.setTextSize((float) (18.0 / Accessibility.GetUserFontScale()));
        _lb.setGravity(Gravity.CENTER);
        String[] _rgb = new String[0];
        Arrays.fill(_rgb, "");
        // Row colour comes from _color_list at the same index, split on spaces into r, g and b,
        // and drawn with alpha 200.
        _rgb = Regex.Split(" ", BA.ObjectToString(mostCurrent._color_list.Get(_num)));
        Common.LogImpl("4784321", BA.ObjectToString(mostCurrent._color_list.Get(_num)), 0);
        ColorDrawable _d2 = new ColorDrawable();
        _d2.Initialize(Colors.ARGB(200, (int) Double.parseDouble(_rgb[0]), (int) Double.parseDouble(_rgb[1]),
                (int) Double.parseDouble(_rgb[2])), Common.DipToCurrent(5));
        mostCurrent._pn1.setBackground(_d2.getObject());
        // Every row is built with _height_item, so this width is the same for all rows.
        _int_width = _bt_play.getWidth();
        _ppo++;
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _xpnl.getObject());
    }

    /**
     * Stops playback and both services, finishes the screen and ends the app.
     */
    public static String _exit_app() throws Exception {
        Common.LogImpl("4390913", "exit", 0);
        ringtone_player._player.Stop();
        Common.StopService(processBA, ringtone_token.getObject());
        Common.StopService(processBA, ringtone_player.getObject());
        mostCurrent._activity.Finish();
        Common.ExitApplication();
        return "";
    }

    /**
     * Same toggle as _bt_fav_click, but the index comes from the tapped icon's tag, and the icon
     * itself gets the new image and the animation.
     */
    public static String _fav_img_click() throws Exception {
        ImageViewWrapper _b = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                (ImageView) Common.Sender(mostCurrent.activityBA));
        if (mostCurrent._list_fav.Get((int) BA.ObjectToNumber(_b.getTag())).equals("0")) {
            _favourite((int) BA.ObjectToNumber(_b.getTag()), true);
            _b.SetBackgroundImageNew(mostCurrent._icon_fav.getObject());
            mostCurrent._ani2.InitializeRotateCenter(mostCurrent.activityBA, "ani1", 0.0F, 360.0F, _b.getObject());
        } else if (mostCurrent._list_fav.Get((int) BA.ObjectToNumber(_b.getTag())).equals("1")) {
            _favourite((int) BA.ObjectToNumber(_b.getTag()), false);
            _b.SetBackgroundImageNew(mostCurrent._icon_unfav.getObject());
            mostCurrent._ani2.InitializeRotateCenter(mostCurrent.activityBA, "ani1", 0.0F, -360.0F, _b.getObject());
        }
        mostCurrent._ani1.InitializeScaleCenter(mostCurrent.activityBA, "a1", 1.0F, 1.0F, 1.2F, 1.2F, _b.getObject());
        mostCurrent._ani1.setRepeatMode(Animation.REVERSE);
        mostCurrent._ani2.setRepeatMode(Animation.REVERSE);
        mostCurrent._animset.Initialize(false);
        mostCurrent._animset.AddAnimation(mostCurrent._ani1);
        mostCurrent._animset.AddAnimation(mostCurrent._ani2);
        mostCurrent._animset.setDuration(450L);
        mostCurrent._animset.setPersistAfter(false);
        mostCurrent._animset.Start(_b.getObject());
        return "";
    }

    /**
     * Sets or clears flag _fav_int, rebuilds the favourites list from scratch and saves all flags
     * to list_fav.txt. Clearing also resets the icon on the ringtones page; setting leaves that to
     * the caller. The rebuild walks every index in order, so favourite rows follow ringtone order.
     */
    public static String _favourite(int _fav_int, boolean _bol) throws Exception {
        Common.LogImpl("4194305", "fav_int : " + BA.NumberToString(_fav_int), 0);
        mostCurrent._fav_clv._clear();
        _idext_mosbat = 0;
        if (_bol) {
            mostCurrent._list_fav.Set(_fav_int, "1");
        } else {
            _chenge_img_fav(mostCurrent._page1, _fav_int, mostCurrent._icon_unfav);
            mostCurrent._list_fav.Set(_fav_int, "0");
        }
        int _last = mostCurrent._list_fav.getSize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            // Each flagged ringtone gets a fresh row at position _idext_mosbat, which is then
            // resized to the row's real height.
            if (mostCurrent._list_fav.Get(_i).equals("1")) {
                mostCurrent._fav_clv._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                        _createlistitem(mostCurrent._fav_clv._asview().getWidth(), _height_item, _i).getObject()),
                        "Item #" + Common.SmartStringFormatter("", _i));
                mostCurrent._progres.setHeight(mostCurrent._pn1.getHeight());
                mostCurrent._fav_clv._resizeitem(_idext_mosbat, mostCurrent._pn1.getHeight());
                _idext_mosbat++;
                _chenge_img_fav(mostCurrent._page2, _i, mostCurrent._icon_fav);
                // New rows start with the play icon, so while something plays the stop icon is put
                // back on the row of _bt_tag__play on both pages.
                if (ringtone_player._player.IsPlaying()) {
                    _chenge_btn_play(mostCurrent._page1, mostCurrent._bt_tag__play, mostCurrent._icon_stop);
                    _chenge_btn_play(mostCurrent._page2, mostCurrent._bt_tag__play, mostCurrent._icon_stop);
                }
            }
        }
        // The whole list is rewritten, including any zeros padded at create.
        File.WriteList(File.getDirInternal(), "list_fav.txt", mostCurrent._list_fav);
        return "";
    }

    /**
     * Returns the tab title views in order by reading the pager's internal tabStrip field and that
     * object's tabsContainer field through reflection; only TextView children are kept.
     */
    public static List _getalltablabels(TabStripViewPager _tabstrip) throws Exception {
        JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _tabstrip);
        Reflection _r = new Reflection();
        _r.Target = _jo.GetField("tabStrip");
        PanelWrapper _panel_tabs = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) _r.GetField("tabsContainer"));
        List _li = new List();
        _li.Initialize();
        int _count = _panel_tabs.getSize();
        for (int _index = 0; _index < _count; _index++) {
            ConcreteViewWrapper _v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _panel_tabs.Get(_index));
            if (_v.getObjectOrNull() instanceof TextView) {
                _li.Add(_v.getObject());
            }
        }
        return _li;
    }

    /**
     * Returns the package of the top activity in the first running task from
     * ActivityManager.getRunningTasks(1); an empty result makes get(0) throw, which
     * _activity_pause catches.
     */
    public static String _getpackagenameos() throws Exception {
        Reflection _r = new Reflection();
        _r.Target = _r.GetContext(processBA);
        JavaObject _activitym = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                _r.RunMethod2("getSystemService", "activity", "java.lang.String"));
        JavaObject _ar = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                _activitym.RunMethod("getRunningTasks", new Object[]{1}));
        String _packagen = BA.ObjectToString(((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                _ar.RunMethodJO("get", new Object[]{0}).GetField("topActivity")))
                .RunMethod("getPackageName", (Object[]) Common.Null));
        Common.LogImpl("3735561", _packagen, 0);
        return _packagen;
    }

    /**
     * Creates fresh wrappers and resets per-screen values for each new instance; activity_create
     * relies on these objects existing. _int_mp starts at -1 so the first play counts as a switch,
     * and _height_item is computed from activityBA, which afterFirstLayout creates before raising
     * this event.
     */
    public static String _globals() throws Exception {
        mostCurrent._rp = new RuntimePermissions();
        mostCurrent._admob_panel = new PanelWrapper();
        mostCurrent._banner_admob = new AdViewWrapper();
        mostCurrent._interstitial_admob = new InterstitialAdWrapper();
        mostCurrent._rewarded_admob = new RewardedAdWrapper();
        _admob_banner_on = false;
        _showw = false;
        _videoview = false;
        _interstitial_admob_isloaded = false;
        _bannerview_interstitial_adivery = false;
        _videoview_reward_adivery = false;
        mostCurrent._tabstrip1 = new TabStripViewPager();
        mostCurrent._panel_tabstrip = new PanelWrapper();
        mostCurrent._page1 = new PanelWrapper();
        mostCurrent._page2 = new PanelWrapper();
        mostCurrent._page3 = new PanelWrapper();
        mostCurrent._xui = new B4XViewWrapper.XUI();
        _ppo = 0;
        mostCurrent._clv = new customlistview();
        mostCurrent._pn1 = new PanelWrapper();
        mostCurrent._list_fav = new List();
        mostCurrent._fav_clv = new customlistview();
        _idext_mosbat = 0;
        mostCurrent._icon_play = new CanvasWrapper.BitmapWrapper();
        mostCurrent._icon_stop = new CanvasWrapper.BitmapWrapper();
        mostCurrent._icon_fav = new CanvasWrapper.BitmapWrapper();
        mostCurrent._icon_unfav = new CanvasWrapper.BitmapWrapper();
        mostCurrent._icon_set = new CanvasWrapper.BitmapWrapper();
        mostCurrent._icon_share = new CanvasWrapper.BitmapWrapper();
        mostCurrent._ani1 = new AnimationPlusWrapper();
        mostCurrent._ani2 = new AnimationPlusWrapper();
        mostCurrent._animset = new AnimationSet();
        mostCurrent._progres = new ProgressBarWrapper();
        mostCurrent._bt_tag__play = new Object();
        _int_mp = -1;
        _int_prog_tim = 0;
        mostCurrent._bt_fav = new ButtonWrapper();
        _tag_share_int = 0;
        _message_permision = "";
        mostCurrent._color_list = new List();
        _color_progres = Colors.ARGB(35, 0, 0, 0);
        mostCurrent._acccess = new Accessibility();
        mostCurrent._playertext = new MediaPlayerWrapper();
        mostCurrent._panel_ad = new PanelWrapper();
        _int_ad = 1;
        _height_item = Common.PerYToCurrent(8.0F, mostCurrent.activityBA);
        _nativ_banner_bozorg_boolean = false;
        mostCurrent._standard_ad_pan = new PanelWrapper();
        mostCurrent._panel_baner_nativ_bozorg = new PanelWrapper();
        mostCurrent._backgrund_panel_baner_nativ_bozorg = new PanelWrapper();
        _switch_show_ad = 0;
        _interstitial_int = 0;
        mostCurrent._tapsellplus = new TapsellPlusB4A();
        _tim_refresh_ad = 2000;
        mostCurrent._ring = new RingtoneManagerWrapper();
        _dir = "";
        _name_music = "";
        _save_name = "";
        _name_txt = "";
        _name_txt_rington = "";
        _name_txt_notificaton = "";
        _name_txt_alarm = "";
        _ringtone_enable = false;
        _sms_enable = false;
        _alarm_enable = false;
        mostCurrent._xml = new XmlLayoutBuilder();
        _int_width = 0;
        mostCurrent._box = new PanelWrapper();
        mostCurrent._mobileads = new MobileAdsWrapper();
        _is_initialized_admob_bolean = false;
        _is_initialized_rewarded_admob_bolean = false;
        _yebar_standard_left = false;
        mostCurrent._lbl_ad = new LabelWrapper();
        _close_tapsellplus_interstital = false;
        _open_tapsellplus_interstital = false;
        return "";
    }

    /**
     * A failed load keeps _show_ad on its TapsellPlus path.
     */
    public static String _interstitial_admob_onadfailedtoload(int _errorcode) throws Exception {
        Common.LogImpl("6684673", "interstitial_admob_onAdFailedToLoad, ErrorCode: " + Common.SmartStringFormatter("", _errorcode), 0);
        _interstitial_admob_isloaded = false;
        return "";
    }

    public static String _interstitial_admob_onadfailedtoshowfullscreencontent(int _errorcode) throws Exception {
        Common.LogImpl("6750209",
                "interstitial_admob_onAdFailedToShowFullScreenContent, ErrorCode: " + Common.SmartStringFormatter("", _errorcode), 0);
        _interstitial_admob_isloaded = false;
        return "";
    }

    public static String _interstitial_admob_onadloaded() throws Exception {
        Common.LogImpl("6619138", "Interstitial_admob_onAdLoaded", 0);
        _interstitial_admob_isloaded = true;
        return "";
    }

    /**
     * A shown interstitial is spent, so the flag drops and the next one starts loading.
     */
    public static String _interstitial_admob_onadshowedfullscreencontent() throws Exception {
        Common.LogImpl("6815745", "interstitial_admob_onAdShowedFullScreenContent", 0);
        _interstitial_admob_isloaded = false;
        mostCurrent._interstitial_admob.LoadAd(ringtone_token._admob_interstitial_token);
        return "";
    }

    /**
     * Starts the set flow as a resumable sub; below API 30 it returns to the caller at the
     * permission wait.
     */
    public static void _intialize_ringtone() throws Exception {
        ResumableSub_intialize_ringtone rsub = new ResumableSub_intialize_ringtone(null);
        rsub.resume(processBA, null);
    }

    /**
     * Prepares the copy for the chosen kind, then calls _set_ringtone. API 30 and above runs
     * states 3 to 49 directly; API 29 and below first requests write access in state 51 and runs
     * the same steps in states 54 to 100 only when it is granted. Each path deletes older copies
     * with the kind's suffix and copies the asset; when system settings are writable it also
     * removes the ringtone recorded in the kind's text file and empties that file.
     */
    public static class ResumableSub_intialize_ringtone extends BA.ResumableSub {
        public ResumableSub_intialize_ringtone(rington_list parent) {
            this.parent = parent;
        }

        rington_list parent;
        int firstLimit;
        int secondLimit;
        int firstStep;
        int secondStep;
        Phone _p = null;
        String _slist = "";
        List _list1 = null;
        int _i = 0;
        String _re = "";
        String _permission = "";
        boolean _result = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        _p = new Phone();
                        break;
                    case 1:
                        this.state = 102;
                        // One branch is always taken, since any SDK level is either 30 or more or
                        // 29 or less.
                        if (Phone.getSdkVersion() >= 30) {
                            this.state = 3;
                        } else if (Phone.getSdkVersion() <= 29) {
                            this.state = 51;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        _dir = File.getDirDefaultExternal();
                        _name_txt_rington = B4AApplication.getPackageName() + "_ringtones.txt";
                        _name_txt_notificaton = B4AApplication.getPackageName() + "_notificatons.txt";
                        _name_txt_alarm = B4AApplication.getPackageName() + "_alarms.txt";
                        // _tag_share_int picks the asset name from main._list_ring.
                        _name_music = BA.ObjectToString(main._list_ring.Get(_tag_share_int));
                        break;
                    case 4:
                        this.state = 11;
                        if (_ringtone_enable) {
                            this.state = 6;
                        } else if (_sms_enable) {
                            this.state = 8;
                        } else if (_alarm_enable) {
                            this.state = 10;
                        }
                        break;
                    case 6:
                        this.state = 11;
                        _name_txt = _name_txt_rington;
                        // Example: "robin.mp3" becomes "robin_ringtone.mp3".
                        _save_name = _name_music.replace(".mp3", "_ringtone.mp3");
                        break;
                    case 8:
                        this.state = 11;
                        _name_txt = _name_txt_notificaton;
                        _save_name = _name_music.replace(".mp3", "_notificaton.mp3");
                        break;
                    case 10:
                        this.state = 11;
                        _name_txt = _name_txt_alarm;
                        _save_name = _name_music.replace(".mp3", "_alarm.mp3");
                        break;
                    case 11:
                        this.state = 12;
                        Common.LogImpl("8454165", _name_txt, 0);
                        _slist = "";
                        _list1 = File.ListFiles(_dir);
                        break;
                    case 12:
                        this.state = 35;
                        // States 103, 14 and 104 form the loop over the directory listing: 103
                        // tests _i against the last index and 104 adds the step.
                        firstStep = 1;
                        firstLimit = _list1.getSize() - 1;
                        _i = 0;
                        this.state = 103;
                        break;
                    case 103:
                        this.state = 35;
                        if ((firstStep > 0 && _i <= firstLimit) || (firstStep < 0 && _i >= firstLimit))
                            this.state = 14;
                        break;
                    case 104:
                        this.state = 103;
                        _i = _i + firstStep;
                        break;
                    case 14:
                        this.state = 15;
                        _slist = BA.ObjectToString(_list1.Get(_i));
                        break;
                    case 15:
                        this.state = 34;
                        if (_ringtone_enable) {
                            this.state = 17;
                        } else if (_sms_enable) {
                            this.state = 23;
                        } else if (_alarm_enable) {
                            this.state = 29;
                        }
                        break;
                    case 17:
                        this.state = 18;
                        break;
                    case 18:
                        this.state = 21;
                        // Only files ending with the kind's suffix are deleted; with
                        // "a_ringtone.mp3" and "b_alarm.mp3" present, the ringtone kind removes
                        // the first only.
                        if (_slist.endsWith("ringtone.mp3")) {
                            this.state = 20;
                        }
                        break;
                    case 20:
                        this.state = 21;
                        File.Delete(_dir, _slist);
                        break;
                    case 21:
                        this.state = 34;
                        break;
                    case 23:
                        this.state = 24;
                        break;
                    case 24:
                        this.state = 27;
                        if (_slist.endsWith("notificaton.mp3")) {
                            this.state = 26;
                        }
                        break;
                    case 26:
                        this.state = 27;
                        File.Delete(_dir, _slist);
                        break;
                    case 27:
                        this.state = 34;
                        break;
                    case 29:
                        this.state = 30;
                        break;
                    case 30:
                        this.state = 33;
                        if (_slist.endsWith("alarm.mp3")) {
                            this.state = 32;
                        }
                        break;
                    case 32:
                        this.state = 33;
                        File.Delete(_dir, _slist);
                        break;
                    case 33:
                        this.state = 34;
                        break;
                    case 34:
                        this.state = 104;
                        break;
                    case 35:
                        this.state = 36;
                        // The copy comes after the deletion loop, so the fresh file is not removed
                        // by it.
                        File.Copy(File.getDirAssets(), _name_music, _dir, _save_name);
                        break;
                    case 36:
                        this.state = 49;
                        // Without settings access the record file is left alone, and _set_ringtone
                        // asks for access.
                        if (_canwritetosystemsettings()) {
                            this.state = 38;
                        }
                        break;
                    case 38:
                        this.state = 39;
                        break;
                    case 39:
                        this.state = 48;
                        if (File.Exists(_dir, _name_txt)) {
                            this.state = 41;
                        }
                        break;
                    case 41:
                        this.state = 42;
                        _re = "";
                        _re = File.ReadString(_dir, _name_txt);
                        break;
                    case 42:
                        this.state = 47;
                        // An empty record file is deleted, while a URI in it is removed from the
                        // ringtone manager; in both cases the file is then written back empty.
                        if (_re.equals("")) {
                            this.state = 44;
                        } else {
                            this.state = 46;
                        }
                        break;
                    case 44:
                        this.state = 47;
                        File.Delete(_dir, _name_txt);
                        break;
                    case 46:
                        this.state = 47;
                        mostCurrent._ring.DeleteRingtone(_re);
                        Common.LogImpl("8454197", "ringtone delete", 0);
                        break;
                    case 47:
                        this.state = 48;
                        _re = "";
                        File.WriteString(_dir, _name_txt, _re);
                        break;
                    case 48:
                        this.state = 49;
                        break;
                    case 49:
                        this.state = 102;
                        _set_ringtone();
                        break;
                    case 51:
                        this.state = 52;
                        // Waits for the first permission result, whose boolean decides whether the
                        // rest runs.
                        mostCurrent._rp.CheckAndRequest(processBA, RuntimePermissions.PERMISSION_WRITE_EXTERNAL_STORAGE);
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        this.state = 105;
                        return;
                    case 105:
                        this.state = 52;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        break;
                    case 52:
                        this.state = 101;
                        // Denied: nothing is copied or set.
                        if (_result) {
                            this.state = 54;
                        }
                        break;
                    case 54:
                        this.state = 55;
                        // Same steps as states 3 to 49, for API 29 and below.
                        _dir = File.getDirDefaultExternal();
                        _name_txt_rington = B4AApplication.getPackageName() + "_ringtones.txt";
                        _name_txt_notificaton = B4AApplication.getPackageName() + "_notificatons.txt";
                        _name_txt_alarm = B4AApplication.getPackageName() + "_alarms.txt";
                        _name_music = BA.ObjectToString(main._list_ring.Get(_tag_share_int));
                        break;
                    case 55:
                        this.state = 62;
                        if (_ringtone_enable) {
                            this.state = 57;
                        } else if (_sms_enable) {
                            this.state = 59;
                        } else if (_alarm_enable) {
                            this.state = 61;
                        }
                        break;
                    case 57:
                        this.state = 62;
                        _name_txt = _name_txt_rington;
                        _save_name = _name_music.replace(".mp3", "_ringtone.mp3");
                        break;
                    case 59:
                        this.state = 62;
                        _name_txt = _name_txt_notificaton;
                        _save_name = _name_music.replace(".mp3", "_notificaton.mp3");
                        break;
                    case 61:
                        this.state = 62;
                        _name_txt = _name_txt_alarm;
                        _save_name = _name_music.replace(".mp3", "_alarm.mp3");
                        break;
                    case 62:
                        this.state = 63;
                        Common.LogImpl("8454232", _name_txt, 0);
                        _slist = "";
                        _list1 = File.ListFiles(_dir);
                        break;
                    case 63:
                        this.state = 86;
                        secondStep = 1;
                        secondLimit = _list1.getSize() - 1;
                        _i = 0;
                        this.state = 106;
                        break;
                    case 106:
                        this.state = 86;
                        if ((secondStep > 0 && _i <= secondLimit) || (secondStep < 0 && _i >= secondLimit))
                            this.state = 65;
                        break;
                    case 107:
                        this.state = 106;
                        _i = _i + secondStep;
                        break;
                    case 65:
                        this.state = 66;
                        _slist = BA.ObjectToString(_list1.Get(_i));
                        break;
                    case 66:
                        this.state = 85;
                        if (_ringtone_enable) {
                            this.state = 68;
                        } else if (_sms_enable) {
                            this.state = 74;
                        } else if (_alarm_enable) {
                            this.state = 80;
                        }
                        break;
                    case 68:
                        this.state = 69;
                        break;
                    case 69:
                        this.state = 72;
                        if (_slist.endsWith("ringtone.mp3")) {
                            this.state = 71;
                        }
                        break;
                    case 71:
                        this.state = 72;
                        File.Delete(_dir, _slist);
                        break;
                    case 72:
                        this.state = 85;
                        break;
                    case 74:
                        this.state = 75;
                        break;
                    case 75:
                        this.state = 78;
                        if (_slist.endsWith("notificaton.mp3")) {
                            this.state = 77;
                        }
                        break;
                    case 77:
                        this.state = 78;
                        File.Delete(_dir, _slist);
                        break;
                    case 78:
                        this.state = 85;
                        break;
                    case 80:
                        this.state = 81;
                        break;
                    case 81:
                        this.state = 84;
                        if (_slist.endsWith("alarm.mp3")) {
                            this.state = 83;
                        }
                        break;
                    case 83:
                        this.state = 84;
                        File.Delete(_dir, _slist);
                        break;
                    case 84:
                        this.state = 85;
                        break;
                    case 85:
                        this.state = 107;
                        break;
                    case 86:
                        this.state = 87;
                        File.Copy(File.getDirAssets(), _name_music, _dir, _save_name);
                        break;
                    case 87:
                        this.state = 100;
                        if (_canwritetosystemsettings()) {
                            this.state = 89;
                        }
                        break;
                    case 89:
                        this.state = 90;
                        break;
                    case 90:
                        this.state = 99;
                        if (File.Exists(_dir, _name_txt)) {
                            this.state = 92;
                        }
                        break;
                    case 92:
                        this.state = 93;
                        _re = "";
                        _re = File.ReadString(_dir, _name_txt);
                        break;
                    case 93:
                        this.state = 98;
                        if (_re.equals("")) {
                            this.state = 95;
                        } else {
                            this.state = 97;
                        }
                        break;
                    case 95:
                        this.state = 98;
                        File.Delete(_dir, _name_txt);
                        break;
                    case 97:
                        this.state = 98;
                        mostCurrent._ring.DeleteRingtone(_re);
                        Common.LogImpl("8454264", "ringtone delete", 0);
                        break;
                    case 98:
                        this.state = 99;
                        _re = "";
                        File.WriteString(_dir, _name_txt, _re);
                        break;
                    case 99:
                        this.state = 100;
                        break;
                    case 100:
                        this.state = 101;
                        _set_ringtone();
                        break;
                    case 101:
                        this.state = 102;
                        break;
                    case 102:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Empty body; the permission result reaches waiting subs through WaitFor.
     */
    public static void _activity_permissionresult(String _permission, boolean _result) throws Exception {
    }

    /**
     * Positions follow the order entries are added in _panel_menu: more ringtones, rate, Telegram
     * channel, privacy policy.
     */
    public static String _list_menu_itemclick(int _position, Object _value) throws Exception {
        if (_position == 0) {
            _other_ringtone();
        } else if (_position == 1) {
            _nazar_app();
        } else if (_position == 2) {
            _tele_ring();
        } else if (_position == 3) {
            _privacy_policy();
        }
        return "";
    }

    /**
     * Plays or stops ringtone _tag from the assets and keeps both pages' buttons and bars in step;
     * a missing asset does nothing. Clicking the loaded track toggles: stop clears its bars, play
     * reloads it from the start. Clicking another track counts toward an ad, resets the old row,
     * loads and plays the new one and records it in _int_mp. Example: tap 3 plays, tap 3 again
     * stops, tap 5 switches.
     */
    public static String _media(int _tag) throws Exception {
        if (File.Exists(File.getDirAssets(), BA.ObjectToString(main._list_ring.Get(_tag)))) {
            if (_int_mp == _tag) {
                if (ringtone_player._player.IsPlaying()) {
                    ringtone_player._player.Stop();
                    _chenge_btn_play(mostCurrent._page1, _tag, mostCurrent._icon_play);
                    _chenge_btn_play(mostCurrent._page2, _tag, mostCurrent._icon_play);
                    _chenge_progres(mostCurrent._page1, _tag, 0, mostCurrent._progres);
                    _chenge_progres(mostCurrent._page2, _tag, 0, mostCurrent._progres);
                    Common.LogImpl("4521998", "media.player.stop", 0);
                } else {
                    ringtone_player._player.Load(File.getDirAssets(), BA.ObjectToString(main._list_ring.Get(_tag)));
                    ringtone_player._player.Play();
                    _chenge_btn_play(mostCurrent._page1, _tag, mostCurrent._icon_stop);
                    _chenge_btn_play(mostCurrent._page2, _tag, mostCurrent._icon_stop);
                    Common.LogImpl("4522004", "media.player.Play", 0);
                }
            } else {
                Common.LogImpl("4522012", "first", 0);
                _show_ad();
                // _play_old reads _int_mp before it is replaced below; at -1 it matches no row.
                _play_old();
                ringtone_player._player.Load(File.getDirAssets(), BA.ObjectToString(main._list_ring.Get(_tag)));
                ringtone_player._player.Play();
                _chenge_btn_play(mostCurrent._page1, _tag, mostCurrent._icon_stop);
                _chenge_btn_play(mostCurrent._page2, _tag, mostCurrent._icon_stop);
                // Starts the short track-change timer, which stops itself after 300 ms.
                _timer_chenge_aks.setEnabled(true);
                Common.LogImpl("4522025", "media.player.Play", 0);
                _int_mp = _tag;
            }
        }
        return "";
    }

    /**
     * Loads _filename into _playertext, so the main player keeps its state while the duration is
     * read.
     */
    public static String _mediaplayerduration(String _filename, int _int_pro) throws Exception {
        mostCurrent._playertext.Load(File.getDirAssets(), _filename);
        _converttotimeformat(mostCurrent._playertext.getDuration());
        return "";
    }

    public static void _mobileads_initialized() throws Exception {
        ResumableSub_MobileAds_Initialized rsub = new ResumableSub_MobileAds_Initialized(null);
        rsub.resume(processBA, null);
    }

    /**
     * Initializes the mobile ads SDK with the app id from ringtone_token, waits for the completion
     * event, then starts a 1 s timer that polls for readiness.
     */
    public static class ResumableSub_MobileAds_Initialized extends BA.ResumableSub {
        public ResumableSub_MobileAds_Initialized(rington_list parent) {
            this.parent = parent;
        }

        rington_list parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        mostCurrent._mobileads.Initialize2(processBA, ringtone_token._admob_appid_token);
                        Common.WaitFor("mobileads_oninitializationcomplete", processBA, this, null);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        _timer_mobieads.Initialize(processBA, "timer_mobieads", 1000L);
                        _timer_mobieads.setEnabled(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Empty body; completion reaches the waiting sub through WaitFor.
     */
    public static void _mobileads_oninitializationcomplete() throws Exception {
    }

    /**
     * Opens the app's own store page, built from the package name.
     */
    public static String _nazar_app() throws Exception {
        IntentWrapper _in = new IntentWrapper();
        _in.Initialize("android.intent.action.VIEW", "https://play.google.com/store/apps/details?id=" + B4AApplication.getPackageName());
        Common.StartActivity(processBA, _in.getObject());
        return "";
    }

    /**
     * Opens the given URL with a VIEW intent.
     */
    public static String _other_apps(String _url) throws Exception {
        IntentWrapper _in = new IntentWrapper();
        _in.Initialize("android.intent.action.VIEW", _url);
        Common.StartActivity(processBA, _in.getObject());
        return "";
    }

    /**
     * Opens the developer page in the store.
     */
    public static String _other_ringtone() throws Exception {
        IntentWrapper _in = new IntentWrapper();
        _in.Initialize("android.intent.action.VIEW", "https://play.google.com/store/apps/developer?id=Example Developer");
        Common.StartActivity(processBA, _in.getObject());
        return "";
    }

    public static String _panel_ad_click() throws Exception {
        Common.LogImpl("6029314", "panel_ad_click", 0);
        return "";
    }

    /**
     * Adds the hidden full-screen overlay last to the activity, so it is drawn above the tabs and
     * the ad band. Inside it is a white panel from 10% down with 90% of the height, and a close
     * button at 92% across and 1% down, square with a side of 4% of the height.
     */
    public static String _panel_big_native_initialize() throws Exception {
        mostCurrent._backgrund_panel_baner_nativ_bozorg.Initialize(mostCurrent.activityBA, "panel_baner_nativ_bozorg");
        mostCurrent._activity.AddView(mostCurrent._backgrund_panel_baner_nativ_bozorg.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._backgrund_panel_baner_nativ_bozorg.setColor(Colors.White);
        mostCurrent._backgrund_panel_baner_nativ_bozorg.setVisible(false);
        mostCurrent._panel_baner_nativ_bozorg.Initialize(mostCurrent.activityBA, "panel_baner_nativ_bozorg");
        mostCurrent._panel_baner_nativ_bozorg.setColor(Colors.White);
        mostCurrent._backgrund_panel_baner_nativ_bozorg.AddView(mostCurrent._panel_baner_nativ_bozorg.getObject(), 0,
                Common.PerYToCurrent(10.0F, mostCurrent.activityBA), Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(90.0F, mostCurrent.activityBA));
        ButtonWrapper _bt = new ButtonWrapper();
        _bt.Initialize(mostCurrent.activityBA, "close_ad_bz");
        _bt.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "Adclose.png").getObject());
        mostCurrent._backgrund_panel_baner_nativ_bozorg.AddView(_bt.getObject(),
                Common.PerXToCurrent(92.0F, mostCurrent.activityBA), Common.PerYToCurrent(1.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(4.0F, mostCurrent.activityBA), Common.PerYToCurrent(4.0F, mostCurrent.activityBA));
        return "";
    }

    /**
     * Fills the MORE tab with a four-entry list, each with a title, an optional "Ad" tag and an
     * asset icon, and styles the item layout the entries share.
     */
    public static String _panel_menu() throws Exception {
        ListViewWrapper _list_menu = new ListViewWrapper();
        _list_menu.Initialize(mostCurrent.activityBA, "list_menu");
        _list_menu.getTwoLinesAndBitmap().setItemHeight(_height_item + Common.DipToCurrent(12));
        mostCurrent._page3.AddView(_list_menu.getObject(), 0, Common.PerYToCurrent(1.6F, mostCurrent.activityBA),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), 0);
        _list_menu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("More Ringtones"), BA.ObjectToCharSequence("Ad"),
                Common.LoadBitmap(File.getDirAssets(), "menu_more.png").getObject());
        _list_menu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Rate us"), BA.ObjectToCharSequence("Ad"),
                Common.LoadBitmap(File.getDirAssets(), "menu_rate.png").getObject());
        _list_menu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Channel Telegram"), BA.ObjectToCharSequence(""),
                Common.LoadBitmap(File.getDirAssets(), "menu_tele.png").getObject());
        _list_menu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Privacy Policy"), BA.ObjectToCharSequence(""),
                Common.LoadBitmap(File.getDirAssets(), "menu_pp.png").getObject());
        _setdivider(_list_menu, Colors.Black, Common.DipToCurrent(12));
        // Height fits four items and their dividers: with _height_item 160 and 12 dip as 24 px,
        // items are 184, so 184 * 4.1 + 60 = 814 against 4 * 184 + 3 * 24 = 808 needed.
        _list_menu.setHeight((int) (_list_menu.getTwoLinesAndBitmap().getItemHeight() * 4.1 + Common.DipToCurrent(30)));
        ColorDrawable _colordrawable = new ColorDrawable();
        _colordrawable.Initialize(Colors.White, Common.DipToCurrent(5));
        _list_menu.getTwoLinesAndBitmap().Background = _colordrawable.getObject();
        LabelWrapper _lbl = _list_menu.getTwoLinesAndBitmap().Label;
        _lbl.setTextColor(Colors.Black);
        _lbl.setGravity(Bit.Or(Gravity.LEFT, Gravity.CENTER));
        ImageViewWrapper _imgm = _list_menu.getTwoLinesAndBitmap().ImageView;
        // The icon is two thirds of _height_item, square, 4% from the left and centred in the
        // item.
        _imgm.setHeight((int) (_height_item / 1.5));
        _imgm.setWidth(_imgm.getHeight());
        _imgm.setLeft(Common.PerXToCurrent(4.0F, mostCurrent.activityBA));
        _imgm.setTop((int) (_list_menu.getTwoLinesAndBitmap().getItemHeight() / 2.0 - _imgm.getHeight() / 2.0));
        _lbl.setLeft(_imgm.getLeft() + _imgm.getWidth() + Common.PerXToCurrent(4.0F, mostCurrent.activityBA));
        _lbl.setHeight(_list_menu.getTwoLinesAndBitmap().getItemHeight());
        LabelWrapper _lbl2 = _list_menu.getTwoLinesAndBitmap().SecondLabel;
        // The second line becomes a square at the item's bottom right, made by setting its width
        // to its height.
        _lbl2.setWidth(_lbl2.getHeight());
        _lbl2.setTop(_list_menu.getTwoLinesAndBitmap().getItemHeight() - _lbl2.getHeight());
        _lbl2.setLeft(_list_menu.getWidth() - _lbl2.getWidth());
        _lbl2.setTextSize((float) (10.0 / Accessibility.GetUserFontScale()));
        _lbl2.setColor(Colors.Transparent);
        _lbl2.setTextColor(Colors.Black);
        _lbl2.setGravity(Gravity.CENTER);
        return "";
    }

    /**
     * Requests both storage permissions in a loop and sets _permissionss from each answer. It
     * stops when both are granted or when a request is denied, with a 5 ms pause between rounds.
     */
    public static void _permission_storage() throws Exception {
        ResumableSub_PERMISSION_STORAGE rsub = new ResumableSub_PERMISSION_STORAGE(null);
        rsub.resume(processBA, null);
    }

    /**
     * Each round issues both requests and resumes on the first activity_permissionresult only, so
     * the check in state 1 decides whether another round is needed.
     */
    public static class ResumableSub_PERMISSION_STORAGE extends BA.ResumableSub {
        public ResumableSub_PERMISSION_STORAGE(rington_list parent) {
            this.parent = parent;
        }

        rington_list parent;
        String _permission = "";
        boolean _result = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("3276801", "PERMISSION_STORAGE", 0);
                        break;
                    case 1:
                        // keep asking until both storage permissions are granted or one is denied
                        this.state = 10;
                        // State 10 ends the loop; it is reached when both permissions are granted
                        // or after a denial.
                        if (!(mostCurrent._rp.Check(RuntimePermissions.PERMISSION_READ_EXTERNAL_STORAGE)
                                && mostCurrent._rp.Check(RuntimePermissions.PERMISSION_WRITE_EXTERNAL_STORAGE))) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        mostCurrent._rp.CheckAndRequest(processBA, RuntimePermissions.PERMISSION_WRITE_EXTERNAL_STORAGE);
                        mostCurrent._rp.CheckAndRequest(processBA, RuntimePermissions.PERMISSION_READ_EXTERNAL_STORAGE);
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        this.state = 11;
                        return;
                    case 11:
                        this.state = 4;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        break;
                    case 4:
                        this.state = 9;
                        if (_result) {
                            this.state = 6;
                        } else {
                            this.state = 8;
                        }
                        break;
                    case 6:
                        this.state = 9;
                        _permissionss = true;
                        Common.LogImpl("3276808", BA.ObjectToString(_result), 0);
                        break;
                    case 8:
                        this.state = 10;
                        // A denial shows a toast and ends the loop, so a permission that is refused
                        // at once is not requested again and again.
                        _permissionss = false;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("You must accept permission to share"), false);
                        break;
                    case 9:
                        this.state = 1;
                        Common.Sleep(mostCurrent.activityBA, this, 5);
                        this.state = 12;
                        return;
                    case 12:
                        this.state = 1;
                        break;
                    case 10:
                        this.state = -1;
                        Common.LogImpl("3276817", BA.ObjectToString(_result), 0);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Selects the ringtone kind and starts the set flow.
     */
    public static String _phone_ring() throws Exception {
        _ringtone_enable = true;
        _sms_enable = false;
        _alarm_enable = false;
        _intialize_ringtone();
        return "";
    }

    /**
     * Resets the previous track's play button and progress on both pages.
     */
    public static String _play_old() throws Exception {
        _chenge_btn_play(mostCurrent._page1, _int_mp, mostCurrent._icon_play);
        _chenge_btn_play(mostCurrent._page2, _int_mp, mostCurrent._icon_play);
        _chenge_progres(mostCurrent._page1, _int_mp, 0, mostCurrent._progres);
        _chenge_progres(mostCurrent._page2, _int_mp, 0, mostCurrent._progres);
        return "";
    }

    /**
     * Opens _privacypolicy with a VIEW intent.
     */
    public static String _privacy_policy() throws Exception {
        IntentWrapper _in = new IntentWrapper();
        _in.Initialize("android.intent.action.VIEW", _privacypolicy);
        Common.StartActivity(processBA, _in.getObject());
        return "";
    }

    /**
     * Creates the process-wide timers and resets the process flags; their intervals are given
     * later in _activity_create and _ad_panel_small.
     */
    public static String _process_globals() throws Exception {
        _privacypolicy = "https://privacy.example/privacy-policy.html";
        _refresh_ad_timer = new Timer();
        _timer1 = new Timer();
        _tmexit = new Timer();
        _intexit = 0;
        _timer_chenge_aks = new Timer();
        _tiemer_int = 0;
        _permissionss = false;
        _timer_mobieads = new Timer();
        return "";
    }

    /**
     * Chooses the banner for the top band and the delay to the next tick. With the AdMob banner
     * loaded it shows that panel and waits 5 minutes; otherwise it requests a new TapsellPlus
     * banner into its panel, shows it and checks again in 30 seconds. Example: AdMob fails at
     * start, so ticks come every 30 s until a loaded event sets the flag, and the next tick
     * switches to AdMob.
     */
    public static String _refresh_ad_timer_tick() throws Exception {
        if (_admob_banner_on) {
            mostCurrent._standard_ad_pan.setVisible(false);
            mostCurrent._admob_panel.setVisible(true);
            _refresh_ad_timer.setInterval(300000L);
            Common.LogImpl("5963784", "admob_banner_on = True", Colors.Blue);
        } else if (!_admob_banner_on) {
            mostCurrent._standard_ad_pan.setVisible(true);
            mostCurrent._admob_panel.setVisible(false);
            mostCurrent._tapsellplus.RequestAndShowStandardBanner(ringtone_token._tapsell_standard_token,
                    TapsellPlusB4A.BANNER_320x50, mostCurrent._standard_ad_pan.getObject());
            _refresh_ad_timer.setInterval(30000L);
            Common.LogImpl("5963795", "standard_ad_pan = True", Colors.Blue);
        } else {
            _refresh_ad_timer.setInterval(_tim_refresh_ad);
        }
        return "";
    }

    /**
     * Called per ringtone during create: a flagged ringtone also gets a favourites row, and its
     * icon is marked on both pages. The ringtone row is built first, so its icon on page 1 exists
     * to change.
     */
    public static String _reload(int _i) throws Exception {
        if (mostCurrent._list_fav.Get(_i).equals("1")) {
            mostCurrent._fav_clv._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    _createlistitem(mostCurrent._fav_clv._asview().getWidth(), _height_item, _i).getObject()),
                    "Item #" + Common.SmartStringFormatter("", _i));
            mostCurrent._progres.setHeight(mostCurrent._pn1.getHeight());
            mostCurrent._fav_clv._resizeitem(_idext_mosbat, mostCurrent._pn1.getHeight());
            _idext_mosbat++;
            _chenge_img_fav(mostCurrent._page1, _i, mostCurrent._icon_fav);
            _chenge_img_fav(mostCurrent._page2, _i, mostCurrent._icon_fav);
        }
        return "";
    }

    /**
     * Closing the rewarded video asks activity_resume to restart playback.
     */
    public static String _reward_video_onclosed() throws Exception {
        Common.LogImpl("7929857", "onClosed", 0);
        _videoview = true;
        return "";
    }

    public static String _reward_video_onopened() throws Exception {
        Common.LogImpl("7864321", "onOpened", 0);
        return "";
    }

    /**
     * Shows or hides the pop-out box of the clicked row on the visible tab only; on tab 2 nothing
     * happens.
     */
    public static String _set_btn_click() throws Exception {
        ButtonWrapper _b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) Common.Sender(mostCurrent.activityBA));
        if (mostCurrent._tabstrip1.getCurrentPage() == 0) {
            _box_visi(mostCurrent._page2, _b.getTag());
        } else if (mostCurrent._tabstrip1.getCurrentPage() == 1) {
            _box_visi(mostCurrent._page1, _b.getTag());
        }
        return "";
    }

    /**
     * Runs the last step as a resumable sub; it returns to the caller at the settings-screen wait
     * when access is missing.
     */
    public static void _set_ringtone() throws Exception {
        ResumableSub_set_ringtone rsub = new ResumableSub_set_ringtone(null);
        rsub.resume(processBA, null);
    }

    /**
     * Registers _dir/_save_name in MediaStore, saves the URI in the kind's record file, ensures
     * access to system settings, and makes the URI the default sound for the chosen kind with a
     * toast. An exception from the MediaStore step goes to catchState 5, which logs and continues
     * with _u empty, so no default is set.
     */
    public static class ResumableSub_set_ringtone extends BA.ResumableSub {
        public ResumableSub_set_ringtone(rington_list parent) {
            this.parent = parent;
        }

        rington_list parent;
        String _u = "";
        IntentWrapper _in = null;
        String _renam = "";
        String _toast1 = "";
        String _toast2 = "";
        String _toast3 = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            this.state = 1;
                            _u = "";
                            break;
                        case 1:
                            this.state = 6;
                            // From here an exception jumps to state 5 instead of leaving the sub.
                            this.catchState = 5;
                            this.state = 3;
                            break;
                        case 3:
                            this.state = 6;
                            this.catchState = 5;
                            _u = _addtomediastore(_dir, _save_name, "audio/mpeg", _save_name, _alarm_enable, _sms_enable,
                                    _ringtone_enable, false);
                            File.WriteString(_dir, _name_txt, _u);
                            break;
                        case 5:
                            this.state = 6;
                            this.catchState = 0;
                            Common.LogImpl("8519687", _u, 0);
                            break;
                        case 6:
                            this.state = 13;
                            this.catchState = 0;
                            // Without access, the write-settings screen for this package opens,
                            // and the sub waits until activity_resume fires on return.
                            if (!_canwritetosystemsettings()) {
                                this.state = 8;
                            }
                            break;
                        case 8:
                            this.state = 9;
                            _in = new IntentWrapper();
                            _in.Initialize("android.settings.action.MANAGE_WRITE_SETTINGS",
                                    "package:" + B4AApplication.getPackageName());
                            Common.StartActivity(processBA, _in.getObject());
                            Common.WaitFor("activity_resume", processBA, this, null);
                            this.state = 27;
                            return;
                        case 27:
                            this.state = 9;
                            break;
                        case 9:
                            this.state = 12;
                            // Still no access after returning: a toast shows and the sub stops
                            // without setting anything.
                            if (!_canwritetosystemsettings()) {
                                this.state = 11;
                            }
                            break;
                        case 11:
                            this.state = 12;
                            Common.LogImpl("8519696", "no permission...", 0);
                            Common.ToastMessageShow(BA.ObjectToCharSequence("no permission..."), false);
                            return;
                        case 12:
                            this.state = 13;
                            break;
                        case 13:
                            this.state = 26;
                            // An empty _u means the insert did not complete, so nothing is set.
                            if (_u.equals("")) {
                                this.state = 15;
                            } else {
                                this.state = 17;
                            }
                            break;
                        case 15:
                            this.state = 26;
                            break;
                        case 17:
                            this.state = 18;
                            _renam = "";
                            // The toast prefix is the app label with "Best" removed and
                            // "Ringtones" turned into "Ringtone ". "Best Bird Ringtones" with
                            // "robin.mp3" gives " Bird Ringtone robin Selected as ringtone sound",
                            // with the leading space left from "Best ".
                            _renam = B4AApplication.getLabelName();
                            _renam = _renam.replace("Best", "");
                            _renam = _renam.replace("Ringtones", "Ringtone ");
                            _toast1 = "";
                            _toast2 = "";
                            _toast3 = "";
                            break;
                        case 18:
                            this.state = 25;
                            if (_ringtone_enable) {
                                this.state = 20;
                            } else if (_sms_enable) {
                                this.state = 22;
                            } else if (_alarm_enable) {
                                this.state = 24;
                            }
                            break;
                        case 20:
                            this.state = 25;
                            mostCurrent._ring.SetDefault(RingtoneManagerWrapper.TYPE_RINGTONE, _u);
                            _toast1 = _renam;
                            _toast2 = " Selected as ringtone sound";
                            _toast3 = _name_music.replace(".mp3", "");
                            Common.ToastMessageShow(BA.ObjectToCharSequence(_toast1 + _toast3 + _toast2), false);
                            break;
                        case 22:
                            this.state = 25;
                            mostCurrent._ring.SetDefault(RingtoneManagerWrapper.TYPE_NOTIFICATION, _u);
                            _toast1 = _renam;
                            _toast2 = " Selected as notification sound";
                            _toast3 = _name_music.replace(".mp3", "");
                            Common.ToastMessageShow(BA.ObjectToCharSequence(_toast1 + _toast3 + _toast2), false);
                            break;
                        case 24:
                            this.state = 25;
                            mostCurrent._ring.SetDefault(RingtoneManagerWrapper.TYPE_ALARM, _u);
                            _toast1 = _renam;
                            _toast2 = " Selected as alarm sound";
                            _toast3 = _name_music.replace(".mp3", "");
                            Common.ToastMessageShow(BA.ObjectToCharSequence(_toast1 + _toast3 + _toast2), false);
                            break;
                        case 25:
                            this.state = 26;
                            break;
                        case 26:
                            this.state = -1;
                            Common.LogImpl("8519736", _u, 0);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // catchState 0 means no handler is active, so the exception leaves the sub.
                    if (this.catchState == 0)
                        throw e;
                    this.state = this.catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Sets the list divider colour and height through reflection on the ListView.
     */
    public static String _setdivider(ListViewWrapper _lv, int _color, int _height) throws Exception {
        Reflection _r = new Reflection();
        _r.Target = _lv.getObject();
        ColorDrawable _c = new ColorDrawable();
        _c.Initialize(_color, 0);
        _r.RunMethod4("setDivider", new Object[]{_c.getObject()}, new String[]{"android.graphics.drawable.Drawable"});
        _r.RunMethod2("setDividerHeight", BA.NumberToString(_height), "java.lang.int");
        return "";
    }

    /**
     * Replaces the layers of the bar's progress drawable: the background layer gets _d2, and the
     * progress layer a ClipDrawable around _d1 that shows, from the left, a width in proportion to
     * progress. Example: progress 25 of 100 reveals the left quarter.
     */
    public static String _setprogressdrawable(ProgressBarWrapper _progress, Object _d1, Object _d2) throws Exception {
        Reflection _reflector = new Reflection();
        // ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)
        Object _clipdrawable = _reflector.CreateObject2("android.graphics.drawable.ClipDrawable",
                new Object[]{_d1, Gravity.LEFT, 1},
                new String[]{"android.graphics.drawable.Drawable", "java.lang.int", "java.lang.int"});
        _reflector.Target = _progress.getObject();
        // Works on the drawable from getProgressDrawable, on which setDrawableByLayerId is called
        // by layer id.
        _reflector.Target = _reflector.RunMethod("getProgressDrawable");
        _reflector.RunMethod4("setDrawableByLayerId", new Object[]{android.R.id.background, _d2},
                new String[]{"java.lang.int", "android.graphics.drawable.Drawable"});
        _reflector.RunMethod4("setDrawableByLayerId",
                new Object[]{_reflector.GetStaticField("android.R$id", "progress"), _clipdrawable},
                new String[]{"java.lang.int", "android.graphics.drawable.Drawable"});
        return "";
    }

    /**
     * Shares the ringtone at the button's tag. After the permission check, every .mp3 left in
     * starter._shared is deleted, the asset is copied there under its own name, and a SEND intent
     * of type audio/mpeg carries a FileProvider URI to it.
     */
    public static String _share_btn_click() throws Exception {
        ButtonWrapper _bt = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                (Button) Common.Sender(mostCurrent.activityBA));
        _tag_share_int = (int) BA.ObjectToNumber(_bt.getTag());
        Common.LogImpl("3866627", BA.NumberToString(_tag_share_int), 0);
        _message_permision = "You must accept permissions to share";
        _check_permission();
        if (_permissionss) {
            String _shared = starter._shared;
            // The directory is listed once and every name is read from that listing, so deleting
            // a file does not shift the names still to be read.
            List _files = File.ListFiles(_shared);
            int _count = _files.getSize() - 1;
            for (int _i = 0; _i <= _count; _i++) {
                String _musname = BA.ObjectToString(_files.Get(_i));
                if (_musname.endsWith(".mp3")) {
                    File.Delete(_shared, _musname);
                }
            }
            String _savat_path_source = BA.ObjectToString(main._list_ring.Get(_tag_share_int));
            File.Copy(File.getDirAssets(), _savat_path_source, starter._shared, _savat_path_source);
            IntentWrapper _in = new IntentWrapper();
            _in.Initialize("android.intent.action.SEND", "");
            _in.SetType("audio/mpeg");
            _in.PutExtra("android.intent.extra.STREAM", _createfileprovideruri(starter._shared, _savat_path_source));
            // FLAG_GRANT_READ_URI_PERMISSION
            _in.setFlags(1);
            Common.StartActivity(processBA, _in.getObject());
        }
        return "";
    }

    /**
     * Counts track switches and at 5 or more tries an interstitial. With AdMob set up and an
     * interstitial reported loaded, it is shown when the SDK is ready and IsLoaded agrees, and the
     * count resets; otherwise nothing resets, so the next switch tries again. With AdMob not set
     * up or no interstitial loaded, AdMob starts loading one when possible, a TapsellPlus
     * interstitial is requested instead, and the count resets. Example: switches 1 to 4 only
     * count, and the 5th shows one ad.
     */
    public static String _show_ad() throws Exception {
        _interstitial_int++;
        if (_interstitial_int >= 5) {
            if (_is_initialized_admob_bolean) {
                if (_interstitial_admob_isloaded) {
                    if (mostCurrent._mobileads.getIsAdmobReadyToLoadAds()) {
                        try {
                            if (mostCurrent._interstitial_admob.IsLoaded()) {
                                mostCurrent._interstitial_admob.Show();
                                _interstitial_admob_isloaded = false;
                                Common.LogImpl("6881300", "    interstitialAds.show    ", Colors.Red);
                                _interstitial_int = 0;
                            }
                        } catch (Exception e) {
                            processBA.setLastException(e);
                            Common.LogImpl("6881304", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                        }
                    }
                } else {
                    Common.LogImpl("6881311", "    show_reward_video    ", Colors.Red);
                    if (_is_initialized_admob_bolean) {
                        mostCurrent._interstitial_admob.LoadAd(ringtone_token._admob_interstitial_token);
                    }
                    _show_ad_tapsell();
                    _interstitial_int = 0;
                }
            } else {
                if (_is_initialized_admob_bolean) {
                    mostCurrent._interstitial_admob.LoadAd(ringtone_token._admob_interstitial_token);
                }
                _show_ad_tapsell();
                _interstitial_int = 0;
            }
        }
        Common.LogImpl("6881345", "interstitial_int " + BA.NumberToString(_interstitial_int), 0);
        return "";
    }

    /**
     * Requests the TapsellPlus interstitial and sets the open flag that activity_pause consumes.
     */
    public static String _show_ad_tapsell() throws Exception {
        _show_interstitial_banner();
        _open_tapsellplus_interstital = true;
        return "";
    }

    /**
     * _showw asks activity_pause to pause playback while the ad covers the screen.
     */
    public static String _show_interstitial_banner() throws Exception {
        mostCurrent._tapsellplus.RequestAndShowInterstitialAd(ringtone_token._tapsell_banner_interstital_token);
        _showw = true;
        return "";
    }

    /**
     * Makes the big overlay and its inner panel visible.
     */
    public static String _show_nativ_banner() throws Exception {
        mostCurrent._panel_baner_nativ_bozorg.setVisible(true);
        mostCurrent._backgrund_panel_baner_nativ_bozorg.setVisible(true);
        return "";
    }

    /**
     * Requests a TapsellPlus rewarded video; _showw lets activity_pause pause playback under it.
     */
    public static String _show_rewarded_video() throws Exception {
        mostCurrent._tapsellplus.RequestAndShowRewardedVideoAd(ringtone_token._tapsell_reward_token);
        _showw = true;
        return "";
    }

    /**
     * Selects the notification kind; _addtomediastore stores it with is_notification set.
     */
    public static String _sms_ring() throws Exception {
        _sms_enable = true;
        _ringtone_enable = false;
        _alarm_enable = false;
        _intialize_ringtone();
        return "";
    }

    /**
     * Creates the standard banner panel and requests a 320x50 banner into it, kept hidden until
     * the refresh tick picks it.
     */
    public static String _standard_banner_intialized() throws Exception {
        mostCurrent._standard_ad_pan.Initialize(mostCurrent.activityBA, "");
        mostCurrent._tapsellplus.RequestAndShowStandardBanner(ringtone_token._tapsell_standard_token,
                TapsellPlusB4A.BANNER_320x50, mostCurrent._standard_ad_pan.getObject());
        mostCurrent._standard_ad_pan.setVisible(false);
        return "";
    }

    /**
     * Sets the width of the tab label at position _index and leaves the others as they are; _index
     * 2 changes the third label only.
     */
    public static String _tabwidth(TabStripViewPager _tabstrip, int _tabwidth, int _index) throws Exception {
        List _labels = _getalltablabels(_tabstrip);
        int _count = _labels.getSize();
        int _current = 0;
        for (int _position = 0; _position < _count; _position++) {
            LabelWrapper _l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                    (TextView) _labels.Get(_position));
            if (_current == _index) {
                _l.setWidth(_tabwidth);
            }
            _current++;
        }
        return "";
    }

    /**
     * Initializes TapsellPlus with the app key from ringtone_token, sets debug mode and GDPR
     * consent; it runs first in activity_create, so later ad requests have an initialized SDK.
     */
    public static String _tapsellplus_intialized() throws Exception {
        mostCurrent._tapsellplus.Initialize(mostCurrent.activityBA, ringtone_token._tapsell_appkey_token);
        mostCurrent._tapsellplus.SetDebugMode(3);
        mostCurrent._tapsellplus.SetGDPRConsent(true);
        return "";
    }

    /**
     * A closed TapsellPlus ad asks activity_resume to restart playback.
     */
    public static String _tapsellplus_onclosed(String _zoneid) throws Exception {
        Common.LogImpl("7602177", "OnClosed: " + _zoneid, 0);
        _videoview = true;
        Common.LogImpl("7602179", "clossssssss", 0);
        return "";
    }

    /**
     * Sets _videoview, which the same resume call then consumes to restart playback.
     */
    public static String _tapsellplus_onclosed_interstital_rewardvideo() throws Exception {
        Common.LogImpl("7536642", "clossss", Colors.Red);
        _videoview = true;
        return "";
    }

    public static String _tapsellplus_onerror(String _zoneid) throws Exception {
        Common.LogImpl("7798785", "TapsellPlus OnError: " + _zoneid, 0);
        return "";
    }

    /**
     * Turns the open state into the close state that activity_resume consumes.
     */
    public static String _tapsellplus_onopen_interstital_rewardvideo() throws Exception {
        _close_tapsellplus_interstital = true;
        Common.LogImpl("7471107", "opennnn", Colors.Green);
        return "";
    }

    public static String _tapsellplus_onopened(String _zoneid) throws Exception {
        Common.LogImpl("7667713", "OnOpened: " + _zoneid, 0);
        return "";
    }

    public static String _tapsellplus_onresponse(String _zoneid) throws Exception {
        Common.LogImpl("7405570", "OnResponse: " + _zoneid, 0);
        return "";
    }

    /**
     * A rewarded TapsellPlus ad also asks activity_resume to restart playback.
     */
    public static String _tapsellplus_onrewarded(String _zoneid) throws Exception {
        Common.LogImpl("7733249", "OnRewarded: " + _zoneid, 0);
        _videoview = true;
        return "";
    }

    public static String _tapsellplus_onsuccess() throws Exception {
        return "";
    }

    /**
     * Opens the Telegram channel; a failure such as no app able to show the link is logged instead
     * of raised.
     */
    public static String _tele_ring() throws Exception {
        try {
            IntentWrapper _in = new IntentWrapper();
            _in.Initialize("android.intent.action.VIEW", "https://t.me/example_channel");
            Common.StartActivity(processBA, _in.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("5373959", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Stops itself on the third tick, about 300 ms after a new track starts, and resets the count
     * for the next track.
     */
    public static String _timer_chenge_aks_tick() throws Exception {
        _tiemer_int++;
        if (_tiemer_int == 3) {
            _timer_chenge_aks.setEnabled(false);
            _tiemer_int = 0;
            Common.LogImpl("4587525", "chenged", 0);
        }
        return "";
    }

    /**
     * Polls each second; once AdMob is ready it sets up the ads and disables itself, so
     * _admob_initialized runs once per poll cycle.
     */
    public static String _timer_mobieads_tick() throws Exception {
        if (mostCurrent._mobileads.getIsAdmobReadyToLoadAds()) {
            _admob_initialized();
            _timer_mobieads.setEnabled(false);
            Common.LogImpl("5767173", "timer_mobieads_tick", 0);
        }
        return "";
    }

    /**
     * While playing, turns position over duration into a percent and applies it to the playing row
     * on both pages. Example: 15000 ms into a 60000 ms ringtone gives 25.
     */
    public static String _timer1_tick() throws Exception {
        if (ringtone_player._player.IsPlaying()) {
            double _position = ringtone_player._player.getPosition();
            _int_prog_tim = (int) (_position / ringtone_player._player.getDuration() * 100.0);
            _chenge_progres(mostCurrent._page1, mostCurrent._bt_tag__play, _int_prog_tim, mostCurrent._progres);
            _chenge_progres(mostCurrent._page2, mostCurrent._bt_tag__play, _int_prog_tim, mostCurrent._progres);
        }
        return "";
    }

    /**
     * Closes the double-back window, so the next back press starts again with the toast.
     */
    public static String _tmexit_tick() throws Exception {
        _intexit = 0;
        _tmexit.setEnabled(false);
        return "";
    }
}
