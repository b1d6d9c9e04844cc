// Stand-in for the AdMob network of TapsellPlus: no SDK here, so it supports no ad type.
package ir.tapsell.plus.adNetworks.admob;

import android.content.Context;

import ir.tapsell.plus.adNetworks.general.AdNetworkAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;

public class AdMobAdNetwork extends AdNetworkAdapter {

    public AdMobAdNetwork(Context context) {
        setAdNetwork(AdNetworkEnum.AD_MOB);
    }
}
