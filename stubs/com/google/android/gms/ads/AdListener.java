package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served, an ad service): the ad events the app hears.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
