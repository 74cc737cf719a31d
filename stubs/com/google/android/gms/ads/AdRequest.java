// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (play-services-ads, not served
// by any registry): an ad request carrying no targeting.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
