package ir.tapsell.plus.adNetworks.general;

import ir.tapsell.plus.model.request.GeneralAdRequestParams;

/**
 * Deferred delivery of an onReady result. It runs through ThreadUtil and stores the ad under the
 * local zone id.
 */
final class ReadyCallbackTask implements Runnable {
    private final AdNetworkLoadCallback owner;
    private final String zoneId;
    private final GeneralAdRequestParams params;
    private final AdInstance ad;

    ReadyCallbackTask(
            AdNetworkLoadCallback owner, String zoneId, GeneralAdRequestParams params, AdInstance ad) {
        this.owner = owner;
        this.zoneId = zoneId;
        this.params = params;
        this.ad = ad;
    }

    @Override
    public final void run() {
        // Keyed by the local zone id while reporting the network's own zone id, the same pair used
        // by later show calls.
        AdNetworkAdapter.deliverReady(this.owner.adapter, this.zoneId, this.params.getAdNetworkZoneId(),
                this.ad, this.params.getAdNetworksCallback());
    }
}
