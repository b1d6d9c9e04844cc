package ir.tapsell.plus.adNetworks.general.nativeAdType;

import android.app.Activity;

import ir.tapsell.plus.adNetworks.general.AdInstance;
import ir.tapsell.plus.adNetworks.general.adapter.AdAdapter;

/**
 * A zone adapter whose ads the app lays out itself, described by nativeDetails. The instance is
 * null when nothing was loaded.
 */
public abstract class NativeAdAdapter extends AdAdapter {

    public abstract void showNativeAd(AdInstance instance, Activity activity, String nativeDetails);

    /**
     * Until this runs, the ad stays stored; after it, a show for that zone reports not ready.
     */
    public abstract void destroyNativeAd(AdInstance instance);
}
