/*
 * The ad formats a request or show asks for; each zone adapter handles one.
 */
package ir.tapsell.plus.model;

public enum AdTypeEnum {
    REWARDED_VIDEO,
    NATIVE_BANNER,
    NATIVE_VIDEO,
    STANDARD_BANNER,
    INTERSTITIAL
}
