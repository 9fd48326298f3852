package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Mobile Ads SDK (not served, an ad service): a request that keeps the
 * network extras it was built with.
 */
public class AdRequest {
    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    /**
     * True when the AdMob extras ask for non-personalized ads ("npa" = "1").
     */
    boolean isNonPersonalized() {
        Bundle extras = getNetworkExtrasBundle(com.google.ads.mediation.admob.AdMobAdapter.class);
        return extras != null && "1".equals(extras.getString("npa"));
    }

    /**
     * The words the stand-in ads show, so a person can tell which request they got.
     */
    String label() {
        return isNonPersonalized() ? "Ad (non-personalized)" : "Ad";
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            this.networkExtras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new HashMap<>(networkExtras));
        }
    }
}
