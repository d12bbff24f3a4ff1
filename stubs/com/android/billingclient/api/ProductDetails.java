/* Stand-in for Google Play Billing (a billing service, not rebuilt; the served 4.0.0 lacks the ProductDetails API): a product as it was asked for: its id and type, no price. */
package com.android.billingclient.api;

public final class ProductDetails {
  private final String productId;
  private final String productType;

  ProductDetails(String productId, String productType) {
    this.productId = productId;
    this.productType = productType;
  }

  public String getProductId() {
    return productId;
  }
}
