/*
 * Checks which ad network each screen uses, driven by a config file of key=value lines whose path
 * is put in the remoteconfig.file system property before the activity starts. start writes the
 * file, runs the activity through create, start and resume, then drains the main looper so posted
 * main-thread work has run before the asserts. forgetConfig clears the property after each test so
 * no test inherits another's file.
 */
package com.mw.hd.mirror.effect;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void forgetConfig() {
        System.clearProperty("remoteconfig.file");
    }

    private <T extends Activity> T start(Class<T> screen, String config) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), config.getBytes());
        System.setProperty("remoteconfig.file", file.getPath());
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void framesShowAdMobBanner() throws Exception {
        // AdMob is named for the banner, so the container's first child must be an AdMob AdView
        // even though the interstitial uses Facebook.
        Activity frames = start(FramesActivity.class, "isFrameAds=true\nFrame_BannerAd=AdMob\nFrame_InterstitialAd=Facebook\n");
        ViewGroup banner = frames.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void galleryShowsFacebookBanner() throws Exception {
        Activity gallery = start(DisplayImage.class, "isGalleryAds=true\nGallery_BannerAd=Facebook\nGallery_InterstitialAd=AdMob\n");
        ViewGroup banner = gallery.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void settingsShowNativeAdAndRejectUnknownInterstitial() throws Exception {
        // "Other" names no known network: the native ad must still be placed, and the interstitial
        // attempt must end in the "No InterstitialAd Loaded" toast.
        Activity settings = start(setting.class, "isSettingActivityAds=true\nSetting_InterstitialAd=Other\n");
        ViewGroup placeholder = settings.findViewById(R.id.fl_adplaceholder);
        assertTrue(placeholder.getChildAt(0) instanceof NativeAdView);
        assertEquals("No InterstitialAd Loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedFetchToasts() {
        // Points at a file that was never created, so reading the config fails and Billing is
        // expected to show "Failed To Load".
        System.setProperty("remoteconfig.file", new File(folder.getRoot(), "missing").getPath());
        Robolectric.buildActivity(Billing.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Failed To Load", ShadowToast.getTextOfLatestToast());
    }
}
