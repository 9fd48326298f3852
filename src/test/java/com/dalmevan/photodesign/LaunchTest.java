/*
 * Finds the launcher activity through the package manager instead of naming it, and checks that
 * the application class is MyApp. It then starts that activity with the resolved component and
 * expects three English button labels and a banner.
 */
package com.dalmevan.photodesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the manifest's application and its MAIN/LAUNCHER activity.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void theLauncherActivityShowsItsButtonsAndTheBanner() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws when nothing in this package answers MAIN/LAUNCHER, so a manifest without
        // a launcher entry fails here.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo;
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);

        Activity intro = App.start(Class.forName(info.name).asSubclass(Activity.class), launcher.setClassName(info.packageName, info.name));
        assertEquals("Start", ((Button) intro.findViewById(R.id.start_btn)).getText().toString());
        assertEquals("Rate", ((Button) intro.findViewById(R.id.rate_btn)).getText().toString());
        assertEquals("Share", ((Button) intro.findViewById(R.id.share_btn)).getText().toString());
        // startsWith accepts either banner label, since this test makes no consent choice.
        assertTrue(App.bannerText(intro).startsWith("Ad"));
    }
}
