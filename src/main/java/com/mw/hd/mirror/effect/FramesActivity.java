/*
 * Shows the front camera preview behind a frame image, with a horizontal strip of frame
 * thumbnails, and lets the user unlock the selected frame. FrameDatabase rows are seeded from
 * frameNames and frameTitles when the table is empty. loadFramesFromDb keeps only rows with status
 * 0 and fills frames, imageIds and iconIds side by side, so one position addresses all three. The
 * download button sets the selected row to status 1, either at once when ads are disabled or after
 * a rewarded interstitial grants a reward. The activity then returns an "index" result or reloads
 * the list; onPause and onResume release and reopen the camera.
 */
package com.mw.hd.mirror.effect;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;

import frames.FrameAdapter;
import frames.FrameItem;
import frames.FrameSelectListener;

import ads.AdMobAds;
import ads.FacebookAds;

/**
 * Serves as its own thumbnail listener (onFrameSelected), download-button click listener and
 * rewarded-ad reward listener.
 */
public class FramesActivity extends AppCompatActivity implements FrameSelectListener, View.OnClickListener, OnUserEarnedRewardListener {
    private Camera camera;
    private CameraPreview cameraPreview;
    private FrameLayout previewContainer;
    private RecyclerView recyclerView;
    private ImageView frameImage, downloadView;
    private FrameAdapter frameAdapter;
    private FrameDatabase frameDatabase;
    private RewardedInterstitialAd rewardedAd;
    /**
     * loadFramesFromDb clears these three lists and refills them in place, one entry each per kept
     * row, so an adapter built earlier with iconIds sees the new contents.
     */
    private ArrayList<FrameItem> frames;
    private ArrayList<Integer> imageIds;
    private ArrayList<Integer> iconIds;
    /**
     * Position in the filtered frames/imageIds lists, not a database row or resource-array index.
     * It changes when onFrameSelected gets an in-range position, and goes back to 0 with the preview
     * when the list is reloaded after an unlock.
     */
    private int selectedIndex;
    /**
     * brightness is read as a percentage and divided by 100 in applyBrightness; cursorIndex is the
     * row counter in loadFramesFromDb, used to index the EffectResourceIds arrays.
     */
    private int brightness, cursorIndex = 0;
    /**
     * adsEnabled stays false until the remote config fetch succeeds and "isFrameAds" is true;
     * adLoading is true from the start of a rewarded load until either load callback runs.
     */
    boolean adsEnabled = false, adLoading;
    ImageButton homeButton;
    LinearLayout bannerContainer;
    FirebaseRemoteConfig remoteConfig;
    AdMobAds adMobManager;
    FacebookAds facebookAdManager;
    String interstitialAdType = "", bannerAdType = "";

    /**
     * One database row is inserted per entry when the table is empty, in this order, and each
     * row's position selects its thumbnail and preview resource. Both arrays have 88 entries.
     */
    private String frameNames[] = {
            "color_11", "color_22", "color_33", "color_44", "color_55", "color_66", "color_77",
            "galaxy_11", "galaxy_22", "galaxy_33", "galaxy_44", "galaxy_55", "galaxy_66", "galaxy_77",
            "snow_11", "snow_22", "snow_33", "snow_44", "snow_55", "snow_66", "snow_77",
            "rainbow_11", "rainbow_22", "rainbow_33", "rainbow_44", "rainbow_55", "rainbow_66", "rainbow_77",
            "tree_11", "tree_22", "tree_33", "tree_44", "tree_55", "tree_66", "tree_77",
            "window_11", "window_22", "window_33", "window_44", "window_55", "window_66", "window_77", "window_88",
            "bokeh_11", "bokeh_22", "bokeh_33", "bokeh_44", "bokeh_55", "bokeh_66", "bokeh_77", "bokeh_88", "bokeh_99",
            "neon_11", "neon_22", "neon_33", "neon_44", "neon_55", "neon_66", "neon_77", "neon_88", "neon_99","neon_100",
            "cloud_11","cloud_22","cloud_33","cloud_44","cloud_55","cloud_66","cloud_77","cloud_88","cloud_99","cloud_100",
            "snow_a11","snow_a22","snow_a33","snow_a44","snow_a55","snow_a66","snow_a77","snow_a88",
            "rain_11","rain_22","rain_33","rain_44","rain_55","rain_66","rain_77","rain_88"

    };
    /**
     * Paired with frameNames by index in populateFrames, so the two arrays must keep the same
     * length and order.
     */
    private String frameTitles[] = {
            "color_11", "color_22", "color_33", "color_44", "color_55", "color_66", "color_77",
            "galaxy_11", "galaxy_22", "galaxy_33", "galaxy_44", "galaxy_55", "galaxy_66", "galaxy_77",
            "snow_11", "snow_22", "snow_33", "snow_44", "snow_55", "snow_66", "snow_77",
            "rainbow_11", "rainbow_22", "rainbow_33", "rainbow_44", "rainbow_55", "rainbow_66", "rainbow_77",
            "tree_11", "tree_22", "tree_33", "tree_44", "tree_55", "tree_66", "tree_77",
            "window_11", "window_22", "window_33", "window_44", "window_55", "window_66", "window_77", "window_88",
            "bokeh_11", "bokeh_22", "bokeh_33", "bokeh_44", "bokeh_55", "bokeh_66", "bokeh_77", "bokeh_88", "bokeh_99",
            "neon_11", "neon_22", "neon_33", "neon_44", "neon_55", "neon_66", "neon_77", "neon_88", "neon_99","neon_100",
            "cloud_11","cloud_22","cloud_33","cloud_44","cloud_55","cloud_66","cloud_77","cloud_88","cloud_99","cloud_100",
            "snow_11","snow_22","snow_33","snow_44","snow_55","snow_66","snow_77","snow_88",
            "rain_11","rain_22","rain_33","rain_44","rain_55","rain_66","rain_77","rain_88"
    };
    /**
     * Set by either reward listener; it decides whether dismissing the ad or pressing back reports
     * an "index" result.
     */
    private boolean rewardEarned = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frames_layout);
        adMobManager = new AdMobAds(this);
        facebookAdManager = new FacebookAds(this);
        bannerContainer = findViewById(R.id.banner_container);
        // The rewarded ad is preloaded even when ads are disabled, so it is usually ready by the
        // time the download button is pressed.
        loadRewardedAd();
        if (!EffectResourceIds.adsDisabled) {
            loadAds(bannerContainer);
        }
        try {
            homeButton = findViewById(R.id.home);
            previewContainer = findViewById(R.id.camera_preview);
            recyclerView = findViewById(R.id.recycler_view);
            frameImage = findViewById(R.id.imageView);
            downloadView = findViewById(R.id.download);
            frames = new ArrayList<>();
            imageIds = new ArrayList<>();
            iconIds = new ArrayList<>();
            applyBrightness();
            downloadView.setOnClickListener(this);
            try {
                // openCamera already catches its own failures and returns null, so this catch only
                // guards the call itself.
                camera = openCamera();
            } catch (Exception e) {
                e.printStackTrace();
            }
            frameDatabase = new FrameDatabase(this);
            Cursor cursor = frameDatabase.queryFrames();
            // Seeding happens only on an empty table, so status changes written later survive
            // restarts.
            if (cursor.getCount() < 1) {
                populateFrames();
            }
            cursor.close();
            loadFramesFromDb();
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            Log.e("$", "icon size " + iconIds.size());
            // The adapter holds the same iconIds list that loadFramesFromDb refills.
            frameAdapter = new FrameAdapter(this, this, iconIds);
            recyclerView.setAdapter(frameAdapter);
            frameAdapter.refresh();
            cameraPreview = new CameraPreview(this, camera, false, "");
            previewContainer.addView(cameraPreview);
            // The large image starts on the first listed frame, which matches the initial
            // selectedIndex of 0.
            if (imageIds.size() > 0) {
                Log.e("listSize", "Size" + imageIds.size());
                frameImage.setImageResource(imageIds.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
        // Returns to an existing CameraActivity (CLEAR_TOP) and, when remote config enabled ads,
        // shows the configured network's interstitial.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FramesActivity.this, CameraActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                if (adsEnabled) {
                    if (interstitialAdType.matches("AdMob")) {
                        adMobManager.showInterstitialAd();
                    } else if (interstitialAdType.matches("Facebook")) {
                        facebookAdManager.showInterstitial();
                    }
                }
            }
        });
    }

    private void loadAds(LinearLayout bannerContainer) {

        remoteConfig = FirebaseRemoteConfig.getInstance();

        // fetch(0) asks for a fresh fetch with no cache interval, and the values are activated
        // before they are read in onComplete.
        remoteConfig.fetch(0).onSuccessTask(fetched -> remoteConfig.activate()).addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // If the fetch or activation fails, the else branch only shows a toast, so
                    // adsEnabled keeps its false default and no ads are shown.
                    adsEnabled = remoteConfig.getBoolean("isFrameAds");
                    interstitialAdType = remoteConfig.getString("Frame_InterstitialAd");
                    bannerAdType = remoteConfig.getString("Frame_BannerAd");
                    if (adsEnabled) {
                        if (!bannerAdType.isEmpty()) {
                            // The banner is shown only when a network is connected or connecting;
                            // otherwise its container is hidden. String.matches needs the whole
                            // value to equal "AdMob" or "Facebook".
                            if (isNetworkAvailable()) {
                                if (bannerAdType.matches("AdMob")) {
                                    adMobManager.showBannerAd(bannerContainer);
                                } else if (bannerAdType.matches("Facebook")) {
                                    facebookAdManager.showBanner(bannerContainer);
                                }
                            } else bannerContainer.setVisibility(View.GONE);
                        }

                        if (!interstitialAdType.isEmpty()) {
                            if (interstitialAdType.matches("AdMob")) {
                                adMobManager.loadInterstitialAd();
                            } else if (interstitialAdType.matches("Facebook")) {
                                facebookAdManager.loadInterstitial();
                            } else
                                Toast.makeText(FramesActivity.this, "No InterstitialAd Loaded", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else
                    Toast.makeText(FramesActivity.this, "Failed To Load", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
        facebookAdManager.destroyBanner();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here and dropping the preview leaves camera null, which is how onResume knows
        // to rebuild both.
        if (camera != null)
            releaseCamera();
        if (cameraPreview != null) {
            previewContainer.removeView(cameraPreview);
            cameraPreview = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // camera is still set on the first resume after onCreate, so the preview built there is
        // kept; later resumes follow onPause and rebuild it.
        if (camera == null) {
            previewContainer = findViewById(R.id.camera_preview);
            try {
                camera = openCamera();
                if (cameraPreview == null) {
                    cameraPreview = new CameraPreview(this, camera, false, "");
                    previewContainer.addView(cameraPreview);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cameraPreview.restartPreview(camera);
        }
    }

    public boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Returns false when there is no active network.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulling the field makes a second call a no-op, so onPause and onDestroy can both
            // release.
            camera = null;
        }
    }

    private Camera openCamera() {
        Camera cam = null;
        try {
            // Opens by the front-facing constant and rotates the display 90 degrees for portrait;
            // any failure yields null, or an opened camera if only the rotation failed.
            cam = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            cam.setDisplayOrientation(90);
        } catch (Exception e) {
            //do nothing
        }
        return cam;
    }

    @Override
    public void onFrameSelected(int position) {
        try {
            // The image is set before selectedIndex, so an out-of-range position throws first and
            // leaves the selection unchanged.
            frameImage.setImageResource(imageIds.get(position));
            selectedIndex = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFramesFromDb() {
        Cursor cursor = frameDatabase.queryFrames();
        // Resets the counter so every reload indexes the resource arrays from row 0.
        cursorIndex = 0;
        iconIds.clear();
        imageIds.clear();
        frames.clear();
        try {
            // moveToNext on a fresh cursor lands on the first row or returns false when there are
            // none; with no rows all three lists stay empty.
            if (cursor.moveToNext()) {
                cursor.moveToFirst();
                do {
                    // Columns are read by position: 0 name, 1 title, 2 status.
                    int status = cursor.getInt(2);
                    // Only rows with status 0 are listed, and cursorIndex still advances for
                    // skipped rows. Example: statuses 0, 1, 0 give list positions 0 and 1, which
                    // use resource entries 0 and 2.
                    if (status == 0) {
                        iconIds.add(EffectResourceIds.thumbnailIconIds[cursorIndex]);
                        imageIds.add(EffectResourceIds.previewImageIds[cursorIndex]);
                        FrameItem frame = new FrameItem();
                        frame.setName(cursor.getString(0));
                        frame.setTitle(cursor.getString(1));
                        frame.setStatus(cursor.getInt(2));
                        frames.add(frame);
                    }
                    cursorIndex++;
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private void populateFrames() {
        try {
            // Each iteration writes one row with status 0. An exception stops the loop with a
            // toast, and rows already inserted stay.
            for (int i = 0; i < frameNames.length; i++) {
                FrameItem frame = new FrameItem();
                frame.setName(frameNames[i]);
                frame.setTitle(frameTitles[i]);
                frame.setStatus(0);
                frameDatabase.insertFrame(frame);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadRewardedAd() {
        // Nothing is loaded while an ad is already held, and only one ad is kept at a time.
        if (rewardedAd == null) {
            adLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedInterstitialAd.load(this, getApplicationContext().getString(R.string.rewardedInterstitial_ad_id),
                    adRequest, new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            rewardedAd = null;
                            adLoading = false;
                        }

                        @Override
                        public void onAdLoaded(RewardedInterstitialAd ad) {
                            rewardedAd = ad;
                            adLoading = false;
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        // Both branches unlock frames.get(selectedIndex), a position in the filtered list.
        if (view.getId() == R.id.download) {
            if (EffectResourceIds.adsDisabled) {
                try {
                    String name = frames.get(selectedIndex).getName();
                    // Setting status to 1 removes this frame from the next loadFramesFromDb
                    // result.
                    frameDatabase.updateFrameStatus(name, 1);
                    Toast.makeText(this, "Frame Loaded Successfully", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
                }
                // When resourcesLoaded is set, the caller gets the filtered-list position as
                // "index" and this screen closes; otherwise the list is reloaded in place.
                if (EffectResourceIds.resourcesLoaded) {
                    Intent intent = new Intent();
                    intent.putExtra("index", selectedIndex);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    //update adapter
                    loadFramesFromDb();
                    frameAdapter = new FrameAdapter(this, this, iconIds);
                    recyclerView.setAdapter(frameAdapter);
                    // The reload can shift positions, so the selection and large image go back to
                    // the first listed frame.
                    selectedIndex = 0;
                    if (imageIds.size() > 0) {
                        frameImage.setImageResource(imageIds.get(0));
                    }
                }
            } else {
                // Built now and attached only after a rewarded dismiss; it wraps iconIds, so it
                // shows whatever the reload put there.
                frameAdapter = new FrameAdapter(this, this, iconIds);
                // With no ad ready, the tap only starts a load; the user has to tap again once it
                // arrives.
                if (rewardedAd == null) {
                    Log.d("TAG", "The rewarded ad wasn't ready yet.");
                    loadRewardedAd();
                } else {
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Drop the shown ad, refresh if a reward was earned, then preload the next one.
                            rewardedAd = null;
                            if (rewardEarned) {
                                if (EffectResourceIds.resourcesLoaded) {
                                    Intent intent = new Intent();
                                    intent.putExtra("index", selectedIndex);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    //update adapter
                                    loadFramesFromDb();
                                    // The adapter built before show() is attached here, after
                                    // loadFramesFromDb has refilled iconIds.
                                    recyclerView.setAdapter(frameAdapter);
                                    selectedIndex = 0;
                                    if (imageIds.size() > 0) {
                                        frameImage.setImageResource(imageIds.get(0));
                                    }
                                }
                            }
                            // Preloads the next ad for the next download tap.
                            loadRewardedAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            rewardedAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                    // The status write happens inside this reward callback, so a frame is unlocked
                    // only when the ad reports a reward.
                    rewardedAd.show(FramesActivity.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            rewardEarned = true;
                            try {
                                String name = frames.get(selectedIndex).getName();
                                frameDatabase.updateFrameStatus(name, 1);
                                Toast.makeText(FramesActivity.this, "Frame Loaded Successfully", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(FramesActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                            }
                            Log.v("rewardedInterstitialAd", "rewarded");
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Handle the reward.
        rewardEarned = true;
        try {
            String name = frames.get(selectedIndex).getName();
            frameDatabase.updateFrameStatus(name, 1);
            Toast.makeText(FramesActivity.this, "Frame Loaded Successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(FramesActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
        }
        Log.v("rewardedInterstitialAd", "rewarded");
    }

    private void applyBrightness() {
        try {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Values under 1 are raised to 1, so any brightness from 0 to 100 ends at full
            // brightness; for example 50 gives 0.5, which becomes 1.
            lp.screenBrightness = (float) brightness / 100;
            if (lp.screenBrightness < 1) {
                lp.screenBrightness = 1;
            }
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A reward sets RESULT_OK with the current filtered-list position before the default back
        // handling finishes the activity.
        if (rewardEarned) {
            Intent intent = new Intent();
            intent.putExtra("index", selectedIndex);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }
}
