// Stand-in for the AdMob B4A library's rewarded ad: there is no ad server, so every load answers no fill (3).
package com.khaan.googleadssdk;

import anywheresoftware.b4a.BA;

public class RewardedAdWrapper {
    private BA ba;
    private String eventName;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /**
     * The ad unit id is ignored.
     */
    public void LoadAd(String adUnitId) {
        ba.raiseEventFromUI(this, eventName + "_onadfailedtoload", AdViewWrapper.ERROR_CODE_NO_FILL);
    }
}
