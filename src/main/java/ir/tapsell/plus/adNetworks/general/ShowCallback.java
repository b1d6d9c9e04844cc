package ir.tapsell.plus.adNetworks.general;

import ir.tapsell.plus.NativeManager;

/**
 * The app's side of a full-screen show. The zone id is the show id the show was made with.
 */
public interface ShowCallback {

    void onOpened(String zoneId);

    void onClosed(String zoneId);

    /**
     * For a rewarded video this comes after onOpened and before onClosed.
     */
    void onRewarded(String zoneId);

    void onError(NativeManager error);
}
