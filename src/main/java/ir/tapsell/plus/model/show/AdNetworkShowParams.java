package ir.tapsell.plus.model.show;

import android.app.Activity;

import ir.tapsell.plus.adNetworks.general.AdInstance;
import ir.tapsell.plus.adNetworks.general.ShowCallback;
import ir.tapsell.plus.model.AdTypeEnum;

/**
 * One show handed to a zone adapter: the stored ad, the activity showing it, and where to report.
 */
public final class AdNetworkShowParams {

    private final Activity activity;
    private final AdInstance adInstance;
    private final String tapsellShowId;
    private final AdTypeEnum adType;
    private final ShowCallback showCallback;

    AdNetworkShowParams(Activity activity, AdInstance adInstance, String tapsellShowId,
                        AdTypeEnum adType, ShowCallback showCallback) {
        this.activity = activity;
        this.adInstance = adInstance;
        this.tapsellShowId = tapsellShowId;
        this.adType = adType;
        this.showCallback = showCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public AdInstance getAdInstance() {
        return adInstance;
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
