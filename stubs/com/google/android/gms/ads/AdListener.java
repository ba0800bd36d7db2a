/* Stand-in for the ad event listener (no ad service is here; no ad is ever served). */
package com.google.android.gms.ads;

/** Every callback is empty; subclasses override the ones they need. */
public class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdClosed() {
    }
}
