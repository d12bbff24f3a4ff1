/* Stand-in for Google Play Billing (a billing service, not rebuilt; the served 4.0.0 lacks the ProductDetails API): a purchase; only a test makes one. */
package com.android.billingclient.api;

public final class Purchase {
  private final int purchaseState;
  private final String purchaseToken;

  public Purchase(int purchaseState, String purchaseToken) {
    this.purchaseState = purchaseState;
    this.purchaseToken = purchaseToken;
  }

  public int getPurchaseState() {
    return purchaseState;
  }

  public String getPurchaseToken() {
    return purchaseToken;
  }
}
