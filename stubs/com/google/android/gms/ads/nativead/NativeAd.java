/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): a native ad whose headline is the word "Ad". */
package com.google.android.gms.ads.nativead;

public class NativeAd {
  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd nativeAd);
  }

  public String getHeadline() {
    return "Ad";
  }

  public void destroy() {}
}
