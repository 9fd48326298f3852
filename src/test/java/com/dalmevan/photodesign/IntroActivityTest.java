/*
 * Drives the intro screen. On a first launch, a language dialog with a spinner asks for a
 * language. The choice is stored under the "local" key of the default preferences. The screen is
 * redrawn in that language, and later launches keep it without asking again. The rate and share
 * buttons are checked by the intents they start.
 */
package com.dalmevan.photodesign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    private static String local() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("local", null);
    }

    /**
     * Keeps only support-library AlertDialogs among all dialogs Robolectric recorded as shown, so
     * the consent form, a platform AlertDialog, is not counted.
     */
    private static List<AlertDialog> languageDialogs() {
        List<AlertDialog> dialogs = new ArrayList<>();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog) {
                dialogs.add((AlertDialog) shown);
            }
        }
        return dialogs;
    }

    private static String startText(IntroActivity intro) {
        return ((Button) intro.findViewById(R.id.start_btn)).getText().toString();
    }

    /**
     * First launch: picks the spinner item in the language dialog and presses OK.
     */
    private static ActivityController<IntroActivity> firstLaunchChoosing(int item) {
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
        App.idle();
        assertEquals(1, languageDialogs().size());
        AlertDialog dialog = languageDialogs().get(0);
        // The dialog's custom view is the frame with id R.id.custom. Its first child is the layout
        // whose second child is the spinner, so reordering that layout breaks these indexes.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        ((Spinner) content.getChildAt(1)).setSelection(item);
        // OK is this dialog's neutral button.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        App.idle();
        return controller;
    }

    @Test
    public void arabicChoiceRecreatesInArabicAndLaterLaunchesKeepIt() {
        // Item 1 is Arabic and item 0 English, as the asserted button texts and the stored "ar"
        // and "en" show.
        ActivityController<IntroActivity> controller = firstLaunchChoosing(1);
        assertEquals("ابدأ", startText(controller.get()));
        assertEquals("ar", local());

        IntroActivity later = App.launch();
        assertEquals("ابدأ", startText(later));
        assertEquals("قيّم", ((Button) later.findViewById(R.id.rate_btn)).getText().toString());
        // Still one: the later launch reads the stored language and opens no second language
        // dialog.
        assertEquals(1, languageDialogs().size());
    }

    @Test
    public void englishChoiceStaysEnglish() {
        ActivityController<IntroActivity> controller = firstLaunchChoosing(0);
        assertEquals("Start", startText(controller.get()));
        assertEquals("en", local());
        assertEquals("Start", startText(App.launch()));
    }

    @Test
    public void rateOpensTheStorePage() {
        IntroActivity intro = App.launch();
        intro.findViewById(R.id.rate_btn).performClick();
        Intent rate = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(intro.getString(R.string.app_url)), rate.getData());
    }

    @Test
    public void shareSendsTheShareText() {
        IntroActivity intro = App.launch();
        intro.findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(intro.getString(R.string.share_txt), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
