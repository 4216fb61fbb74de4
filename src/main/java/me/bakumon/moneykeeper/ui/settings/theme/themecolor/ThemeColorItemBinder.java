/*
 * Renders each ThemeColorItem as a 44dp swatch view. The view is created bare in onCreateView and
 * fully repainted in onBindView on every bind. Its background is a rounded gradient drawable built
 * from the item's two colours. The click listener forwards the bound item to the callback given at
 * construction.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themecolor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drakeet.multitype.ViewDelegate;

import kotlin.Unit;

import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.IndexCallback;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;

/**
 * A preset colour pair as a round swatch (secondary to primary), ringed when selected. A tap
 * hands it to the callback.
 */
public final class ThemeColorItemBinder extends ViewDelegate<ThemeColorItem, View> {
    private final IndexCallback<ThemeColorItem, Unit> onSelect;

    public ThemeColorItemBinder(IndexCallback<ThemeColorItem, Unit> onSelect) {
        this.onSelect = onSelect;
    }

    @Override
    public View onCreateView(Context context) {
        View view = new View(context);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DimenUtils.dp(44), DimenUtils.dp(44));
        params.setMarginEnd(DimenUtils.dp(10));
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void onBindView(View view, ThemeColorItem item) {
        ShapeBuilder swatch = new ShapeBuilder();
        ShapeBuilder.setGradient(swatch, false, 1);
        // The 22dp corner radius is half of the 44dp side, so the square view is drawn as a
        // circle.
        swatch.linearGradient().setAngle(0).setStartColor(item.getSecondaryColor()).setEndColor(item.getPrimaryColor())
                .setCornerRadius(DimenUtils.dp(22));
        // A fresh ShapeBuilder is made on each bind, so a recycled view loses an old ring when it
        // is rebound to an unselected item.
        if (item.isSelected()) {
            swatch.strokeColor(ThemeColors.getColor("colorTextOnBackground")).strokeWidth(DimenUtils.dp(3));
        }
        view.setBackground(swatch.build());
        // The listener is replaced on each bind, so it always refers to the item the view now
        // shows, not one it held before.
        view.setOnClickListener(v -> onSelect.invoke(item));
    }
}
