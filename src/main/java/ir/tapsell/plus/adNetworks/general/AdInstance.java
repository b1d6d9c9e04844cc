package ir.tapsell.plus.adNetworks.general;

import android.app.Activity;

/**
 * One loaded ad, stored per zone by its network until shown or cleared. It is bound to the
 * activity that shows it.
 */
public class AdInstance {

    /**
     * The network's own zone id, fixed when the ad is loaded; an instance never changes zone.
     */
    private final String adNetworkZoneId;
    private Activity activity;

    public AdInstance(String adNetworkZoneId) {
        this.adNetworkZoneId = adNetworkZoneId;
    }

    public String getAdNetworkZoneId() {
        return adNetworkZoneId;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
