// Stand-in for Tapsell's native banner and video: every load succeeds; showing only records and logs the ad.
package ir.tapsell.plus.adNetworks.tapsell;

import android.app.Activity;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.ThreadUtil;
import ir.tapsell.plus.adNetworks.general.AdInstance;
import ir.tapsell.plus.adNetworks.general.AdLoadCallback;
import ir.tapsell.plus.adNetworks.general.nativeAdType.NativeAdAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

class TapsellNativeAdapter extends NativeAdAdapter {

    private AdInstance shown;

    @Override
    public void requestAd(GeneralAdRequestParams params, AdLoadCallback callback) {
        // Loads succeed at once, with no server request, unlike Tapsell.
        callback.onLoaded(new AdInstance(params.getAdNetworkZoneId()));
    }

    @Override
    public void showNativeAd(AdInstance instance, Activity activity, String nativeDetails) {
        if (instance == null) {
            Logger.log(false, "TapsellNative", "no native ad loaded, nothing to show");
            return;
        }
        // Unlike Tapsell, which renders the native ad, this stub draws nothing and only records
        // and logs it.
        instance.setActivity(activity);
        shown = instance;
        Logger.log(false, "TapsellNative", "native ad shown for " + instance.getAdNetworkZoneId() + " in " + nativeDetails);
    }

    @Override
    public void destroyNativeAd(AdInstance instance) {
        if (instance != null && instance == shown) {
            shown = null;
            Logger.log(false, "TapsellNative", "native ad destroyed for " + instance.getAdNetworkZoneId());
        }
    }

    // A native ad is shown with showNativeAd only.
    @Override
    public void showAd(AdNetworkShowParams params) {
        ThreadUtil.execute(() -> params.getShowCallback().onError(new NativeManager(params.getTapsellShowId(),
                AdNetworkEnum.TAPSELL, "A native ad is shown with showNativeAd")));
    }
}
