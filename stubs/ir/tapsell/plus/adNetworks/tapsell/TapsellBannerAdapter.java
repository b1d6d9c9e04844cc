// Stand-in for Tapsell's standard banner: every load succeeds, and the banner is a 320x50 dp "Ad" placeholder.
package ir.tapsell.plus.adNetworks.tapsell;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.ThreadUtil;
import ir.tapsell.plus.adNetworks.general.AdInstance;
import ir.tapsell.plus.adNetworks.general.AdLoadCallback;
import ir.tapsell.plus.adNetworks.general.banner.BannerAdAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

class TapsellBannerAdapter extends BannerAdAdapter {

    @Override
    public void requestAd(GeneralAdRequestParams params, AdLoadCallback callback) {
        // Loads succeed at once, with no server request, unlike Tapsell, whose banner loads can
        // fail.
        callback.onLoaded(new AdInstance(params.getAdNetworkZoneId()));
    }

    // Replaces what the container held with the placeholder, at the container's top left.
    @Override
    public void showBanner(AdInstance instance, ViewGroup container) {
        if (instance == null) {
            Logger.log(false, "TapsellBanner", "no banner loaded, nothing to show");
            return;
        }
        float density = container.getResources().getDisplayMetrics().density;
        // Builds a fixed green 'Ad' label instead of a served banner.
        TextView ad = new TextView(container.getContext());
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        ad.setGravity(Gravity.CENTER);
        container.removeAllViews();
        container.addView(ad, Math.round(320 * density), Math.round(50 * density));
        Logger.log(false, "TapsellBanner", "banner shown for " + instance.getAdNetworkZoneId());
    }

    // A banner is shown with showBanner only.
    @Override
    public void showAd(AdNetworkShowParams params) {
        ThreadUtil.execute(() -> params.getShowCallback().onError(new NativeManager(params.getTapsellShowId(),
                AdNetworkEnum.TAPSELL, "A standard banner is shown with showBanner")));
    }
}
