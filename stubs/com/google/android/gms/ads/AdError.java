/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): an ad error; this stand-in raises none. */
package com.google.android.gms.ads;

public class AdError {}
