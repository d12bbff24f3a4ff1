/*
 * Initializes the Audience Network and Mobile Ads SDKs and gets the Firebase Analytics instance
 * once, when the process starts and before any activity runs, so later ad calls find both SDKs set
 * up.
 */
package com.mw.hd.mirror.effect;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

/** Main application class for Mirror Effects, initializing necessary SDKs and services. */
public class App extends Application {
  private FirebaseAnalytics firebaseAnalytics;

  @Override
  public void onCreate() {
    super.onCreate();

    AudienceNetworkAds.initialize(this);
    MobileAds.initialize(this);
    firebaseAnalytics = FirebaseAnalytics.getInstance(this);
  }
}
