/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): the plain container of a native ad's views. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
  public NativeAdView(Context context) {
    super(context);
  }

  /**
   * Ignored in this stub, while the real view registers the ad so that clicks and impressions are
   * tracked.
   */
  public void setNativeAd(NativeAd nativeAd) {}
}
