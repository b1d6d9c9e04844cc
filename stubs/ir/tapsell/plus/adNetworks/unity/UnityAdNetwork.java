// Stand-in for the Unity Ads network of TapsellPlus: no SDK here, so it supports no ad type.
package ir.tapsell.plus.adNetworks.unity;

import android.content.Context;

import ir.tapsell.plus.adNetworks.general.AdNetworkAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;

public class UnityAdNetwork extends AdNetworkAdapter {

    public UnityAdNetwork(Context context) {
        setAdNetwork(AdNetworkEnum.UNITY_ADS);
    }
}
