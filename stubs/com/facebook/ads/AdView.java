/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): a banner is a plain view that shows the word "Ad" once loaded. */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
  public AdView(Context context, String placementId, AdSize adSize) {
    super(context);
  }

  public void loadAd() {
    setText("Ad");
  }

  public void destroy() {}
}
