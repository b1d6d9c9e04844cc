package ir.tapsell.plus.adNetworks.general;

import ir.tapsell.plus.NativeManager;

/**
 * What a zone adapter reports when its load ends.
 */
public interface AdLoadCallback {

    /**
     * A load ends with onLoaded or onReady carrying the instance, or with onError.
     */
    void onLoaded(AdInstance instance);

    void onReady(AdInstance instance);

    void onError(NativeManager error);
}
