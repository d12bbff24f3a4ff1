/* Stand-in for Google Play Billing (a billing service, not rebuilt; the served 4.0.0 lacks the ProductDetails API): hears a consumed purchase. */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
  void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
