/* Stand-in for an ad request (no ad service is here; no ad is ever served). */
package com.google.android.gms.ads;

public final class AdRequest {

    /** Error code given to listeners: the request went through but no ad was returned. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        /** Does nothing, as no ad is ever served. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
