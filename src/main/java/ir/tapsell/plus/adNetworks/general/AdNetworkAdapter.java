/*
 * Keeps, for one ad network, the loaded ads and the per-zone adapters that request and show them,
 * both keyed by the zone's local id. A request first checks support, runs an init hook when the
 * zone has no adapter yet, and then passes the request to that adapter together with an
 * AdNetworkLoadCallback. The callback's deferred tasks call deliverLoaded or deliverReady, which
 * store the ad in the ads map. A later show call looks up that ad and the adapter under the same
 * zone id. Showing a banner or destroying a native ad clears the zone's adapter and ad afterwards,
 * so each stored banner is shown once.
 */
package ir.tapsell.plus.adNetworks.general;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.ThreadUtil;
import ir.tapsell.plus.adNetworks.general.adapter.AdAdapter;
import ir.tapsell.plus.adNetworks.general.banner.BannerAdAdapter;
import ir.tapsell.plus.adNetworks.general.nativeAdType.NativeAdAdapter;
import ir.tapsell.plus.tracker.ErrorTracker;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.ShowParameter;

import java.util.HashMap;

public class AdNetworkAdapter {


    /**
     * Loaded ads keyed by zone local id. deliverLoaded and deliverReady write to it, the show
     * methods read from it, and clearAd removes from it. A later result for the same zone replaces
     * the earlier one.
     */
    @NonNull
    final HashMap<String, AdInstance> ads = new HashMap<>();
    /**
     * Maps a zone id to the adapter for that zone's ad type.
     * A network may not support every ad type.
     */
    private final HashMap<String, AdAdapter> adapters = new HashMap<>();
    /**
     * Stays UNKNOWN until setAdNetwork is called. It goes into each error this class builds and is
     * the network reported to onLoaded and onReady.
     */
    AdNetworkEnum adNetwork = AdNetworkEnum.UNKNOWN;

    /**
     * Returns the same map object the class writes to, so changes made through it affect what the
     * show calls find.
     */
    protected final HashMap<String, AdInstance> getAds() {
        return ads;
    }

    /**
     * Both support checks return false here, so an instance that does not override them answers
     * every request and every show with the not-supported error. requestAd uses the no-argument
     * form and showAd uses the activity form.
     */
    public boolean isSupported() {
        return false;
    }

    public boolean isSupported(Activity activity) {
        return false;
    }

    /**
     * These init hooks are reached from initAdType when a zone has no adapter yet. They do nothing
     * in this class, so unless an override registers an adapter through putAdapter, the following
     * lookup finds none and the caller gets the not-initialized error.
     */
    public void initRewardedVideo(@NonNull String zoneId) {

    }

    public void initInterstitial(@NonNull String zoneId) {

    }

    public void initStandardBanner(@NonNull String zoneId) {

    }

    public void initNativeBanner(@NonNull String zoneId) {

    }

    public void initNativeVideo(@NonNull String zoneId) {

    }

    /**
     * Dispatches to the hook for the ad type. A type outside these five cases leaves the zone
     * without an adapter.
     */
    private void initAdType(AdTypeEnum adType, String zoneId) {
        switch (adType) {
            case REWARDED_VIDEO:
                initRewardedVideo(zoneId);
                break;
            case NATIVE_BANNER:
                initNativeBanner(zoneId);
                break;
            case NATIVE_VIDEO:
                initNativeVideo(zoneId);
                break;
            case STANDARD_BANNER:
                initStandardBanner(zoneId);
                break;
            case INTERSTITIAL:
                initInterstitial(zoneId);
                break;
        }
    }

    /**
     * Example: for zone local id "z1" with no adapter yet, the matching init hook runs first. The
     * params are then built with the supplied zone id and callback, and requestAdFromAdNetwork
     * looks up the adapter under "z1" again.
     */
    public final void requestAd(@NonNull final Activity activity,
                                final @NonNull AdRequestParameters parameters,
                                final @NonNull String tapsellAdZoneId,
                                final @NonNull AdRequestCallback callback) {
        Logger.log(false, "AdNetworkImp", "requestAd() Called.");
        if (isSupported()) {
            AdAdapter adapter = getAdapter(parameters.getZoneLocalId());
            if (adapter == null) initAdType(parameters.getAdType(), parameters.getZoneLocalId());
            final GeneralAdRequestParams params =
                    parameters.createGeneralAdRequestParams(activity, tapsellAdZoneId, parameters.getAdType(), callback);
            requestAdFromAdNetwork(parameters.getZoneLocalId(), params);
        } else {
            // The not-supported error is handed to ThreadUtil.execute rather than called inline,
            // and it carries the supplied zone id rather than the local one.
            ThreadUtil.execute(() -> callback.onError(new NativeManager(tapsellAdZoneId, adNetwork,
                    "This App Is Not Supported by " + adNetwork)));
        }
    }

    private void requestAdFromAdNetwork(@NonNull final String zoneId,
                                        @NonNull final GeneralAdRequestParams params) {
        Logger.log(false, "AdNetworkImp", "requestAdFromAdNetwork() Called! " + adNetwork);
        // The adapter is looked up again rather than reused from requestAd, so an adapter that the
        // init hook just registered is found here.
        final AdAdapter adapter = getAdapter(zoneId);
        if (adapter != null) {
            // The load callback keeps this instance and the zone id, which is how a later result
            // lands in this instance's ads map under the same key.
            adapter.requestAd(params, new AdNetworkLoadCallback(this, zoneId, params));
        } else {
            // With no adapter, the error goes to the callback and network zone id carried in the
            // params.
            ThreadUtil.execute(() -> params.getAdNetworksCallback()
                    .onError(new NativeManager(params.getAdNetworkZoneId(), adNetwork,
                            "This Ad Type Is Not Initialized In This AdNetwork!")));
        }
    }

    private void removeAd(@NonNull String zoneId) {
        ads.remove(zoneId);
    }

    private void removeAdapter(@NonNull String zoneId) {
        adapters.remove(zoneId);
    }

    private AdAdapter getAdapter(@NonNull String zoneId) {
        return adapters.get(zoneId);
    }

    /**
     * Registers or replaces the adapter for a zone. It is the only place in this class that fills
     * the adapters map, and clearAd undoes it.
     */
    public final void putAdapter(@NonNull String zoneId, @NonNull AdAdapter adAdapter) {
        adapters.put(zoneId, adAdapter);
    }

    /**
     * Same order as requestAd: support check, lazy init, then show. Here the support check takes
     * the activity.
     */
    public void showAd(final @NonNull Activity activity, final @NonNull ShowParameter showParameter,
                       final @NonNull String tapsellShowId, final @NonNull AdTypeEnum adType,
                       final ShowCallback showCallback) {
        Logger.log(false, "AdNetworkImp", "showAd() Called.");
        if (isSupported(activity)) {
            AdAdapter adapter = getAdapter(showParameter.getZoneLocalId());
            if (adapter == null) initAdType(showParameter.getAdType(), showParameter.getZoneLocalId());
            showAdFromAdNetwork(activity, showParameter, tapsellShowId, adType, showCallback);
        } else {
            ThreadUtil.execute(() -> showCallback.onError(new NativeManager(tapsellShowId, adNetwork,
                    "This App Is Not Supported by " + adNetwork)));
        }
    }

    /**
     * Requires a stored ad first and an adapter second, and a missing ad is reported as "Ad is not
     * ready". Unlike the not-supported path in showAd, these errors are delivered inline, before
     * this method returns.
     */
    protected void showAdFromAdNetwork(@NonNull final Activity activity,
                                       @NonNull final ShowParameter showParameter,
                                       @NonNull final String tapsellShowId,
                                       @NonNull final AdTypeEnum adTypeEnum,
                                       @NonNull final ShowCallback showCallback) {
        Logger.log(false, "AdNetworkImp", "showAdFromAdNetwork() Called.");
        AdInstance adInstance = ads.get(showParameter.getZoneLocalId());
        if (adInstance != null) {
            adInstance.setActivity(activity);
            final AdAdapter adapter = getAdapter(showParameter.getZoneLocalId());
            if (adapter != null) {
                adapter.showAd(showParameter.
                        createAdNetworkShowParams(activity, adInstance, tapsellShowId,
                                adTypeEnum, showCallback));
            } else {
                deliverError(activity, adNetwork, tapsellShowId,
                        showCallback, "This Ad Type Is Not Initialized In This AdNetwork!");
            }
        } else {
            deliverError(activity, adNetwork, tapsellShowId,
                    showCallback, "Ad is not ready");
        }
    }

    /**
     * The zone's adapter must be a BannerAdAdapter, because it is cast without a check; with no
     * adapter the call does nothing. The ad passed on may be null if none was stored. Afterwards
     * the zone is cleared, so showing the banner again needs a new request.
     */
    public final void showBanner(@NonNull String zoneId, @NonNull ViewGroup detailView) {
        AdAdapter adapter = getAdapter(zoneId);
        if (adapter != null) {
            AdInstance instance = ads.get(zoneId);
            ((BannerAdAdapter) adapter).showBanner(instance, detailView);
            clearAd(zoneId);
        }
    }

    /**
     * Needs a NativeAdAdapter for the zone, as showBanner needs a banner adapter, but it leaves
     * the zone's ad and adapter in place so that destroyNativeAd can find them later.
     */
    public final void showNativeAd(@NonNull final Activity activity, @NonNull final String nativeDetails,
                                   @NonNull final String zoneId) {
        AdAdapter adapter = getAdapter(zoneId);
        if (adapter != null) {
            AdInstance instance = ads.get(zoneId);
            ((NativeAdAdapter) adapter).showNativeAd(instance, activity, nativeDetails);
        }
    }

    /**
     * Hands the stored native ad to its adapter for destruction and then clears the zone. It does
     * nothing when the zone has no adapter.
     */
    public final void destroyNativeAd(@NonNull String zoneId) {
        AdAdapter adapter = getAdapter(zoneId);
        if (adapter != null) {
            AdInstance instance = ads.get(zoneId);
            ((NativeAdAdapter) adapter).destroyNativeAd(instance);
            clearAd(zoneId);
        }
    }

    public final void setAdNetwork(AdNetworkEnum adNetwork) {
        this.adNetwork = adNetwork;
    }

    /**
     * Removes both entries for the zone, so the next request for it runs the init hook again.
     */
    public final void clearAd(@NonNull String zoneId) {
        removeAdapter(zoneId);
        removeAd(zoneId);
    }

    /**
     * Reports a show failure to the callback first, then to ErrorTracker with the given activity.
     */
    private static void deliverError(
            @NonNull final Activity activity,
            @NonNull final AdNetworkEnum adNetworkEnum,
            @NonNull final String tapsellShowId,
            @NonNull final ShowCallback callback,
            @NonNull final String errorMsg) {
        callback.onError(new NativeManager(tapsellShowId, adNetworkEnum, errorMsg));
        ErrorTracker.report(activity, errorMsg, "PLUS_SHOW_ERROR");
    }

    // Stores the ad for the zone and reports it as loaded to the request callback.
    static void deliverLoaded(AdNetworkAdapter adapter, String zoneId, String adNetworkZoneId,
                              AdInstance ad, AdRequestCallback callback) {
        adapter.ads.put(zoneId, ad);
        callback.onLoaded(adapter.adNetwork, adNetworkZoneId, zoneId);
    }

    // Stores the ad for the zone and reports it as ready to the request callback.
    static void deliverReady(AdNetworkAdapter adapter, String zoneId, String adNetworkZoneId,
                             AdInstance ad, AdRequestCallback callback) {
        adapter.ads.put(zoneId, ad);
        callback.onReady(adapter.adNetwork, adNetworkZoneId, zoneId);
    }

}
