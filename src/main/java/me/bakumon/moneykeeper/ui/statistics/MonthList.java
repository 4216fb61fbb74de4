/*
 * Shows a horizontal, scrollable row of month labels in which one entry can be marked as selected.
 * The constructor fills a MultiTypeAdapter with 1401 Month items, one for each offset from 0 to
 * 1400 taken from MonthUtils.monthAt, and all start unselected. MonthViewBinder draws each item as
 * a TextView and attaches a per-item click listener; it is built with a MonthSelectedListener that
 * wraps this list. The Month objects held by the adapter are the state shared between selectMonth,
 * which rewrites their isSelect flags, and binding, which reads them.
 */
package me.bakumon.moneykeeper.ui.statistics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.drakeet.multitype.ViewDelegate;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;

import me.bakumon.moneykeeper.BiCallback;
import kotlin.collections.CollectionsKt;
import me.bakumon.moneykeeper.DimenUtils;
import me.bakumon.moneykeeper.DrawableBuilders;
import kotlin.jvm.internal.Intrinsics;
import me.bakumon.moneykeeper.MonthUtils;
import me.bakumon.moneykeeper.ShapeBuilder;
import me.bakumon.moneykeeper.theme.ThemeColors;

public final class MonthList extends RecyclerView {
    /**
     * Selection callback supplied by callers through setOnSelectedListener and returned by
     * getOnSelectedListener.
     */
    private BiCallback<? super MonthViewBinder.Month, ? super Integer, Unit> onSelectedListener;
    private final MultiTypeAdapter adapter;

    public MonthList(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(MonthViewBinder.Month.class,
                new MonthViewBinder(new MonthSelectedListener(this)));
        adapter = multiTypeAdapter;
        DimenUtils.setupRecyclerView(this);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<MonthViewBinder.Month> months = new ArrayList<>();
        // The bound is inclusive, so offsets 0 through 1400 produce 1401 items. Passing defaults 2
        // forces isSelect to false and keeps the display text.
        for (long offset = 0L; offset <= 1400L; offset += 1L) {
            months.add(new MonthViewBinder.Month(MonthUtils.Companion.monthAt(offset).getDisplay(), false, 2));
        }
        adapter.setItems(months);
        setAdapter(adapter);
    }

    public final void setOnSelectedListener(BiCallback<? super MonthViewBinder.Month, ? super Integer, Unit> onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public final BiCallback<MonthViewBinder.Month, Integer, Unit> getOnSelectedListener() {
        return (BiCallback<MonthViewBinder.Month, Integer, Unit>) onSelectedListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void selectMonth(int selectedPos) {
        Iterator<Object> iterator = adapter.getItems().iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object any = iterator.next();
            // index can go negative only if the int counter wraps past Integer.MAX_VALUE. In that
            // case the loop throws rather than marking the wrong items.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (any instanceof MonthViewBinder.Month) {
                ((MonthViewBinder.Month) any).setSelect(index == selectedPos);
            }
            index++;
        }
        // Any item's flag may have changed, so the whole data set is invalidated instead of single
        // positions.
        adapter.notifyDataSetChanged();
        scrollToPosition(selectedPos);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refresh() {
        // Redraws every item from its current Month state and leaves the selection unchanged.
        adapter.notifyDataSetChanged();
    }

    public static final class MonthViewBinder extends ViewDelegate<MonthViewBinder.Month, TextView> {
        private final BiCallback<Month, Integer, Unit> onSelectedListener;

        public MonthViewBinder(BiCallback<? super Month, ? super Integer, Unit> onSelectedListener) {
            super();
            this.onSelectedListener = (BiCallback<Month, Integer, Unit>) onSelectedListener;
        }

        @Override
        public void onBindView(ViewDelegate.Holder<TextView> holder, TextView view, Month data) {
            // Both branches set the typeface, text color and background, because a recycled
            // TextView keeps whatever the item bound before it set.
            if (data.isSelect()) {
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ThemeColors themeColors = ThemeColors.INSTANCE;
                view.setTextColor(themeColors.getAccentColor());
                ShapeBuilder shapeBuilder = new ShapeBuilder();
                shapeBuilder.rectangle();
                // A selected item gets bold accent-colored text on a rectangle with 5dp rounded
                // corners, filled with the theme's colorWindowSecondaryBackground.
                shapeBuilder.setCornerRadius(DimenUtils.dp(5));
                shapeBuilder.solidColor(themeColors.getColor("colorWindowSecondaryBackground"));
                view.setBackground(shapeBuilder.build());
            } else {
                view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view.setTextColor(ThemeColors.INSTANCE.getColor("colorTextSecondaryOnCardBackground"));
                view.setBackground(null);
            }
            view.setText(data.getDisplay());
            // Each bind creates a new listener that captures this item's data and holder, so a
            // click refers to the item shown at that moment.
            view.setOnClickListener(new MonthClickListener(this, data, holder));
        }

        @Override
        public void onBindView(TextView view, Month data) {
            // binding is done in the overload that receives the holder
        }

        @Override
        public TextView onCreateView(Context context) {
            TextView view = new TextView(context);
            view.setPadding(DimenUtils.dp(10), DimenUtils.dp(7), DimenUtils.dp(10), DimenUtils.dp(7));
            // -2 is WRAP_CONTENT for both width and height. The end margin puts 5dp between
            // neighbouring months.
            ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(-2, -2);
            layoutParams.setMarginEnd(DimenUtils.dp(5));
            view.setLayoutParams(layoutParams);
            return view;
        }

        public final BiCallback<Month, Integer, Unit> getOnSelectedListener() {
            return onSelectedListener;
        }

        /**
         * A mutable item model. equals and hashCode include isSelect, so calling setSelect changes
         * how a Month compares and hashes.
         */
        public static final class Month {
            private String display;
            private boolean isSelect;

            /**
             * defaults is a bit mask: bit 1 discards the display that was passed in, and bit 2
             * forces isSelect to false. For example, defaults 2 keeps the display and starts the
             * item unselected.
             */
            public Month(String display, boolean isSelect, int defaults) {
                if ((defaults & 1) != 0) {
                    display = "";
                }
                boolean select = (defaults & 2) != 0 ? false : isSelect;
                this.display = display;
                this.isSelect = select;
            }

            public final String getDisplay() {
                return display;
            }

            public final boolean isSelect() {
                return isSelect;
            }

            public final void setSelect(boolean isSelected) {
                this.isSelect = isSelected;
            }

            public Month() {
                // defaults 3 sets both bits, so the null display is replaced and selection is
                // false.
                this(null, false, 3);
            }

            @Override
            public boolean equals(Object o) {
                if (this != o) {
                    if (o instanceof Month) {
                        Month other = (Month) o;
                        if (Intrinsics.areEqual(display, other.display) && isSelect == other.isSelect) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                String s = display;
                // A null display hashes as 0. The result is 31 times the display hash, plus 1 when
                // selected, so a selected month whose display hashes to h gives 31h + 1.
                int result = (s != null ? s.hashCode() : 0) * 31;
                return result + (isSelect ? 1 : 0);
            }

            @Override
            public String toString() {
                return DrawableBuilders.newStringBuilder("Month(display=").append(display).append(", isSelect=").append(isSelect)
                        .append(")").toString();
            }
        }
    }
}
