/*
 * Receives the tapped row's ProductDetails, the object a Play Billing purchase flow is launched
 * with.
 */
package helpers;

import com.android.billingclient.api.ProductDetails;

/** Hears the buy button of a ProductAdapter row. */
public interface PurchaseListener {
    void onPurchaseClicked(ProductDetails productDetails);
}
