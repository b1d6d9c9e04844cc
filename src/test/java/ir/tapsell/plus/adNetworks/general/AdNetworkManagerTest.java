/*
 * Robolectric tests of AdNetworkManager's request, show, banner and native flows for TAPSELL. They
 * also cover the errors for an uninitialized manager, a network whose zones are refused and an ad
 * type with no adapter. Every callback appends a line to calls. answers() asserts nothing arrived
 * during the call itself, then drains the main looper and returns what the posted callbacks
 * delivered. Shows that fail because no ad is stored are checked straight from calls, since that
 * error arrives inside the call rather than posted.
 */
package ir.tapsell.plus.adNetworks.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdNetworkModel;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;

@RunWith(RobolectricTestRunner.class)
public class AdNetworkManagerTest {
    private final ArrayList<String> calls = new ArrayList<>();
    private final AdNetworkManager manager = new AdNetworkManager();
    private Activity activity;

    /**
     * Request callbacks record "loaded NETWORK zone", "ready NETWORK zone" or "error zone:
     * message"; the network zone id is left out.
     */
    private final AdRequestCallback requests = new AdRequestCallback() {
        @Override
        public void onLoaded(AdNetworkEnum network, String adNetworkZoneId, String zoneId) {
            calls.add("loaded " + network + " " + zoneId);
        }

        @Override
        public void onReady(AdNetworkEnum network, String adNetworkZoneId, String zoneId) {
            calls.add("ready " + network + " " + zoneId);
        }

        @Override
        public void onError(NativeManager error) {
            calls.add("error " + error.getZoneId() + ": " + error.getMessage());
        }
    };

    /**
     * Show callbacks record the event with the show id, which show() makes equal to the zone.
     */
    private final ShowCallback shows = new ShowCallback() {
        @Override
        public void onOpened(String zoneId) {
            calls.add("opened " + zoneId);
        }

        @Override
        public void onClosed(String zoneId) {
            calls.add("closed " + zoneId);
        }

        @Override
        public void onRewarded(String zoneId) {
            calls.add("rewarded " + zoneId);
        }

        @Override
        public void onError(NativeManager error) {
            calls.add("error " + error.getZoneId() + ": " + error.getMessage());
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The zone string serves as both the local zone id and the network zone id.
     */
    private void request(AdNetworkEnum network, String zone, AdTypeEnum type) {
        manager.requestAd(network, activity, new AdRequestParameters(zone, type), zone, requests);
    }

    private void show(AdNetworkEnum network, String zone, AdTypeEnum type) {
        // The zone doubles as the show id, so the show callbacks report the same zone.
        manager.showAd(network, activity, new ShowParameter(zone, type), zone, type, shows);
    }

    /** What the callbacks received once the posted work has run; nothing arrives inside a call. */
    private ArrayList<String> answers() {
        // Anything already in calls was delivered synchronously, which the assertion below
        // rejects.
        ArrayList<String> before = new ArrayList<>(calls);
        calls.clear();
        // Runs every task posted to the main looper, including the callbacks ThreadUtil posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("answered inside the call: " + before, before.isEmpty());
        ArrayList<String> answered = new ArrayList<>(calls);
        calls.clear();
        return answered;
    }

    @Test
    public void initRequestAndShowAnInterstitial() {
        // Initializing TAPSELL writes its app key into the shared ConfigHolder.
        manager.initAdNetwork(activity, AdNetworkEnum.TAPSELL, new AdNetworkModel("app-key", null));
        assertEquals("app-key", ConfigHolder.getInstance().config.tapsellId);
        request(AdNetworkEnum.TAPSELL, "zone", AdTypeEnum.INTERSTITIAL);
        // An interstitial load reports onLoaded only, not onReady.
        assertEquals(Arrays.asList("loaded TAPSELL zone"), answers());
        show(AdNetworkEnum.TAPSELL, "zone", AdTypeEnum.INTERSTITIAL);
        // Showing an interstitial reports opened, then closed, both posted.
        assertEquals(Arrays.asList("opened zone", "closed zone"), answers());
        request(AdNetworkEnum.TAPSELL, "video", AdTypeEnum.REWARDED_VIDEO);
        // Drains the rewarded load's callbacks without checking them.
        answers();
        show(AdNetworkEnum.TAPSELL, "video", AdTypeEnum.REWARDED_VIDEO);
        // A rewarded video adds rewarded between opened and closed.
        assertEquals(Arrays.asList("opened video", "rewarded video", "closed video"), answers());
    }

    @Test
    public void requestAndShowReportWhyTheyCannot() {
        // Before any initAdNetwork, both request and show fail with the same posted error.
        request(AdNetworkEnum.TAPSELL, "zone", AdTypeEnum.INTERSTITIAL);
        show(AdNetworkEnum.TAPSELL, "zone", AdTypeEnum.INTERSTITIAL);
        assertEquals(Arrays.asList("error zone: Ad Networks Not initialized!",
                "error zone: Ad Networks Not initialized!"), answers());

        // AD_MOB initializes, but its zones are still refused.
        manager.initAdNetwork(activity, AdNetworkEnum.AD_MOB, new AdNetworkModel("admob", null));
        request(AdNetworkEnum.AD_MOB, "zone", AdTypeEnum.INTERSTITIAL);
        show(AdNetworkEnum.AD_MOB, "zone", AdTypeEnum.INTERSTITIAL);
        assertEquals(Arrays.asList("error zone: This App Is Not Supported by AD_MOB",
                "error zone: This App Is Not Supported by AD_MOB"), answers());

        manager.initAdNetwork(activity, AdNetworkEnum.TAPSELL, new AdNetworkModel("app-key", null));
        // TAPSELL has no adapter for NATIVE_VIDEO, so the request fails.
        request(AdNetworkEnum.TAPSELL, "video", AdTypeEnum.NATIVE_VIDEO);
        assertEquals(Arrays.asList("error video: This Ad Type Is Not Initialized In This AdNetwork!"), answers());

        // No ad is stored for "zone" yet; this error is delivered inside the show call, not
        // posted.
        show(AdNetworkEnum.TAPSELL, "zone", AdTypeEnum.INTERSTITIAL);
        assertEquals(Arrays.asList("error zone: Ad is not ready"), calls);
        calls.clear();
        request(AdNetworkEnum.TAPSELL, "zone", AdTypeEnum.INTERSTITIAL);
        answers();
        // clearAd drops the stored ad, so the same show fails again.
        manager.clearAd("zone", AdNetworkEnum.TAPSELL);
        show(AdNetworkEnum.TAPSELL, "zone", AdTypeEnum.INTERSTITIAL);
        assertEquals(Arrays.asList("error zone: Ad is not ready"), calls);
    }

    @Test
    public void aBannerIsShownOnceInItsPanel() {
        manager.initAdNetwork(activity, AdNetworkEnum.TAPSELL, new AdNetworkModel("app-key", null));
        // The panel starts with one unrelated child, which showBanner replaces.
        FrameLayout panel = new FrameLayout(activity);
        panel.addView(new TextView(activity));
        request(AdNetworkEnum.TAPSELL, "banner", AdTypeEnum.STANDARD_BANNER);
        assertEquals(Arrays.asList("loaded TAPSELL banner"), answers());
        manager.showBanner("banner", AdNetworkEnum.TAPSELL, panel);
        // The earlier child is gone: the banner, a TextView reading "Ad", is the panel's only
        // view.
        assertEquals(1, panel.getChildCount());
        TextView ad = (TextView) panel.getChildAt(0);
        assertEquals("Ad", ad.getText().toString());

        // A second showBanner with nothing newly loaded leaves the same view in place.
        manager.showBanner("banner", AdNetworkEnum.TAPSELL, panel);
        assertEquals(ad, panel.getChildAt(0));
        // A fresh load makes the next showBanner put in a different view.
        request(AdNetworkEnum.TAPSELL, "banner", AdTypeEnum.STANDARD_BANNER);
        answers();
        manager.showBanner("banner", AdNetworkEnum.TAPSELL, panel);
        assertNotSame(ad, panel.getChildAt(0));
    }

    @Test
    public void aNativeAdStaysUntilDestroyed() {
        manager.initAdNetwork(activity, AdNetworkEnum.TAPSELL, new AdNetworkModel("app-key", null));
        request(AdNetworkEnum.TAPSELL, "native", AdTypeEnum.NATIVE_BANNER);
        assertEquals(Arrays.asList("loaded TAPSELL native"), answers());
        // showNativeAd leaves the native ad stored, and show() is then refused for it.
        manager.showNativeAd(AdNetworkEnum.TAPSELL, activity, "details", "native");
        show(AdNetworkEnum.TAPSELL, "native", AdTypeEnum.NATIVE_BANNER);
        assertEquals(Arrays.asList("error native: A native ad is shown with showNativeAd"), answers());
        // destroyNativeAd removes it, after which the show fails synchronously as not ready.
        manager.destroyNativeAd("native", AdNetworkEnum.TAPSELL);
        show(AdNetworkEnum.TAPSELL, "native", AdTypeEnum.NATIVE_BANNER);
        assertEquals(Arrays.asList("error native: Ad is not ready"), calls);
    }
}
