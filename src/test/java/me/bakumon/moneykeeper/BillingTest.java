/*
 * Checks how the two billing delegates behave under Robolectric, where the billing connection
 * cannot succeed. Each delegate is added as a lifecycle observer of an activity that is already
 * set up, so it is brought up to the current state at once. Its callbacks are gathered in a list.
 * The main looper is then drained before asserting, so callbacks the delegate posts have run. The
 * full delegate must report an error and never a purchase or product details. The query delegate
 * must never report true.
 */
package me.bakumon.moneykeeper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test
    public void billingDelegateReportsTheErrorWhenPlayIsUnavailable() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        // Adding an observer to a lifecycle that has already started replays the start events to
        // it, so the delegate begins connecting here.
        activity.getLifecycle().addObserver(new BillingDelegate(activity, new BillingDelegate.BillingListener() {
            @Override
            public void onBillingError() {
                events.add("error");
            }

            @Override
            public void onBillingReady() {
                events.add("ready");
            }

            @Override
            public void onPurchaseSuccess() {
                events.add("purchase");
            }

            @Override
            public void onSkuDetailsLoaded(SkuDetails skuDetails) {
                events.add("sku");
            }
        }));
        // Runs the callbacks posted to the main thread; without this the list could still be empty
        // when asserted.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the error is required; "ready" is neither required nor forbidden.
        assertTrue(events.contains("error"));
        assertFalse(events.contains("purchase"));
        assertFalse(events.contains("sku"));
    }

    @Test
    public void billingQueryDelegateNeverReportsAPurchase() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Boolean> results = new ArrayList<>();
        // The listener is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        activity.getLifecycle().addObserver(new BillingQueryDelegate(activity, result -> {
            results.add(result);
            return Unit.INSTANCE;
        }));
        shadowOf(Looper.getMainLooper()).idle();
        // The list may stay empty; the test only forbids a true result.
        assertFalse(results.contains(true));
    }
}
