/*
 * Shows a three-column grid of the png and jpg images in the app's external files folder
 * MirrorEffects, and returns to CameraActivity from the home button or Back. Ads follow the same
 * remote config sequence as the billing screen but read the Gallery keys: loadAds fetches and
 * activates config, shows an AdMob or Facebook banner when online, and preloads an interstitial
 * that the home button shows later. When EffectResourceIds.adsDisabled is set, loadAds never runs
 * and adsEnabled stays false.
 */
package com.mw.hd.mirror.effect;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdMobAds;
import ads.FacebookAds;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

import helpers.ContextItemDecoration;
import helpers.GridSpacingDecoration;
import helpers.ImageAdapter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Activity for displaying images within the app, managing layout, and handling ad integration. */
public class DisplayImage extends AppCompatActivity {
  private final String imageFolderPath = Environment.getExternalStorageDirectory().getPath() + "/MirrorEffects/";
  private ImageView homeButton;
  AdMobAds adMobManager;
  FacebookAds facebookAdManager;
  LinearLayout bannerContainer;
  FirebaseRemoteConfig remoteConfig;
  /**
   * Stays false until remote config has activated, so an early home button press shows no
   * interstitial.
   */
  boolean adsEnabled = false;
  String interstitialAdType = "";
  String bannerAdType = "";

  /**
   * Loads various ad types (AdMob, Facebook) based on remote configuration settings.
   */
  private void loadAds(LinearLayout bannerContainer) {
    remoteConfig = FirebaseRemoteConfig.getInstance();
    // fetch(0) sets a zero-second cache expiration, so every visit goes to the server; activate
    // runs only after a successful fetch.
    remoteConfig
        .fetch(0)
        .onSuccessTask(fetched -> remoteConfig.activate())
        .addOnCompleteListener(
            new OnCompleteListener<Boolean>() {
              @Override
              public void onComplete(Task<Boolean> resultTask) {
                // On failure adsEnabled and both type strings keep their defaults, so no ads
                // appear and only a toast reports it.
                if (resultTask.isSuccessful()) {
                  adsEnabled = remoteConfig.getBoolean("isGalleryAds");
                  interstitialAdType = remoteConfig.getString("Gallery_InterstitialAd");
                  bannerAdType = remoteConfig.getString("Gallery_BannerAd");

                  if (!adsEnabled) return;

                  if (!bannerAdType.isEmpty()) {
                    if (isNetworkAvailable()) {
                      // matches needs the whole string to match, so only the exact values AdMob or
                      // Facebook choose a banner network.
                      if (bannerAdType.matches("AdMob")) {
                        adMobManager.showBannerAd(bannerContainer);
                      } else if (bannerAdType.matches("Facebook")) {
                        facebookAdManager.showBanner(bannerContainer);
                      }
                    } else {
                      // Offline, the container is collapsed instead of staying as an empty strip.
                      bannerContainer.setVisibility(View.GONE);
                    }
                  }

                  if (interstitialAdType.isEmpty()) return;

                  // Only preloaded here; the home button shows it.
                  if (interstitialAdType.matches("AdMob")) {
                    adMobManager.loadInterstitialAd();
                  } else if (interstitialAdType.matches("Facebook")) {
                    facebookAdManager.loadInterstitial();
                  } else {
                    // Reached by a non-empty type that names neither network.
                    Toast.makeText(DisplayImage.this, "No InterstitialAd Loaded", Toast.LENGTH_SHORT)
                        .show();
                  }
                } else {
                  Toast.makeText(DisplayImage.this, "Failed To Load", Toast.LENGTH_SHORT).show();
                }
              }
            });
  }

  /**
   * Checks if the device currently has an active network connection.
   */
  public boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // No active network gives false; otherwise true while connected or connecting.
    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
  }

  /**
   * Handles the back press to navigate back to the CameraActivity.
   */
  @Override
  public void onBackPressed() {
    // Unlike the home button, Back adds no FLAG_ACTIVITY_CLEAR_TOP and shows no interstitial.
    Intent i = new Intent(this, CameraActivity.class);
    startActivity(i);
    finish();
  }

  /**
   * Called when the activity is starting. Initializes the layout, ads, and sets up the image display components.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_display_image);

    // The ad managers must exist before loadAds, because its callback uses them.
    adMobManager = new AdMobAds(this);
    facebookAdManager = new FacebookAds(this);
    bannerContainer = findViewById(R.id.banner_container);
    if (!EffectResourceIds.adsDisabled) {
      loadAds(bannerContainer);
    }
    // The grid reads from this app-specific external files directory, and toString gives the path
    // handed to FileFinder.
    String path = getApplicationContext().getExternalFilesDir("MirrorEffects/").toString();

    MyFirebaseMessagingService.getFcmToken(this);

    homeButton = findViewById(R.id.home);
    homeButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Intent intent = new Intent(DisplayImage.this, CameraActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            // The interstitial is requested only when remote config enabled ads and named a
            // network.
            if (adsEnabled) {
              if (interstitialAdType.matches("AdMob")) {
                adMobManager.showInterstitialAd();
              } else if (interstitialAdType.matches("Facebook")) {
                facebookAdManager.showInterstitial();
              }
            }
          }
        });

    RecyclerView recyclerView = findViewById(R.id.recycler_view);
    // Two item decorations are stacked on the same RecyclerView, and both are drawn for every
    // item.
    recyclerView.addItemDecoration(
        new GridSpacingDecoration(15, 15));
    recyclerView.addItemDecoration(
        new ContextItemDecoration(this));
    // A span count of 3 gives three images per row.
    RecyclerView.LayoutManager layoutManager =
        new GridLayoutManager(this, 3);
    recyclerView.setLayoutManager(layoutManager);
    // setHasFixedSize tells the RecyclerView that adapter changes never resize the view itself, so
    // it can skip that relayout.
    recyclerView.setHasFixedSize(true);
    // Extensions are given without dots; the list is built once here and stays fixed while the
    // activity lives.
    String[] fileExtensions = {"png", "jpg"};
    List<String> imageFiles = FileFinder.listFilesWithExtensions(path, fileExtensions);

    RecyclerView.Adapter adapter = new ImageAdapter(this, imageFiles);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Cleans up any resources used by the activity.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the Facebook banner whichever network was actually used.
    facebookAdManager.destroyBanner();
  }
}
