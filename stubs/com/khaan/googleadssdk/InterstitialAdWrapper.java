// Stand-in for the AdMob B4A library's interstitial: there is no ad server, so every load answers no fill (3) and nothing is ever loaded.
package com.khaan.googleadssdk;

import anywheresoftware.b4a.BA;

public class InterstitialAdWrapper {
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

    public boolean IsLoaded() {
        return false;
    }

    // Nothing is loaded, so the show fails.
    public void Show() {
        ba.raiseEventFromUI(this, eventName + "_onadfailedtoshowfullscreencontent", AdViewWrapper.ERROR_CODE_NO_FILL);
    }
}
