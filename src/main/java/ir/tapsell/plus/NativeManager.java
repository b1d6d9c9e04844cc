/*
 * Immutable error value naming the zone, network and reason of a failed request or show.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.AdNetworkEnum;

/**
 * The error a request or show callback receives: which zone, which network, and why.
 */
public final class NativeManager {

    private final String zoneId;
    private final AdNetworkEnum adNetwork;
    private final String message;

    public NativeManager(String zoneId, AdNetworkEnum adNetwork, String message) {
        this.zoneId = zoneId;
        this.adNetwork = adNetwork;
        this.message = message;
    }

    public String getZoneId() {
        return zoneId;
    }

    public AdNetworkEnum getAdNetwork() {
        return adNetwork;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Joins network, zone and message, e.g. TAPSELL, "zone" and "Ad is not ready" print as
        // "TAPSELL zone: Ad is not ready"; a null network prints as "null".
        return adNetwork + " " + zoneId + ": " + message;
    }
}
