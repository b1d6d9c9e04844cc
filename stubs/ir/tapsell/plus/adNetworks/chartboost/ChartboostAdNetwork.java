// Stand-in for the Chartboost network of TapsellPlus: no SDK here, so it supports no ad type.
package ir.tapsell.plus.adNetworks.chartboost;

import android.content.Context;

import ir.tapsell.plus.adNetworks.general.AdNetworkAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;

public class ChartboostAdNetwork extends AdNetworkAdapter {

    public ChartboostAdNetwork(Context context) {
        setAdNetwork(AdNetworkEnum.CHARTBOOST);
    }
}
