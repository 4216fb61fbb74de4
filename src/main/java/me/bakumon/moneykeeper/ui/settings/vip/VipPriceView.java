/*
 * Shows the two purchase options, the vCode price and the Google price, as selectable cards, each
 * with a spinner until its price arrives. The host feeds in a Price through setPrice and a
 * SkuDetails through setBillingProduct. The view keeps both and reports which card is selected, so
 * a buy action can read them back. Selection is held in vCodeSelected and mirrored in the cards'
 * selected state, from which PriceBackgroundView draws the outline. selectOption fixes the
 * selection and swaps in no-op listeners, and views are looked up once and cached.
 */
package me.bakumon.moneykeeper.ui.settings.vip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;

import me.bakumon.moneykeeper.DimenUtils;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.api.wallet.model.Price;
import me.bakumon.moneykeeper.theme.ThemeColors;

import java.util.HashMap;

public final class VipPriceView extends androidx.constraintlayout.widget.ConstraintLayout {

    /**
     * Lazily created id-to-View cache used by findViewCached.
     */
    private HashMap viewCache;
    /**
     * True while the vCode card is selected; it starts true, matching the constructor.
     */
    private boolean vCodeSelected = true;
    private Price price;
    private SkuDetails billingProduct;

    public VipPriceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // can be found by id right away.
        LayoutInflater.from(context).inflate(R.layout.de, this, true);

        final TextView tv_vCodeOriginalPrice = (TextView) findViewCached(R.id.xq); //tv_vCodeOriginalPrice
        Intrinsics.checkNotNullExpressionValue(tv_vCodeOriginalPrice, "tvVCodeOriginalPrice");
        TextPaint vCodeOriginalPricePaint = tv_vCodeOriginalPrice.getPaint();
        Intrinsics.checkNotNullExpressionValue(vCodeOriginalPricePaint, "tvVCodeOriginalPrice.paint");
        // strike-through plus anti-alias
        vCodeOriginalPricePaint.setFlags(17);
        {
            // The vCode card starts selected, and the Google card keeps the default unselected
            // state, so exactly one outline is drawn.
            final View vCodePriceView = (PriceBackgroundView) findViewCached(R.id.yf); //vCodePriceView
            Intrinsics.checkNotNullExpressionValue(vCodePriceView, "vCodePriceView");
            vCodePriceView.setSelected(true);
        }
        vCodeSelected = true;
        {
            final View vCodePriceView = (PriceBackgroundView) findViewCached(R.id.yf); //vCodePriceView
            // PriceSelectClickListener is given the position and this view; selectOption later
            // replaces these listeners.
            vCodePriceView.setOnClickListener(new PriceSelectClickListener(0, this));
        }
        {
            final View googlePriceView = (PriceBackgroundView) findViewCached(R.id.gw); //googlePriceView
            googlePriceView.setOnClickListener(new PriceSelectClickListener(1, this));
        }
        {
            @SuppressWarnings("unchecked") final View progressBarVCode = (ProgressBar) findViewCached(R.id.oo);
            Intrinsics.checkNotNullExpressionValue(progressBarVCode, "progressBarVCode");
            // Both spinners show until setPrice or setBillingProduct receives a non-null value.
            progressBarVCode.setVisibility(View.VISIBLE);
        }
        {
            @SuppressWarnings("unchecked") final View progressBarGoogle = (ProgressBar) findViewCached(R.id.om);
            Intrinsics.checkNotNullExpressionValue(progressBarGoogle, "progressBarGoogle");
            progressBarGoogle.setVisibility(View.VISIBLE);
        }

        applyTheme();
    }

    /**
     * Static bridge into the private updateSelection for code outside the class.
     */
    public static final void setVCodeSelected(VipPriceView vipPriceView, boolean z) {
        vipPriceView.updateSelection(z);
    }

    /**
     * Keeps the two cards mutually exclusive: true selects vCode and deselects Google, false does
     * the opposite, and the field always follows the vCode card.
     */
    private void updateSelection(boolean z) {
        {
            final View vCodePriceView = (PriceBackgroundView) findViewCached(R.id.yf); //vCodePriceView
            Intrinsics.checkNotNullExpressionValue(vCodePriceView, "vCodePriceView");
            vCodePriceView.setSelected(z);
        }
        vCodeSelected = z;
        {
            final View googlePriceView = (PriceBackgroundView) findViewCached(R.id.gw); //googlePriceView
            Intrinsics.checkNotNullExpressionValue(googlePriceView, "googlePriceView");
            googlePriceView.setSelected(!z);
        }
    }

    public final boolean isVCodeSelected() {
        return vCodeSelected;
    }

    public final SkuDetails getBillingProduct() {
        return billingProduct;
    }

    public final Price getPrice() {
        return price;
    }

    public void applyTheme() {
        // The price text color is fixed and does not follow the theme; the other colors here are
        // read from ThemeColors.
        final int priceTextColor = -1092065;

        ((TextView) findViewCached(R.id.xr)).setTextColor(priceTextColor); //tv_vCodePrice
        ((TextView) findViewCached(R.id.vi)).setTextColor(priceTextColor); //tv_googlePrice

        ThemeColors themeColors = ThemeColors.INSTANCE;
        // Secondary text color, reused below for several labels and both spinner tints.
        final int color = themeColors.getColor("colorTextSecondaryOnBackground");

        ((TextView) findViewCached(R.id.vc)).setTextColor(color); //tv_findVCode
        {
            TextView tvFindVCode = (TextView) findViewCached(R.id.vc);
            Intrinsics.checkNotNullExpressionValue(tvFindVCode, "tvFindVCode");
            int radius = DimenUtils.dp(3);
            int rippleColor = ThemeColors.INSTANCE.getColor("colorRipple");
            // A fresh drawable is built on each call, so calling applyTheme again from
            // onThemeChanged replaces the old background rather than changing it.
            ShapeBuilder shapeBuilder = new ShapeBuilder();
            shapeBuilder.setCornerRadius(radius);
            ShapeBuilder.ripple$default(shapeBuilder, false, 1);
            shapeBuilder.rippleColor(rippleColor);
            tvFindVCode.setBackground(shapeBuilder.build());
        }

        ((TextView) findViewCached(R.id.xp)).setTextColor(themeColors.getColor("colorOnMain")); //tv_vCode
        {
            TextView tvVCode = (TextView) findViewCached(R.id.xp);
            Intrinsics.checkNotNullExpressionValue(tvVCode, "tvVCode");
            // Rounded rectangle with 8 dp corners and a fixed fill that stays the same across
            // themes.
            ShapeBuilder shapeBuilder = new ShapeBuilder();
            shapeBuilder.rectangle();
            shapeBuilder.setCornerRadius(DimenUtils.dp(8));
            shapeBuilder.solidColor(-12864513);
            tvVCode.setBackground(shapeBuilder.build());
        }

        ((TextView) findViewCached(R.id.xq)).setTextColor(color); //tv_vCodeOriginalPrice
        ((TextView) findViewCached(R.id.vg)).setTextColor(color);
        ((TextView) findViewCached(R.id.vh)).setTextColor(color);
        {
            @SuppressWarnings("unchecked") final ProgressBar progressBarGoogle = (ProgressBar) findViewCached(R.id.om);
            Intrinsics.checkNotNullExpressionValue(progressBarGoogle, "progressBarGoogle");
            progressBarGoogle.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
        {
            @SuppressWarnings("unchecked") final ProgressBar progressBarVCode = (ProgressBar) findViewCached(R.id.oo);
            Intrinsics.checkNotNullExpressionValue(progressBarVCode, "progressBarVCode");
            progressBarVCode.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    /**
     * A null price is stored but changes nothing else, so the spinner keeps spinning. Otherwise
     * the spinner is hidden and the discount price is shown with a ¥ prefix.
     */
    public final void setPrice(Price price) {
        this.price = price;
        if (this.price != null) {
            @SuppressWarnings("unchecked") final ProgressBar progressBarVCode = (ProgressBar) findViewCached(R.id.oo);
            Intrinsics.checkNotNullExpressionValue(progressBarVCode, "progressBarVCode");
            progressBarVCode.setVisibility(ProgressBar.GONE);
            //tv_vCodePrice
            TextView tvVCodePrice = (TextView) findViewCached(R.id.xr);
            Intrinsics.checkNotNullExpressionValue(tvVCodePrice, "tvVCodePrice");
            StringBuilder sb = new StringBuilder();
            sb.append("¥");
            sb.append((Object) (price == null ? null : price.getDiscountPrice()));
            tvVCodePrice.setText(sb.toString());

            // areEqual is a null-safe equals. Equal prices hide the struck-through original and
            // different ones show it; for example, a discount of 12 and a price of 18 show ¥12
            // next to a struck ¥18.
            if (Intrinsics.areEqual((Object) (price == null ? null : price.getDiscountPrice()), (Object) (price == null ? null : price.getPrice()))) {
                //tv_vCodeOriginalPrice
                View tvVCodeOriginalPrice = (TextView) findViewCached(R.id.xq);
                Intrinsics.checkNotNullExpressionValue(tvVCodeOriginalPrice, "tvVCodeOriginalPrice");
                tvVCodeOriginalPrice.setVisibility(View.GONE);
            } else {
                //tv_vCodeOriginalPrice
                View tvVCodeOriginalPrice = (TextView) findViewCached(R.id.xq);
                Intrinsics.checkNotNullExpressionValue(tvVCodeOriginalPrice, "tvVCodeOriginalPrice");
                tvVCodeOriginalPrice.setVisibility(View.VISIBLE);
                //tv_vCodeOriginalPrice
                TextView tvVCodeOriginalPriceText = (TextView) findViewCached(R.id.xq);
                Intrinsics.checkNotNullExpressionValue(tvVCodeOriginalPriceText, "tvVCodeOriginalPrice");
                StringBuilder originalSb = new StringBuilder();
                originalSb.append("¥");
                originalSb.append((Object) (price == null ? null : price.getPrice()));
                tvVCodeOriginalPriceText.setText(originalSb.toString());
            }
        }
    }

    /**
     * As with setPrice, null is stored without touching the views. A product hides tvGoogleFail
     * and the spinner, then shows the SkuDetails' formatted price string.
     */
    public final void setBillingProduct(SkuDetails skuDetails) {
        billingProduct = skuDetails;
        if (billingProduct != null) {
            TextView tvGoogleFail = (TextView) findViewCached(R.id.vh);
            Intrinsics.checkNotNullExpressionValue(tvGoogleFail, "tvGoogleFail");
            tvGoogleFail.setVisibility(View.GONE);
            @SuppressWarnings("unchecked") final ProgressBar progressBarGoogle = (ProgressBar) findViewCached(R.id.om);
            Intrinsics.checkNotNullExpressionValue(progressBarGoogle, "progressBarGoogle");
            progressBarGoogle.setVisibility(View.GONE);
            //tv_googlePrice
            TextView tvGooglePrice = (TextView) findViewCached(R.id.vi);
            Intrinsics.checkNotNullExpressionValue(tvGooglePrice, "tvGooglePrice");
            tvGooglePrice.setText(billingProduct != null ? billingProduct.getPrice() : null);
        }
    }

    /**
     * Sets the selection, then replaces both cards' listeners with the shared no-op
     * PriceClickListener instances, so taps can no longer change it.
     */
    public final void selectOption(boolean z) {
        updateSelection(z);
        ((PriceBackgroundView) findViewCached(R.id.yf)).setOnClickListener(PriceClickListener.VCODE_CLICK); //vCodePriceView
        ((PriceBackgroundView) findViewCached(R.id.gw)).setOnClickListener(PriceClickListener.GOOGLE_CLICK); //googlePriceView
    }

    /**
     * Looks each id up with findViewById once and keeps the result, so later calls return the
     * cached view; this assumes views are not replaced after inflation. A missing id yields null,
     * which is stored, but it is looked up again on each call because a stored null reads as a
     * miss.
     */
    public View findViewCached(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
}
