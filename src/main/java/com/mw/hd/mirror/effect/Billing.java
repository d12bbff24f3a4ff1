/*
 * Sells the single in-app product "pro_ver" and keeps the pro flag in ProManager and the static
 * EffectResourceIds.adsDisabled in step with Play Billing. onCreate connects a BillingClient and,
 * once setup succeeds, scans purchase history to restore pro and jump to CameraActivity. The
 * product button queries product details and hands them to a ProductAdapter, whose item clicks
 * come back through onPurchaseClicked to launch the purchase flow. Finished purchases return
 * through the PurchasesUpdatedListener into handlePurchase. Ads load only while adsDisabled is
 * false, and remote config decides which network serves the banner and the interstitial.
 */
package com.mw.hd.mirror.effect;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdMobAds;
import ads.FacebookAds;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchaseHistoryParams;

import com.google.common.collect.ImmutableList;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

import helpers.ProManager;
import helpers.ProductAdapter;
import helpers.PurchaseListener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Activity that handles the billing interface for Mirror Effects, managing in-app purchases and displaying ads.
 */
public class Billing extends AppCompatActivity implements PurchaseListener {
  /**
   * Receives the results of launched purchase flows; it has to be passed to the builder before
   * build, which is why onCreate creates it first.
   */
  private PurchasesUpdatedListener purchasesListener;
  /**
   * Created and connected in onCreate; every query and purchase below goes through it, so they
   * assume onCreate has already run.
   */
  private BillingClient billingClient;
  Button btnProduct;
  RecyclerView productList;
  ProductAdapter productAdapter;
  ImageButton homeButton;
  LinearLayoutManager linearLayoutManager;
  /**
   * Rebuilt on every product button click with the same single product id and type.
   */
  QueryProductDetailsParams productQueryParams;
  ProManager proManager;
  AdMobAds adMobManager;
  FacebookAds facebookAdManager;
  LinearLayout bannerContainer;
  FirebaseRemoteConfig remoteConfig;
  /**
   * Stays false until remote config has activated, so a home button press before then shows no
   * interstitial.
   */
  boolean adsEnabled = false;
  /**
   * Both ad type strings hold remote config values; only "AdMob" or "Facebook" pick a network, and
   * an empty string skips that kind of ad.
   */
  String interstitialAdType = "";
  String bannerAdType = "";
  /**
   * Replaced by the list from each product query, then read on the UI thread to build the adapter.
   */
  List<ProductDetails> productDetailsList = new ArrayList<>();

  /**
   * Initializes remote config and then loads banner and interstitial ads.
   */
  private void loadAds(LinearLayout bannerContainer) {
    remoteConfig = FirebaseRemoteConfig.getInstance();
    // fetch(0) sets a zero-second cache expiration so values come from the server on every call;
    // activate runs only after a successful fetch, and the listener sees the combined outcome.
    remoteConfig
        .fetch(0)
        .onSuccessTask(fetched -> remoteConfig.activate())
        .addOnCompleteListener(
            new OnCompleteListener<Boolean>() {
              @Override
              public void onComplete(Task<Boolean> resultTask) {
                // A failed fetch or activation leaves adsEnabled false and both type strings
                // empty, so no ads appear and only a toast reports it.
                if (resultTask.isSuccessful()) {
                  adsEnabled = remoteConfig.getBoolean("isBillingAds");
                  interstitialAdType = remoteConfig.getString("Billing_InterstitialAd");
                  bannerAdType = remoteConfig.getString("Billing_BannerAd");

                  // With ads switched off remotely nothing is loaded, and the banner container is
                  // not hidden either.
                  if (!adsEnabled) return;

                  if (!bannerAdType.isEmpty()) {
                    if (isNetworkAvailable()) {
                      // matches treats its argument as a regex that must cover the whole string,
                      // so only the exact value AdMob or Facebook selects a network; any other
                      // value shows no banner.
                      if (bannerAdType.matches("AdMob")) {
                        adMobManager.showBannerAd(bannerContainer);
                      } else if (bannerAdType.matches("Facebook")) {
                        facebookAdManager.showBanner(bannerContainer);
                      }
                    } else {
                      // When offline the container is collapsed instead of being left as an empty
                      // strip.
                      bannerContainer.setVisibility(View.GONE);
                    }
                  }

                  if (interstitialAdType.isEmpty()) return;

                  // The interstitial is only preloaded here; the home button click shows it later.
                  if (interstitialAdType.matches("AdMob")) {
                    adMobManager.loadInterstitialAd();
                  } else if (interstitialAdType.matches("Facebook")) {
                    facebookAdManager.loadInterstitial();
                  } else {
                    // Reached by a non-empty type that names neither network.
                    Toast.makeText(Billing.this, "No InterstitialAd Loaded", Toast.LENGTH_SHORT)
                        .show();
                  }
                } else {
                  Toast.makeText(Billing.this, "Failed To Load", Toast.LENGTH_SHORT).show();
                }
              }
            });
  }

  /**
   * Handles the process of initiating a purchase when a user clicks the purchase button for a product.
   */
  @Override
  public void onPurchaseClicked(ProductDetails productDetails) {
    // Wraps the one chosen product; the outcome of the flow arrives asynchronously in
    // purchasesListener, not as a return value here.
    ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParams =
        ImmutableList.of(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build());

    BillingFlowParams billingFlowParams =
        BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParams)
            .build();

    billingClient.launchBillingFlow(this, billingFlowParams);
  }

  /**
   * Handles the purchase update, updates the user's payment status and UI accordingly, then consumes the purchase.
   */
  void handlePurchase(Purchase purchase) {
    // 1 is the purchased state
    if (purchase.getPurchaseState() == 1) {
      // Purchased: sets the persisted pro flag and the static ad switch, then replaces this screen
      // with CameraActivity.
      proManager.setPro(true);
      EffectResourceIds.adsDisabled = true;
      Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
      startActivity(intent);
      finish();
    } else {
      // Any other state clears pro and switches ads back on.
      proManager.setPro(false);
      EffectResourceIds.adsDisabled = false;
    }
    // The token is consumed in both branches and the empty listener ignores the result; consuming
    // lets the product be bought again, and onCreate restores pro from purchase history rather
    // than current purchases.
    ConsumeParams consumeParams =
        ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
    ConsumeResponseListener consumeListener =
        new ConsumeResponseListener() {
          @Override
          public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {}
        };
    billingClient.consumeAsync(consumeParams, consumeListener);
  }

  /**
   * Checks if the device currently has an active network connection.
   */
  public boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // True when an active network exists and is connected or still connecting; no active network
    // gives false.
    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
  }

  /**
   * Called when the activity is first created. Initializes UI components and sets up billing client and listeners.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_billing);

    // The ad managers must exist before loadAds, because its callback uses them.
    adMobManager = new AdMobAds(this);
    facebookAdManager = new FacebookAds(this);
    proManager = new ProManager(this);
    btnProduct = findViewById(R.id.btn_product);
    productList = findViewById(R.id.lv_products);
    homeButton = findViewById(R.id.home);
    bannerContainer = findViewById(R.id.banner_container);
    // Checked once at creation; if the flag is set, loadAds never runs, adsEnabled stays false,
    // and the home button shows no interstitial.
    if (!EffectResourceIds.adsDisabled) {
      loadAds(bannerContainer);
    }
    purchasesListener =
        new PurchasesUpdatedListener() {
          @Override
          public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Response code 0 is BillingResponseCode.OK; other codes, such as a user cancel, and a
            // null list are ignored.
            if (billingResult.getResponseCode() == 0 && purchases != null) {
              for (Purchase purchase : purchases) {
                handlePurchase(purchase);
              }
            }
          }
        };

    // enablePendingPurchases is required by the library before build; pending purchases then reach
    // handlePurchase in a non-purchased state.
    billingClient =
        BillingClient.newBuilder(this)
            .setListener(purchasesListener)
            .enablePendingPurchases()
            .build();

    // Connecting is asynchronous; until setup finishes isReady is false and the product button
    // only shows a toast. onBillingServiceDisconnected does nothing.
    billingClient.startConnection(
        new BillingClientStateListener() {
          @Override
          public void onBillingServiceDisconnected() {}

          @Override
          public void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() == 0) {
              // Only the first product id of each in-app history record is compared; any pro_ver
              // record restores pro and opens CameraActivity, while none clears both flags. A
              // failed query changes neither flag.
              billingClient.queryPurchaseHistoryAsync(
                  QueryPurchaseHistoryParams.newBuilder()
                      .setProductType("inapp")
                      .build(),
                  new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                      if (billingResult.getResponseCode() == 0 && list != null) {
                        boolean proPurchased = false;
                        for (PurchaseHistoryRecord purchase : list) {
                          if (purchase.getProducts().get(0).equals("pro_ver")) {
                            proPurchased = true;
                            proManager.setPro(true);
                            EffectResourceIds.adsDisabled = true;
                            Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                            startActivity(intent);
                            finish();
                          }
                        }
                        if (!proPurchased) {
                          proManager.setPro(false);
                          EffectResourceIds.adsDisabled = false;
                        }
                      }
                    }
                  });
            }
          }
        });

    homeButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // FLAG_ACTIVITY_CLEAR_TOP returns to an existing CameraActivity and removes activities
            // above it; the interstitial is requested only when remote config enabled ads and
            // named a network.
            Intent intent = new Intent(Billing.this, CameraActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            if (adsEnabled) {
              if (interstitialAdType.matches("AdMob")) {
                adMobManager.showInterstitialAd();
              } else if (interstitialAdType.matches("Facebook")) {
                facebookAdManager.showInterstitial();
              }
            }
          }
        });

    btnProduct.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Products are queried on every click, and the callback posts to the UI thread before
            // it touches any view.
            if (billingClient.isReady()) {

              productQueryParams =
                  QueryProductDetailsParams.newBuilder()
                      .setProductList(
                          ImmutableList.of(
                              QueryProductDetailsParams.Product.newBuilder()
                                  .setProductId("pro_ver")
                                  .setProductType("inapp")
                                  .build()))
                      .build();

              billingClient.queryProductDetailsAsync(
                  productQueryParams,
                  new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                      // Stored before the UI task reads it; an empty list leaves the RecyclerView
                      // without an adapter.
                      Billing.this.productDetailsList = productDetailsList;

                      runOnUiThread(
                          new Runnable() {
                            @Override
                            public void run() {
                              if (Billing.this.productDetailsList.size() > 0) {
                                // Passing this activity as the PurchaseListener routes item clicks
                                // to onPurchaseClicked.
                                productAdapter =
                                    new ProductAdapter(Billing.this, Billing.this.productDetailsList, Billing.this);
                                linearLayoutManager =
                                    new LinearLayoutManager(Billing.this, LinearLayoutManager.VERTICAL, false);
                                productList.setLayoutManager(linearLayoutManager);
                                productList.setAdapter(productAdapter);
                              }
                            }
                          });
                    }
                  });
            } else {
              Toast.makeText(Billing.this, "Billing Client not ready", Toast.LENGTH_SHORT).show();
            }
          }
        });
  }

  /**
   * Called when the activity is about to be destroyed. Cleans up any resources or views used by the activity.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the Facebook banner whichever network was actually used.
    facebookAdManager.destroyBanner();
  }
}
