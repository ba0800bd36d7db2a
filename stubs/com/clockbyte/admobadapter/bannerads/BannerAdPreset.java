/* Stand-in for a banner ad preset of the list ad wrapper (no ad service is here; no ad is ever served). */
package com.clockbyte.admobadapter.bannerads;

/** The ad unit a banner would come from; not used, as no banner is requested. */
public class BannerAdPreset {

    public BannerAdPreset(String adUnitId) {
    }
}
