// Stand-in for the Facebook Audience network of TapsellPlus: no SDK here, so it supports no ad type.
package ir.tapsell.plus.adNetworks.facebook;

import android.content.Context;

import ir.tapsell.plus.adNetworks.general.AdNetworkAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;

public class FacebookAdNetwork extends AdNetworkAdapter {

    public FacebookAdNetwork(Context context) {
        setAdNetwork(AdNetworkEnum.FACEBOOK);
    }
}
