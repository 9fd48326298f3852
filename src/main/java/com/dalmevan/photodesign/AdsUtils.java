/*
 * Sets up one shared interstitial ad and a consent check, then loads banner and interstitial
 * requests. Those requests carry a non-personalized extra while the static NPA flag is true.
 * InitAds must run before loadInterstitial or showInterstitialAd, since it creates the
 * interstitial both use. Consent comes either from the stored status or from a form shown when the
 * status is unknown and the user is in or possibly in the EEA. Once it is known, NPA is set and
 * the interstitial is loaded, and each close of the interstitial loads the next one.
 */
package com.dalmevan.photodesign;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdsUtils {
    private static final String TAG = "ContentValues";
    /**
     * Shared by every caller and null until InitAds runs.
     */
    private static InterstitialAd mInterstitialAd;
    /**
     * Starts true, so requests made before consent is resolved carry the non-personalized extra.
     */
    private static boolean NPA = true;
    /**
     * Static so the load callback can show the same form that was built.
     */
    private static ConsentForm form;

    public static void InitAds(final Context context) {
        MobileAds.initialize(context, context.getString(R.string.admob_app_id));
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.ad_id_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloading on close gives the next show a fresh ad.
                AdsUtils.loadInterstitial(context);
            }
        });

        final ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publishersID = {context.getString(R.string.publisher_id)};
        consentInformation.requestConsentInfoUpdate(publishersID, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                if (consentStatus == ConsentStatus.UNKNOWN && consentInformation.isRequestLocationInEeaOrUnknown()) {
                    // Only this case asks the user; loading then waits for the form's close
                    // callback.
                    CreateConsentForm(context);
                } else {
                    // Every other status clears NPA, including PERSONALIZED and UNKNOWN outside
                    // the EEA.
                    NPA = consentStatus == ConsentStatus.NON_PERSONALIZED;
                    AdsUtils.loadInterstitial(context);
                }
                Log.d(TAG, "onConsentInfoUpdated: " + consentStatus.name() + consentInformation.isRequestLocationInEeaOrUnknown());
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                Log.d(TAG, "onFailedToUpdateConsentInfo: " + errorDescription);
            }
        });

    }

    static void CreateConsentForm(final Context context) {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(context.getString(R.string.privacy_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The form can only be shown after it finishes loading, which the load
                        // call below starts.
                        form.show();
                        Log.d(TAG, "onConsentFormLoaded: ");
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Either choice sets NPA and loads; a form closed with no choice loads no
                        // interstitial from this callback.
                        if (consentStatus == ConsentStatus.NON_PERSONALIZED || consentStatus == ConsentStatus.PERSONALIZED) {
                            NPA = consentStatus == ConsentStatus.NON_PERSONALIZED;
                            AdsUtils.loadInterstitial(context);
                        }
                        // Consent form was closed.
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                        Log.d(TAG, "onConsentFormError: " + errorDescription);

                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        // Starts the asynchronous load; onConsentFormLoaded then shows the form.
        form.load();
    }

    /**
     * Returns the lower-case hex MD5 of the string's bytes in the platform default charset, 32
     * characters long, or null if MD5 is unavailable.
     */
    static String enc(String imei) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] bytes = imei.getBytes();
            digest.reset();
            byte[] hash = digest.digest(bytes);
            StringBuffer hexString = new StringBuffer();
            int i = 0;
            while (i < hash.length) {
                // Masking turns a signed byte into the range 0 to 255, so -1 becomes 255.
                int value = hash[i] & 255;
                // Setting bit 8 forces three hex digits so small bytes keep a leading zero: 0x0A
                // gives 0x10A, which is "10a", and characters 1 to 3 keep "0a".
                hexString.append(Integer.toHexString(value | 256).substring(1, 3));
                i++;
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    static void loadBanner(AdView adView, Context context) {
        Bundle b = new Bundle();
        // The "npa" value "1" is attached only while NPA is true; otherwise the request has no
        // extras.
        b.putString("npa", "1");

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        if (NPA) {
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, b);
        }

        adView.loadAd(adRequestBuilder.build());
    }

    static void loadInterstitial(Context context) {
        Bundle b = new Bundle();
        b.putString("npa", "1");

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        if (NPA) {
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, b);
        }
        // Throws NullPointerException if InitAds has not run first.
        mInterstitialAd.loadAd(adRequestBuilder.build());
    }

    public static void showInterstitialAd(Context context) {

        // Needs InitAds to have run, since the shared interstitial is created there.
        mInterstitialAd.show();
    }
}
