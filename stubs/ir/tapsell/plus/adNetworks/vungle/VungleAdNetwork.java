// Stand-in for the Vungle network of TapsellPlus: no SDK here, so it supports no ad type.
package ir.tapsell.plus.adNetworks.vungle;

import android.content.Context;

import ir.tapsell.plus.adNetworks.general.AdNetworkAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;

public class VungleAdNetwork extends AdNetworkAdapter {

    public VungleAdNetwork(Context context) {
        setAdNetwork(AdNetworkEnum.VUNGLE);
    }
}
