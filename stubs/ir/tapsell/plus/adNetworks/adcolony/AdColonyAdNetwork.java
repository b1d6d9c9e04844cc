// Stand-in for the AdColony network of TapsellPlus: no SDK here, so it supports no ad type.
package ir.tapsell.plus.adNetworks.adcolony;

import ir.tapsell.plus.adNetworks.general.AdNetworkAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;

public class AdColonyAdNetwork extends AdNetworkAdapter {

    public AdColonyAdNetwork() {
        setAdNetwork(AdNetworkEnum.AD_COLONY);
    }
}
