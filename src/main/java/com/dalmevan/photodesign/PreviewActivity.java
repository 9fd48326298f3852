/*
 * Shows an image read from the app's private file "myImage" and, on demand, saves it as a JPEG in
 * a subfolder of the public Pictures directory. Opening the screen shows the shared interstitial
 * at once. Saving goes through the permissions dispatcher, which calls saveImage right away if
 * storage write access is held, or after the user grants it. The saved file name is the intent's
 * "name" extra followed by a truncated clock value.
 */
package com.dalmevan.photodesign;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PreviewActivity extends AppCompatActivity {
    Intent intent;
    ImageView save_btn,imageView;
    TextView save_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        intent = getIntent();
        // Depends on AdsUtils.InitAds having run earlier in the process.
        AdsUtils.showInterstitialAd(this);
        save_btn=(ImageView) findViewById(R.id.save_btn);
        imageView=(ImageView) findViewById(R.id.preview_iv);
        save_tv=(TextView) findViewById(R.id.save_tv);
        setUp();



    }
    public void setUp(){
        FileInputStream fileInputStream = null;
        Bitmap bitmap=null;
        try {
            // If the file is missing, bitmap stays null, the view is blank, and the save button
            // saves nothing.
            fileInputStream = openFileInput("myImage");
            bitmap=BitmapFactory.decodeStream(fileInputStream);
            fileInputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        imageView.setImageBitmap(bitmap);
        save_tv.setText(R.string.save_tv);
        // Copied into an effectively final local so the click listener can capture it.
        Bitmap finalBitmap = bitmap;
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalBitmap == null) {
                    Toast.makeText(PreviewActivity.this, R.string.not_saved, Toast.LENGTH_LONG).show();
                    return;
                }
                // If the "name" extra is absent, string concatenation makes the file name start
                // with "null".
                PreviewActivityPermissionsDispatcher.saveImageWithPermissionCheck(PreviewActivity.this, finalBitmap, intent.getStringExtra("name"));
            }
        });
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void saveImage(Bitmap finalBitmap,String name) {
        OutputStream fOut = null;
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root, "Candlei");
        // Casting the millisecond clock to int keeps only its low 32 bits, so n can be negative
        // and gives names such as "x-123456.jpeg"; it changes between saves, so names rarely
        // clash.
        int n = (int) System.currentTimeMillis();
        // If the folder cannot be made, opening the stream below fails and the not-saved toast is
        // shown.
        myDir.mkdirs();
        String fname =  name + n + ".jpeg";
        File file = new File(myDir, fname);
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(PreviewActivity.this, R.string.not_saved, Toast.LENGTH_LONG).show();
            return;
        }
        // Quality 80.
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
        try {
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Asks the media scanner to index the new file so gallery apps list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        intent.setData(contentUri);
        sendBroadcast(intent);
        Toast.makeText(PreviewActivity.this, R.string.saved, Toast.LENGTH_LONG).show();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that a pending save runs once the permission is granted.
        PreviewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
