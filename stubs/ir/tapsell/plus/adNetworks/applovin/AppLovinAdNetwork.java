// Stand-in for the AppLovin network of TapsellPlus: no SDK here, so it supports no ad type.
package ir.tapsell.plus.adNetworks.applovin;

import android.content.Context;

import ir.tapsell.plus.adNetworks.general.AdNetworkAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;

public class AppLovinAdNetwork extends AdNetworkAdapter {

    public AppLovinAdNetwork(Context context) {
        setAdNetwork(AdNetworkEnum.APPLOVIN);
    }
}
