/*
 * Shows each ThemeIconItem as a card whose children are built once in onCreateView and found again
 * by position in onBindView. Child 0 is the name TextView and child 1 is a row of four 24dp
 * ImageViews. On a tap the binder rewrites every item's selected flag in the adapter's list,
 * redraws the whole list, and then reports the tapped item to the callback.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themeicon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drakeet.multitype.ViewDelegate;

import kotlin.Unit;

import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.IndexCallback;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;

/**
 * An icon set as a card: its name over its four sample icons, framed in the theme colour when
 * selected. A tap moves the selection to it and hands it to the callback.
 */
public final class ThemeIconItemBinder extends ViewDelegate<ThemeIconItem, LinearLayout> {
    private final IndexCallback<ThemeIconItem, Unit> onSelect;

    public ThemeIconItemBinder(IndexCallback<ThemeIconItem, Unit> onSelect) {
        this.onSelect = onSelect;
    }

    @Override
    public LinearLayout onCreateView(Context context) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DimenUtils.dp(8);
        card.setPadding(padding, padding, padding, padding);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(DimenUtils.dp(10));
        card.setLayoutParams(params);
        // The order matters: onBindView reads the name at index 0 and the icon row at index 1.
        card.addView(new TextView(context));
        LinearLayout row = new LinearLayout(context);
        // Exactly four icons, matching the four ids each ThemeIconItem holds; the bind loop
        // indexes them 0 to 3.
        for (int i = 0; i < 4; i++) {
            row.addView(new ImageView(context), DimenUtils.dp(24), DimenUtils.dp(24));
        }
        card.addView(row);
        return card;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindView(LinearLayout card, ThemeIconItem item) {
        TextView name = (TextView) card.getChildAt(0);
        name.setText(item.getName());
        name.setTextColor(ThemeColors.getColor("colorTextOnBackground"));
        LinearLayout row = (LinearLayout) card.getChildAt(1);
        for (int i = 0; i < 4; i++) {
            ((ImageView) row.getChildAt(i)).setImageResource(item.getIcons()[i]);
        }
        ShapeBuilder frame = new ShapeBuilder();
        // A selected card gets a 2dp stroke in the primary colour and any other card a 1dp stroke
        // in the card-stroke colour, so the selection shows by both width and colour.
        frame.setCornerRadius(DimenUtils.dp(7)).solidColor(ThemeColors.getColor("colorCardBackground"))
                .strokeWidth(DimenUtils.dp(item.isSelected() ? 2 : 1))
                .strokeColor(item.isSelected() ? ThemeColors.getPrimaryColor() : ThemeColors.getColor("colorCardStroke"));
        card.setBackground(frame.build());
        card.setOnClickListener(v -> {
            // The comparison is by identity, so only the tapped instance becomes selected and
            // every other item in the adapter list is cleared. Every entry in that list must be a
            // ThemeIconItem for the cast to hold.
            for (Object other : getAdapterItems()) {
                ((ThemeIconItem) other).setSelected(other == item);
            }
            // Flags changed on several items, so the whole list is redrawn rather than one row.
            // This happens before the callback runs, so the callback sees the new selection
            // already applied.
            getAdapter().notifyDataSetChanged();
            onSelect.invoke(item);
        });
    }
}
