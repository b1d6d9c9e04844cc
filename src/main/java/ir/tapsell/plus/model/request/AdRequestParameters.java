package ir.tapsell.plus.model.request;

import android.app.Activity;

import ir.tapsell.plus.adNetworks.general.AdRequestCallback;
import ir.tapsell.plus.model.AdTypeEnum;

/**
 * What the app asks for: an ad of one type for one local zone.
 */
public final class AdRequestParameters {

    private final String zoneLocalId;
    private final AdTypeEnum adType;

    public AdRequestParameters(String zoneLocalId, AdTypeEnum adType) {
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
     * The request as one network's zone adapter sees it. The adapters here load without an
     * activity, and the type is already fixed by the zone's adapter, so only the id and callback
     * are kept.
     */
    public GeneralAdRequestParams createGeneralAdRequestParams(Activity activity, String tapsellAdZoneId,
                                                               AdTypeEnum adType, AdRequestCallback callback) {
        // The network zone id comes from the caller and can differ from zoneLocalId; the tests
        // pass the same string for both.
        return new GeneralAdRequestParams(tapsellAdZoneId, callback);
    }
}
