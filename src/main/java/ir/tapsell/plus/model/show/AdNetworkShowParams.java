/*
 * Immutable bundle passed to a zone adapter's showAd: the showing activity, the show id, the ad
 * type, and the callback to report to. The constructor is package-private, so outside this package
 * ShowParameter.createAdNetworkShowParams is how one is built.
 */
package ir.tapsell.plus.model.show;

import android.app.Activity;

import ir.tapsell.plus.adNetworks.general.ShowCallback;
import ir.tapsell.plus.model.AdTypeEnum;

/**
 * One show handed to a zone adapter: the activity showing it, and where to report.
 */
public final class AdNetworkShowParams {

    private final Activity activity;
    /**
     * This id is the value ShowCallback later reports as the zone id.
     */
    private final String tapsellShowId;
    private final AdTypeEnum adType;
    private final ShowCallback showCallback;

    AdNetworkShowParams(Activity activity, String tapsellShowId,
                        AdTypeEnum adType, ShowCallback showCallback) {
        this.activity = activity;
        this.tapsellShowId = tapsellShowId;
        this.adType = adType;
        this.showCallback = showCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getTapsellShowId() {
        return tapsellShowId;
    }

    public AdTypeEnum getAdType() {
        return adType;
    }

    public ShowCallback getShowCallback() {
        return showCallback;
    }
}
