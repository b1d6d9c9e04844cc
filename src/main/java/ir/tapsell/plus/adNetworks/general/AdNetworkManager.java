/*
 * Routes requests and show calls to one adapter per network type, held in a map that initAdNetwork
 * fills. A network must be registered before requestAd or showAd is called; otherwise those calls
 * answer with an "Ad Networks Not initialized!" error. The banner, native and clear calls simply
 * return in that case. Registration writes the network's id from the model into the shared
 * ConfigHolder config and then builds the adapter for that type.
 */
package ir.tapsell.plus.adNetworks.general;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.ThreadUtil;
import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.adNetworks.adcolony.AdColonyAdNetwork;
import ir.tapsell.plus.adNetworks.applovin.AppLovinAdNetwork;
import ir.tapsell.plus.adNetworks.admob.AdMobAdNetwork;
import ir.tapsell.plus.adNetworks.chartboost.ChartboostAdNetwork;
import ir.tapsell.plus.adNetworks.facebook.FacebookAdNetwork;
import ir.tapsell.plus.adNetworks.unity.UnityAdNetwork;
import ir.tapsell.plus.adNetworks.vungle.VungleAdNetwork;
import ir.tapsell.plus.adNetworks.tapsell.TapsellAdNetwork;
import ir.tapsell.plus.tracker.ErrorTracker;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdNetworkModel;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;

import java.util.HashMap;

public final class AdNetworkManager {

    /**
     * Holds one adapter per network type. This class only adds entries and never removes them.
     */
    private final HashMap<AdNetworkEnum, AdNetworkAdapter> adNetworks = new HashMap<>();

    public final void initAdNetwork(Context context, AdNetworkEnum adNetworkType, AdNetworkModel adNetworkModel) {
        Logger.log(false, "AdNetworkManager", "initAdNetwork");
        // The first registration for a type wins. A later call with a different model neither
        // replaces the adapter nor writes the config again.
        if (adNetworks.containsKey(adNetworkType)) return;

        Logger.log(false, "AdNetworkManager", "adNetwork " + adNetworkType.name() + " added to HashMap");
        adNetworks.put(adNetworkType, getAdNetworkClassByName(adNetworkType, context, adNetworkModel));
    }


    public final void requestAd(AdNetworkEnum adNetworkEnum, Activity activity,
                                AdRequestParameters adRequestParameters, String tapsellAdZoneId,
                                AdRequestCallback adRequestCallback) {
        Logger.log(false, "AdNetworkManager", "request ad");
        @Nullable AdNetworkAdapter adNetwork = getAdNetwork(adNetworkEnum);
        if (adNetwork == null) {
            // The error is posted through ThreadUtil.execute and carries the supplied zone id and
            // network type.
            ThreadUtil.execute(new NotInitializedTask(adRequestCallback, tapsellAdZoneId, adNetworkEnum));
            return;
        }
        adNetwork.requestAd(activity, adRequestParameters, tapsellAdZoneId, adRequestCallback);
    }

    public final void showAd(AdNetworkEnum adNetworkEnum, @NonNull Activity activity,
                             ShowParameter showParameter, @NonNull String tapsellShowId,
                             AdTypeEnum adType, final ShowCallback showCallback) {
        Logger.log(false, "AdNetworkManager", "show ad");
        @Nullable AdNetworkAdapter adNetwork = getAdNetwork(adNetworkEnum);
        if (adNetwork == null) {
            // The error is reported to the callback first and then to ErrorTracker with a null
            // activity rather than the one passed in.
            ThreadUtil.execute(() -> {
                Logger.log(false, "AdNetworkManager", "deliver error Ad Networks Not initialized!");
                showCallback.onError(new NativeManager(tapsellShowId, adNetworkEnum,
                        "Ad Networks Not initialized!"));
                ErrorTracker.report(null,
                        "Ad Networks Not initialized!", "PLUS_SHOW_ERROR");
            });
            return;
        }
        adNetwork.showAd(activity, showParameter, tapsellShowId, adType, showCallback);
    }

    public final void showNativeAd(AdNetworkEnum adNetworkEnum, @NonNull Activity activity,
                                   @NonNull String nativeDetails, @NonNull String tapsellAdZoneId) {
        AdNetworkAdapter adNetwork = getAdNetwork(adNetworkEnum);
        // Unlike requestAd and showAd, this call and the three below ignore an unregistered
        // network, with no callback and no error report.
        if (adNetwork == null) return;
        adNetwork.showNativeAd(activity, nativeDetails, tapsellAdZoneId);
    }

    public final void destroyNativeAd(@NonNull String zoneId, AdNetworkEnum adNetworkEnum) {
        AdNetworkAdapter adNetwork = getAdNetwork(adNetworkEnum);
        if (adNetwork == null) return;
        adNetwork.destroyNativeAd(zoneId);
    }

    public final void showBanner(@NonNull String zoneId,
                                 AdNetworkEnum adNetworkEnum, @NonNull ViewGroup detailView) {
        AdNetworkAdapter adNetwork = getAdNetwork(adNetworkEnum);
        if (adNetwork == null) return;
        adNetwork.showBanner(zoneId, detailView);
    }

    public final void clearAd(String zoneId, AdNetworkEnum adNetworkEnum) {
        AdNetworkAdapter adNetwork = getAdNetwork(adNetworkEnum);
        if (adNetwork == null) return;
        adNetwork.clearAd(zoneId);
    }

    private AdNetworkAdapter getAdNetwork(AdNetworkEnum adNetworkEnum) {
        Logger.log(false, "AdNetworkManager", "getAdNetwork");
        return adNetworks.get(adNetworkEnum);
    }

    /**
     * Each named case copies the model's id into the config field for that network before building
     * the adapter, and one case also copies the signature. Every constructor except one receives
     * the context.
     */
    private AdNetworkAdapter getAdNetworkClassByName(AdNetworkEnum adNetworkEnum, Context context,
                                                     AdNetworkModel adNetworkModel) {
        AdNetworkAdapter adNetworkAdapter;
        Logger.log(false, "AdNetworkManager", "getAdNetworkClassByName " + adNetworkEnum);
        switch (adNetworkEnum) {
            case TAPSELL:
                Logger.log(false, "AdNetworkManager", "init tapsell");
                // getParams() is used without a null check, so the model must carry params for
                // every named type.
                ConfigHolder.getInstance().config.tapsellId = adNetworkModel.getParams().getId();
                adNetworkAdapter = new TapsellAdNetwork(context);
                break;
            case AD_COLONY:
                Logger.log(false, "AdNetworkManager", "init adColony");
                ConfigHolder.getInstance().config.adColonyId = adNetworkModel.getParams().getId();
                adNetworkAdapter = new AdColonyAdNetwork();
                break;
            case AD_MOB:
                Logger.log(false, "AdNetworkManager", "init adMob");
                ConfigHolder.getInstance().config.adMobId = adNetworkModel.getParams().getId();
                adNetworkAdapter = new AdMobAdNetwork(context);
                break;
            case APPLOVIN:
                Logger.log(false, "AdNetworkManager", "init applovin");
                ConfigHolder.getInstance().config.appLovinId = adNetworkModel.getParams().getId();
                adNetworkAdapter = new AppLovinAdNetwork(context);
                break;
            case CHARTBOOST:
                Logger.log(false, "AdNetworkManager", "init chartBoost");
                ConfigHolder.getInstance().config.chartBoostId = adNetworkModel.getParams().getId();
                ConfigHolder.getInstance().config.chartBoostSig = adNetworkModel.getParams().getSignature();
                adNetworkAdapter = new ChartboostAdNetwork(context);
                break;
            case FACEBOOK:
                Logger.log(false, "AdNetworkManager", "init facebook");
                ConfigHolder.getInstance().config.facebookId = adNetworkModel.getParams().getId();
                adNetworkAdapter = new FacebookAdNetwork(context);
                break;
            case UNITY_ADS:
                Logger.log(false, "AdNetworkManager", "init unity");
                ConfigHolder.getInstance().config.unityAdId = adNetworkModel.getParams().getId();
                adNetworkAdapter = new UnityAdNetwork(context);
                break;
            case VUNGLE:
                Logger.log(false, "AdNetworkManager", "init vungle");
                ConfigHolder.getInstance().config.vungleId = adNetworkModel.getParams().getId();
                adNetworkAdapter = new VungleAdNetwork(context);
                break;
            default:
                // Any type without its own case falls back to the same adapter as the first case,
                // but no id is written to the config.
                adNetworkAdapter = new TapsellAdNetwork(context);
        }

        return adNetworkAdapter;
    }
}
