/* Stand-in for Google Play Billing (a billing service, not rebuilt; the served 4.0.0 lacks the ProductDetails API): which history to ask for. */
package com.android.billingclient.api;

public final class QueryPurchaseHistoryParams {
  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder setProductType(String productType) {
      return this;
    }

    public QueryPurchaseHistoryParams build() {
      return new QueryPurchaseHistoryParams();
    }
  }
}
