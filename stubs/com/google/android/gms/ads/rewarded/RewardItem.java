/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): the reward a rewarded ad hands over. */
package com.google.android.gms.ads.rewarded;

public class RewardItem {}
