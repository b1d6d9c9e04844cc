package ir.tapsell.plus.adNetworks.general.banner;

import android.view.ViewGroup;

import ir.tapsell.plus.adNetworks.general.AdInstance;
import ir.tapsell.plus.adNetworks.general.adapter.AdAdapter;

/**
 * A zone adapter whose ads are shown inside a container the app gives. The instance is null
 * when nothing was loaded.
 */
public abstract class BannerAdAdapter extends AdAdapter {

    /**
     * The ad replaces what the container held, and showing the same instance again keeps its view.
     */
    public abstract void showBanner(AdInstance instance, ViewGroup container);
}
