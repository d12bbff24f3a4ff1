/* Stand-in for Google Play Billing (a billing service, not rebuilt; the served 4.0.0 lacks the ProductDetails API): a response code. */
package com.android.billingclient.api;

public final class BillingResult {
  private final int responseCode;

  BillingResult(int responseCode) {
    this.responseCode = responseCode;
  }

  public int getResponseCode() {
    return responseCode;
  }
}
