/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): a banner is a plain view that shows the word "Ad" once loaded. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
  public AdView(Context context) {
    super(context);
  }

  /**
   * Size and unit id are ignored in this stub, while Google Mobile Ads needs both set before
   * loadAd.
   */
  public void setAdSize(AdSize adSize) {}

  public void setAdUnitId(String adUnitId) {}

  public void loadAd(AdRequest adRequest) {
    setText("Ad");
  }
}
