/*
 * On a click, takes the Price held by the VIP layout's price view and opens its buy URL in a
 * Custom Tab started from VipActivity.
 */
package me.bakumon.moneykeeper.ui.settings.vip;

import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;

import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.api.wallet.model.Price;

/** The order dialog's button: opens the price's buy URL in a Custom Tab. */
public final class PositiveClickListener implements View.OnClickListener {
    private final VipActivity activity;

    public PositiveClickListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Price price = ((VipPriceView) VipActivity.vipLayoutOf(activity).findViewCached(R.id.yp)).getPrice();
        // With no price loaded yet, or no buy URL in it, the click does nothing; for example,
        // after a failed price query the button stays inert.
        if (price != null && price.getBuyUrl() != null) {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            // The parsed URL goes onto the Custom Tabs intent, which the activity then starts
            // itself.
            customTabsIntent.intent.setData(Uri.parse(price.getBuyUrl()));
            activity.startActivity(customTabsIntent.intent);
        }
    }
}
