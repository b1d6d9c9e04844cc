/*
 * Drives the ringtone list screen under Robolectric by clicking its views as a user would, then
 * checks what follows: row icons and bars, the shared player, files in internal and external
 * storage, the system default sound URIs, toasts, dialogs and started intents. start() gives each
 * test a newly started screen, and some tests call Host.start again partway through to check what
 * a restart reads back from stored files. The helpers find rows by an Integer tag and setting
 * boxes by a "box"+n tag among the views Host.views yields for a page. Host.idle lets the given
 * milliseconds pass, so posted work and timers run before the next assertion.
 */
package pridavo.birds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.streams.File;

/** The jobs of the ringtone screen, driven through its views as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneListTest {
    private Application app;
    /**
     * Reassigned by the tests that restart the screen, so the helpers always work on the latest
     * start.
     */
    private rington_list rl;

    @Before
    public void start() {
        // Runs before each test.
        rl = (rington_list) Host.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The row panel of ringtone n on a page: progress, play, title, share, heart, set. */
    private static ViewGroup row(PanelWrapper page, int n) {
        // A row is a ViewGroup whose tag equals the ringtone's index, so row 2 is the third file,
        // Robin. null means the page has no such row, as on the favourites page for a ringtone
        // that is not a favourite.
        for (View v : Host.views(page.getObject()))
            if (v instanceof ViewGroup && Integer.valueOf(n).equals(v.getTag()))
                return (ViewGroup) v;
        return null;
    }

    /**
     * The setting box of ringtone n carries the String tag "box"+n, e.g. "box0". The tests use
     * child 0 for alarm, 1 for ringtone and 2 for notification.
     */
    private static View box(PanelWrapper page, int n) {
        for (View v : Host.views(page.getObject()))
            if (("box" + n).equals(v.getTag()))
                return v;
        return null;
    }

    /**
     * Counts every ViewGroup with an Integer tag. That is four on the ringtones page and one per
     * favourite on the favourites page.
     */
    private static int rows(PanelWrapper page) {
        int count = 0;
        for (View v : Host.views(page.getObject()))
            if (v instanceof ViewGroup && v.getTag() instanceof Integer)
                count++;
        return count;
    }

    private static Bitmap icon(View v) {
        // Button icons are set as backgrounds, so the tests compare this Bitmap by identity with
        // the screen's icon fields. A background that is not a BitmapDrawable throws
        // ClassCastException.
        return ((BitmapDrawable) v.getBackground()).getBitmap();
    }

    private static ArrayList<String> tabTitles(rington_list rl) throws Exception {
        ArrayList<String> titles = new ArrayList<>();
        for (View v : Host.views(rl._tabstrip1.tabStrip))
            if (v instanceof TextView)
                titles.add(((TextView) v).getText().toString());
        return titles;
    }

    private void answer(int button) {
        // Throws NullPointerException if no dialog was shown. The 100 ms idle lets the work posted
        // by the click finish before the caller asserts.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        Host.idle(100);
    }

    private void back() {
        // Sends only the key-down event straight to onKeyDown. The 10 ms idle is far inside the
        // exit window that backAfterTheWindowClosedAsksAgain closes with 1600 ms.
        rl.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle(10);
    }

    @Test
    public void startShowsTheRingtonesTabWithOneRowPerRingtone() throws Exception {
        assertEquals(Arrays.asList("FAVORITES", "RINGTONES", "MORE"), tabTitles(rl));
        // The ringtones tab, index 1, is the one chosen at start, so page1 shows and the
        // favourites page is hidden.
        assertEquals(1, rl._tabstrip1.getCurrentPage());
        assertTrue(rl._page1.getObject().isShown());
        assertFalse(rl._page2.getObject().isShown());
        // The row tags 0 to 3 are the indices into this list.
        assertEquals(Arrays.asList("Blackbird.mp3", "Nightingale.mp3", "Robin.mp3", "Sparrow.mp3"),
                main._list_ring.getObject());
        assertEquals(4, rows(rl._page1));
        assertEquals(0, rows(rl._page2));
        // Child 2 is the title; endsWith shows that it ends in the name without the .mp3
        // extension.
        assertTrue(((TextView) row(rl._page1, 2).getChildAt(2)).getText().toString().endsWith("Robin"));
    }

    @Test
    public void playStopsAndAnotherRowResetsTheOldOne() {
        View play0 = row(rl._page1, 0).getChildAt(1);
        ProgressBar bar0 = (ProgressBar) row(rl._page1, 0).getChildAt(0);
        // Playing swaps the play button's background to the stop icon.
        play0.performClick();
        assertTrue(ringtone_player._player.IsPlaying());
        assertSame(rl._icon_stop.getObject(), icon(play0));
        // One second lets the progress updates run, so the bar has moved off zero.
        Host.idle(1000);
        assertTrue(bar0.getProgress() > 0);

        View play1 = row(rl._page1, 1).getChildAt(1);
        // Starting another row puts the first row's icon back to play and its bar back to zero.
        play1.performClick();
        assertSame(rl._icon_play.getObject(), icon(play0));
        assertEquals(0, bar0.getProgress());
        assertSame(rl._icon_stop.getObject(), icon(play1));
        assertTrue(ringtone_player._player.IsPlaying());

        // A second click on the playing row stops the player instead of restarting it.
        play1.performClick();
        assertFalse(ringtone_player._player.IsPlaying());
        assertSame(rl._icon_play.getObject(), icon(play1));
    }

    @Test
    public void heartTogglesAFavouriteKeptAcrossStarts() throws Exception {
        View heart = row(rl._page1, 2).getChildAt(4);
        heart.performClick();
        // _list_fav holds one "1" or "0" per ringtone index.
        assertEquals("1", rl._list_fav.Get(2));
        assertSame(rl._icon_fav.getObject(), icon(heart));
        assertEquals(450, heart.getAnimation().getDuration());
        // The favourites page gains a row with the same tag as on the ringtones page.
        assertEquals(1, rows(rl._page2));
        assertNotNull(row(rl._page2, 2));
        rl._tabstrip1.tabStrip.tabsContainer.getChildAt(0).performClick();
        assertEquals(0, rl._tabstrip1.getCurrentPage());
        assertTrue(rl._page2.getObject().isShown());
        // The flags are written one per line to list_fav.txt in internal storage, which is what a
        // restart reads.
        assertEquals(Arrays.asList("0", "0", "1", "0"),
                File.ReadList(File.getDirInternal(), "list_fav.txt").getObject());

        // After a restart, the favourite row and both hearts come back filled from that file.
        rl = (rington_list) Host.start();
        assertEquals(1, rows(rl._page2));
        assertSame(rl._icon_fav.getObject(), icon(row(rl._page1, 2).getChildAt(4)));
        assertSame(rl._icon_fav.getObject(), icon(row(rl._page2, 2).getChildAt(4)));

        // Unfavouriting from the favourites page removes the row there and unfills the heart on
        // the ringtones page too.
        row(rl._page2, 2).getChildAt(4).performClick();
        assertEquals("0", rl._list_fav.Get(2));
        assertEquals(0, rows(rl._page2));
        assertSame(rl._icon_unfav.getObject(), icon(row(rl._page1, 2).getChildAt(4)));
    }

    @Test
    public void anOlderShorterFavouritesFileGivesTheNewRingtonesNoHeart() throws Exception {
        // Flags for only two ringtones, with index 1 a favourite.
        File.WriteString(File.getDirInternal(), "list_fav.txt", "0\n1");
        rl = (rington_list) Host.start();
        assertEquals(4, rows(rl._page1));
        assertEquals(1, rows(rl._page2));
        assertNotNull(row(rl._page2, 1));
        // The list is padded with "0" up to four entries, so the entries read from the file keep
        // their positions.
        assertEquals(Arrays.asList("0", "1", "0", "0"), rl._list_fav.getObject());
    }

    @Test
    public void yesSetsTheRingtoneAsTheDefault() throws Exception {
        View box = box(rl._page1, 0);
        // The set button, child 5, opens the box, which is checked as shown only after 1100 ms.
        row(rl._page1, 0).getChildAt(5).performClick();
        Host.idle(1100);
        assertTrue(box.isShown());
        ((ViewGroup) box).getChildAt(1).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);

        String dir = File.getDirDefaultExternal();
        // Setting copies the file to the default external folder as <title>_ringtone.mp3.
        assertTrue(File.Exists(dir, "Blackbird_ringtone.mp3"));
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertNotNull(uri);
        assertEquals("media", uri.getAuthority());
        // The default ringtone now points into the media store, and that URI is saved as text
        // beside the copy.
        assertEquals(uri.toString(), File.ReadString(dir, "pridavo.birds_ringtones.txt"));
        assertEquals(" Birds Ringtone Blackbird Selected as ringtone sound", ShadowToast.getTextOfLatestToast());

        // A second click on the set button closes the box again.
        row(rl._page1, 0).getChildAt(5).performClick();
        Host.idle(1100);
        assertFalse(box.isShown());
    }

    @Test
    public void noSetsNothing() {
        row(rl._page1, 1).getChildAt(5).performClick();
        Host.idle(1100);
        ((ViewGroup) box(rl._page1, 1)).getChildAt(0).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(File.Exists(File.getDirDefaultExternal(), "Nightingale_alarm.mp3"));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationAndAlarmReplaceTheirEarlierCopyOnly() throws Exception {
        View box = box(rl._page1, 3);
        row(rl._page1, 3).getChildAt(5).performClick();
        Host.idle(1100);
        ((ViewGroup) box).getChildAt(2).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        ((ViewGroup) box).getChildAt(0).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(" Birds Ringtone Sparrow Selected as alarm sound", ShadowToast.getTextOfLatestToast());
        Uri notification = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION);
        assertNotNull(notification);
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));

        // Then Robin is set as alarm.
        row(rl._page1, 2).getChildAt(5).performClick();
        Host.idle(1100);
        ((ViewGroup) box(rl._page1, 2)).getChildAt(0).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        String dir = File.getDirDefaultExternal();
        // Only Robin's alarm copy remains, so setting a new alarm removed Sparrow's alarm copy.
        // The notification copy and its URI are untouched.
        assertEquals(Arrays.asList("Robin_alarm.mp3", "Sparrow_notificaton.mp3", "pridavo.birds_alarms.txt",
                "pridavo.birds_notificatons.txt", "shared"), File.ListFiles(dir).getObject());
        assertEquals(notification, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION));
    }

    @Test
    public void shareSendsTheRingtoneThroughTheFileProvider() throws Exception {
        row(rl._page1, 2).getChildAt(3).performClick();
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mpeg", send.getType());
        // The read grant lets the receiving app open the content URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("pridavo.birds.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Robin.mp3"));
        // A copy named after the ringtone is placed in starter._shared, and it is the only file
        // there.
        assertEquals(Arrays.asList("Robin.mp3"), File.ListFiles(starter._shared).getObject());
    }

    @Test
    public void shareClearsEveryEarlierRingtoneFromTheSharedFolder() throws Exception {
        File.WriteString(starter._shared, "a.mp3", "");
        File.WriteString(starter._shared, "b.mp3", "");
        File.WriteString(starter._shared, "c.txt", "");
        row(rl._page1, 0).getChildAt(3).performClick();
        // Only the .mp3 leftovers are cleared, so c.txt survives next to the new copy.
        assertEquals(Arrays.asList("Blackbird.mp3", "c.txt"), File.ListFiles(starter._shared).getObject());
        assertEquals(Intent.ACTION_SEND, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void belowApi30ADeniedStoragePermissionIsNotAskedForAgainAndAgain() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static final, so it is changed by reflection and restored in finally for
        // later tests, even when an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            row(rl._page1, 0).getChildAt(3).performClick();
            // At API 29, share asks for storage permission first, so no intent starts yet. The
            // dialog's yes button leads to the system request.
            assertNull(shadowOf(app).getNextStartedActivity());
            answer(DialogInterface.BUTTON_POSITIVE);
            ShadowActivity.PermissionsRequest asked = shadowOf(rl).getLastRequestedPermission();
            // Delivers a denial for the request code and permissions Robolectric recorded.
            rl.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_DENIED});
            Host.idle(1000);
            assertEquals("You must accept permission to share", ShadowToast.getTextOfLatestToast());
            assertEquals(1, ShadowToast.shownToastCount());
            // One toast and the same request object: after a second of idle time the denial has
            // led to no new request.
            assertSame(asked, shadowOf(rl).getLastRequestedPermission());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void moreTabRowsOpenTheirPages() {
        rl._tabstrip1.tabStrip.tabsContainer.getChildAt(2).performClick();
        assertEquals(2, rl._tabstrip1.getCurrentPage());
        ListView menu = null;
        // The more page's list is found by its type; if there are several, the last one found is
        // used.
        for (View v : Host.views(rl._page3.getObject()))
            if (v instanceof ListView)
                menu = (ListView) v;
        assertTrue(menu.isShown());
        assertEquals(4, menu.getCount());
        String[] expected = {"https://play.google.com/store/apps/developer?id=Example Developer",
                "https://play.google.com/store/apps/details?id=pridavo.birds", "https://t.me/example_channel",
                "https://privacy.example/privacy-policy.html"};
        for (int i = 0; i < 4; i++) {
            // performItemClick runs the item listener for position i. Each row starts an
            // ACTION_VIEW intent for its link, in row order.
            menu.performItemClick(menu, i, i);
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(expected[i], view.getDataString());
        }
    }

    @Test
    public void backTwiceWithinTheWindowExits() {
        // Starts playback so the test can check that exiting stops it.
        row(rl._page1, 0).getChildAt(1).performClick();
        back();
        assertEquals("Please BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(rl.isFinishing());
        back();
        // The second back within the window finishes the activity, stops the player and stops two
        // services in this order.
        assertTrue(rl.isFinishing());
        assertFalse(ringtone_player._player.IsPlaying());
        ArrayList<String> stopped = new ArrayList<>();
        Intent s;
        while ((s = shadowOf(app).getNextStoppedService()) != null)
            stopped.add(s.getComponent().getClassName());
        assertEquals(Arrays.asList("pridavo.birds.ringtone_token", "pridavo.birds.ringtone_player"), stopped);
    }

    @Test
    public void backAfterTheWindowClosedAsksAgain() {
        back();
        // 1600 ms lets the window lapse, so the next back counts as a first press. Resetting the
        // toasts leaves only the new one to check.
        Host.idle(1600);
        ShadowToast.reset();
        back();
        assertEquals("Please BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(rl.isFinishing());
    }

    @Test
    public void adMobAnswersNoFillSoTheTapsellBannerShowsAndRefreshes() {
        // After 2100 ms, the first banner attempt has been answered with no fill, so its flag
        // stays false and its panel hidden.
        Host.idle(2100);
        assertFalse(rington_list._admob_banner_on);
        assertFalse(rl._admob_panel.getObject().isShown());
        ViewGroup strip = rl._standard_ad_pan.getObject();
        assertTrue(strip.isShown());
        // The fallback banner, a single TextView reading "Ad", fills the standard strip.
        assertEquals(1, strip.getChildCount());
        View banner = strip.getChildAt(0);
        assertEquals("Ad", ((TextView) banner).getText().toString());
        Host.idle(30000);
        assertEquals(1, strip.getChildCount());
        // After 30 s more the strip still holds one child, but a different view: the banner is
        // replaced rather than added to.
        assertNotSame(banner, strip.getChildAt(0));
    }

    @Test
    public void everyFifthChangeOfRingtoneShowsAnInterstitial() {
        Host.idle(1100);
        // The interstitial setup flag is checked as set first, after 1100 ms, before the changes
        // are counted.
        assertTrue(rington_list._is_initialized_admob_bolean);
        for (int change = 1; change <= 4; change++) {
            // change % 2 alternates rows 1, 0, 1, 0, so each click changes to a different
            // ringtone. Four changes show no interstitial.
            row(rl._page1, change % 2).getChildAt(1).performClick();
            Host.idle(100);
        }
        assertFalse(rington_list._open_tapsellplus_interstital);
        assertFalse(rington_list._videoview);
        // Row 2 makes the fifth change: both interstitial flags turn true and the counter is back
        // at 0.
        row(rl._page1, 2).getChildAt(1).performClick();
        Host.idle(100);
        assertTrue(rington_list._open_tapsellplus_interstital);
        assertTrue(rington_list._videoview);
        assertEquals(0, rington_list._interstitial_int);
    }
}
