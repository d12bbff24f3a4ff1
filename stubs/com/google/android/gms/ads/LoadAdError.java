/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): a load error; this stand-in's loads always succeed. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {}
