/*
 * Walks the main flow from the list of seven patterns onward. A tapped pattern opens as a fragment
 * over the list, and the name is checked. It is then composed into a 1000 by 1000 picture in the
 * app file "myImage" and previewed with an interstitial. The picture is saved under
 * Pictures/Candlei with and without the storage permission. Results are read back from files,
 * toasts, broadcasts and permission requests recorded by Robolectric.
 */
package com.dalmevan.photodesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class NamePictureTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static File myImage() {
        // The picture that done is expected to write, in the app's private files directory.
        return RuntimeEnvironment.getApplication().getFileStreamPath("myImage");
    }

    private static File[] saved() {
        // listFiles gives null when the folder is missing or is a plain file, which counts here as
        // nothing saved.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Candlei").listFiles();
        return files == null ? new File[0] : files;
    }

    private static PreviewActivity preview() {
        // Row 4 with a valid name, after the consent form was answered non-personalized, so the
        // preview's interstitial reads "Ad (non-personalized)".
        return App.makeName(App.openList(App.launchWithConsent()), 4, "Sam");
    }

    @Test
    public void startShowsTheSevenPatterns() {
        MainActivity main = App.openList(App.launch());
        RecyclerView list = App.list(main);
        assertEquals(7, list.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            ViewGroup row = (ViewGroup) list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals("Pattern " + (i + 1), ((TextView) row.findViewById(R.id.textview_view)).getText().toString());
            ImageView image = (ImageView) row.findViewById(R.id.imagview_view);
            // Each row's image must come from drawable nameN, N being the zero-based position,
            // while the label counts from 1.
            assertEquals(main.getResources().getIdentifier("name" + i, "drawable", main.getPackageName()),
                    shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        assertTrue(App.bannerText(main).startsWith("Ad"));
    }

    @Test
    public void tappingARowOpensItsPatternOverTheList() {
        MainActivity main = App.openList(App.launch());
        MainFragment fragment = App.pick(main, 3);
        assertEquals(3, fragment.getArguments().getInt("p"));
        ViewGroup container = (ViewGroup) main.findViewById(R.id.container);
        // The fragment's view must be the container's last child, drawn above the list; being
        // clickable, it takes taps itself instead of passing them to the rows beneath.
        assertSame(fragment.getView(), container.getChildAt(container.getChildCount() - 1));
        assertTrue(fragment.getView().isClickable());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void doneComposesTheLettersSideBySideOnWhiteAndOpensThePreview() throws Exception {
        MainActivity main = App.openList(App.launch());
        // Narrow, wide and tall letters: each sits after the ones before it and is drawn whole.
        for (String name : new String[]{" Mi ", "mil"}) {
            // The extra keeps the name as typed, spaces and case included, while the picture uses
            // the trimmed lower-case letters.
            assertEquals(name, App.makeName(main, 2, name).getIntent().getStringExtra("name"));

            Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(myImage()));
            assertEquals(1000, picture.getWidth());
            assertEquals(1000, picture.getHeight());
            String letters = name.trim().toLowerCase();
            Bitmap[] parts = new Bitmap[letters.length()];
            int width = 0, height = 0;
            for (int i = 0; i < parts.length; i++) {
                // Each letter's image is the drawable named by the letter plus "2", for example
                // "m2" for m.
                int letter = main.getResources().getIdentifier(letters.charAt(i) + "2", "drawable", main.getPackageName());
                parts[i] = BitmapFactory.decodeResource(main.getResources(), letter);
                width += parts[i].getWidth();
                height = Math.max(height, parts[i].getHeight());
            }
            // The letters, side by side, are centred in a square of side max(width, height) that
            // is scaled to 1000. For example, parts 200, 150 and 300 wide and at most 400 tall
            // give width 650, side 650, scale about 1.54, left 0 and top 125.
            int side = Math.max(width, height);
            float scale = 1000f / side;
            int left = (side - width) / 2, top = (side - height) / 2;
            for (Bitmap part : parts) {
                // The picture at each letter's centre column, 90% down its height, must match that
                // letter image's top-left pixel within the tolerance.
                assertClose(part.getPixel(0, 0), picture.getPixel((int) ((left + part.getWidth() / 2f) * scale),
                        (int) ((top + part.getHeight() * 0.9f) * scale)));
                left += part.getWidth();
            }
            // Midway through the scaled top and bottom margins the background must be white; when
            // the letters are as tall as their row is wide, top is 0 and these rows are 0 and 999.
            assertClose(Color.WHITE, picture.getPixel(500, (int) (top * scale / 2)));
            assertClose(Color.WHITE, picture.getPixel(500, 999 - (int) (top * scale / 2)));
        }
    }

    private static void assertClose(int expected, int actual) {
        // Sums the absolute red, green and blue differences and ignores alpha; under 16 passes.
        // For example, 0xFFFFFF against 0xFAFAFA differs by 15.
        int difference = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual), difference < 16);
    }

    @Test
    public void badNamesShowTheirErrorAndMakeNothing() {
        MainActivity main = App.openList(App.launch());
        // Each name is paired with the string resource of its toast: empty and a name with a digit
        // give error4, one letter gives error2, eleven letters give error3.
        String[][] cases = {{"", "error4"}, {"ab1", "error4"}, {"a", "error2"}, {"abcdefghijk", "error3"}};
        for (String[] c : cases) {
            // A rejected name starts no preview, so makeName returns null.
            assertNull(App.makeName(main, 0, c[0]));
            int error = main.getResources().getIdentifier(c[1], "string", main.getPackageName());
            assertEquals(c[0], main.getString(error), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(myImage().exists());
    }

    @Test
    public void previewShowsThePictureAndTheInterstitial() {
        PreviewActivity preview = preview();
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.preview_iv)).getDrawable()).getBitmap();
        assertEquals(1000, shown.getWidth());
        assertEquals(preview.getString(R.string.save_tv), ((TextView) preview.findViewById(R.id.save_tv)).getText().toString());
        assertEquals("Ad (non-personalized)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void saveWithPermissionWritesToPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        PreviewActivity preview = preview();
        preview.findViewById(R.id.save_btn).performClick();

        File[] files = saved();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("Sam") && files[0].getName().endsWith(".jpeg"));
        assertNotNull(BitmapFactory.decodeFile(files[0].getPath()));
        // The first broadcast must ask the media scanner to index the saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(files[0]), scan.getData());
        assertEquals(preview.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSaveThatCannotBeMadeSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        String notSaved = RuntimeEnvironment.getApplication().getString(R.string.not_saved);
        // Opening the preview directly with only a name extra, before any picture is composed,
        // must end in the not-saved toast.
        PreviewActivity noPicture = App.start(PreviewActivity.class, new Intent().putExtra("name", "Sam"));
        noPicture.findViewById(R.id.save_btn).performClick();
        assertEquals(notSaved, ShadowToast.getTextOfLatestToast());

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file where the Candlei folder belongs makes the save fail even with a picture.
        assertTrue(new File(pictures, "Candlei").createNewFile());
        preview().findViewById(R.id.save_btn).performClick();
        assertEquals(notSaved, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithoutPermissionAsksAndSavesOnlyAfterAGrant() {
        MainActivity main = App.openList(App.launchWithConsent());
        PreviewActivity denied = App.makeName(main, 4, "Sam");
        denied.findViewById(R.id.save_btn).performClick();
        // Delivers the refusal as Android would after the request; nothing may be written.
        denied.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, saved().length);

        PreviewActivity granted = App.makeName(main, 4, "Sam");
        granted.findViewById(R.id.save_btn).performClick();
        // Without the grant, save asks for storage with request code 0; the file appears only
        // after the grant and the result call.
        assertEquals(0, shadowOf(granted).getLastRequestedPermission().requestCode);
        assertEquals(STORAGE[0], shadowOf(granted).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        granted.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, saved().length);
    }

    @Test
    public void backFinishesTheList() {
        MainActivity main = App.openList(App.launch());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
