/*
 * Receives one request's outcome from an ad adapter and turns each outcome into a task run through
 * ThreadUtil.execute. Ready and loaded results use the zone id and params captured at request
 * time, so their tasks store the ad in the owning adapter's ads map. Errors go to
 * ErrorCallbackTask with the params.
 */
package ir.tapsell.plus.adNetworks.general;

import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.ThreadUtil;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;

final class AdNetworkLoadCallback implements AdLoadCallback {

    final AdNetworkAdapter adapter;
    private String zoneId;
    private GeneralAdRequestParams params;

    AdNetworkLoadCallback(
            AdNetworkAdapter adapter, String zoneId,
            GeneralAdRequestParams params) {
        this.adapter = adapter;
        this.zoneId = zoneId;
        this.params = params;
    }

    @Override
    public final void onError(final NativeManager nativeManager) {
        ThreadUtil.execute(
                new ErrorCallbackTask(params, nativeManager));
    }

    @Override
    public final void onReady(AdInstance instance) {
        ThreadUtil.execute(new ReadyCallbackTask(this, zoneId, params, instance));
    }

    @Override
    public final void onLoaded(AdInstance instance) {
        ThreadUtil.execute(new LoadedCallbackTask(this, zoneId, params, instance));
    }
}
