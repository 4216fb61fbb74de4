/*
 * Shows a horizontal, scrollable row of year labels and tracks which one is selected. The
 * constructor registers YearBinder for YearItem entries, then fills the adapter with the current
 * year and the 121 years before it, newest first. selectPosition sets the selected flag on the
 * items and redraws every row. YearBinder styles each row from that flag and attaches a click
 * listener built from the binder, the item and its holder. Because the flag lives in the YearItem
 * objects the adapter holds, a selection survives row recycling.
 */
package me.bakumon.moneykeeper.ui.statistics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.drakeet.multitype.ViewDelegate;

import java.util.ArrayList;

import kotlin.Unit;
import me.bakumon.moneykeeper.DrawableBuilders;
import kotlin.collections.CollectionsKt;
import me.bakumon.moneykeeper.BiCallback;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.DateUtils;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;

public final class YearList extends RecyclerView {

    public YearList(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // The delegate is registered before the adapter is attached, so YearItem entries have a
        // view delegate when the rows are first bound.
        adapter.register(YearBinder.YearItem.class, new YearBinder(new YearSelectedCallback(this)));
        DimenUtils.setupRecyclerView(this);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // the current year followed by the 121 years before it
        ArrayList<Object> years = new ArrayList();
        int current = DateUtils.DateFormatter.getCurrentYear();
        // The loop runs i = 0 to 121 inclusive, giving 122 items. For a current year Y the list is
        // Y, Y-1, … Y-121, so position 0 is the current year.
        for (long i = 0; i <= 121; i++) {
            // Flags 2 makes every item start unselected, whatever boolean is passed.
            years.add(new YearBinder.YearItem(String.valueOf(current - i), false, 2));
        }
        adapter.setItems(years);
        setAdapter(adapter);
    }

    private final MultiTypeAdapter adapter = new MultiTypeAdapter();

    private BiCallback<? super YearBinder.YearItem, ? super Integer, Unit> selectedListener;

    public final void setSelectedListener(BiCallback<? super YearBinder.YearItem, ? super Integer, Unit> selectedListener) {
        this.selectedListener = selectedListener;
    }

    public final BiCallback<YearBinder.YearItem, Integer, Unit> getSelectedListener() {
        return (BiCallback<YearBinder.YearItem, Integer, Unit>) selectedListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void selectPosition(int position) {
        int index = 0;
        for (Object item : adapter.getItems()) {
            // Guards the int counter: it throws if the count wraps past Integer.MAX_VALUE and
            // turns negative.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (item instanceof YearBinder.YearItem) {
                ((YearBinder.YearItem) item).setSelected(index == position);
            }
            index++;
        }
        // A full notify is used because the previously selected row is not tracked, so the rows
        // that changed are unknown.
        adapter.notifyDataSetChanged();
        scrollToPosition(position);
    }

    public static final class YearBinder extends ViewDelegate {

        private final BiCallback<YearItem, Integer, Unit> selectedListener;

        public YearBinder(BiCallback<? super YearItem, ? super Integer, Unit> onSelectedListener) {
            Intrinsics.checkNotNullParameter(onSelectedListener, "onSelectedListener");
            this.selectedListener = (BiCallback<YearItem, Integer, Unit>) onSelectedListener;
        }

        @Override
        public View onCreateView(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            TextView view = new TextView(context);
            view.setPadding(DimenUtils.dp(10), DimenUtils.dp(7), DimenUtils.dp(10), DimenUtils.dp(7));
            // -2 is WRAP_CONTENT for width and height, so each label is as wide as its text plus
            // 10 dp padding on each side.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-2, -2);
            params.setMarginEnd(DimenUtils.dp(5));
            view.setLayoutParams(params);
            return view;
        }

        @Override
        public void onBindView(View view, Object item) {
            // This overload only checks its arguments for null. The styling is done in the
            // overload that also receives the holder.
            Intrinsics.checkNotNullParameter((TextView) view, "view");
            Intrinsics.checkNotNullParameter((YearItem) item, "item");
        }

        @Override
        public void onBindView(ViewDelegate.Holder holder, View view, Object item) {
            TextView textView = (TextView) view;
            YearItem yearItem = (YearItem) item;
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(textView, "view");
            Intrinsics.checkNotNullParameter(yearItem, "item");
            // Both branches set the typeface, text color and background because rows are recycled.
            // Otherwise an unselected year could keep the selected style from an earlier bind.
            if (yearItem.isSelected()) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ThemeColors themeColors = ThemeColors.ThemeColors;
                textView.setTextColor(themeColors.getPrimaryColor());
                ShapeBuilder shapeBuilder = new ShapeBuilder();
                shapeBuilder.rectangle();
                shapeBuilder.setCornerRadius(DimenUtils.dp(5));
                shapeBuilder.solidColor(themeColors.getColor("colorWindowSecondaryBackground"));
                textView.setBackground(shapeBuilder.build());
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ThemeColors themeColors2 = ThemeColors.ThemeColors;
                textView.setTextColor(themeColors2.getColor("colorTextSecondaryOnCardBackground"));
                textView.setBackground(null);
            }
            textView.setText(yearItem.getDisplay());
            // A new listener is attached on every bind and replaces the one left from the row's
            // previous item.
            textView.setOnClickListener(new YearClickListener(this, yearItem, holder));
        }

        /**
         * Row model with a final display string and a mutable selected flag. Both take part in
         * equals and hashCode.
         */
        public static final class YearItem {

            public YearItem() {
                // Flags 3 sets both fallbacks, which gives an empty display and an unselected
                // item. The null passed here is replaced before the null check.
                this(null, false, 3);
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (obj instanceof YearItem) {
                        YearItem yearItem = (YearItem) obj;
                        if (Intrinsics.areEqual(this.display, yearItem.display)) {
                            if ((this.selected == yearItem.selected)) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                String str = this.display;
                // Computed as hash(display) * 31 + (selected ? 1 : 0). An empty display that is
                // selected gives 0 * 31 + 1 = 1. Because selected is mutable, setSelected changes
                // the item's hash.
                int hash = (str != null ? str.hashCode() : 0) * 31;
                return hash + (this.selected ? 1 : 0);
            }

            // bit 1 of flags falls back to an empty display, bit 2 to not selected
            public YearItem(String display, boolean selected, int flags) {
                // The fallback is applied before the null check, so a null display is accepted
                // only when bit 1 is set.
                if ((flags & 1) != 0) {
                    display = "";
                }
                Intrinsics.checkNotNullParameter(display, "display");
                this.display = display;
                this.selected = (flags & 2) != 0 ? false : selected;
            }

            @Override
            public String toString() {
                return DrawableBuilders.newStringBuilder("Year(display=").append(this.display).append(", isSelect=").append(this.selected).append(")").toString();
            }

            public final String getDisplay() {
                return this.display;
            }

            public final boolean isSelected() {
                return this.selected;
            }

            public final void setSelected(boolean selected) {
                this.selected = selected;
            }

            private final String display;

            private boolean selected;
        }

        public final BiCallback<YearItem, Integer, Unit> getSelectedListener() {
            return this.selectedListener;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
