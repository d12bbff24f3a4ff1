/*
 * Settings screen: it places the settings fragment in its layout and offers a home button and the
 * back key, both of which return to the camera screen. Unless ads are turned off globally, it
 * fetches remote config on open. The flag and interstitial type read from that config decide
 * whether a native ad and an AdMob or Facebook interstitial are loaded, and the home button shows
 * that interstitial later. Until the fetch finishes showAds stays false, so a home press made
 * earlier shows no ad.
 */
package com.mw.hd.mirror.effect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import ads.AdMobAds;
import ads.FacebookAds;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import common.SettingsFragment;

public class setting extends AppCompatActivity {

    private RelativeLayout settingBox;
    ImageButton homeButton;
    /**
     * Both fields are written by the remote-config callback and read by the home button; their
     * defaults mean no ad is shown.
     */
    boolean showAds=false;
    String interstitialType="";
    AdMobAds adMobManager;
    FacebookAds facebookAdManager;
    FrameLayout adContainer;
    FirebaseRemoteConfig remoteConfig;


    private void fetchConfigAndShowAd(){

        remoteConfig= FirebaseRemoteConfig.getInstance();
        // The fetch interval of 0 seconds means cached values never satisfy it, so every call goes
        // to the server.
        // Activating makes the fetched values the ones that getBoolean and getString return; it
        // finishes before they are read.
        remoteConfig.fetch(0L).onSuccessTask(fetched -> remoteConfig.activate()).addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {

                if(task.isSuccessful()){

                    showAds=remoteConfig.getBoolean("isSettingActivityAds");
                    interstitialType=remoteConfig.getString("Setting_InterstitialAd");

                    // With the flag off nothing loads, and the home button also shows nothing
                    // because it checks the same field.
                    if(!showAds)
                        return;

                    adMobManager.loadNativeAd();

                    // An empty type loads no interstitial but keeps the native ad already
                    // requested.
                    if(interstitialType.isEmpty())
                        return;

                    // matches tests the whole string as a pattern; for these plain words it acts
                    // as an exact, case-sensitive comparison, so "admob" falls to the toast
                    // branch.
                    if(interstitialType.matches("AdMob")){
                        adMobManager.loadInterstitialAd();
                    }
                    else if(interstitialType.matches("Facebook")){
                        facebookAdManager.loadInterstitial();
                    }
                    else{
                        Toast.makeText(setting.this,"No InterstitialAd Loaded",Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    // Reached when either the fetch or the activation fails; showAds and
                    // interstitialType keep their previous values.
                    Toast.makeText(setting.this,"Failed To Load",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back starts a camera activity without CLEAR_TOP and closes this screen, unlike the home
        // button, which leaves this screen in place.
        startActivity(new Intent(getApplicationContext(), CameraActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        adMobManager=new AdMobAds(this);
        facebookAdManager=new FacebookAds(this);

        homeButton = findViewById(R.id.home);
        adContainer = findViewById(R.id.fl_adplaceholder);

        if(!EffectResourceIds.adsDisabled){
            fetchConfigAndShowAd();
        }

        settingBox = findViewById(R.id.setting_box);

        // replace puts a new fragment in the container each time onCreate runs, including after a
        // configuration change.
        getSupportFragmentManager().beginTransaction().replace(R.id.setting_box,new SettingsFragment()).commit();

        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(setting.this, CameraActivity.class);
                // CLEAR_TOP closes activities above an existing camera activity in the task
                // instead of stacking a new one on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                // The type read from remote config picks which network's interstitial is shown;
                // any other type shows none.
                if(showAds){
                    if(interstitialType.matches("AdMob")){
                        adMobManager.showInterstitialAd();
                    }
                    else if(interstitialType.matches("Facebook")){
                        facebookAdManager.showInterstitial();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the native ad through the manager built in onCreate; it is called even when ads
        // were disabled and nothing was loaded.
        adMobManager.destroyNativeAd();
        super.onDestroy();
    }
}
