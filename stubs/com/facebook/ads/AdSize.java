/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): a banner's size. */
package com.facebook.ads;

public final class AdSize {
  public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
