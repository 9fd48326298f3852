package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the Google Mobile Ads interstitial (the SDK is not served, an ad service): once
 * loaded, show() opens a plain dialog labelled as an ad whose closing tells the listener.
 */
public class InterstitialAd {
    private final Context context;
    private AdListener adListener;
    private AdRequest loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * Ignored here; the SDK needs an ad unit ID before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = request;
    }

    public void show() {
        if (loaded == null) {
            return;
        }
        String label = loaded.label();
        loaded = null;
        new AlertDialog.Builder(context)
                .setMessage(label)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                })
                .show();
    }
}
