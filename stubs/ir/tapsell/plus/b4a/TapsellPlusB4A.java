// Stand-in for the TapsellPlus B4A library: requests and shows ads through the project's own AdNetworkManager, raising tapsellplus_* events.
package ir.tapsell.plus.b4a;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.adNetworks.general.AdNetworkManager;
import ir.tapsell.plus.adNetworks.general.AdRequestCallback;
import ir.tapsell.plus.adNetworks.general.ShowCallback;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdNetworkModel;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;

public class TapsellPlusB4A {
    public static final int BANNER_320x50 = 1;

    // One manager per process: the first Initialize's app id wins, as in AdNetworkManager.
    private static final AdNetworkManager manager = new AdNetworkManager();
    private BA ba;

    public void Initialize(BA ba, String appId) {
        this.ba = ba;
        manager.initAdNetwork(ba.context, AdNetworkEnum.TAPSELL, new AdNetworkModel(appId, null));
        // Reports success right away, unlike TapsellPlus, whose initialization contacts its server
        // and can fail.
        ba.raiseEventFromUI(this, "tapsellplus_onsuccess");
    }

    // Android log priority of the library's debug messages (3 = DEBUG).
    public void SetDebugMode(int logLevel) {
        Logger.setLevel(logLevel);
    }

    // No ad server here, so the consent only goes to the log.
    public void SetGDPRConsent(boolean consent) {
        Logger.log(false, "TapsellPlusB4A", "GDPR consent: " + consent);
    }

    public void RequestAndShowStandardBanner(final String zoneId, int bannerType, final ViewGroup panel) {
        // This stub ignores bannerType and always shows the 320x50 dp placeholder, unlike
        // TapsellPlus, which uses the requested size.
        request(zoneId, AdTypeEnum.STANDARD_BANNER, () -> manager.showBanner(zoneId, AdNetworkEnum.TAPSELL, panel));
    }

    public void RequestAndShowInterstitialAd(String zoneId) {
        requestAndShowAd(zoneId, AdTypeEnum.INTERSTITIAL);
    }

    public void RequestAndShowRewardedVideoAd(String zoneId) {
        requestAndShowAd(zoneId, AdTypeEnum.REWARDED_VIDEO);
    }

    private void requestAndShowAd(final String zoneId, final AdTypeEnum adType) {
        request(zoneId, adType, () -> manager.showAd(AdNetworkEnum.TAPSELL, ba.activity,
                new ShowParameter(zoneId, adType), zoneId, adType, new ShowCallback() {
                    @Override
                    public void onOpened(String showId) {
                        raise("tapsellplus_onopened", zoneId);
                    }

                    @Override
                    public void onClosed(String showId) {
                        raise("tapsellplus_onclosed", zoneId);
                    }

                    @Override
                    public void onRewarded(String showId) {
                        raise("tapsellplus_onrewarded", zoneId);
                    }

                    @Override
                    public void onError(NativeManager error) {
                        fail(zoneId, error);
                    }
                }));
    }

    // Raises onresponse once the zone's ad is stored, then runs show; the callbacks already run posted.
    private void request(final String zoneId, AdTypeEnum adType, final Runnable show) {
        if (ba == null) throw new IllegalStateException("TapsellPlus should first be initialized.");
        manager.requestAd(AdNetworkEnum.TAPSELL, ba.activity, new AdRequestParameters(zoneId, adType), zoneId,
                new AdRequestCallback() {
                    @Override
                    public void onLoaded(AdNetworkEnum adNetwork, String adNetworkZoneId, String localZoneId) {
                        raise("tapsellplus_onresponse", zoneId);
                        show.run();
                    }

                    @Override
                    public void onReady(AdNetworkEnum adNetwork, String adNetworkZoneId, String localZoneId) {
                        onLoaded(adNetwork, adNetworkZoneId, localZoneId);
                    }

                    @Override
                    public void onError(NativeManager error) {
                        fail(zoneId, error);
                    }
                });
    }

    private void fail(String zoneId, NativeManager error) {
        Logger.log(true, "TapsellPlusB4A", error.toString());
        raise("tapsellplus_onerror", zoneId);
    }

    private void raise(String event, String zoneId) {
        ba.raiseEvent(this, event, zoneId);
    }
}
