/*
 * Shows the picture that CameraActivity left in its static sharedImage and offers save, share and
 * navigation back to the camera. Saving writes a full-quality JPEG under the app's external
 * "MirrorEffects" folder, registers it with the media scanner and moves on to DisplayImage.
 * Sharing writes the bitmap into a new MediaStore entry and hands its URI to a chooser. Home,
 * close and a successful save each show the configured interstitial when adsEnabled is true; back
 * only restarts CameraActivity.
 */
package com.mw.hd.mirror.effect;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

import ads.AdMobAds;
import ads.FacebookAds;

public class MainActivity extends AppCompatActivity {

    private ImageView imageView;
    private ImageButton saveButton, shareButton, stopButton, closeButton, homeButton;
    private Bitmap bitmap;
    private int brightness;

    AdMobAds adMobManager;
    FacebookAds facebookAdManager;
    boolean adsEnabled = false;
    String interstitialAdType = "", bannerAdType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adMobManager = new AdMobAds(this);
        facebookAdManager = new FacebookAds(this);
        try {
            applyBrightness();
            imageView = findViewById(R.id.imageView1);
            saveButton = findViewById(R.id.btn_save);
            stopButton = findViewById(R.id.btn_stop);
            shareButton = findViewById(R.id.btn_share);
            closeButton = findViewById(R.id.close);
            homeButton = findViewById(R.id.home);

            // The shown image and the bitmap used by save and share start as the same object;
            // onActivityResult can later replace only the bitmap.
            imageView.setImageBitmap(CameraActivity.sharedImage);
            bitmap = CameraActivity.sharedImage;
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareImage();
                }
            });

            // Finishes this screen after opening CameraActivity with CLEAR_TOP, so it is not left
            // on the back stack.
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, CameraActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    if (adsEnabled) {
                        if (interstitialAdType.matches("AdMob")) {
                            adMobManager.showInterstitialAd();
                        } else if (interstitialAdType.matches("Facebook")) {
                            facebookAdManager.showInterstitial();
                        }
                    }
                }
            });

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveImage(bitmap);
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, CameraActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    if (adsEnabled) {
                        if (interstitialAdType.matches("AdMob")) {
                            adMobManager.showInterstitialAd();
                        } else if (interstitialAdType.matches("Facebook")) {
                            facebookAdManager.showInterstitial();
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        facebookAdManager.destroyBanner();
    }

    @Override
    public void onBackPressed() {
        // Starts CameraActivity without CLEAR_TOP, so an existing CameraActivity instance is not
        // reused here.
        startActivity(new Intent(MainActivity.this, CameraActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 0 with RESULT_OK decodes the "image" byte extra. A missing extra or
        // failed decode is caught and leaves bitmap unchanged.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                try {
                    byte[] byteArray = intent.getByteArrayExtra("image");
                    Log.i("--Main BYTE ARRAY", byteArray.toString());
                    bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(MainActivity.this, "", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveImage(Bitmap finalBitmap) {
        // The app-specific external directory needs no storage permission; the folder is created
        // if missing.
        File myDir = new File(getApplicationContext().getExternalFilesDir("MirrorEffects").toString());
        if (!myDir.exists()) {
            Log.d("dirrrrrr", "" + myDir.mkdirs());
            myDir.mkdirs();
        }
        // The name is the current time in milliseconds, so a time of 123456789 ms gives
        // 123456789.jpg, and saves in different milliseconds do not collide.
        String fname = Calendar.getInstance().getTimeInMillis() + ".jpg";
        try {
            File file = new File(myDir, fname);
            file.createNewFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100 is the maximum JPEG quality; try-with-resources closes the stream
                // after the flush.
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
            // Scanning registers the new file with the media store so gallery apps can find it.
            MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
            Log.d("TAG", "File Saved::--->" + file.getAbsolutePath());
            Toast.makeText(this, "Image saved Successfully!", Toast.LENGTH_SHORT).show();
            // Success leaves this screen for DisplayImage; on IOException the catch only prints
            // the trace and the user stays here.
            startActivity(new Intent(MainActivity.this, DisplayImage.class));
            finish();
            if (adsEnabled) {
                if (interstitialAdType.matches("AdMob")) {
                    adMobManager.showInterstitialAd();
                } else if (interstitialAdType.matches("Facebook")) {
                    facebookAdManager.showInterstitial();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void applyBrightness() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Values below 1 are raised to 1, so a brightness of 0 through 100 ends at full
        // brightness; for example 40 gives 0.4, which becomes 1.
        lp.screenBrightness = (float) brightness / 100;
        if (lp.screenBrightness < 1) {
            lp.screenBrightness = 1;
        }
        window.setAttributes(lp);
    }

    private void shareImage() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Each share inserts a new MediaStore image entry titled "title"; the JPEG is written into
        // that entry before the chooser opens, and the chooser stays closed if that fails.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream outStream = getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        } catch (Exception e) {
            System.err.println(e.toString());
            Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The chooser receives the MediaStore content URI rather than a file path, so the
        // receiving app reads the image through the content resolver.
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Image"));

    }
}
