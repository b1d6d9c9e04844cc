/*
 * Reports "Ad Networks Not initialized!" to a request callback when the manager has no adapter
 * registered for the requested network type. It stores nothing and touches no adapter.
 */
package ir.tapsell.plus.adNetworks.general;

import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.model.AdNetworkEnum;

final class NotInitializedTask implements Runnable {
    private final AdRequestCallback callback;
    private final String zoneId;
    private final AdNetworkEnum networkEnum;

    NotInitializedTask(AdRequestCallback callback, String zoneId, AdNetworkEnum adNetworkEnum) {
        this.callback = callback;
        this.zoneId = zoneId;
        networkEnum = adNetworkEnum;
    }

    @Override
    public final void run() {
        callback.onError(new NativeManager(zoneId, networkEnum,
                "Ad Networks Not initialized!"));
    }
}
