/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): a load succeeds on the main looper; showing reports shown, the reward, then dismissed. */
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd {
  private FullScreenContentCallback callback;

  public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback loadCallback) {
    new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedInterstitialAd()));
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    this.callback = callback;
  }

  public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
    // All three calls run before show returns in this stub, while a real ad rewards only a
    // completed view and is dismissed when closed.
    callback.onAdShowedFullScreenContent();
    rewardListener.onUserEarnedReward(new RewardItem());
    callback.onAdDismissedFullScreenContent();
  }
}
