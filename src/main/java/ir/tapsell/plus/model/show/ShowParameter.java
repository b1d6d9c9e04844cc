/*
 * Holds the app's show request, a local zone id and an ad type, and turns it into the
 * AdNetworkShowParams a zone adapter receives.
 */
package ir.tapsell.plus.model.show;

import android.app.Activity;

import ir.tapsell.plus.adNetworks.general.AdInstance;
import ir.tapsell.plus.adNetworks.general.ShowCallback;
import ir.tapsell.plus.model.AdTypeEnum;

/**
 * What the app asks to show: the ad stored for one local zone.
 */
public final class ShowParameter {

    private final String zoneLocalId;
    private final AdTypeEnum adType;

    public ShowParameter(String zoneLocalId, AdTypeEnum adType) {
        this.zoneLocalId = zoneLocalId;
        this.adType = adType;
    }

    public String getZoneLocalId() {
        return zoneLocalId;
    }

    public AdTypeEnum getAdType() {
        return adType;
    }

    /**
     * The returned params take the activity, show id, type and callback straight from the
     * arguments, not from this object's fields, so the show id given here is what the callbacks
     * will report.
     */
    public AdNetworkShowParams createAdNetworkShowParams(Activity activity, AdInstance adInstance,
                                                         String tapsellShowId, AdTypeEnum adType,
                                                         ShowCallback showCallback) {
        return new AdNetworkShowParams(activity, tapsellShowId, adType, showCallback);
    }
}
