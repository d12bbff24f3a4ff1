/*
 * Loads and shows AdMob ads for one activity: a banner added to a given container and loaded at
 * once, an interstitial fetched ahead of time and shown later, and a native ad placed into the
 * activity's R.id.fl_adplaceholder. The interstitial and native ad are kept in fields between
 * calls, so loadInterstitialAd must have finished successfully before showInterstitialAd has
 * anything to show, and destroyNativeAd releases whatever native ad is currently held.
 */
package ads;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mw.hd.mirror.effect.R;

/** A screen's AdMob ads: a banner, an interstitial and a native ad in R.id.fl_adplaceholder. */
public class AdMobAds {
    private final Activity activity;
    /**
     * Set only by a successful load and cleared when a shown ad is dismissed; null means there is
     * nothing to show.
     */
    private InterstitialAd interstitialAd;
    /**
     * The native ad now on screen, kept so it can be destroyed when a newer one replaces it or
     * destroyNativeAd runs.
     */
    private NativeAd nativeAd;

    public AdMobAds(Activity activity) {
        this.activity = activity;
    }

    public void showBannerAd(LinearLayout bannerContainer) {
        AdView adView = new AdView(activity);
        // AdView needs its size and unit id before loadAd is called.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.admob_banner_id));
        bannerContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadInterstitialAd() {
        InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Only a successful load sets the field; a failed load leaves it as it
                        // was, and showInterstitialAd then returns without showing anything.
                        interstitialAd = ad;
                    }
                });
    }

    /** Shows the loaded interstitial, if any; an interstitial shows once. */
    public void showInterstitialAd() {
        if (interstitialAd == null) {
            return;
        }
        // Set before show so that dismissal clears the field, making later calls return until a
        // new load succeeds.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                interstitialAd = null;
            }
        });
        interstitialAd.show(activity);
    }

    public void loadNativeAd() {
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.admob_native_id))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // Releases the previous ad first, so repeated loads never keep two native
                        // ads alive.
                        destroyNativeAd();
                        nativeAd = ad;
                        NativeAdView adView = new NativeAdView(activity);
                        TextView headline = new TextView(activity);
                        headline.setText(ad.getHeadline());
                        adView.addView(headline);
                        // Called after the headline view is added, so the ad is registered to a
                        // view that already holds its content.
                        adView.setNativeAd(ad);
                        // The activity's layout must contain R.id.fl_adplaceholder by the time the
                        // ad arrives.
                        FrameLayout placeholder = activity.findViewById(R.id.fl_adplaceholder);
                        // Clears the old ad view so a reload replaces it rather than stacking a
                        // second one.
                        placeholder.removeAllViews();
                        placeholder.addView(adView);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Calling this again, or before any ad has loaded, does nothing.
     */
    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
