// Stand-in for the AdMob B4A library's Mobile Ads SDK start: there is no SDK, so it only reports that the start completed.
package com.khaan.googleadssdk;

import anywheresoftware.b4a.BA;

public class MobileAdsWrapper {
    private boolean ready;

    // Raises mobileads_oninitializationcomplete posted; from then on ads may be loaded.
    public void Initialize2(final BA ba, String appId) {
        BA.handler.post(() -> {
            ready = true;
            ba.raiseEvent(this, "mobileads_oninitializationcomplete");
        });
    }

    public boolean getIsAdmobReadyToLoadAds() {
        return ready;
    }
}
