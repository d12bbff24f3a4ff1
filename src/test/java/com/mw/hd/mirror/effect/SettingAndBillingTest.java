/*
 * Follows the settings screen's pro entry to Billing, then checks both answers a buy click can get
 * from BillingClient. With no purchase prepared, the user stays unpaid and Billing stays open;
 * with one prepared, ProManager reports pro, ads turn off and CameraActivity starts.
 */
package com.mw.hd.mirror.effect;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.SettingsFragment;
import helpers.ProManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingAndBillingTest {
    @After
    public void resetFlags() {
        // Static, so one test's purchase would otherwise leave ads off for later tests.
        EffectResourceIds.adsDisabled = false;
    }

    @Test
    public void settingsEntryOpensBilling() {
        setting activity = Robolectric.buildActivity(setting.class).setup().get();
        // Runs work still queued on the main looper after setup, so the fragment lookup sees the
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.setting_box);

        fragment.findPreference("pro").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Billing.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Clicking btn_product queries the products; idling lets any posted list update run before the
     * adapter is read.
     */
    private RecyclerView listProducts(Billing activity) {
        activity.findViewById(R.id.btn_product).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView products = activity.findViewById(R.id.lv_products);
        assertEquals(1, products.getAdapter().getItemCount());
        TextView name = products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.product_name);
        // BillingClient returns one ProductDetails per product asked, so this is the id the
        // activity asked for.
        assertEquals("pro_ver", name.getText().toString());
        return products;
    }

    @Test
    public void buyingWithoutPaymentLeavesUserUnpaid() {
        Billing activity = Robolectric.buildActivity(Billing.class).setup().get();
        RecyclerView products = listProducts(activity);

        // Nothing was prepared, so launchBillingFlow answers USER_CANCELED with no purchase list.
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_buy).performClick();
        assertFalse(new ProManager(activity).isPro());
        assertFalse(EffectResourceIds.adsDisabled);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void purchaseMakesUserProAndReturnsToMirror() {
        Billing activity = Robolectric.buildActivity(Billing.class).setup().get();
        RecyclerView products = listProducts(activity);

        // Set before the click: launchBillingFlow takes and clears it and calls the listener
        // before returning, so the asserts below already see the purchase.
        BillingClient.answerNextPurchaseForTest(new Purchase(1, "token"));
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_buy).performClick();
        assertTrue(new ProManager(activity).isPro());
        assertTrue(EffectResourceIds.adsDisabled);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
    }
}
