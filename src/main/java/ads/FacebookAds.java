/*
 * Shows Facebook Audience Network ads for one activity: a banner created, added to the given
 * container and loaded in one call, and an interstitial loaded by loadInterstitial and shown by
 * showInterstitial only once it reports loaded. destroyBanner releases the banner made by the
 * latest showBanner.
 */
package ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.mw.hd.mirror.effect.R;

/** A screen's Facebook Audience Network ads: a banner and an interstitial. */
public class FacebookAds {
    private final Activity activity;
    private AdView adView;
    private InterstitialAd interstitialAd;

    public FacebookAds(Activity activity) {
        this.activity = activity;
    }

    public void showBanner(LinearLayout bannerContainer) {
        adView = new AdView(activity, activity.getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    public void loadInterstitial() {
        // Each call builds a new interstitial and replaces the field.
        interstitialAd = new InterstitialAd(activity, activity.getString(R.string.facebook_interstitial_id));
        interstitialAd.loadAd();
    }

    /** Shows the loaded interstitial, if any. */
    public void showInterstitial() {
        // A call before loading, or while the ad is still loading, shows nothing.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    public void destroyBanner() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
