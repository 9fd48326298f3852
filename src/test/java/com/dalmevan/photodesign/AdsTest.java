/*
 * Checks that the consent answer decides every ad request. With no stored status, a launch shows a
 * consent dialog whose message is the privacy URL. The chosen button, or a status already stored,
 * decides whether the banner and the interstitial read "Ad" or "Ad (non-personalized)". A second
 * interstitial must appear after the first is closed.
 */
package com.dalmevan.photodesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Text the ad views show when their request asks for non-personalized ads; a plain request
     * shows "Ad".
     */
    private static final String NON_PERSONALIZED = "Ad (non-personalized)";

    private static String latestDialogText() {
        // The latest AlertDialog is whichever of the consent form or the interstitial opened last,
        // so read it right after the step that opens the one you mean.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void unknownConsentShowsTheFormAndItsChoiceIsUsed() {
        IntroActivity intro = App.launch();
        assertEquals(intro.getString(R.string.privacy_url), latestDialogText());

        App.answer(DialogInterface.BUTTON_NEGATIVE);
        MainActivity main = App.openList(intro);
        assertEquals(NON_PERSONALIZED, App.bannerText(main));
        App.makeName(main, 0, "ab");
        assertEquals(NON_PERSONALIZED, latestDialogText());

        // Resets the stored choice so the next launch asks again.
        ConsentInformation.getInstance(intro).setConsentStatus(ConsentStatus.UNKNOWN);
        intro = App.launch();
        App.answer(DialogInterface.BUTTON_POSITIVE);
        main = App.openList(intro);
        assertEquals("Ad", App.bannerText(main));
        App.makeName(main, 0, "ab");
        assertEquals("Ad", latestDialogText());
    }

    @Test
    public void aStoredConsentStatusDecidesTheRequests() {
        ConsentInformation consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        MainActivity main = App.openList(App.launch());
        assertEquals("Ad", App.bannerText(main));
        App.makeName(main, 0, "ab");
        assertEquals("Ad", latestDialogText());

        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        assertEquals(NON_PERSONALIZED, App.bannerText(App.openList(App.launch())));
    }

    @Test
    public void theInterstitialReloadsAfterItCloses() {
        MainActivity main = App.openList(App.launchWithConsent());
        App.makeName(main, 0, "ab");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Closing the first interstitial must load a new one; otherwise the second makeName opens
        // no dialog and the latest stays first.
        App.answer(DialogInterface.BUTTON_POSITIVE);

        App.makeName(main, 0, "ab");
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(NON_PERSONALIZED, latestDialogText());
    }
}
