/*
 * The networks an error, request callback or config can name, with UNKNOWN first.
 */
package ir.tapsell.plus.model;

public enum AdNetworkEnum {
    UNKNOWN,
    TAPSELL,
    AD_COLONY,
    AD_MOB,
    APPLOVIN,
    CHARTBOOST,
    FACEBOOK,
    UNITY_ADS,
    VUNGLE
}
