/*
 * Observes the price query's result. When it is a SuccessResult whose server Response reports
 * success, it hands the Price payload to the layout's price view.
 */
package me.bakumon.moneykeeper.ui.settings.vip;

import androidx.lifecycle.Observer;

import me.bakumon.moneykeeper.QueryResult;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.SuccessResult;
import me.bakumon.moneykeeper.api.wallet.model.Price;
import me.bakumon.moneykeeper.api.wallet.model.Response;

/** Puts the server's V-code price on its card; a failed query leaves the card without a price. */
public final class PriceObserver<T> implements Observer<T> {
    private final VipActivity activity;

    public PriceObserver(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T result) {
        // A FailureResult or any other value is ignored, so the card keeps whatever it showed
        // before.
        if (result instanceof SuccessResult) {
            Response<?> response = (Response<?>) ((SuccessResult) result).getData();
            // A response whose success flag is false also leaves the view unchanged. A successful
            // response without a payload passes null to setPrice.
            if (response.getSuccess()) {
                ((VipPriceView) VipActivity.vipLayoutOf(activity).findViewCached(R.id.yp)).setPrice((Price) response.getPayload());
            }
        }
    }
}
