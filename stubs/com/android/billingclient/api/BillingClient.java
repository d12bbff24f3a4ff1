/* Stand-in for Google Play Billing (a billing service, not rebuilt; the served 4.0.0 lacks the ProductDetails API): it connects at once, knows no past purchase, answers a product query with
 * one ProductDetails per product asked, and answers a purchase as unpaid (USER_CANCELED) unless a
 * test's own call to answerNextPurchaseForTest handed it a purchase. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
  static final int OK = 0;
  static final int USER_CANCELED = 1;
  private static Purchase testPurchase;
  private final PurchasesUpdatedListener purchasesListener;
  private boolean ready;

  private BillingClient(PurchasesUpdatedListener purchasesListener) {
    this.purchasesListener = purchasesListener;
  }

  /** For tests only: the next launchBillingFlow answers with this purchase. */
  public static void answerNextPurchaseForTest(Purchase purchase) {
    testPurchase = purchase;
  }

  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  public void startConnection(BillingClientStateListener listener) {
    ready = true;
    // Setup finishes inside this call in this stub, while Play Billing connects to Google Play and
    // reports later.
    listener.onBillingSetupFinished(new BillingResult(OK));
  }

  public boolean isReady() {
    return ready;
  }

  public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
    listener.onPurchaseHistoryResponse(new BillingResult(OK), new ArrayList<>());
  }

  public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
    List<ProductDetails> details = new ArrayList<>();
    for (QueryProductDetailsParams.Product product : params.productList) {
      details.add(new ProductDetails(product.productId, product.productType));
    }
    listener.onProductDetailsResponse(new BillingResult(OK), details);
  }

  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    Purchase purchase = testPurchase;
    testPurchase = null;
    BillingResult result = new BillingResult(purchase == null ? USER_CANCELED : OK);
    // The listener hears the purchase before this returns, while Play Billing returns only the
    // launch result and reports the purchase later.
    purchasesListener.onPurchasesUpdated(result, purchase == null ? null : Collections.singletonList(purchase));
    return result;
  }

  public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
    listener.onConsumeResponse(new BillingResult(OK), params.purchaseToken);
  }

  public static final class Builder {
    private PurchasesUpdatedListener listener;

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder enablePendingPurchases() {
      return this;
    }

    public BillingClient build() {
      return new BillingClient(listener);
    }
  }
}
