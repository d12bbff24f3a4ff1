/* Stand-in for Google Play Billing (a billing service, not rebuilt; the served 4.0.0 lacks the ProductDetails API): a past purchase; this stand-in knows none. */
package com.android.billingclient.api;

import java.util.List;

public abstract class PurchaseHistoryRecord {
  public abstract List<String> getProducts();
}
