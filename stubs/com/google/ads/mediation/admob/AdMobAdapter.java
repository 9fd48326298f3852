package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter (the ads SDK is not served): only the class that keys
 * an ad request's network extras.
 */
public class AdMobAdapter {
}
