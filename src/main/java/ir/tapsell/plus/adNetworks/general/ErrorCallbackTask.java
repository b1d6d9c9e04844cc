package ir.tapsell.plus.adNetworks.general;

import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;

/**
 * Deferred delivery of a failed load to the request callback. Nothing is stored.
 */
final class ErrorCallbackTask implements Runnable {
    private final GeneralAdRequestParams params;
    private final NativeManager error;

    ErrorCallbackTask(GeneralAdRequestParams params, NativeManager error) {
        this.params = params;
        this.error = error;
    }

    @Override
    public final void run() {
        // The error is handed on as it was built, with its zone, network and message unchanged.
        params.getAdNetworksCallback().onError(error);
    }
}
