/* Stand-in for Google Play Billing (a billing service, not rebuilt; the served 4.0.0 lacks the ProductDetails API): hears the connection. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
  void onBillingSetupFinished(BillingResult billingResult);

  void onBillingServiceDisconnected();
}
