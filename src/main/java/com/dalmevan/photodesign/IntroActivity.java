/*
 * Opening screen that applies the saved language, starts the consent and ad setup, and loads a
 * banner. It wires three buttons: one opens the pattern list, one views the app_url link, and one
 * sends share text as plain text. On the first launch only, a dialog offers English or Arabic.
 * Picking Arabic switches the locale, recreates the activity and stores "ar" under "local", which
 * onCreate reads on every start. Locale changes go through changeLocale, which updates the
 * resources' configuration in place.
 */
package com.dalmevan.photodesign;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class IntroActivity extends AppCompatActivity {

    Button start, rate, share;
    private AdView bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are read before the layout is set, so the chosen language reaches the
        // inflated views.
        final SharedPreferences PREFS = PreferenceManager.getDefaultSharedPreferences(this);

        String lang = PREFS.getString("local", "en");
        super.onCreate(savedInstanceState);
        // Applied before setContentView, so the layout's strings resolve in the saved language;
        // the default is "en".
        IntroActivity.changeLocale(this, lang);

        setContentView(R.layout.activity_intro);

        // Runs on every creation, including the one after recreate().
        AdsUtils.InitAds(this);

        start = (Button) findViewById(R.id.start_btn);
        rate = (Button) findViewById(R.id.rate_btn);
        share = (Button) findViewById(R.id.share_btn);
        bannerAd = (AdView) findViewById(R.id.banner_AdView);
        AdsUtils.loadBanner(bannerAd, this);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroActivity.this, MainActivity.class));
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse(getString(R.string.app_url)));
                startActivity(rateIntent);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_txt));
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });

        // "First" defaults to true, so the dialog appears only until the flag below has been
        // written once.
        if (PREFS.getBoolean("First", true))
            showLanguagesDialog();

        // Written at once rather than when the dialog is answered, so the recreated activity and
        // later launches skip the dialog even if it was dismissed without a choice.
        PREFS.edit().putBoolean("First", false).apply();
    }

    void showLanguagesDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setPadding(10, 10, 10, 10);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView msg = new TextView(this);
        msg.setText(R.string.choose_lang);

        final Spinner languages = new Spinner(this);
        // Index 0 is English and 1 is Arabic; the click handler depends on this order.
        languages.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{"English", "Arabic"}));

        linearLayout.addView(msg);
        linearLayout.addView(languages);

        builder.setView(linearLayout).setNeutralButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                SharedPreferences PREFS = PreferenceManager.getDefaultSharedPreferences(IntroActivity.this);

                // Any index above 0, which here can only be Arabic, selects "ar".
                if (languages.getSelectedItemPosition() > 0) {
                    IntroActivity.changeLocale(IntroActivity.this, "ar");
                    recreate();
                    // apply() updates the in-memory preferences at once, so the recreated onCreate
                    // reads "ar".
                    PREFS.edit().putString("local", "ar").apply();

                } else {
                    // Choosing English only stores "en" and leaves the current configuration
                    // unchanged.
                    PREFS.edit().putString("local", "en").apply();
                }
            }
        }).show();
    }


    public static void changeLocale(Context context, String lang_code) {
        final Resources resources = context.getResources();
        final Configuration configuration = resources.getConfiguration();
        // Sets the locale on the shared resources' configuration, so later lookups through these
        // resources use it.
        configuration.locale = new Locale(lang_code);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }


}
