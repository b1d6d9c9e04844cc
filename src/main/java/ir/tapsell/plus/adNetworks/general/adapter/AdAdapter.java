package ir.tapsell.plus.adNetworks.general.adapter;

import ir.tapsell.plus.adNetworks.general.AdLoadCallback;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

/**
 * One network's handling of one zone's ad type: it loads an ad and shows a loaded one.
 */
public abstract class AdAdapter {

    /**
     * Reports through callback, not a return value, and the network stores the instance before the
     * app hears.
     */
    public abstract void requestAd(GeneralAdRequestParams params, AdLoadCallback callback);

    public abstract void showAd(AdNetworkShowParams params);
}
