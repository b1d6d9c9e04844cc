// Stand-in for the AdMob B4A library's banner: an empty view; there is no ad server, so every load answers no fill (3).
package com.khaan.googleadssdk;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AdViewWrapper extends AbsObjectWrapper<View> {
    public static final int ERROR_CODE_NO_FILL = 3;

    private BA ba;
    private String eventName;
    private AdSize size;

    /** A banner size in pixels. */
    public static class AdSize {
        final int width;
        final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public void Initialize(BA ba, String eventName, String adUnitId, AdSize size) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.size = size;
        setObject(new View(ba.context));
    }

    // An anchored banner as wide as asked, at the standard banner height of 50 dip.
    public AdSize SIZE_ADAPTIVE(BA ba, int width) {
        // Fixed height here, whereas the Google adaptive banner's height varies with width and
        // device.
        return new AdSize(width, Math.round(50 * ba.context.getResources().getDisplayMetrics().density));
    }

    public int getAdWidth(BA ba) {
        return size.width;
    }

    public int getAdHeight(BA ba) {
        return size.height;
    }

    public void LoadAd() {
        ba.raiseEventFromUI(this, eventName + "_onadfailedtoload", ERROR_CODE_NO_FILL);
    }
}
