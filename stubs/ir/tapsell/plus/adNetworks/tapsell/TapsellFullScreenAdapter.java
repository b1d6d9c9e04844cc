// Stand-in for Tapsell's interstitial and rewarded video: every load succeeds; a show opens and closes at once.
package ir.tapsell.plus.adNetworks.tapsell;

import android.app.Activity;

import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.ThreadUtil;
import ir.tapsell.plus.adNetworks.general.AdInstance;
import ir.tapsell.plus.adNetworks.general.AdLoadCallback;
import ir.tapsell.plus.adNetworks.general.ShowCallback;
import ir.tapsell.plus.adNetworks.general.adapter.AdAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

class TapsellFullScreenAdapter extends AdAdapter {

    @Override
    public void requestAd(GeneralAdRequestParams params, AdLoadCallback callback) {
        callback.onLoaded(new AdInstance(params.getAdNetworkZoneId()));
    }

    // Each step is posted on its own: opened, then rewarded (rewarded video only), then closed.
    @Override
    public void showAd(AdNetworkShowParams params) {
        final ShowCallback callback = params.getShowCallback();
        final String showId = params.getTapsellShowId();
        Activity activity = params.getActivity();
        if (activity == null || activity.isFinishing()) {
            ThreadUtil.execute(() -> callback.onError(new NativeManager(showId, AdNetworkEnum.TAPSELL,
                    "No running activity to show the ad in")));
            return;
        }
        ThreadUtil.execute(() -> callback.onOpened(showId));
        if (params.getAdType() == AdTypeEnum.REWARDED_VIDEO) ThreadUtil.execute(() -> callback.onRewarded(showId));
        ThreadUtil.execute(() -> callback.onClosed(showId));
    }
}
