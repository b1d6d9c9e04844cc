/*
 * Deferred delivery of a loaded result. When ThreadUtil runs it, it stores the ad under the local
 * zone id in the owning callback's adapter and calls onLoaded on the params' callback with the
 * network zone id.
 */
package ir.tapsell.plus.adNetworks.general;

import ir.tapsell.plus.model.request.GeneralAdRequestParams;

final class LoadedCallbackTask implements Runnable {
    private final AdNetworkLoadCallback owner;
    private final String zoneId;
    private final GeneralAdRequestParams params;
    private final AdInstance ad;

    LoadedCallbackTask(
            AdNetworkLoadCallback owner, String zoneId, GeneralAdRequestParams params, AdInstance ad) {
        this.owner = owner;
        this.zoneId = zoneId;
        this.params = params;
        this.ad = ad;
    }

    @Override
    public final void run() {
        AdNetworkAdapter.deliverLoaded(this.owner.adapter, this.zoneId, this.params.getAdNetworkZoneId(),
                this.ad, this.params.getAdNetworksCallback());
    }
}
