package ir.tapsell.plus.model.request;

import ir.tapsell.plus.adNetworks.general.AdRequestCallback;

/**
 * One request handed to a zone adapter: the network's zone id, and the app's callback, reached
 * after the network has stored the result.
 */
public final class GeneralAdRequestParams {

    private final String adNetworkZoneId;
    private final AdRequestCallback adNetworksCallback;

    /**
     * Package-private, so only AdRequestParameters in this package builds one, and every request
     * goes through it.
     */
    GeneralAdRequestParams(String adNetworkZoneId, AdRequestCallback adNetworksCallback) {
        this.adNetworkZoneId = adNetworkZoneId;
        this.adNetworksCallback = adNetworksCallback;
    }

    public String getAdNetworkZoneId() {
        return adNetworkZoneId;
    }

    public AdRequestCallback getAdNetworksCallback() {
        return adNetworksCallback;
    }
}
