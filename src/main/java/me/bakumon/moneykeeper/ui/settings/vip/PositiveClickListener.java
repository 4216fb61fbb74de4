package me.bakumon.moneykeeper.ui.settings.vip;

import android.net.Uri;
import android.view.View;

import me.bakumon.moneykeeper.OooOooo;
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
        if (price != null && price.getBuyUrl() != null) {
            OooOooo customTabsIntent = new OooOooo.OooO00o().OooO00o();
            customTabsIntent.OooO00o.setData(Uri.parse(price.getBuyUrl()));
            activity.startActivity(customTabsIntent.OooO00o);
        }
    }
}
