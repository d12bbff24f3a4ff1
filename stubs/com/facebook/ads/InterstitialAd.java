/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): a load succeeds on the main looper; a loaded ad shows once. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
  private boolean loaded;

  public InterstitialAd(Context context, String placementId) {}

  public void loadAd() {
    new Handler(Looper.getMainLooper()).post(() -> loaded = true);
  }

  public boolean isAdLoaded() {
    return loaded;
  }

  public boolean show() {
    boolean shown = loaded;
    loaded = false;
    return shown;
  }
}
