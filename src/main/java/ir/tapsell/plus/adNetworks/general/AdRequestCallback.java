package ir.tapsell.plus.adNetworks.general;

import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.model.AdNetworkEnum;

/**
 * The app's side of a request. Every method is called posted, never inside the request call.
 */
public interface AdRequestCallback {

    void onLoaded(AdNetworkEnum adNetwork, String adNetworkZoneId, String zoneId);

    void onReady(AdNetworkEnum adNetwork, String adNetworkZoneId, String zoneId);

    /**
     * The error carries the zone id the request was made for, as the tests expect.
     */
    void onError(NativeManager error);
}
