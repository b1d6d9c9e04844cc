// Stand-in for the Tapsell network of TapsellPlus: registers placeholder adapters (banner, native banner, full-screen) instead of the Tapsell SDK.
package ir.tapsell.plus.adNetworks.tapsell;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import ir.tapsell.plus.adNetworks.general.AdNetworkAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;

public class TapsellAdNetwork extends AdNetworkAdapter {

    /**
     * Unlike TapsellPlus, which initializes the Tapsell SDK, this stub starts none; the init
     * methods just store placeholder adapters.
     */
    public TapsellAdNetwork(Context context) {
        setAdNetwork(AdNetworkEnum.TAPSELL);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isSupported(Activity activity) {
        return true;
    }

    @Override
    public void initStandardBanner(@NonNull String zoneId) {
        putAdapter(zoneId, new TapsellBannerAdapter());
    }

    @Override
    public void initNativeBanner(@NonNull String zoneId) {
        putAdapter(zoneId, new TapsellNativeAdapter());
    }

    @Override
    public void initInterstitial(@NonNull String zoneId) {
        putAdapter(zoneId, new TapsellFullScreenAdapter());
    }

    @Override
    public void initRewardedVideo(@NonNull String zoneId) {
        putAdapter(zoneId, new TapsellFullScreenAdapter());
    }
}
